/*
 * Hosts a nested navigation flow inside a parent container and supplies a ScreenNavigator over its
 * child fragment manager. On first creation it opens either a toggle flow or the prizes flow,
 * chosen by optional serialized navigation data. Back handling pops the flow's own stack first,
 * then falls back to the prizes flow, and exits through the parent's router only from the home
 * screen.
 */
package io.fenlenix.neeogames.screen.ui.flow

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Command
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment
import io.fenlenix.neeogames.screen.global.base.FlowContainerFragment
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData
import io.fenlenix.neeogames.screen.ui.home.flow.HomeFragment

class FlowFragment : FlowContainerFragment() {

    companion object Factory {
        fun newInstance(data: HomeGamesSubNavigationData?): FlowFragment {
            val fragment = FlowFragment()

            // With no data the fragment gets no arguments, which onCreate reads as null and treats
            // as the prizes flow.
            if (data != null) {
                val bundle = Bundle()
                bundle.putSerializable("data", data)
                fragment.arguments = bundle
            }

            return fragment
        }
    }

    override val navigator: Navigator get() = router2

    private val router2: ScreenNavigator by lazy {
        // This is lazy so the navigator is built on first use, once the activity and
        // childFragmentManager are available, and is then reused.
        object: ScreenNavigator(activity, childFragmentManager, R.id.container) {
            /**
             * This assumes the parent is a CiceroneContainerFragment; any other parent makes the
             * cast throw.
             */
            override fun finishActivity() {
                (parentFragment as CiceroneContainerFragment).router.exit()
            }

            override fun prepareTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment,
                fragmentTransaction: FragmentTransaction
            ) {
                fragmentTransaction.setReorderingAllowed(true)
            }

            override fun back() {
                // The loop takes the first visible child and requires it to be a RouterFragment;
                // if no child is visible, fragment stays null.
                var fragment: RouterFragment?= null
                for (frag in childFragmentManager.fragments){
                    if(frag.isVisible)
                    {
                        fragment = (frag as RouterFragment)
                        break
                    }
                }
                // For example, with two screen keys, back pops once and drops one key. With no
                // keys, a null or non-home visible child switches to the prizes flow, and a
                // visible HomeFragment exits through the parent.
                if (screenKeys.size > 0) {
                    fragmentManager.popBackStack()
                    screenKeys.removeLast()
                }else if(fragment !is HomeFragment)
                {
                    router.replaceScreen(Screens.PrizesFlow.INSTANCE)
                }
                else {
                    finishActivity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only an empty child manager gets a start screen, so children restored after recreation
        // are not replaced.
        if (childFragmentManager.fragments.isEmpty()) {
            val data = arguments?.getSerializable("data") as HomeGamesSubNavigationData?
            val flow = if (data != null && data.mode == 2) {
                Screens.ToggleFlow(false)
            } else{
                Screens.PrizesFlow.INSTANCE
            }
            router.replaceScreen(flow)
        }
    }
}
