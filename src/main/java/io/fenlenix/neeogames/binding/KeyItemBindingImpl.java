/*
 * Binds the key item layout. mapBindings fills a 12-slot array with the root at slot 0 and the
 * eleven tagged views at slots 1 to 11, and the private constructor casts each slot into the
 * matching parent field. The root is kept in a private field of its own. invalidateAll,
 * executeBindings and hasPendingBindings only manage a dirty flag, since the layout has no
 * variables.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class KeyItemBindingImpl extends KeyItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.keyContainerRoot, 1);
    sViewsWithIds.put(R.id.checkboxContainer, 2);
    sViewsWithIds.put(R.id.checkbox, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.keyValueTv, 5);
    sViewsWithIds.put(R.id.sourceTv, 6);
    sViewsWithIds.put(R.id.dateContainer, 7);
    sViewsWithIds.put(R.id.dateTv, 8);
    sViewsWithIds.put(R.id.timeTv, 9);
    sViewsWithIds.put(R.id.fingerIv, 10);
    sViewsWithIds.put(R.id.shadowView, 11);
  }

  // views
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  public KeyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private KeyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // As an example of the slot mapping, keyContainerRoot is slot 1 but the seventh argument.
    // divider and shadowView, slots 4 and 11, are both plain View, so mixing them up would not
    // throw.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[4]
        , (pl.droidsonroids.gif.GifImageView) bindings[10]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
    );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The root's layout tag is cleared before setRootTag records this binding on root.
    // invalidateAll at the end then schedules the first pass.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  // The layout binds no variables and observes no fields.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
