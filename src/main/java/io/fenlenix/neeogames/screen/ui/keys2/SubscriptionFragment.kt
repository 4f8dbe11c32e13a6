/*
 * Lets the user pick a premium period and whether it renews, then activates the keys passed in
 * through the arguments. Card clicks and the checkbox post a PremiumPlan into the view model's
 * period LiveData, and the period observer moves the check flag to the chosen card. The buy button
 * starts activation. Three key-state LiveData feed one handler, which shows a spinner while
 * loading and a success dialog when done. Either dialog button replaces the navigation root with
 * the games flow. Prices come in through setCosts.
 */
package io.fenlenix.neeogames.screen.ui.keys2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.binding.FragmentSubscriptionBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.ReceivedKeyModel
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.ui.keys.ViewState
import io.fenlenix.neeogames.screen.ui2.ColorResolver
import timber.log.Timber

class SubscriptionFragment(
    private val layoutRes: Int = R.layout.fragment_subscription
) : RouterFragment(), InfoDialog.OnClickListener, PremiumView {
    lateinit var callbacks: PremiumPresenter

    private lateinit var viewModel: KeyActivationViewModel
    private lateinit var binding: FragmentSubscriptionBinding
    /**
     * Filled in bindViews from the arguments written by newInstance, and handed unchanged to
     * activateKeys.
     */
    private lateinit var keys: Pair<String?, ReceivedKeyModel?>

    companion object Factory {
        // Either half of the pair may be null; it is stored under the two argument keys that
        // bindViews reads back.
        fun newInstance(key: Pair<String?, ReceivedKeyModel?>): SubscriptionFragment {
            val f = SubscriptionFragment()
            val args = Bundle()
            args.putString("ARG_ENTERED_KEY", key.first)
            args.putSerializable("ARG_SELECTED_KEY", key.second)
            f.arguments = args
            return f
        }
    }

    override fun getLayoutRes() = layoutRes

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProviders.of(this)
            .get(KeyActivationViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built and all listeners and observers are bound here, so they are set up
        // again each time the view is recreated.
        binding = DataBindingUtil
            .inflate(layoutInflater, layoutRes, null, false)

        bindViews()
        return binding.root
    }

    /**
     * The loading indicator is on only for the Loading instance, so any other state turns it off.
     * Because the entered-key, received-key and check states all call this, success on any of them
     * shows the dialog.
     */
    private fun handleViewState(state: ViewState) {
        setLoading(state == ViewState.Loading.INSTANCE)

        if (state is ViewState.Success) {
            showKeyActivatedDialog()
        }
    }

    private fun handleEvent(plan: PremiumPlan) {
        // Each card's flag is visible only when the plan's matching period test is true; every
        // other card is GONE.
        binding.sub1month.checkFlag.visibility = if (plan.isOneMonth()) View.VISIBLE else View.GONE
        binding.sub3month.checkFlag.visibility = if (plan.isThreeMonths()) View.VISIBLE else View.GONE
        binding.sub6month.checkFlag.visibility = if (plan.isSixMonths()) View.VISIBLE else View.GONE
    }

    /**
     * The checkbox chooses the variant. For example, tapping the 3-month card with the box checked
     * posts SUB_3_MONTH, and with it unchecked posts INAPP_3_MONTH. postValue delivers the value
     * later, on the main thread.
     */
    private fun selectPeriod(option1: PremiumPlan, option2: PremiumPlan) {
        viewModel.period.postValue(when (binding.checkBox.isChecked) {
            false -> option1
            true -> option2
        })
    }

    /**
     * The current plan, or PremiumPlanDefaults' fallback when none is set, is swapped for its
     * counterpart only when its subscription flag differs from the checkbox. Toggling to the state
     * the plan already has does nothing.
     */
    private fun setAutoRenew(isAutoRenewChecked: Boolean) {
        val validPlan = PremiumPlanDefaults.orDefault(viewModel.period.value)
        if (validPlan.subscription != isAutoRenewChecked) {
            viewModel.period.postValue(validPlan.counterpart)
        }
    }

    private fun bindViews() {
        applyPeriodTitles()

        binding.toolbarChildFragment.findViewById<TextView>(ViewIds.titleTv)
            .setText(R.string.game_subscription)
        binding.toolbarChildFragment.findViewById<TextView>(ViewIds.descriptionTv)
            .setText(R.string.game_subscription_select_option)

        val enteredKey = arguments?.getString("ARG_ENTERED_KEY")
        val selectedKey = arguments?.getSerializable("ARG_SELECTED_KEY") as ReceivedKeyModel?
        keys = enteredKey to selectedKey

        binding.backButtonContainer.setOnClickListener {
            super.onBackPressed()
        }

        binding.sub1month.card.setOnClickListener {
            selectPeriod(PremiumPlan.INAPP_1_MONTH, PremiumPlan.SUB_1_MONTH)
        }

        binding.sub3month.card.setOnClickListener {
            selectPeriod(PremiumPlan.INAPP_3_MONTH, PremiumPlan.SUB_3_MONTH)
        }

        binding.sub6month.card.setOnClickListener {
            selectPeriod(PremiumPlan.INAPP_6_MONTH, PremiumPlan.SUB_6_MONTH)
        }

        binding.checkBox.setOnClickListener {
            setAutoRenew(binding.checkBox.isChecked)
        }

        binding.buyButton.setOnClickListener {
            // activity!! throws if the fragment is detached when the button is tapped.
            viewModel.activateKeys(activity!!, keys)
        }

        viewModel.period.observe(viewLifecycleOwner, { handleEvent(it) })
        // Null states are skipped, so clearing a state LiveData does not change the loading
        // indicator.
        viewModel.enteredKeyState.observe(viewLifecycleOwner, { it?.also { handleViewState(it) } })
        viewModel.receivedKeyState.observe(viewLifecycleOwner, { it?.also { handleViewState(it) } })
        viewModel.checkState.observe(viewLifecycleOwner, { it?.also { handleViewState(it) } })
    }

    private fun openRouter() {
        if (activity !is RouterProvider) {
            Timber.d("${activity} doesn't implement RouterProvider")
            return
        }
        val routerProvider = activity as RouterProvider
        // newRootScreen clears the back stack, so going back after activation cannot return to
        // this screen. Without a RouterProvider activity, the call is only logged.
        routerProvider.router.newRootScreen(
            Screens.GamesFlow(HomeFlowNavigationData(false, null))
        )
    }

    private fun applyPeriodTitles() {
        binding.sub1month.title.setText(R.string.game_subscription_1_month)
        binding.sub1month.card.setCardBackgroundColor(ColorResolver.getColor(R.color.sub_1_month_background_color))

        binding.sub3month.title.setText(R.string.game_subscription_3_month)
        binding.sub3month.card.setCardBackgroundColor(ColorResolver.getColor(R.color.sub_3_month_background_color))

        binding.sub6month.title.setText(R.string.game_subscription_6_month)
        binding.sub6month.card.setCardBackgroundColor(ColorResolver.getColor(R.color.sub_6_month_background_color))
    }

    /**
     * Shown through the child fragment manager; onOk and onClose below are this fragment's
     * InfoDialog.OnClickListener callbacks.
     */
    private fun showKeyActivatedDialog() {
        InfoDialog.Factory.newInstance(
            R.drawable.ic_key_activated,
            getString(R.string.subscription_key_activated),
            null,
            getString(R.string.key_activated_description),
            getString(R.string.key_activated_ok_button)
        )
            .show(childFragmentManager, null)
    }

    /**
     * Prices arrive as ready-made strings and are shown without formatting.
     */
    override fun setCosts(month: String, threeMonth: String, sixMonth: String) {
        binding.sub1month.price.setText(month)
        binding.sub3month.price.setText(threeMonth)
        binding.sub6month.price.setText(sixMonth)
    }

    /**
     * Both dialog outcomes lead to the same route, so dismissing the dialog still leaves the
     * screen.
     */
    override fun onOk() {
        openRouter()
    }

    override fun onClose() {
        openRouter()
    }
}
