/*
 * Binds the option item layout. mapBindings returns four slots: the root at 0 and the container,
 * name and details views at 1 to 3. The private constructor casts these into the parent's fields
 * and keeps the root privately. The only binding state is a dirty flag.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class OptionItemBindingImpl extends OptionItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.optionContainer, 1);
    sViewsWithIds.put(R.id.optionNameTv, 2);
    sViewsWithIds.put(R.id.optionDetailsTv, 3);
  }

  // views
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public OptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OptionItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Name is slot 2 and details is slot 3, but the parameters take details first. Both are
    // TextView, so a swap would not fail; it would silently bind each field to the other's view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flag. hasPendingBindings then reports false
    // until invalidateAll raises the flag again.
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
