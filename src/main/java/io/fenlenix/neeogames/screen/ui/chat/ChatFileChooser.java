/*
 * Answers a web page's file input request on behalf of a host screen. onShowFileChooser stores the
 * WebView, callback and parameters, then asks the host for storage permission and, when it is
 * held, starts a picker for any content type. The host later completes the request through
 * deliverFile, or through retryFileChooser after a permission grant, which runs the same path
 * again with the stored values.
 */
package io.fenlenix.neeogames.screen.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChatFileChooser extends WebChromeClient {
    private ChatHost listener;
    private WebView webView;
    /**
     * The page's pending request; non-null from onShowFileChooser until deliverFile answers it.
     */
    private ValueCallback<Uri[]> fileCallback;
    private FileChooserParams fileChooserParams;

    ChatFileChooser(ChatHost listener) {
        this.listener = listener;
    }

    /**
     * Returns false both with no host and while a permission request is in flight; the grant comes
     * back through retryFileChooser.
     */
    private boolean checkStoragePermission() {
        if (listener == null) {
            return false;
        }
        // Asking for permission if new android
        if (android.os.Build.VERSION.SDK_INT >= 23 &&
                !listener.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            listener.requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 0);
            return false;
        }
        return true;
    }

    void retryFileChooser() {
        if (fileCallback == null) {
            return;
        }
        onShowFileChooser(webView, fileCallback, fileChooserParams);
    }

    void deliverFile(Uri uri) {
        if (fileCallback != null) {
            // A null array tells the WebView the selection was cancelled.
            fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Cleared so each callback is answered at most once; later deliveries are ignored.
            fileCallback = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false leaves the request unanswered here, and the WebView falls back to its
        // default handling.
        if (listener == null) {
            return false;
        }
        this.webView = webView;
        this.fileCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;

        if (checkStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            listener.startActivityForResult(
                    intent, 0
            );
        }
        // Returning true means this class now owns the callback and must eventually call it, even
        // when only a permission request was started.
        return true;
    }
}
