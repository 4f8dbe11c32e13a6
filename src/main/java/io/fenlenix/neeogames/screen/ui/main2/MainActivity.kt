/*
 * Hosts the app's single fragment container and moves between screens through a Cicerone router,
 * with MainViewModel choosing the screen from launch or new intents. DroidNet connectivity changes
 * flow into the view model's loading state, which either retries a no-connection fragment or
 * routes to the menu flow. Sound requests from the playback callback play through an AudioPlayer
 * only while the view model reports sounds enabled. The navigator is attached only between
 * onResumeFragments and onPause, and the EventBus subscription lasts from onStart to onStop.
 */
package io.fenlenix.neeogames.screen.ui.main2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.droidnet.DroidListener
import com.droidnet.DroidNet
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability
import io.fenlenix.neeogames.BuildFlags
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.audio.AudioPlayer
import io.fenlenix.neeogames.screen.audio.PlaybackCallback
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.listener.BackHandler
import io.fenlenix.neeogames.screen.global.base.BaseProgressFragment
import io.fenlenix.neeogames.screen.global.base.dialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import io.fenlenix.neeogames.screen.navigation.data.AppNavigationData
import io.fenlenix.neeogames.screen.ui.connection.NoConnectionFlowFragment
import io.fenlenix.neeogames.screen.ui2.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Command
import timber.log.Timber

class MainActivity : AppCompatActivity(), DroidListener,
    PlaybackCallback, RouterProvider {

    companion object Launcher {
        /**
         * Builds an explicit intent for this activity; navigation data, when given, rides under
         * the "app_navigation_data" key that onCreate and onNewIntent read back.
         */
        fun createIntent(context: Context, data:AppNavigationData?):Intent {
            val intent = Intent(context, MainActivity::class.java)
            if (data != null) {
                intent.putExtra("app_navigation_data", data)
            }
            return intent

        }

        /**
         * This companion, by the name the messaging service reads it.
         */
        val launcher: Launcher
            get() = this
    }
    /**
     * Each call creates a new InfoDialog with no tag, so repeated messages open separate dialogs.
     */
    private fun showMessage(text: String) {
        InfoDialog.newInstance(message = text).show(supportFragmentManager, null)
    }

    override lateinit var router: Router
    lateinit var navigatorHolder: NavigatorHolder
    private lateinit var viewModel: MainViewModel


    private lateinit var droidNet: DroidNet

    private var soundPlayer: AudioPlayer? = null


    /**
     * Returns the fragment in R.id.container only when it is a BaseProgressFragment, otherwise
     * null.
     */
    private fun getCurrentFragment(): BaseProgressFragment? {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        return if (currentFragment is BaseProgressFragment) currentFragment else null
    }
    private val navigator = object:ScreenNavigator(this, supportFragmentManager, R.id.container) {
        override fun prepareTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
        ) {
            // Lets the fragment manager reorder and merge the operations of each transaction this
            // navigator builds.
            fragmentTransaction.setReorderingAllowed(true)

        }
    }

    /**
     * Receives any Throwable posted to the default EventBus on the main thread; it is shown only
     * when BuildFlags.enabled is true, as its message or, if that is null, its toString.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Throwable) {
        if (!BuildFlags.enabled)
            return
        val msg = event.message ?: event.toString()
        showMessage(msg)
    }

    /**
     * The flag comes from isLoading, which holds the connection state: true retries a showing
     * NoConnectionFlowFragment, false routes to MenuFlow unless that fragment is already current,
     * so repeated disconnects don't navigate again.
     */
    private fun updateConnectionFlow(it: Boolean) {

        if (it) {
            if (getCurrentFragment() is NoConnectionFlowFragment)
                (getCurrentFragment() as NoConnectionFlowFragment).onRetry()
        } else {
            if (getCurrentFragment() is NoConnectionFlowFragment)
                return
            router.navigateTo(Screens.MenuFlow.INSTANCE)

        }
    }

    /**
     * Asks Play for update info and, only when an update is available and the immediate type is
     * allowed, starts the immediate update flow with request code 1242.
     */
    private fun checkForUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, this, 1242)
            }
        }
    }

    /**
     * Plays the named asset only when sounds are enabled and the player exists; otherwise it just
     * logs a warning.
     */
    override fun onResult(sound: String) {
        if (!soundEnabled) {
            Timber.w("Sound is disabled")
            return
        }
        if (soundPlayer != null) {
            soundPlayer!!.playAsset(this, sound)
        } else {
            Timber.w("Player not ready yet")
        }

    }

    /**
     * Losing the network sets loading to false, which the isLoading observer turns into
     * updateConnectionFlow(false) and so the MenuFlow route.
     */
    override fun onInternetConnectivityChanged(isConnected: Boolean) {
        viewModel.setLoading(isConnected)
    }


    override fun onResumeFragments() {
        super.onResumeFragments()
        // Paired with removeNavigator in onPause, so router commands reach the container only
        // while fragments are resumed.
        navigatorHolder.setNavigator(navigator)

    }

    override fun onBackPressed() {
        // The first matching fragment may consume the back press before the router exits
        val fragment: Fragment? = supportFragmentManager.fragments.find { it.isVisible }
        if (fragment != null && fragment is BackHandler)
            if ((fragment as BackHandler).handleBackPressed())
                return

        router.exit()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the router and navigatorHolder are set before
        // anything touches them.
        NeeoApplication.viewComponent.inject(this)


        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_container)
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        viewModel.isLoading.observe(this, Observer { loading ->

            loading?.let { updateConnectionFlow(loading) }
        })
        viewModel.soundsEnabled.observe(this, Observer { enabled ->

            enabled?.let { soundEnabled = enabled }
        })
        // On a fresh start only, the screenState observer is registered and the initial route
        // resolved; after recreation the restored fragments stay as they are.
        if (savedInstanceState == null) {
            viewModel.screenState.observe(this, Observer { state ->
                state?.let { router.replaceScreen(it) }
            })
            // The explicit extra wins; without it the route comes from the "screen" string through
            // AppUtils.routeFor.
            var data =intent?.getSerializableExtra("app_navigation_data")
            if (data == null) {
                data = AppUtils.routeFor(intent?.extras?.getString("screen"))
            }

            viewModel.updateScreen(data as AppNavigationData?)
        }

        droidNet = DroidNet.getInstance()
        droidNet.addInternetConnectivityListener(this)
        // The player exists only from here on, so sounds requested earlier are logged as not
        // ready.
        soundPlayer = AudioPlayer()

        checkForUpdate()



    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
            // Resolves the route the same way as onCreate and hands it to the view model.
            var data =intent?.getSerializableExtra("app_navigation_data")
            if (data == null) {
                data = AppUtils.routeFor(intent?.extras?.getString("screen"))
            }

        viewModel.updateScreen(data as AppNavigationData?)


    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        droidNet.onNetworkChange(true)
    }

    override fun onStart() {
        super.onStart()
        // Registration here is balanced by unregister in onStop, so error events are shown only
        // while the activity is started.
        EventBus.getDefault().register(this)


    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // Updated from the view model; when false, requested sounds are not played
    private var soundEnabled:Boolean = true

}
