/*
 * Hosts the web chat screen: inflates the chat layout, configures its ChatView (language, optional
 * client id, itself as ChatHost) and then loads it. The activity also receives the two
 * asynchronous answers the chat's file picker waits for, a picked-file result and a permission
 * result, and hands each back to the chat view as a file or as null. The soft input mode is set on
 * create and reset on destroy.
 */
package io.fenlenix.neeogames.screen.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.binding.FragmentChatBinding;
import io.fenlenix.neeogames.eth.R;

import java.util.Locale;

public final class ChatActivity extends com.arellomobile.mvp.MvpAppCompatActivity implements ChatHost {
    private FragmentChatBinding binding;
    private String clientId;
    private final void setUpChatView() {
        ChatView chatView = this.binding.chatView;
        Locale locale = Locale.getDefault();
        // The language code is wrapped in double quotes, so for an English locale the view
        // receives "\"en\"" rather than "en".
        chatView.setLanguage("\"" + locale.getLanguage() + "\"").setChatHost((ChatHost)this);
        // The client id comes from the launching intent's KEY_CLIENT_ID extra; when the extra is
        // absent the view keeps whatever client id it already has.
        this.clientId = this.getIntent().getStringExtra("KEY_CLIENT_ID");
        if (this.clientId != null) {
            chatView = this.binding.chatView;
            chatView.setClientId(this.clientId);
        }

        // Loading comes last so the language, host and client id are all set before the page
        // starts.
        this.binding.chatView.load();
    }

    @Override
    public boolean hasPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission((Context)this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are passed to the chat view as null.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            this.binding.chatView.deliverFile(uri);
        } else {
            this.binding.chatView.deliverFile(null);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root becomes the content view after setup in onCreate.
        ViewDataBinding inflated = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.fragment_chat, null, false);
        this.binding = (FragmentChatBinding)inflated;
        // 16 is the platform's adjust-resize soft input mode, so the window shrinks above the
        // keyboard and the chat input stays visible; onDestroy switches to 32, adjust-pan.
        this.getWindow().setSoftInputMode(16);
        this.setUpChatView();
        this.setContentView(this.binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        Window window = this.getWindow();
        if (window != null) {
            window.setSoftInputMode(32);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted and is treated as a denial. Only
        // the first entry is checked because the chooser asks for a single permission. On a grant
        // the chat view retries the chooser; on a denial it gets null so the page's pending
        // request is answered.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.binding.chatView.retryFileChooser();
        } else {
            this.binding.chatView.deliverFile(null);
        }

    }
}
