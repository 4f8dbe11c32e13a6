/**
 * Written in the tree in the form the data-binding compiler of the Android Gradle build generates
 * it (this Maven build generates none). The app has no instance binding adapters, so it declares
 * no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
