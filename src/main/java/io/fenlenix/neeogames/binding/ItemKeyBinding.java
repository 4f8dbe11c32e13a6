/*
 * Declares the key row binding. It holds a key value text, a source text, a date container, date
 * and time texts, a game state container, a progress bar and an activate button, all public final
 * and set once by the constructor. Four getters return text views under names that match their
 * layout ids.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ItemKeyBinding extends ViewDataBinding {
  public final AppCompatButton activateKeyButton;
  public final LinearLayout dateContainer;
  public final TextView dateText;
  public final FrameLayout gameStateContainer;
  public final ProgressBar keyProgress;
  public final TextView keyValueText;
  public final TextView sourceText;
  public final TextView timeText;

  protected ItemKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton activateKeyButton, LinearLayout dateContainer, TextView dateText,
      FrameLayout gameStateContainer, ProgressBar keyProgress, TextView keyValueText, TextView sourceText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateKeyButton = activateKeyButton;
    this.dateContainer = dateContainer;
    this.dateText = dateText;
    this.gameStateContainer = gameStateContainer;
    this.keyProgress = keyProgress;
    this.keyValueText = keyValueText;
    this.sourceText = sourceText;
    this.timeText = timeText;
  }

  // The names the key list reads these views by.

  public TextView getKeyValueTv() {
    // keyValueTv, sourceTv, dateTv and timeTv are the layout ids of keyValueText, sourceText,
    // dateText and timeText. Each getter returns the stored field and does not look the view up
    // again.
    return keyValueText;
  }

  public TextView getSourceTv() {
    return sourceText;
  }

  public TextView getDateTv() {
    return dateText;
  }

  public TextView getTimeTv() {
    return timeText;
  }
}
