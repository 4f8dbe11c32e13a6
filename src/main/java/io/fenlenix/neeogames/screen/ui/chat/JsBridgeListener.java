/*
 * Receives each action name and payload that the page's script sends through JsBridge.
 */
package io.fenlenix.neeogames.screen.ui.chat;

public interface JsBridgeListener {
    void onMessage(String action, String data);
}
