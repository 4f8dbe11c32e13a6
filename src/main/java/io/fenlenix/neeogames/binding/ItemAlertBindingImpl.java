/*
 * Builds the alert row binding from an inflated root. mapBindings fills four slots: the root
 * linear layout at 0 and the title, message and icon views at 1 to 3, matched by id. With no bound
 * variables, a rebind pass only resets the dirty flag.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class ItemAlertBindingImpl extends ItemAlertBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Layout ids differ from field names: notificationTitleTv becomes titleText,
    // notificationMessageTv becomes messageText and expandAlertIv becomes expandAlertIcon.
    sViewsWithIds.put(R.id.notificationTitleTv, 1);
    sViewsWithIds.put(R.id.notificationMessageTv, 2);
    sViewsWithIds.put(R.id.expandAlertIv, 3);
  }

  // views
  private final LinearLayout rootLayout;

  public ItemAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order of icon, message, title, so the slots are read as
    // 3, 2, 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag. The field starts at all ones, this call narrows it to 0x1, and
        // it stays nonzero until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/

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
