/*
 * Checks how the support chat is opened from the Profile page and how the chat page and the app
 * talk to each other. A Timber tree is planted before each test and uprooted after it, and it
 * collects every logged message into logged. The guest test follows the intent that the Profile
 * page starts into a ChatActivity built by Robolectric. It then plays the web page's part:
 * finishing the load, calling the JavaScript bridge, and asking for a file both with and without a
 * pick. The second test checks the client id given to a signed-in user.
 */
package io.fenlenix.neeogames.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.chat.ChatActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import timber.log.Timber;

/** A guest opens the support chat from the Profile page; the page talks to the app and gets a picked file. */
public class SupportChatJobTest extends AppRun {
    /**
     * Messages of every priority and tag, in the order they were logged.
     */
    private final List<String> logged = new ArrayList<>();
    private final Timber.Tree log = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logged.add(message);
        }
    };

    @Before
    public void plant() {
        Timber.plant(log);
    }

    /**
     * Timber's planted trees are static, so without this the tree would keep collecting in later
     * tests.
     */
    @After
    public void uproot() {
        Timber.uproot(log);
    }

    @Test
    public void guestChatsWithSupportAndSendsAFile() throws Exception {
        launch();
        tab(R.id.actionProfile);
        tap(R.id.helpContainer);
        // Robolectric records started activities instead of running them; this reads the one the
        // tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Unauthorized user", started.getStringExtra("KEY_CLIENT_ID"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        WebView page = chat.findViewById(R.id.chatView);
        ShadowWebView web = shadowOf(page);
        assertEquals(standin.StandIns.backend().chatUrl(), web.getLastLoadedUrl());
        // The shadow WebView runs no page, so onPageFinished is called by hand; after it, the last
        // loaded URL is a script calling setClientId with the client id.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("setClientId(\"Unauthorized user\")"));

        // The page's script calls its bridge, InternalAPI.action(action, data).
        Object bridge = web.getJavascriptInterface("InternalAPI");
        // setAccessible lets the reflective call work even when the bridge's class is not public.
        Method action = bridge.getClass().getMethod("action", String.class, String.class);
        action.setAccessible(true);
        action.invoke(bridge, "message", "My key did not arrive");
        assertTrue(logged.toString(), logged.toString().contains("My key did not arrive"));

        // The page's file input: the chooser asks for storage, then for a file, and hands it back.
        List<Uri[]> handed = new ArrayList<>();
        // handed::add takes the page's callback role, and each call records the Uri array handed
        // back.
        web.getWebChromeClient().onShowFileChooser(page, handed::add, null);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, matching the permission
        // already granted on the shadow application.
        chat.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The picked content Uri comes back as the chooser's activity result, as a real file
        // picker would return it.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, handed.size());
        assertArrayEquals(new Uri[] {picked}, handed.get(0));

        // A cancelled chooser answers the page with no file.
        List<Uri[]> cancelled = new ArrayList<>();
        web.getWebChromeClient().onShowFileChooser(page, cancelled::add, null);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // handed still holds one entry, because the cancelled pick answers only the second
        // callback, with null.
        assertEquals(1, handed.size());
        assertEquals(1, cancelled.size());
        assertNull(cancelled.get(0));
    }

    @Test
    public void signedInUsersChatUnderTheirNameAndPhone() {
        launch();
        signIn(AIKO, "Neeo-pass-1");
        // Waits for the bottom navigation to appear after signing in before switching tabs.
        settleUntil(20, () -> find(R.id.bottomNavigationView) != null);
        tab(R.id.actionProfile);
        tap(R.id.supportContainer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // A signed-in client id is the full name, a bar, then the phone.
        assertEquals("Aiko Tanaka|" + AIKO, started.getStringExtra("KEY_CLIENT_ID"));
    }
}
