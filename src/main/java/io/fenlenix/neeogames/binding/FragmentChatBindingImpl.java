/*
 * Builds the chat binding from an inflated root. mapBindings collects the root LinearLayout and
 * the ChatView into a two-slot array; the private constructor then passes them on, clears the
 * root's tag and marks the binding dirty. With no variables, a rebind pass only resets the dirty
 * flag.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class FragmentChatBindingImpl extends FragmentChatBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * ChatView goes to slot 1, because slot 0 always holds the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.chatView, 1);
  }

  // views
  private final LinearLayout rootLayout;

  public FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 2 sizes the array: slot 0 for the root and slot 1 for chatView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (io.fenlenix.neeogames.screen.ui.chat.ChatView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag that getDataBinder checked, once the view has been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Invalidation sets only bit 0x1, replacing the all-ones starting value.
        // hasPendingBindings stays true until executeBindings sets the field back to 0.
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
