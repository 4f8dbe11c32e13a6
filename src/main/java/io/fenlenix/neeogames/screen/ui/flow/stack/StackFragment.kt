/*
 * Runs a nested navigation flow in its child fragment manager: it picks the first screen from
 * optional serialized arguments and handles back presses and retries. newInstance stores the data
 * under "data", and onCreate reads it back. The lazy navigator pops its own stack first, then
 * falls back to the intro flow or exits through the parent container's router. onRetry passes the
 * call to the visible child.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack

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
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.navigation.ScreenNavigator
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData

class StackFragment : FlowContainerFragment(), RetryListener {

    companion object {
        fun newInstance(data: HomeKeysSubNavigationData?): StackFragment {
            return StackFragment().apply {
                // With null data no arguments bundle is set, so onCreate opens IntroFlow(1).
                data?.let {
                    arguments = Bundle().apply {
                        putSerializable("data", it)
                    }
                }
            }
        }
    }

    /**
     * Lazy, so requireActivity and childFragmentManager are first read after the fragment is
     * attached.
     */
    override val navigator: Navigator by lazy {
        object : ScreenNavigator(requireActivity(), childFragmentManager, R.id.container) {
            override fun finishActivity() {
                (parentFragment as CiceroneContainerFragment).router.exit()
            }

            override fun prepareTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction
            ) {
                // Only reordering is enabled; no animations are added for any command.
                fragmentTransaction.apply {
                    setReorderingAllowed(true)
                }
            }

            override fun back() {
                // This is null when no child is visible, and null is not a GameKeysFragment, so an
                // empty stack then leads to IntroFlow(1).
                val fragment = childFragmentManager.fragments.firstOrNull {
                    it.isVisible
                } as RouterFragment?

                // Pop the local stack first; once it is empty, fall back to the intro flow
                if (screenKeys.size > 0) {
                    // Popping and removing the last key together keeps the back stack and
                    // screenKeys the same size.
                    fragmentManager.popBackStack()
                    screenKeys.removeLast()
                } else {
                    if (fragment !is GameKeysFragment) {
                        router.replaceScreen(
                            Screens.IntroFlow(
                                1
                            )
                        )
                    } else {
                        finishActivity()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipping this when children exist keeps a restored screen from being replaced after
        // recreation.
        if (childFragmentManager.fragments.isEmpty()) {
            val data = arguments?.getSerializable("data") as HomeKeysSubNavigationData?

            val screen = data?.let {
                // For example, type 2 with value "abc" opens KeyDetailFlow("abc"); the value must
                // have the type each branch casts to.
                when (it.data.type) {
                    1 -> Screens.IntroFlow(it.data.value as Int)
                    2 -> Screens.KeyDetailFlow(it.data.value as String)
                    3 -> Screens.KeyFlow(it.data.value as String)
                    else -> Screens.IntroFlow(1)
                }
            } ?: Screens.IntroFlow(1)

            router.replaceScreen(screen)
        }
    }

    override fun onRetry() {
        val fragment = childFragmentManager.fragments.firstOrNull {
            it.isVisible
        } ?: return

        // After this check the fragment is smart-cast, so onRetry can be called directly.
        if (fragment !is RetryListener) return

        fragment.onRetry()
    }
}
