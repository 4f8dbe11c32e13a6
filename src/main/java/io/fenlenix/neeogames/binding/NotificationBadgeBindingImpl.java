/*
 * Binds the notification badge layout from a 3-slot array. Slot 0 is the root and goes straight
 * into the parent's rootContainer, while the image and text ids take slots 1 and 2. Unlike the
 * other item bindings, there is no separate root field here. Binding work is limited to a dirty
 * flag, since nothing is observed.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class NotificationBadgeBindingImpl extends NotificationBadgeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.notificationBadgeImageView, 1);
    sViewsWithIds.put(R.id.badgeText, 2);
  }

  private long mDirtyFlags = -1L;

  public NotificationBadgeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NotificationBadgeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // rootContainer needs no entry in sViewsWithIds because the root is slot 0 of the array.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
    );
    // Uses the parent field after super() has stored slot 0 in it.
    this.rootContainer.setTag(null);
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
