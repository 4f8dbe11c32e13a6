/*
 * Declares the news article binding: three text views, a header image and the included toolbar's
 * own binding, each assigned once by the constructor.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentNewsDescriptionBinding extends ViewDataBinding {
  public final TextView contentTextView;
  public final TextView dateTextView;
  public final ImageView headerImage;
  public final TextView titleTextView;
  public final ToolbarBinding toolbar;

  protected FragmentNewsDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTextView, TextView dateTextView, ImageView headerImage, TextView titleTextView,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTextView = contentTextView;
    this.dateTextView = dateTextView;
    this.headerImage = headerImage;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    // Makes this binding the container of the toolbar binding, after the toolbar field has been
    // set.
    setContainedBinding(this.toolbar);
  }

  // The name the news article screen reads the image by.
  public ImageView getHeaderIv() {
    // Returns the same object as headerImage, under the name of its layout id, headerIv.
    return headerImage;
  }
}
