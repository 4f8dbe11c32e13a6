/*
 * Turns incoming push data into a tap-to-open system notification, and forwards refreshed push
 * tokens to PushInteractor. onCreate fills the two injected interactors from the application
 * component, so it must run before onMessageReceived or onNewToken touch them. A message is shown
 * only when push is enabled, a saved token exists and its data map is non-empty. showNotification
 * then reads the title, body and screen keys, builds a MainActivity intent for the routed screen,
 * and posts the notification.
 */
package io.fenlenix.neeogames.application.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.interactor.GuestCredentials
import io.fenlenix.neeogames.model.interactor.PushInteractor
import io.fenlenix.neeogames.screen.ui.main2.MainActivity
import io.fenlenix.neeogames.screen.ui2.AppUtils
import javax.inject.Inject
import timber.log.Timber

class NeeoFirebaseMessagingService: FirebaseMessagingService() {

    @Inject
    lateinit var appDataInteractor: PushInteractor
    @Inject
    lateinit var launchInteractor: GuestCredentials

    /**
     * A message with only a notification block and an empty data map passes both checks but shows
     * nothing here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!appDataInteractor.pushEnabledSubject.value)
        {
            Timber.w("Push is disabled")
            return
        }

        if (!launchInteractor.hasSavedToken()) {
            Timber.w("User isn't signed in")
            return
        }


        Timber.d("From: " + remoteMessage.from)

        val data = remoteMessage.data

        if (data.isNotEmpty()) {
        Timber.d("Message data payload: %s", remoteMessage.data)
        showNotification(remoteMessage.data)
        }
    }

    /**
     * The token is forwarded whatever the push-enabled flag or sign-in state, unlike incoming
     * messages.
     */
    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
        appDataInteractor.updateFcmToken(token)

    }

    override fun onCreate() {
        super.onCreate()
        // Without this injection, the lateinit fields throw UninitializedPropertyAccessException
        // on first use.
        NeeoApplication.getAppComponent().inject(this)
    }

    private fun showNotification(data: Map<String, String>) {
        val title = data["title"]
        val body = data["body"]
        val navigationData = AppUtils.routeFor(data["screen"])

        val intent = MainActivity.launcher.createIntent(this, navigationData)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TOP removes activities above an existing MainActivity, and FLAG_ONE_SHOT lets this
        // pending intent fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val smallIcon = when (data["screen"]) {
            "wallet" -> {
                R.drawable.ic_notification_wallet
            }
            else -> {
                R.drawable.ic_notification_wallet
            }

        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With a fixed ID of 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}
