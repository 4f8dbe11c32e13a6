/*
 * Drives the profile settings screen: the toolbar, the push and sound switches, change-password,
 * logout and links to the terms and privacy PDFs. User actions go to SettingsViewModel, and the
 * screen reacts through LiveData observers registered in onActivityCreated. Logout runs in steps.
 * The logout row asks the view model to load the wallet, walletState then carries the private key,
 * and a SavePrivateKeyDialog offers to copy it. Only a copy, or a missing key, calls logout. When
 * loggingOut turns true, a notification is cancelled and the app is re-rooted at the games flow.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.settings

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import ru.terrakok.cicerone.Screen
import timber.log.Timber
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.application.util.openPdfUrl
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.view.TopCropImageView
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData

/**
 * Acts as the save-key dialog's listener, so a key copy completes the logout sequence here.
 */
class SettingsFragment(
        private val layoutResId: Int = R.layout.fragment_settings,
) : RouterFragment(), SavePrivateKeyDialog.OnClickListener {

    override fun getLayoutRes(): Int = layoutResId

    lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.titleTv).text = getString(R.string.profile)
        view.findViewById<FrameLayout>(ViewIds.backButtonContainer).setOnClickListener { onBackPressed() }
        view.findViewById<TextView>(ViewIds.toolbarDescription).text = getString(R.string.title_settings)
        view.findViewById<TopCropImageView>(ViewIds.toolbarImage).setImageResource(R.drawable.ic_profile_background)

        // This is a click listener rather than a checked-change listener, so setting isChecked
        // from the pushEnabled observer does not call togglePush again.
        view.findViewById<SwitchCompat>(ViewIds.pushSwitch).setOnClickListener {
            viewModel.togglePush(view.findViewById<SwitchCompat>(ViewIds.pushSwitch).isChecked)
        }
        view.findViewById<SwitchCompat>(ViewIds.soundsSwitch).setOnClickListener {
            viewModel.storeSoundsSetting(view.findViewById<SwitchCompat>(ViewIds.soundsSwitch).isChecked)
        }
        view.findViewById<LinearLayout>(ViewIds.changePasswordButton).setOnClickListener {
            navigate(Screens.ConfirmFlow.INSTANCE)
        }
        view.findViewById<LinearLayout>(ViewIds.logoutButton).setOnClickListener {
            // Logout does not happen here. This only starts the key-backup step that walletState
            // answers.
            viewModel.loadWallet()
        }
        view.findViewById<LinearLayout>(ViewIds.termsButton).setOnClickListener {
            openPdfUrl(this, getString(R.string.url_terms), getString(R.string.terms_and_conditions))
        }
        view.findViewById<LinearLayout>(ViewIds.privacyButton).setOnClickListener {
            openPdfUrl(this, getString(R.string.url_privacy), getString(R.string.privacy_policy))
        }
    }

    /**
     * Closing the dialog without copying leaves the user logged in.
     */
    override fun onCancel() = Unit

    override fun onKeyCopied() {
        resetViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they are removed with the view and
        // added again for a new view.
        viewModel.pushEnabled.observe(viewLifecycleOwner, Observer { it?.let {
            requireView().findViewById<SwitchCompat>(ViewIds.pushSwitch).isChecked = it
        } })
        viewModel.loaded.observe(viewLifecycleOwner, Observer {
            it?.let { requireView().findViewById<SwitchCompat>(ViewIds.pushSwitch).isEnabled = it }
        })
        viewModel.soundsEnabled.observe(viewLifecycleOwner, Observer { it?.let {
            requireView().findViewById<SwitchCompat>(ViewIds.soundsSwitch).isChecked = it
        } })
        viewModel.walletState.observe(viewLifecycleOwner, Observer {
            // The flag lets each emitted key open the dialog only once
            it?.let {
                if (it.first.getAndSet(false)) showSavePrivateKey(it.second)
            }
        })
        viewModel.loggingOut.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) cancelNotificationAndNavigate()
                // Clearing the value after handling matters because LiveData redelivers its last
                // value to a new observer. Without it, a recreated view would see true again and
                // navigate a second time.
                viewModel.loggingOut.value = null
            }
        })
        viewModel.launchAllowed.observe(viewLifecycleOwner, Observer {
            if (!it) {
                setVisibleOrGone(requireView().findViewById<LinearLayout>(ViewIds.changePasswordButton),
                        true)
                setVisibleOrGone(requireView().findViewById<LinearLayout>(ViewIds.logoutButton),
                        true)
            }
        })
    }

    private fun resetViewModel() {
        viewModel.logout()
    }

    private fun cancelNotificationAndNavigate() {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(0)
        (activity as RouterProvider).router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
    }

    private fun showSavePrivateKey(key: String?) {
        // With no key to save, the dialog is skipped and logout happens at once.
        if (key == null) {
            resetViewModel()
            return
        }
        // Shown on childFragmentManager so that the dialog's parentFragment is this fragment and
        // its callbacks arrive here.
        SavePrivateKeyDialog.create(key).show(childFragmentManager, "save_private_key")
    }

    private fun navigate(command: Screen) {
        // In-screen navigation goes through the parent fragment's router. Without one, the tap
        // only logs an error.
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }
        (parentFragment as RouterProvider).router.navigateTo(command)
    }

    companion object
}
