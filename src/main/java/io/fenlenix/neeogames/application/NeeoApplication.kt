/*
 * Application subclass that, at process start, stores itself as a static instance and sends
 * unhandled RxJava errors to logError. It then builds two component graphs, exposes them through
 * the companion, and initialises Sentry, DroidNet and Firebase. On Android O and later it also
 * creates the default notification channel. The companion's lateinit properties throw if they are
 * read before onCreate has assigned them.
 */
package io.fenlenix.neeogames.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.droidnet.DroidNet
import com.google.firebase.FirebaseApp
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.android.AndroidSentryClientFactory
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

        fun getInstance(): NeeoApplication = applicationInstance

        /**
         * This companion, for Java callers that write NeeoApplication.INSTANCE.getAppComponent().
         */
        @JvmField
        val INSTANCE = this

        /**
         * The getter is renamed because the property's getter and the explicit getAppComponent
         * below would otherwise both compile to getAppComponent.
         */
        @get:JvmName("appComponentProperty")
        lateinit var appComponent: AppInjector
            private set

        fun getAppComponent(): AppInjector = appComponent

        /**
         * This getter gets the same renaming, to avoid a clash with getViewComponent.
         */
        @get:JvmName("viewComponentProperty")
        lateinit var viewComponent: AppComponent2
            private set

        fun getViewComponent(): AppComponent2 = viewComponent


    }

    /**
     * Serves as the global RxJava error handler, so errors that no subscriber can receive are
     * logged instead of going to the thread's uncaught exception handler.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            logError(error)
        }
    }

    /**
     * Each call replaces both graphs; in this class it runs only from onCreate.
     */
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
        RxJavaPlugins.setErrorHandler(ErrorLogger)
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned first so that code run by the initialisers below can already reach
        // getInstance.
        applicationInstance = this
        initRxErrorHandler()
        initComponents()
        val context: Context = this
        Sentry.init(AndroidSentryClientFactory(context))
        DroidNet.init(context)
        FirebaseApp.initializeApp(context)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel exists only from API 26; earlier versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel = NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.notification_channel_description), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // Removes every connectivity listener registered with DroidNet when the system reports low
        // memory.
        DroidNet.getInstance().removeAllInternetConnectivityChangeListeners()
    }
}
