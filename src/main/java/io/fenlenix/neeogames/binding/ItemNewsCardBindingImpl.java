/*
 * Builds the news card binding from an inflated root whose slot 0 is a MaterialCardView, kept
 * privately only so its tag can be cleared. mapBindings fills five slots, the card plus four views
 * matched by id. A rebind pass only resets the dirty flag, because nothing is bound.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import io.fenlenix.neeogames.eth.R;

public class ItemNewsCardBindingImpl extends ItemNewsCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The ids background, date and title map to backgroundImage, dateText and titleText, while
    // unreadFlag keeps its name.
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.date, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.unreadFlag, 4);
  }

  // views
  private final MaterialCardView cardView;

  public ItemNewsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemNewsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here slot order and parameter order are the same, 1 to 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.cardView = (MaterialCardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag. invalidateAll sets it and requests a rebind, and
        // executeBindings clears it.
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
