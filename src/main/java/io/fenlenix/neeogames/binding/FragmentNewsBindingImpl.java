/*
 * Builds the news binding from an inflated root. mapBindings fills eight slots: the root
 * coordinator layout at 0 and seven id-matched views at 1 to 7. The private constructor then casts
 * each slot into the base constructor. With no bound variables, executeBindings only clears the
 * dirty flag.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class FragmentNewsBindingImpl extends FragmentNewsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These numbers decide which array index each view lands in, so they must stay below the count
    // 8 passed to mapBindings.
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.newsItem, 2);
    sViewsWithIds.put(R.id.alertItem, 3);
    sViewsWithIds.put(R.id.notificationBadgeImageView, 4);
    sViewsWithIds.put(R.id.swipeContainer, 5);
    sViewsWithIds.put(R.id.newsRecyclerView, 6);
    sViewsWithIds.put(R.id.floatingActionButtonUpward, 7);
  }

  public FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, so alertItem comes
    // first from slot 3 and tabLayout comes last from slot 1. newsItem and alertItem are both
    // TabItem, in slots 2 and 3, so swapping those two casts would still compile and run, with the
    // two tabs exchanged.
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabItem) bindings[3]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.google.android.material.tabs.TabItem) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        );
    // coordinatorLayout is the root at slot 0, so its tag is cleared through the inherited field
    // rather than through a private one.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag that invalidation sets, and executeBindings resets it to 0.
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
