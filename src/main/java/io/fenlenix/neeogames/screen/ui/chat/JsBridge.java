/*
 * Exposes an action(action, data) method to the page's JavaScript and forwards every call to the
 * listener. The WebView calls it on its own background thread, not the main thread.
 */
package io.fenlenix.neeogames.screen.ui.chat;

import android.webkit.JavascriptInterface;

class JsBridge {
    private JsBridgeListener listener;

    JsBridge(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void action(String action, String data) {
        if (listener != null) {
            listener.onMessage(action, data);
        }
    }
}
