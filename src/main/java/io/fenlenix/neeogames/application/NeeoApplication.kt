package io.fenlenix.neeogames.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import io.a.d.e_2
import io.fenlenix.neeogames.application.injection.AppComponent
import io.fenlenix.neeogames.application.injection.AppComponent2
import io.fenlenix.neeogames.application.injection.AppInjector
import io.fenlenix.neeogames.application.injection.DaggerAppComponent
import io.fenlenix.neeogames.application.di.AppContextModule
import io.fenlenix.neeogames.application.di.NetworkModule
import io.fenlenix.neeogames.application.util.logError
import io.fenlenix.neeogames.eth.R

class NeeoApplication : Application() {


    companion object {

        private lateinit var applicationInstance: NeeoApplication

        /**
         * Set in onCreate; reading it, or either component getter, before that throws
         * UninitializedPropertyAccessException.
         */
        fun getInstance(): NeeoApplication = applicationInstance

        private lateinit var appComponent: AppInjector

        fun getAppComponent(): AppInjector = appComponent

        private lateinit var viewComponent: AppComponent2

        fun getViewComponent(): AppComponent2 = viewComponent


    }

    private object ErrorLogger : e_2<Throwable> {
        override fun a(error: Throwable) {
            logError(error)
        }
    }

    private fun initComponents() {
        appComponent = buildAppComponent()
        viewComponent = buildViewComponent()
    }


    private fun buildAppComponent(): AppInjector {
        val component = AppComponent.builder().appContextModule(AppContextModule(this))
                .networkModule(NetworkModule())
                .build()

        return component;
    }

    private fun buildViewComponent(): AppComponent2 {
        val component = DaggerAppComponent.builder().build()
        return component
    }

    private fun initRxErrorHandler() {
        io.a.g.a_2.a(ErrorLogger)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getInstance() works for anything called later in onCreate.
        applicationInstance = this
        initRxErrorHandler()
        // getAppComponent() and getViewComponent() become usable only from here on.
        initComponents()
        val context: Context = this
        io.b.b_2.a(io.b.a.a_2(context))
        com.b.c_2.a(context)
        com.google.firebase.b_2.a(context)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel and createNotificationChannel exist only from API 26, so the channel
        // is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From API 26, notifications posted to a channel id that was never created are not
            // shown, so this runs on every start.
            val channel = NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.notification_channel_description), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        com.b.c_2.a().b()
    }
}
