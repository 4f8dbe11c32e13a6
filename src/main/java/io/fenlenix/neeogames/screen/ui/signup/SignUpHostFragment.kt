/*
 * Hosts the sign-up flow in its own Cicerone container and opens the code flow screen with the
 * navigation data passed in its arguments.
 */
package io.fenlenix.neeogames.screen.ui.signup

import android.os.Bundle
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.base.CiceroneContainerFragment
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData

class SignUpHostFragment : CiceroneContainerFragment() {

    companion object {
        val factory = SignUpHostFragment.Factory()

        fun create(data: SignUpNavigationData) = factory.create(data)
    }

    class Factory {
        fun create(data: SignUpNavigationData): SignUpHostFragment {
            return SignUpHostFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Runs only on first creation, because after a restore the child fragment manager already
        // holds the restored screen, and replacing it would discard that state.
        if (childFragmentManager.fragments.isEmpty()) {
            val data = arguments!!.getSerializable("data") as SignUpNavigationData
            router.replaceScreen(Screens.SignupCodeFlow(data))
        }
    }


}
