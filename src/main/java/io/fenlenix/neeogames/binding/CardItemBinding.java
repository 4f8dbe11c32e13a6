/*
 * Holds the card item layout's five views as public final fields. The constructor assigns them
 * once, with views that CardItemBindingImpl pulls from its bindings array. getTitle is a second
 * name for the period view.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class CardItemBinding extends ItemSubscriptionRadioButtonBinding {
  public final MaterialCardView card;

  public final RoundedImageView checkFlag;

  public final RoundedImageView checkbox;

  public final AppCompatTextView period;

  public final AppCompatTextView price;

  /**
   * Arguments arrive in field order, not in the order of the bindings slots, so the Impl's casts
   * must stay matched to these parameters.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, RoundedImageView checkFlag, RoundedImageView checkbox,
      AppCompatTextView period, AppCompatTextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.checkFlag = checkFlag;
    this.checkbox = checkbox;
    this.period = period;
    this.price = price;
  }

  // The name the premium screen reads the period title by.
  public AppCompatTextView getTitle() {
    return period;
  }
}
