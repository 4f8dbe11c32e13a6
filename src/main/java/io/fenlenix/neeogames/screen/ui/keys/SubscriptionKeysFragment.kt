/*
 * Shows a screen where the user selects or enters a subscription key: user actions go to
 * KeysViewModel, and its LiveData streams drive this view. The view model is created in onCreate
 * and observed in onViewCreated through viewLifecycleOwner, so the observers last only as long as
 * the view. Adapter callbacks arrive through KeysListener and are forwarded to the view model. The
 * results come back as ViewState values that switch loading on or off, update the adapter and, on
 * Success, open an InfoDialog. That dialog's OK and close callbacks reset the activity router to
 * the games flow.
 */
package io.fenlenix.neeogames.screen.ui.keys

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ru.terrakok.cicerone.Screen
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.ReceivedKeyModel
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData
import io.fenlenix.neeogames.screen.ui.home.games.keys.adapter.SubscriptionKeysAdapter
import kotlinx.android.synthetic.main.fragment_subscription_keys.*

class SubscriptionKeysFragment(private val layoutRes: Int = R.layout.fragment_subscription_keys) :
    RouterFragment(),
    InfoDialog.OnClickListener,
    KeysListener {

    private lateinit var viewModel: KeysViewModel
    private lateinit var subscriptionKeysAdapter: SubscriptionKeysAdapter

    override fun getLayoutRes() = layoutRes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is reused when the view is
        // recreated.
        viewModel = ViewModelProviders.of(this).get(KeysViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backdrop.setImageResource(R.drawable.ic_home_background)
        toolbarTitleTv.text = getString(R.string.games)
        backButtonContainer.setOnClickListener {
            onBackPressed()
        }
        titleTv.text = titleTv.resources.getString(R.string.enter_subscription_key_title)
        descriptionTv.text = descriptionTv.resources.getString(R.string.enter_subscription_key_description)
        // The fragment itself is the adapter's KeysListener, so item callbacks land in toggleKey,
        // processKeyInput and openUnusedKeys below.
        subscriptionKeysAdapter = SubscriptionKeysAdapter(this)
        availableKeysRv.layoutManager = LinearLayoutManager(requireContext())
        availableKeysRv.adapter = subscriptionKeysAdapter
        (availableKeysRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        viewModel.run {
            // Each observer here ignores null emissions. Activation, selection and state can each
            // open the activated dialog on Success.
            activation.observe(viewLifecycleOwner, Observer { applyState(it ?: return@Observer) })
            selection.observe(viewLifecycleOwner, Observer { handleStateUpdate(it ?: return@Observer) })
            keys.observe(viewLifecycleOwner, Observer { subscriptionKeysAdapter.replaceKeys(it ?: return@Observer) })
            // The first element of the pair picks the router and the second is the target screen.
            keyResult.observe(viewLifecycleOwner, Observer {
                navigateByFlag(it ?: return@Observer)
                // Clearing the value stops a re-attached observer from replaying the same
                // navigation. The null this emits is skipped by the observer above.
                viewModel.keyResult.value = null
            })
            // Unlike the other observers, this one passes null values through to the adapter.
            selectedKey.observe(viewLifecycleOwner, Observer(subscriptionKeysAdapter::setSelectedKey))
            state.observe(
                viewLifecycleOwner,
                Observer { handleActivated(it ?: return@Observer) }
            )
        }
    }

    // Both dialog buttons lead to the same reset of the games flow.
    override fun onOk() = navigateBack()

    override fun onClose() = navigateBack()

    override fun onSupportClicked() {
        // Only the direct parent is checked. If it is not a RouterProvider, the click is logged
        // and nothing else happens.
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.CardsFlow.INSTANCE
        )
    }

    // Navigates through the grandparent fragment's router, with no check that the grandparent
    // exists or implements RouterProvider.
    override fun openUnusedKeys() {
        (parentFragment?.parentFragment as RouterProvider)
            .router
            .navigateTo(
                Screens.GameKeysFlow(
                    HomeKeysSubNavigationData(
                        HomeKeysSubNavigationData.ChildNavigationData(
                            1,
                            2
                        )
                    )
                )
            )
    }

    override fun toggleKey(key: ReceivedKeyModel?) {
        viewModel.toggleKey(key)
    }

    override fun processKeyInput(key: Pair<String?, ReceivedKeyModel?>) {
        // A missing arguments bundle or flag counts as false, so the input goes to postKeyError.
        if (arguments?.getBoolean(ARG_IS_FROM_DIALOG) == true) {
            viewModel.processKeyInput(key)
        } else {
            viewModel.postKeyError(key)
        }
    }

    private fun applyState(state: ViewState) {
        // Loading is shown only for the Loading singleton. Any other state, including Failure,
        // hides it.
        setLoading(state == ViewState.Loading.INSTANCE)

        subscriptionKeysAdapter.setState(state)
        if (state is ViewState.Success) showActivatedDialog()
    }

    private fun handleStateUpdate(state: ViewState) {
        setLoading(state == ViewState.Loading.INSTANCE)

        // Unlike applyState, the adapter receives only Failure here. A Success or Loading value
        // from the selection stream leaves the adapter's state unchanged.
        if (state is ViewState.Success) {
            showActivatedDialog()
        } else if (state is ViewState.Failure) {
            subscriptionKeysAdapter.setState(state)
        }
    }

    private fun handleActivated(activation: ViewState) {
        // Touches only loading and the success dialog, never the adapter.
        setLoading(activation == ViewState.Loading.INSTANCE)
        if (activation is ViewState.Success) showActivatedDialog()
    }

    private fun navigateBack() {
        if (activity == null || activity !is RouterProvider) {
            Timber.e("$activity doesn't implement RouterProvider")
            return
        }
        (activity as RouterProvider).router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
    }

    private fun navigateByFlag(navigation: Pair<Boolean, Screen>) {
        val command = navigation.second
        val toTheRoot = navigation.first
        // For example, Pair(true, screen) navigates in the grandparent's router, and Pair(false,
        // screen) navigates in the parent's router.
        val router =
            (if (toTheRoot) parentFragment?.parentFragment else parentFragment) as RouterProvider
        router.router.navigateTo(command)
    }

    private fun showActivatedDialog() {
        // Shown through childFragmentManager, which makes this fragment the dialog's parent
        // fragment.
        InfoDialog.newInstance(
            R.drawable.ic_key_activated,
            getString(R.string.subscription_key_activated),
            null,
            getString(R.string.key_activated_description),
            getString(R.string.key_activated_ok_button)
        ).show(
            childFragmentManager,
            null
        )
    }

    companion object Factory {
        private const val ARG_IS_FROM_DIALOG = "ARG_IS_FROM_DIALOG"
        /**
         * The flag is kept in the arguments bundle so that it is still there after the fragment is
         * recreated. The layout is always the default one.
         */
        fun newInstance(isFromDialog: Boolean) = SubscriptionKeysFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_FROM_DIALOG, isFromDialog)
            }
        }
    }
}
