/*
 * Holds the toolbar layout's back button container, background layout and title as public final
 * fields, set once by ToolbarBindingImpl. The three getters are other names for these fields.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final FrameLayout backButtonContainer;

  public final LinearLayout rootLayout;

  public final TextView titleTv;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backButtonContainer, LinearLayout rootLayout, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButtonContainer = backButtonContainer;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
  }

  // The names the news article screen reads these views by.

  public FrameLayout getBackButton() {
    return backButtonContainer;
  }

  public TextView getToolbarTitle() {
    return titleTv;
  }

  /**
   * The background is rootLayout, which ToolbarBindingImpl fills from slot 0, so this returns the
   * inflated root view itself.
   */
  public LinearLayout getToolbarBackground() {
    return rootLayout;
  }
}
