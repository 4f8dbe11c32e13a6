package io.fenlenix.neeogames.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type of the item_subscription_radio_button layout, the name the data-binding compiler
 * gives it and FragmentSubscriptionBinding's three included period cards are typed with. The mapper
 * builds CardItemBindingImpl for that layout, so CardItemBinding is its one subclass and holds the
 * views.
 */
public abstract class ItemSubscriptionRadioButtonBinding extends ViewDataBinding {
  protected ItemSubscriptionRadioButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
