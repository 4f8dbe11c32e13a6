/*
 * Declares the alert row binding: an expand icon plus title and message texts, each a public final
 * view reference assigned once by the constructor.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemAlertBinding extends ViewDataBinding {
  public final ImageView expandAlertIcon;
  /**
   * messageText and titleText share a type, so only the constructor's parameter order keeps them
   * apart.
   */
  public final TextView messageText;
  public final TextView titleText;

  protected ItemAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView expandAlertIcon, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandAlertIcon = expandAlertIcon;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
