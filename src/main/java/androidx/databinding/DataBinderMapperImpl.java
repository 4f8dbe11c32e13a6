/**
 * Written in the tree in the form the data-binding compiler of the Android Gradle build generates
 * it (this Maven build generates none). DataBindingUtil loads this class and hands every layout on
 * to the app's mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new io.fenlenix.neeogames.DataBinderMapperImpl());
  }
}
