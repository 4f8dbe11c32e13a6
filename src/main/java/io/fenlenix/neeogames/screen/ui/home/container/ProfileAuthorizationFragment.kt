/*
 * Shows the profile screen for a signed-out user and turns its taps into navigation. Help opens
 * the chat activity as an unauthorized user. Settings goes through the fragment's view model.
 * Sign-in and sign-up go straight to the activity's router. Screens that the view model puts in
 * its navigation LiveData are observed, passed to the parent fragment's router, and then cleared.
 */
package io.fenlenix.neeogames.screen.ui.home.container

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData
import io.fenlenix.neeogames.screen.ui.chat.ChatActivity
import io.fenlenix.neeogames.screen.ui2.Navigator
import io.fenlenix.neeogames.screen.ui2.TransitionType
import ru.terrakok.cicerone.Screen
import timber.log.Timber

class ProfileAuthorizationFragment(
    private val layoutRes: Int = R.layout.fragment_home_profile_authorization,
) : RouterFragment() {

    /**
     * Assigned in onCreate, so it exists before onActivityCreated registers the observer and click
     * handlers that use it.
     */
    private lateinit var viewModel: ContainerViewModel

    // Forwards each non-null screen to the router, then clears the pending navigation.
    private class AuthorizationViewModelObserver<T>(
        private val viewModel: ContainerViewModel,
        private val fragment: ProfileAuthorizationFragment
    ) : Observer<T?> {
        /**
         * Setting the value to null makes this method run again with null, and the null check
         * ignores that call. Clearing it also stops a screen from being replayed when a new view
         * re-observes. Every non-null value must be a Screen, or the cast throws.
         */
        override fun onChanged(t: T?) {
            if (t != null) {
                val navigationCommand: Screen = t as Screen
                fragment.navigate(navigationCommand)
                viewModel.navigation.value = null
            }
        }
    }

    override fun getLayoutRes() = layoutRes

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the parent.
        viewModel = ViewModelProviders.of(this)[ContainerViewModel::class.java]
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again for each new view.
        viewModel.navigation.observe(
            viewLifecycleOwner,
            AuthorizationViewModelObserver<Any?>(
                viewModel,
                this
            )
        )

        Navigator.setOnClick(requireView().findViewById<LinearLayout>(ViewIds.helpContainer)) {
            openChat()
        }

        requireView().findViewById<LinearLayout>(ViewIds.settingsContainer).setOnClickListener {
            viewModel.openDefaultScreen()
        }

        requireView().findViewById<AppCompatButton>(ViewIds.signInButton).setOnClickListener {
            navigateToSignIn()
        }

        requireView().findViewById<AppCompatButton>(ViewIds.signUpButton).setOnClickListener {
            navigateToSignUp()
        }
    }

    private fun navigate(command: Screen) {
        // Only the parent fragment's router receives observed screens; without a RouterProvider
        // parent, the command is logged and dropped.
        if (parentFragment !is RouterProvider) {
            Timber.d("${parentFragment} doesn't implement RouterProvider")
            return
        }
        val routerProvider = parentFragment as RouterProvider
        routerProvider.router.navigateTo(command)
    }

    /**
     * The chat starts with a fixed client id, because no signed-in user exists on this screen.
     */
    private fun openChat() {
        val chatNameDialogIntent = Intent(activity, ChatActivity::class.java)
        chatNameDialogIntent.putExtra(
            "KEY_CLIENT_ID",
            "Unauthorized user"
        )
        Navigator.startActivity(
            chatNameDialogIntent,
            activity,
            TransitionType.NO_ANIMATION
        )
    }

    /**
     * Unlike navigate, this uses the hosting activity's router, and it assumes the activity
     * implements RouterProvider.
     */
    private fun navigateToSignIn() {
        ((activity as RouterProvider)).router.navigateTo(
            Screens.LoadingFlow.INSTANCE
        )
    }

    private fun navigateToSignUp() {
        ((activity as RouterProvider)).router.navigateTo(
            Screens.SignupFlow(
                SignUpNavigationData(false)
            )
        )
    }
}
