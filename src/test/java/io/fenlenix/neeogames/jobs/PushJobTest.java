package io.fenlenix.neeogames.jobs;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import io.fenlenix.neeogames.AppRun;
import io.fenlenix.neeogames.application.fcm.NeeoFirebaseMessagingService;
import io.fenlenix.neeogames.eth.R;
import io.fenlenix.neeogames.screen.ui.main2.MainActivity;
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A push from Firebase shows a notification that opens the wallet; a new token reaches the backend. */
public class PushJobTest extends AppRun {
    @Test
    public void newTokenIsPostedAndAWalletPushOpensTheWallet() {
        Intent icon = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The controller is kept so the running activity can be paused, stopped and destroyed
        // before the notification opens a new one.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, icon).setup();
        activity = running.get();
        settle();
        signIn(AIKO, "Neeo-pass-1");
        // The bottom bar is waited for, with a limit of 20, so sign-in has finished before the
        // token is sent for this user.
        settleUntil(20, () -> find(R.id.bottomNavigationView) != null);

        NeeoFirebaseMessagingService service = Robolectric.buildService(NeeoFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-aiko");
        settle();
        assertEquals(singletonList("fcm-token-aiko"), standin.StandIns.backend().pushTokensOf(AIKO));

        // A message without data shows nothing.
        service.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").build());
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager counts every notification posted, so zero here also ties the count of
        // one below to the second message alone.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("title", "Wallet").addData("body", "You got 10 NG").addData("screen", "wallet").build());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(context().getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("You got 10 NG", shadowOf(notification).getContentText());

        // The tap (CLEAR_TOP on a standard activity) replaces the running MainActivity.
        running.pause().stop().destroy();
        // getSavedIntent gives the intent held inside the notification's PendingIntent, and a new
        // activity is built on it.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent())
                .setup().get();
        settle();
        assertNotNull(fragment(TransactionsFragment.class));
    }
}
