/*
 * Binds the card item layout. The public constructor lets mapBindings collect the root and five
 * tagged views into an array, and the private one casts each slot into the parent's fields. The
 * layout has no variables or observed fields, so binding only tracks a dirty flag, which
 * invalidateAll raises and executeBindings clears.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class CardItemBindingImpl extends CardItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the five ids take
   * slots 1 to 5 and mapBindings is asked for 6 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.checkbox, 2);
    sViewsWithIds.put(R.id.checkFlag, 3);
    sViewsWithIds.put(R.id.price, 4);
    sViewsWithIds.put(R.id.period, 5);
  }

  // views
  private final FrameLayout rootFrame;

  /**
   * Starts at -1 with every bit set. Any nonzero value counts as pending, and the lock on this
   * keeps the flag consistent between threads.
   */
  private long mDirtyFlags = -1L;

  public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers don't follow parameter order: checkFlag is slot 3 but checkbox is slot 2. Both
    // are RoundedImageView, so swapping their casts would compile and run while binding the wrong
    // view.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
    );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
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
