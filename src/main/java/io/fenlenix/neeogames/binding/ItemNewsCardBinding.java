/*
 * Declares the news card binding: a background image plus date, title and unread flag texts, each
 * public final and assigned once by the constructor.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsCardBinding extends ViewDataBinding {
  public final ImageView backgroundImage;
  public final TextView dateText;
  public final TextView titleText;
  /**
   * The three TextViews are told apart only by the constructor's parameter order.
   */
  public final TextView unreadFlag;

  protected ItemNewsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, TextView dateText, TextView titleText, TextView unreadFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.dateText = dateText;
    this.titleText = titleText;
    this.unreadFlag = unreadFlag;
  }
}
