/*
 * Declares the premium screen binding. It holds app bar, collapsing toolbar, backdrop, toolbar,
 * sign-in toolbar, back button container and title views, plus a check box, a buy button, and
 * three nested bindings for the same radio button layout. The constructor assigns every field once
 * and registers each nested binding as contained in this one. Three getters return the nested
 * bindings cast to CardItemBinding.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.fenlenix.neeogames.screen.global.view.TopCropImageView;

public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
  public final AppBarLayout appbar;
  public final FrameLayout backButtonContainer;
  public final TopCropImageView backdrop;
  public final AppCompatButton buyButton;
  public final AppCompatCheckBox checkBox;
  public final CollapsingToolbarLayout collapsingToolbar;
  /**
   * This is the root view, which the subclass takes from slot 0.
   */
  public final ConstraintLayout rootLayout;
  public final LinearLayout signInToolbar;
  /**
   * All three nested bindings come from the same layout, item_subscription_radio_button, so only
   * their order tells them apart.
   */
  public final ItemSubscriptionRadioButtonBinding radioButtonOne;
  public final ItemSubscriptionRadioButtonBinding radioButtonTwo;
  public final ItemSubscriptionRadioButtonBinding radioButtonThree;
  public final Toolbar toolbar;
  /**
   * Typed as a plain View, so callers get no widget-specific methods for it.
   */
  public final View toolbarChildFragment;
  public final TextView toolbarTitle;

  protected FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout backButtonContainer, TopCropImageView backdrop,
      AppCompatButton buyButton, AppCompatCheckBox checkBox, CollapsingToolbarLayout collapsingToolbar,
      ConstraintLayout rootLayout, LinearLayout signInToolbar,
      ItemSubscriptionRadioButtonBinding radioButtonOne, ItemSubscriptionRadioButtonBinding radioButtonTwo,
      ItemSubscriptionRadioButtonBinding radioButtonThree, Toolbar toolbar, View toolbarChildFragment,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.backButtonContainer = backButtonContainer;
    this.backdrop = backdrop;
    this.buyButton = buyButton;
    this.checkBox = checkBox;
    this.collapsingToolbar = collapsingToolbar;
    this.rootLayout = rootLayout;
    this.signInToolbar = signInToolbar;
    this.radioButtonOne = radioButtonOne;
    // Each nested binding is made contained right after its field is assigned.
    setContainedBinding(this.radioButtonOne);
    this.radioButtonTwo = radioButtonTwo;
    setContainedBinding(this.radioButtonTwo);
    this.radioButtonThree = radioButtonThree;
    setContainedBinding(this.radioButtonThree);
    this.toolbar = toolbar;
    this.toolbarChildFragment = toolbarChildFragment;
    this.toolbarTitle = toolbarTitle;
  }

  // The names the premium screen reads the three period cards by.

  public CardItemBinding getSub1month() {
    // Whether the cast succeeds depends on the class of the nested object, and for this layout the
    // mapper builds CardItemBindingImpl. radioButtonOne comes from slot 4, radioButtonTwo from
    // slot 5 and radioButtonThree from slot 6.
    return (CardItemBinding) radioButtonOne;
  }

  public CardItemBinding getSub3month() {
    return (CardItemBinding) radioButtonTwo;
  }

  public CardItemBinding getSub6month() {
    return (CardItemBinding) radioButtonThree;
  }
}
