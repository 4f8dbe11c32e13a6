/*
 * Watches the chat WebView's page loading: a finished page marks the ChatView as finished and
 * notifies it, and link navigations are sent to other apps instead of loading inside the chat.
 */
package io.fenlenix.neeogames.screen.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChatWebViewClient extends WebViewClient {

    private ChatView chatView;
    private Context context;

    ChatWebViewClient(Context context, ChatView chatView) {
        this.context = context;
        this.chatView = chatView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (chatView != null) {
            chatView.setFinished(true);
            chatView.onPageLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (context == null) {
            return false;
        }
        // Every URL is handed to the system as a view intent; NEW_TASK lets this start even when
        // the context is not an activity.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            // When no app can handle the URL, the failure is logged and the link is dropped.
            timber.log.Timber.e(ex);
        }
        // Returning true stops the WebView from navigating, whether or not an app opened the link.
        return true;
    }
}
