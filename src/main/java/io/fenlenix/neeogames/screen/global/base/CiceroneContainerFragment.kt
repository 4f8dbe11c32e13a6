/*
 * Hosts a stack of child screens with its own Cicerone router. Each instance creates a router and
 * navigator holder, and attaches the navigator only between onResume and onPause. The container's
 * child fragment manager carries out the router's commands. A back press goes first to the visible
 * child, and if it is not handled, the exit is passed to the activity's router.
 */
package io.fenlenix.neeogames.screen.global.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.listener.BackHandler
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.commands.Command

abstract class CiceroneContainerFragment : BaseProgressFragment(), RouterProvider,
        BackHandler {

    override fun getLayoutRes() = R.layout.layout_container

    private val cicerone = Cicerone.create()
    override val router = cicerone.router
    private val navigatorHolder: NavigatorHolder = cicerone.navigatorHolder
    /**
     * Open getter so subclasses can substitute a navigator; onResume registers whichever one this
     * returns.
     */
    open val navigator: Navigator get() = lazyNavigator

    /**
     * Lazy because activity and childFragmentManager are not usable when the fragment is
     * constructed.
     */
    private val lazyNavigator by lazy {
        object : ScreenNavigator(activity, childFragmentManager, R.id.container) {
            override fun finishActivity() {
                (this@CiceroneContainerFragment.activity as RouterProvider).router.exit()
            }

            override fun prepareTransaction(command: Command?, currentFragment: Fragment?,
                                             nextFragment: Fragment?,
                                             fragmentTransaction: FragmentTransaction) {
                fragmentTransaction.setReorderingAllowed(true)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        val manager = childFragmentManager
        val fragment = manager.fragments
                .firstOrNull { it.isVisible }
        // If no child is visible, the child is not a BackHandler, or it returns false, the
        // activity's router exits; the activity must implement RouterProvider.
        if (fragment == null || fragment !is BackHandler
                || !(fragment as BackHandler).onBackPressed()) {
            (activity as RouterProvider).router.exit()
        }
        // Always true, so the caller never handles the back press itself.
        return true
    }


}
