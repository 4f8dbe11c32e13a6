/*
 * Holds the option item layout's container and its name and details text views as public final
 * fields, set once by OptionItemBindingImpl. The root view is not among them.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OptionItemBinding extends ViewDataBinding {
  public final LinearLayout optionContainer;

  public final TextView optionDetailsTv;

  public final TextView optionNameTv;

  protected OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout optionContainer, TextView optionDetailsTv, TextView optionNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionContainer = optionContainer;
    this.optionDetailsTv = optionDetailsTv;
    this.optionNameTv = optionNameTv;
  }
}
