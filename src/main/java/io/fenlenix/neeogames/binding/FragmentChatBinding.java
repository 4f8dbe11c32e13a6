/*
 * Declares the chat screen binding, which exposes its one ChatView through a public final field
 * that the subclass constructor assigns once.
 */
package io.fenlenix.neeogames.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.screen.ui.chat.ChatView;

public abstract class FragmentChatBinding extends ViewDataBinding {
  public final ChatView chatView;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatView chatView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatView = chatView;
  }
}
