/*
 * Builds the premium screen binding from a root with sixteen slots. These are the root constraint
 * layout at 0, two unnamed containers at 1 and 2, and three nested radio button bindings at 4 to
 * 6. Views matched by id fill slots 3 and 7 to 15. The two containers are kept as private fields
 * only so their tags can be cleared. Invalidation, the pending check and execution each cascade to
 * the three nested bindings in the order one, two, three.
 */
package io.fenlenix.neeogames.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.eth.R;

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Index 2 places all three includes under slot 2, the contentToolbar container. They fill
    // slots 4, 5 and 6 and inflate the same layout three times.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(2, new String[] {"item_subscription_radio_button", "item_subscription_radio_button", "item_subscription_radio_button"}, new int[] {4, 5, 6}, new int[] {R.layout.item_subscription_radio_button, R.layout.item_subscription_radio_button, R.layout.item_subscription_radio_button});
  }
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1, 2 and 4 to 6 have no entry here: 1 and 2 are the containers, and 4 to 6 come from
    // the include table.
    sViewsWithIds.put(R.id.toolbarChildFragment, 3);
    sViewsWithIds.put(R.id.appbar, 7);
    sViewsWithIds.put(R.id.collapsingToolbar, 8);
    sViewsWithIds.put(R.id.backdrop, 9);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.signInToolbar, 11);
    sViewsWithIds.put(R.id.backButtonContainer, 12);
    sViewsWithIds.put(R.id.toolbarTitleTv, 13);
    sViewsWithIds.put(R.id.checkBox, 14);
    sViewsWithIds.put(R.id.buyButton, 15);
  }

  // views
  private final LinearLayout contentLayout;
  private final LinearLayoutCompat contentToolbar;

  public FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 4, 5 and 6 become radioButtonOne, radioButtonTwo and radioButtonThree in that order.
    // All three share a type, so reordering these casts would compile and silently swap the cards.
    super(bindingComponent, root, 3
        , (com.google.android.material.appbar.AppBarLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[12]
        , (io.fenlenix.neeogames.screen.global.view.TopCropImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatButton) bindings[15]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[11]
        , (ItemSubscriptionRadioButtonBinding) bindings[4]
        , (ItemSubscriptionRadioButtonBinding) bindings[5]
        , (ItemSubscriptionRadioButtonBinding) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[10]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[13]
        );
    // Clears the tags on the root and on both containers once mapping is done.
    this.rootLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.contentToolbar = (LinearLayoutCompat) bindings[2];
    this.contentToolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This binding's own flag is 0x8L, and the three nested bindings are invalidated as well
        // before requestRebind.
        mDirtyFlags = 0x8L;
    }
    radioButtonOne.invalidateAll();
    radioButtonTwo.invalidateAll();
    radioButtonThree.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any nested binding counts, checked in the order one, two, three; the first
    // one found returns true.
    if (radioButtonOne.hasPendingBindings()) {
        return true;
    }
    if (radioButtonTwo.hasPendingBindings()) {
        return true;
    }
    if (radioButtonThree.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * After resetting its own flags, this method runs each nested binding's pending work in the
   * order one, two, three.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // batch finished
    executeBindingsOn(radioButtonOne);
    executeBindingsOn(radioButtonTwo);
    executeBindingsOn(radioButtonThree);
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
