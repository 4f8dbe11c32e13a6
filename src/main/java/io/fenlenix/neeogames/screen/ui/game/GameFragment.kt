/*
 * Shows a web game in a WebView and bridges it to PlayViewModel. The game id arrives through the
 * fragment arguments, the view model answers with a URL, and the WebView loads that URL. The page
 * then talks back through the InternalAPI JavaScript object. View model states open either an
 * error dialog or a game-completed dialog, and the dialog callbacks replace the navigation root
 * with a games flow. Before loading, the WebView's cache, history and cookies are cleared; the
 * client and bridge are detached again when the view is destroyed.
 */
package io.fenlenix.neeogames.screen.ui.game

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.CannotStart
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.common.cantPlayMessage
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData
import io.fenlenix.neeogames.screen.ui.gotkey.GotKeyDialog
import io.fenlenix.neeogames.screen.ui.state.DetailState
import java.util.Locale

class GameFragment(
    private val layoutId: Int = R.layout.fragment_play
) : CiceroneContainerFragment(), InfoDialog.OnClickListener, GotKeyDialog.OnClickListener {

    /**
     * View model that provides/receives data from the game.
     */
    private lateinit var viewModel: PlayViewModel

    private var gameUrl = ""
    private var loading = true

    /**
     * Keeps navigation inside the game's origin: any link whose scheme, host or port differs from
     * gameUrl is reported as handled, so the WebView stays on the current page.
     */
    private inner class GameWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return !isGameOrigin(request?.url)
        }

        @Suppress("DEPRECATION", "OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return !isGameOrigin(url?.let { Uri.parse(it) })
        }

        private fun isGameOrigin(url: Uri?): Boolean {
            val game = Uri.parse(gameUrl)
            val gameHost = game.host ?: return false
            return url != null &&
                    url.scheme.equals(game.scheme, ignoreCase = true) &&
                    gameHost.equals(url.host, ignoreCase = true) &&
                    url.port == game.port
        }

    }

    /**
     * The dialog goes on the child fragment manager under its own tag, so it never collides with
     * the leave dialog, which lives on the parent manager.
     */
    private fun showError(error: CannotStart) {
        InfoDialog.factory.newInstance(
            icon = R.drawable.ic_dialog_warning,
            title = getString(R.string.error_general),
            subtitle = null,
            message = cantPlayMessage(resources, error.message!!),
            okButtonText = getString(R.string.ok)
        ).show(
            childFragmentManager,
            TAG_DIALOG_FAIL_TO_START
        )
    }

    /**
     * Only Failed and Named cause any UI change here; every other state is accepted and ignored.
     */
    private fun handleState(state: DetailState) {
        when (state) {
            is DetailState.Ready ->{

            }
            is DetailState.Failed -> showError(state.error)
            is DetailState.Hidden -> {
            }
            is DetailState.Shown -> {
            }
            is DetailState.Loading -> {
            }
            is DetailState.Named -> {
                showGameCompletedDialog(
                    state.gameName,
                    state.enabled,
                    state.callback
                )
            }
            is DetailState.ImageLoaded -> {
            }
            is DetailState.Empty -> {
            }
        }
    }

    /**
     * The optional key pair goes to GotKeyDialog unchanged, and that dialog's choices come back
     * through this fragment's listener methods.
     */
    private fun showGameCompletedDialog(
        gameName: String,
        enabled: Boolean,
        key: Pair<String, Boolean>?
    ) {
        val f = GotKeyDialog.newInstance(gameName, enabled, key)
        f.show(childFragmentManager, TAG_DIALOG_GAME_COMPLETED)
    }

    /**
     * Replaces the whole back stack with the games flow and no sub-flow. If the host activity has
     * no router, it only logs and the game stays on screen.
     */
    private fun navigateBack() {
        if (activity !is RouterProvider) {
            Timber.e("$activity doesn't implement RouterProvider")
            return
        }
        (activity as RouterProvider).router.newRootScreen(
            Screens.GamesFlow(
                HomeFlowNavigationData(
                    isLoggedIn = false,
                    flowStack = null
                )
            )
        )
    }

    /**
     * From API 22 the asynchronous removeAllCookies plus flush is used. Older devices need
     * CookieSyncManager around the removal so that the change is written out. CookieManager is
     * process-wide, so this also clears cookies of any other WebView in the app.
     */
    private fun clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(requireContext())
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks the page's own window.app object to resume. This is only a JavaScript URL, so
        // nothing happens if the page does not define it.
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl("javascript:window.app.resume()")
    }

    override fun onPause() {
        // Sent before super.onPause so the page can pause while the fragment is still in its
        // resumed state.
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl("javascript:window.app.pause()")
        super.onPause()
    }

    /**
     * The user responds to either PlaySession failure
     * or to "I will leave this game" on leave dialog
     */
    override fun onOk() {
        // The leave dialog is shown on the parent fragment manager, so it is looked up there. If
        // it is not visible, this OK came from the start-failure dialog.
        val leaveDialog = requireFragmentManager().findFragmentByTag(TAG_DIALOG_LEAVE)
        if (leaveDialog == null || !leaveDialog.isVisible) {
            navigateBack()
        } else {
            // The user responded to "I will leave this game" dialog.
            super.onBackPressed()
        }
    }

    override fun onGameCompleted() {
        navigateBack()
    }

    override fun onDemoCompleted() {
        (activity as RouterProvider).router.newRootScreen(
            Screens.GamesFlow(
                HomeFlowNavigationData(
                    isLoggedIn = false,
                    flowStack = HomeFlowNavigationData.SubFlowNavigationData(
                        1,
                        HomeGamesSubNavigationData(2)
                    )
                )

            )
        )
    }

    override fun onClose() {
        // Dismissing the leave dialog keeps the game running. Only a close from other dialogs
        // leaves it.
        val leaveDialog = requireFragmentManager().findFragmentByTag(TAG_DIALOG_LEAVE)
        if (leaveDialog == null || !leaveDialog.isVisible) {
            navigateBack()
        }
    }

    /**
     * Builds the same games-flow root as onGive; the two differ only in the child index passed
     * with the key id (3 here, 2 in onGive).
     */
    override fun onSell(keyId: String) {
        (activity as RouterProvider).router.newRootScreen(
            Screens.GamesFlow(
                HomeFlowNavigationData(
                    isLoggedIn = false,
                    flowStack = HomeFlowNavigationData.SubFlowNavigationData(
                        2,
                        HomeKeysSubNavigationData(
                            flowStack = HomeKeysSubNavigationData.ChildNavigationData(
                                3,
                                keyId
                            )
                        )
                    )

                )
            )
        )
    }

    override fun onGive(keyId: String) {
        (activity as RouterProvider).router.newRootScreen(
            Screens.GamesFlow(
                HomeFlowNavigationData(
                    isLoggedIn = false,
                    flowStack = HomeFlowNavigationData.SubFlowNavigationData(
                        2,
                        HomeKeysSubNavigationData(
                            flowStack = HomeKeysSubNavigationData.ChildNavigationData(
                                2,
                                keyId
                            )
                        )
                    )

                )
            )
        )
    }

    private fun showLeaveDialog() {
        val dialog = InfoDialog.factory.newInstance(
            icon = R.drawable.ic_dialog_warning,
            title = getString(R.string.leave_game_dialog_title),
            subtitle = null,
            message = getString(R.string.leave_game_dialog_message),
            okButtonText = getString(R.string.leave_game_dialog_leave_button)
        )
        // The dialog answers its target fragment (onOk / onClose below).
        dialog.setTargetFragment(this, 0)
        // It is shown on the parent manager, not childFragmentManager, which is why onOk and
        // onClose search requireFragmentManager for it.
        dialog.show(requireFragmentManager(), TAG_DIALOG_LEAVE)
    }

    override fun getLayoutRes() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so openGame runs again only when a new
        // fragment instance is created.
        viewModel = ViewModelProviders.of(this).get(PlayViewModel::class.java)
        // A missing id leaves the WebView blank, because keyId never emits.
        val gameId = arguments!!.getString(EXTRA_GAME_ID)
        if (gameId != null) {
            viewModel.openGame(gameId)
        }


        // LiveData only delivers while this lifecycle is at least STARTED, after the view exists,
        // so requireView in these observers has a view to find.
        viewModel.appDataReady.observe(this, Observer {
            if (it != null) {
                this.loading = it
            }
        })

        viewModel.keyId.observe(this, Observer {
            if (it != null) {
                Timber.d("Loading game:$it")
                // gameUrl must be set before loadUrl because GameWebViewClient reads it to decide
                // which navigations to allow.
                this.gameUrl = it
                requireView().findViewById<WebView>(ViewIds.webView).loadUrl(it)
            }
        })

        viewModel.state.observe(this, Observer {
            if (it != null) handleState(it)
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered before any URL loads so the page can call window.InternalAPI from its first
        // script.
        requireView().findViewById<WebView>(ViewIds.webView).addJavascriptInterface(
            InternalApi(),
            "InternalAPI"
        )

        // Cache, history and cookies are wiped, and LOAD_NO_CACHE is set, so each game session
        // starts without stored state from an earlier one.
        requireView().findViewById<WebView>(ViewIds.webView).clearCache(true);
        requireView().findViewById<WebView>(ViewIds.webView).clearHistory();
        clearCookies()
        requireView().findViewById<WebView>(ViewIds.webView).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                mediaPlaybackRequiresUserGesture = false
            }
        }

        requireView().findViewById<WebView>(ViewIds.webView).setBackgroundColor(
            resources.getColor(
                R.color.toolbar
            )
        )
        // The custom client is set last, after all settings, and is the only place that limits
        // navigation to the game origin.
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = GameWebViewClient()

    }

    override fun onDestroyView() {

        // The client and bridge are detached before destroy so no callback reaches this fragment
        // after teardown. The whole sequence runs before super.onDestroyView, because requireView
        // needs the view to still exist.
        requireView().findViewById<WebView>(ViewIds.webView).webViewClient = null
        requireView().findViewById<WebView>(ViewIds.webView).removeJavascriptInterface("InternalAPI")
        requireView().findViewById<WebView>(ViewIds.webView).loadUrl("");
        requireView().findViewById<WebView>(ViewIds.webView).clearView();
        requireView().findViewById<WebView>(ViewIds.webView).freeMemory();
        requireView().findViewById<WebView>(ViewIds.webView).removeAllViews()
        // Destroy must come last; the WebView cannot be used after it.
        requireView().findViewById<WebView>(ViewIds.webView).destroy();

        super.onDestroyView()
    }

    /**
     * Returning true consumes the back press. Leaving only happens when the user confirms in the
     * dialog, which then calls super.onBackPressed through onOk.
     */
    override fun onBackPressed(): Boolean
            // Pressing back always opens the leave dialog.
            = run {
            showLeaveDialog()
            true
        }

    /**
     * The WebView calls these methods on its own background thread, not the main thread. Each one
     * catches view model exceptions so a bad payload cannot crash the app.
     */
    inner class InternalApi {

        @JavascriptInterface
        fun getGameData(data: String): String {
            Timber.d("Received data:" + data)
            var returnData: String? = null
            try {
                returnData = viewModel.prepareData(data)
            } catch (e: Exception) {
            }
            if (returnData != null) {
                Timber.d("Response:" + returnData)

            }
            // The page always gets a string: an empty one if prepareData threw or returned null.
            return returnData ?: ""
        }

        @JavascriptInterface
        fun setGameData(data: String): String {
            Timber.d("Set data:" + data)
            try {
                viewModel.sendData(data)
            } catch (e: Exception) {
            }
            // Whatever sendData did, the reply is fixed JSON carrying the device locale as
            // Locale.toString, for example "en_US".
            val dt = "{\"gameId\":\"Loader\",\"data\":{\"data\":{\"lang\": \"" + Locale.getDefault() +  "\"}}}"
            return dt
        }

        @JavascriptInterface
        fun submitGameState(data: String): String {
            Timber.d("Submit GameState:" + data)
            try {
                viewModel.processInput(data)
            } catch (e: Exception) {
                // Safeguard for exceptions to avoid crashes
            }
            // The page gets no result from this call; any effect comes back through the view
            // model's LiveData.
            return ""
        }
    }

    companion object {
        private const val TAG_DIALOG_LEAVE = "dialog_tag_leave_game"
        private const val TAG_DIALOG_FAIL_TO_START = "dialog_tag_fail_to_start"
        private const val TAG_DIALOG_GAME_COMPLETED = "dialog_tag_game_completed"

        private var EXTRA_GAME_ID = "extra_game_id"

        /**
         * The id travels in the arguments Bundle so it survives fragment recreation; onCreate
         * reads it under EXTRA_GAME_ID.
         */
        fun newInstance(gameId: String): GameFragment {
            val args = Bundle()
            args.apply { putString(EXTRA_GAME_ID, gameId) }

            val fragment =
                GameFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
