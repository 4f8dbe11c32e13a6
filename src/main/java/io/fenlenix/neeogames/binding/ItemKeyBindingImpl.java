/*
 * Builds the key row binding. mapBindings fills nine slots: the root linear layout at 0 and eight
 * id-matched views at 1 to 8. The private constructor then casts each slot into the base
 * constructor. With no bound variables, rebinding only clears the dirty flag.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class ItemKeyBindingImpl extends ItemKeyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots follow the order of these ids, so keyValueTv is 1 and activateKeyButton is 8. The
    // count 9 passed to mapBindings covers these eight plus the root.
    sViewsWithIds.put(R.id.keyValueTv, 1);
    sViewsWithIds.put(R.id.sourceTv, 2);
    sViewsWithIds.put(R.id.dateContainer, 3);
    sViewsWithIds.put(R.id.dateTv, 4);
    sViewsWithIds.put(R.id.timeTv, 5);
    sViewsWithIds.put(R.id.gameStateContainer, 6);
    sViewsWithIds.put(R.id.keyProgress, 7);
    sViewsWithIds.put(R.id.activateKeyButton, 8);
  }

  // views
  private final LinearLayout rootLayout;

  public ItemKeyBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemKeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four of these arguments are TextViews, taken from slots 4, 1, 2 and 5 for dateText,
    // keyValueText, sourceText and timeText. Swapping any two of them would compile and bind the
    // wrong view to a field.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Invalidation sets the single bit 0x1 and asks for a rebind. hasPendingBindings reports
        // true until executeBindings zeroes the field.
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
