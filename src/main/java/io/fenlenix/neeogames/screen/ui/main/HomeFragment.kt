/*
 * Hosts the bottom-navigation tabs, each backed by a flow fragment that stays alive in the child
 * fragment manager and is hidden or shown instead of destroyed. Router commands pass through a
 * custom ScreenNavigator that switches flows, walks back through them and keeps the highlighted
 * tab in step with the shown flow. The view model drives navigation, the sign-up prompt, logout
 * and the news badge through LiveData; each one-shot value is set back to null once handled.
 * pendingTabId carries the tab that was selected before a forward so the next back can restore it.
 */
package io.fenlenix.neeogames.screen.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.iterator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.firebase.iid.FirebaseInstanceId
import io.fenlenix.neeogames.binding.NotificationBadgeBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.UserInaccessible
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment
import io.fenlenix.neeogames.screen.global.base.FlowContainerFragment
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData
import io.fenlenix.neeogames.screen.sound.SoundPlayerInterface
import io.fenlenix.neeogames.screen.ui.dialogs.NeedToSignInDialog
import io.fenlenix.neeogames.screen.ui.flow.FlowFragment
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

class HomeFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_home
) : CiceroneContainerFragment(), NeedToSignInDialog.OnClickListener {

    private lateinit var viewModel: MainNavigationViewModel
    /**
     * Set by fragmentForward, restored and cleared by fragmentBack, and passed to the view model
     * and then cleared when the user picks a tab.
     */
    private var pendingTabId: Int? = null

    /**
     * Built lazily, so activity and childFragmentManager are read on first use of navigator rather
     * than at construction.
     */
    private val screenNavigator by lazy {
        object : ScreenNavigator(activity, childFragmentManager, R.id.container) {
            override fun activityBack() {
                (this@HomeFragment.activity as RouterProvider).router.exit()
            }

            override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment,
                fragmentTransaction: FragmentTransaction
            ) {
                // Only reordering is configured here; no animations are set on these transactions.
                fragmentTransaction.setReorderingAllowed(true)
            }

            override fun fragmentBack() {
                // The first visible child counts as the current flow; the cast requires it to be a
                // FlowContainerFragment, and null means no child is visible.
                var visibleFragment: FlowContainerFragment? = null
                for (fragment in childFragmentManager.fragments) {
                    if (fragment.isVisible) {
                        visibleFragment = fragment as FlowContainerFragment
                        break
                    }
                }

                when {
                    // While the local stack has entries, one back step pops a back stack entry and
                    // the matching local entry together.
                    localStackCopy.size > 0 -> {
                        fragmentManager.popBackStack()
                        localStackCopy.removeLast()
                    }
                    // A null visible fragment also passes this check, so with nothing visible back
                    // opens the games flow; only from a FlowFragment does back leave through the
                    // activity router.
                    visibleFragment !is FlowFragment -> router.replaceScreen(Screens.HomeGamesFlow(null))
                    else -> activityBack()
                }

                // Restores the tab that was highlighted before the last forward, after the back
                // step has run.
                if (pendingTabId != null) {
                    selectTab(pendingTabId!!)
                    pendingTabId = null
                }
            }

            override fun fragmentForward(command: Forward) {
                super.fragmentForward(command)
                // Recorded after super runs but before the highlight moves, so it still holds the
                // tab of the screen being left.
                pendingTabId = bottomNavigationView.selectedItemId
                if (command.screen != null)
                    selectTabByScreenKey(command.screen.screenKey)
            }

            override fun fragmentReplace(command: Replace) {
                // Empties the child back stack synchronously, so screens pushed inside the
                // previous flow do not stay above the newly shown one.
                val count = childFragmentManager.backStackEntryCount
                for (i in 0 until count) childFragmentManager.popBackStackImmediate()
                val sceneKey = command.screen.screenKey
                // Flows are kept alive: every other flow is hidden, the requested one is shown or created
                val transaction = childFragmentManager.beginTransaction()
                // Every other flow is hidden; a visible one that is a NavigationListener is told
                // first that it is being left.
                for (child in childFragmentManager.fragments.filter { it.tag != sceneKey }) {
                    if (child is NavigationListener && child.isVisible) {
                        child.onNavigate()
                    }
                    transaction.hide(child)
                    child.userVisibleHint = false
                }
                // Flows are found by tag, which is the screen key used when they were added, so
                // each key maps to at most one live flow.
                val fragment = childFragmentManager.fragments.find { it.tag == sceneKey } as FlowContainerFragment?
                if (fragment != null) {
                    transaction.show(fragment)
                    // A flow brought back from hidden gets onRetry so it can refresh while it was
                    // out of sight.
                    if (fragment is RetryListener) fragment.onRetry()
                } else {
                    // The double bang means a screen whose createFragment returns null throws
                    // here.
                    val flowFragment = (createFragment(command.screen as SupportAppScreen) as FlowContainerFragment?)!!
                    transaction.add(R.id.container, flowFragment, sceneKey)
                    flowFragment.userVisibleHint = true
                }
                // commit schedules the transaction; the tab highlight below changes before it
                // executes.
                transaction.commit()
                if (command.screen != null)
                    selectTabByScreenKey(command.screen.screenKey)
            }
        }
    }

    /**
     * Reading this property creates the lazy navigator on first access.
     */
    override val navigator: Navigator get() = screenNavigator

    override fun getLayoutRes(): Int = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MainNavigationViewModel::class.java)

        // Requires arguments holding "data", as set by newInstance; the sound plays only on first
        // creation, not after state restore, and the activity must implement SoundPlayerInterface.
        val data = (arguments!!.getSerializable("data") as HomeFlowNavigationData)
        if (activity != null && arguments != null && data.playSound && savedInstanceState == null)
            (activity as SoundPlayerInterface).onResult("sound_play_neo.mp3")

        // Asks Firebase for the instance token on each creation; a failed task is only logged, and
        // a successful one may still pass a null token to updateToken.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e(task.exception, "getInstanceId failed")
                return@addOnCompleteListener
            }
            val token = task.result?.token
            viewModel.updateToken(token)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null tint list lets menu icons keep their own colours.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.setOnNavigationItemSelectedListener(::onMenuItemSelected)
        // Setting selectedItemId runs the item-selected listener, so a logged-out user with no
        // flows yet starts on the profile tab through onMenuItemSelected.
        if (!viewModel.isLoggedInState && childFragmentManager.fragments.isEmpty()) bottomNavigationView.selectedItemId = R.id.actionProfile

        // Initialised only on a fresh start with no child flows, so restored flows are not
        // replaced.
        if (savedInstanceState == null && childFragmentManager.fragments.isEmpty()) {
            val screen = arguments!!.getSerializable("data") as HomeFlowNavigationData
            viewModel.init(screen)
        }

        // Null values are skipped, and resetting to null after dispatch keeps a re-created view
        // from replaying the same navigation.
        viewModel.navigationState.observe(
            viewLifecycleOwner,
            Observer { data ->
                dispatchNavigation(data ?: return@Observer)
                viewModel.navigationState.setValue(null)
            }
        )

        viewModel.unsupportedState.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                if (data as Boolean) {
                    promptSignUp()
                }
                viewModel.unsupportedState.setValue(null)
            }
        })

        viewModel.logoutFlag.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                if (data as Boolean) {
                    openAuthFlow()
                }
                viewModel.logoutFlag.setValue(null)
            }
        })

        // Any non-null value starts an unread-count load and is then consumed.
        viewModel.lazyLiveData.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                viewModel.loadUnreadCount()
                viewModel.lazyLiveData.setValue(null)
            }
        })

        viewModel.unreadCount.observe(viewLifecycleOwner, Observer { count ->
            if (count != null)
                showNewsBadge(count)
        })
    }

    /**
     * The old badge is removed first so repeated counts do not stack; a count of 3 shows "3",
     * while 0 or less only removes the badge.
     */
    private fun showNewsBadge(count: Int) {
        if (count > 0) {
            removeNewsBadge()
            val menuItemView = bottomNavigationView.findViewById<BottomNavigationItemView>(R.id.actionNews)
            val binding = DataBindingUtil.inflate<NotificationBadgeBinding>(
                LayoutInflater.from(context),
                R.layout.item_notification_badge,
                bottomNavigationView,
                false
            )
            binding.badgeText.text = count.toString()
            menuItemView.addView(binding.root)
        } else removeNewsBadge()
    }

    /**
     * Keys must match screenKey exactly; any unlisted key, including an unknown one, falls back to
     * the games tab.
     */
    private fun selectTabByScreenKey(screen: String) {
        val id = when (screen) {
            "GameKeysFlowFragment" -> R.id.actionKeys
            "HomeGamesFlowFragment" -> R.id.actionGames
            "io.fenlenix.neeogames.screen.Screens.NewsFlow" -> R.id.actionNews
            "WalletFlowFragment" -> R.id.actionWallet
            "ProfileFlowFragment",
            "ProfileAuthorizationFlowFragment" -> R.id.actionProfile
            else -> R.id.actionGames
        }
        selectTab(id)
    }

    private fun selectTab(id: Int) {
        // Checking the menu item changes only the highlight, unlike setting selectedItemId, which
        // would run onMenuItemSelected and navigate again.
        if (bottomNavigationView.selectedItemId == id) return
        val menu = bottomNavigationView.menu
        for (item in menu) {
            if (item.itemId == id) {
                item.isChecked = true
                break
            }
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Reselecting the current tab returns false, leaving navigation and highlight unchanged.
        if (bottomNavigationView.selectedItemId == item.itemId) return false
        val result = viewModel.onNavigationItemSelected(item, pendingTabId)

        // pendingTabId is consumed by this selection, so a later back does not bring the old tab
        // back.
        if (pendingTabId != null) pendingTabId = null

        return result
    }

    private fun removeNewsBadge() {
        bottomNavigationView.findViewById<BottomNavigationItemView>(R.id.actionNews).apply {
            removeView(findViewById(R.id.notificationBadge))
        }
    }

    /**
     * first chooses newRootScreen over replaceScreen; third plays the wallet sound only when the
     * screen is the WalletFlow instance, so a Triple of false, WalletFlow, true replaces the
     * current flow and plays it.
     */
    private fun dispatchNavigation(data: Triple<Boolean, Screen, Boolean>) {
        val command = data.second
        if (data.first)
            router.newRootScreen(command)
        else
            router.replaceScreen(command)

        if (data.third && command == Screens.WalletFlow.INSTANCE)
            (activity as SoundPlayerInterface).onResult("sound_wallet.mp3")
    }

    /**
     * Goes through the activity router, leaving this fragment's own flows untouched.
     */
    override fun onSignIn(hasGoldenTicket: Boolean) {
        (activity as RouterProvider).router
            .navigateTo(Screens.LoadingFlow.INSTANCE)
    }

    private fun promptSignUp() {
        // Uses the same tag as showSignUpMessage, with the title string and a false flag.
        val dialog = NeedToSignInDialog.newInstance(getString(R.string.dialog_request_sign_up_message_title), false)
        dialog.show(childFragmentManager, "dialog_request_sign_up")
    }

    private fun openAuthFlow() {
        (activity as RouterProvider).router
            .newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
    }

    override fun onSignUp(hasGoldenTicket: Boolean) {
        (activity as RouterProvider).router.navigateTo(
            Screens.SignupFlow(
                SignUpNavigationData(
                    showGoldenTicketIfPossible = hasGoldenTicket
                )
            )
        )
    }

    fun showSignUpMessage() {
        val dialog = NeedToSignInDialog.newInstance(getString(R.string.dialog_request_sign_up_message), true)
        dialog.show(childFragmentManager, "dialog_request_sign_up")
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInaccessible) {
        // Delivered on the main thread; the view model carries out the logout.
        viewModel.logout()
    }

    companion object {
        /**
         * Stores the data under "data", the key both onCreate and onViewCreated read back.
         */
        fun newInstance(data: HomeFlowNavigationData) = HomeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("data", data)
            }
        }
    }
}
