/*
 * Container for a flow nested inside another container fragment. It keeps the parent class's
 * Cicerone router and its resume/pause registration. Both the navigator's finish step and an
 * unhandled back press exit through the parent fragment's router rather than the activity's.
 */
package io.fenlenix.neeogames.screen.global.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.listener.BackHandler
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command

abstract class FlowContainerFragment : CiceroneContainerFragment(), RouterProvider, BackHandler {


    private val lazyNavigator2 by lazy {
        object : ScreenNavigator(activity, childFragmentManager, R.id.container) {
            /**
             * Requires the parent fragment to be a CiceroneContainerFragment, otherwise the cast
             * throws.
             */
            override fun finishActivity() {
                (parentFragment as CiceroneContainerFragment).router.exit()
            }

            override fun prepareTransaction(command: Command?, currentFragment: Fragment?,
                                             nextFragment: Fragment?,
                                             fragmentTransaction: FragmentTransaction) {
                fragmentTransaction.setReorderingAllowed(true)
            }
        }
    }

    /**
     * Overrides the parent's navigator, so the onResume registration in CiceroneContainerFragment
     * attaches this one.
     */
    override val navigator: Navigator get() = lazyNavigator2


    override fun onBackPressed(): Boolean {
        val manager = childFragmentManager
        val fragment = manager.fragments
                .firstOrNull { it.isVisible }
        if (fragment == null || fragment !is BackHandler
                || !(fragment as BackHandler).onBackPressed()) {
            (parentFragment  as RouterProvider).router.exit()
        }
        return true
    }


}
