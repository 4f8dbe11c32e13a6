/*
 * Holds the eleven views of a key item layout as public final fields, set once from the array that
 * KeyItemBindingImpl builds. The class adds nothing beyond these fields.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class KeyItemBinding extends ViewDataBinding {
  public final AppCompatCheckBox checkbox;

  public final FrameLayout checkboxContainer;

  public final LinearLayout dateContainer;

  public final TextView dateTv;

  public final View divider;

  public final GifImageView fingerIv;

  public final RelativeLayout keyContainerRoot;

  public final TextView keyValueTv;

  public final View shadowView;

  public final TextView sourceTv;

  public final TextView timeTv;

  /**
   * Parameters follow field order, which differs from the slot order in KeyItemBindingImpl. Four
   * of them are plain TextView, so their casts must be matched by slot, not by type.
   */
  protected KeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, FrameLayout checkboxContainer, LinearLayout dateContainer,
      TextView dateTv, View divider, GifImageView fingerIv, RelativeLayout keyContainerRoot,
      TextView keyValueTv, View shadowView, TextView sourceTv, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.checkboxContainer = checkboxContainer;
    this.dateContainer = dateContainer;
    this.dateTv = dateTv;
    this.divider = divider;
    this.fingerIv = fingerIv;
    this.keyContainerRoot = keyContainerRoot;
    this.keyValueTv = keyValueTv;
    this.shadowView = shadowView;
    this.sourceTv = sourceTv;
    this.timeTv = timeTv;
  }
}
