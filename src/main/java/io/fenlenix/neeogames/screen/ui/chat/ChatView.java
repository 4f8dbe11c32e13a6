package io.fenlenix.neeogames.screen.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import io.fenlenix.neeogames.eth.R;

import timber.log.Timber;

/**
 * The support chat page. ChatActivity gives it the language, the host and the client id and then
 * calls load. The page's links open outside (ChatWebViewClient), its file picker goes through the
 * host (ChatFileChooser), and its messages arrive through JsBridge.
 */
public class ChatView extends WebView implements JsBridgeListener {
    /**
     * Java system property with the chat page address; without it the page in
     * R.string.support_chat_url is loaded.
     */
    public static final String CHAT_URL_PROPERTY = "neeo.chat.url";

    private String language;
    private String clientId;
    private ChatFileChooser fileChooser;
    private boolean finished;

    public ChatView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new ChatWebViewClient(context, this));
        addJavascriptInterface(new JsBridge(this), "InternalAPI");
    }

    /**
     * The language comes as a JavaScript string literal, quotes included, and is passed to the page
     * as it is.
     */
    public ChatView setLanguage(String language) {
        this.language = language;
        return this;
    }

    public void setChatHost(ChatHost host) {
        fileChooser = new ChatFileChooser(host);
        setWebChromeClient(fileChooser);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void load() {
        finished = false;
        loadUrl(System.getProperty(CHAT_URL_PROPERTY, getResources().getString(R.string.support_chat_url)));
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Called when the page has loaded: it gets the language and, when there is one, the client id.
     */
    public void onPageLoaded() {
        StringBuilder script = new StringBuilder("javascript:if (window.app) {");
        if (language != null) {
            script.append(" window.app.setLanguage(").append(language).append(");");
        }
        if (clientId != null) {
            script.append(" window.app.setClientId(").append(JSONObject.quote(clientId)).append(");");
        }
        loadUrl(script.append(" }").toString());
    }

    /**
     * The file the user picked for the page's chooser.
     */
    public void deliverFile(Uri uri) {
        if (fileChooser != null) {
            fileChooser.deliverFile(uri);
        }
    }

    /**
     * Opens the page's file chooser again once the storage permission has been granted.
     */
    public void retryFileChooser() {
        if (fileChooser != null) {
            fileChooser.retryFileChooser();
        }
    }

    @Override
    public void onMessage(String action, String data) {
        Timber.d("Chat page action %s: %s", action, data);
    }
}
