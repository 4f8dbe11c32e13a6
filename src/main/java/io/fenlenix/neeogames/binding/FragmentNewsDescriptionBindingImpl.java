/*
 * Builds the news article binding, which includes layout_toolbar as a nested binding. mapBindings
 * fills six slots: the root frame at 0, the toolbar binding at 1, and four id-matched views at 2
 * to 5. Invalidation, the pending check and execution all pass through to the toolbar binding, so
 * the article and its toolbar rebind together.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class FragmentNewsDescriptionBindingImpl extends FragmentNewsDescriptionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Index 0 places the include under slot 0, the root. The toolbar's binding goes to slot 1 and
    // is inflated from R.layout.layout_toolbar.
    sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
  }
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Id slots start at 2 because the included toolbar takes slot 1.
    sViewsWithIds.put(R.id.headerIv, 2);
    sViewsWithIds.put(R.id.dateTextView, 3);
    sViewsWithIds.put(R.id.titleTextView, 4);
    sViewsWithIds.put(R.id.contentTextView, 5);
  }

  // views
  private final FrameLayout rootLayout;

  public FragmentNewsDescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentNewsDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (ToolbarBinding) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This layout's own flag is 0x2L. Because the toolbar is invalidated too, both bindings
        // report pending work until the next pass.
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The toolbar's pending work counts as this binding's pending work, even when this binding's
    // own flags are 0.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * After clearing its own flags, this method runs the toolbar's pending bindings through
   * executeBindingsOn in the same pass.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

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
