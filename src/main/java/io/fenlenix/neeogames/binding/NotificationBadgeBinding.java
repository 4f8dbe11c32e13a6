/*
 * Exposes the badge layout's text, image and root container as public final fields, assigned once
 * by the constructor that NotificationBadgeBindingImpl calls. The root container is the inflated
 * root itself, slot 0 of that class's bindings array.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NotificationBadgeBinding extends ViewDataBinding {
  public final TextView badgeText;

  public final FrameLayout rootContainer;

  public final ImageView notificationBadgeImageView;

  protected NotificationBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeText, FrameLayout rootContainer, ImageView notificationBadgeImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
    this.rootContainer = rootContainer;
    this.notificationBadgeImageView = notificationBadgeImageView;
  }
}
