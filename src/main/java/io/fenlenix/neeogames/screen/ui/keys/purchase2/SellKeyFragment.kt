/*
 * Lets the user enter a price for the key given by keyId and put it up for sale, with the price
 * logic kept in PurchaseViewModel. Every edit of the price field goes to viewModel.purchase, and
 * the sell button calls viewModel.redeemKey with the key id. Three LiveData streams drive the
 * view: a price pair that may rewrite the field, a PurchaseState that sets the error line and the
 * field's enabled state and opens an info dialog on Success, and a ViewState that toggles
 * progress. Either button of that dialog replaces the navigation stack with the games flow.
 */
package io.fenlenix.neeogames.screen.ui.keys.purchase2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.model.error.MissingData
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.ui.keys.purchase2.PurchaseState as EnterKeyPriceState
import io.fenlenix.neeogames.screen.ui.keys.show
import kotlinx.android.synthetic.main.fragment_sell_key.*

class SellKeyFragment(private val layoutId: Int = R.layout.fragment_sell_key) : RouterFragment(), InfoDialog.OnClickListener {

    private lateinit var viewModel: PurchaseViewModel

    // Every constructor parameter has a default, so Kotlin also emits the no-argument constructor
    // the framework uses to recreate the fragment. A recreated instance always gets the default
    // layout.
    override fun getLayoutRes() = layoutId

    // Read from the arguments bundle; fails if the stored value is not a String
    private val keyId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_KEY_ID)
        if (value != null && value !is String) {
            throw ClassCastException("Property $EXTRA_KEY_ID has different class type")
        }
        value as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its state survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTv.text = getString(R.string.game_keys)
        backButtonContainer
            .setOnClickListener { onBackPressed() }
        priceEt.addTextChangedListener(PriceTextWatcher())
        putUpForSellKeyButton.setOnClickListener {
            viewModel.redeemKey(keyId)
        }
        // Bound to viewLifecycleOwner so the observers detach when the view is destroyed; null
        // emissions are skipped.
        viewModel.priceLiveData.observe(viewLifecycleOwner) { it?.let { value -> setPrice(value) } }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { it?.let { value -> renderState(value) } }
        viewModel.progressLiveData.observe(viewLifecycleOwner) { it?.let { value -> onEventReceived(value) } }
    }

    inner class PriceTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Sends the whole current text on every change, including empty text.
            viewModel.purchase(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    override fun onOk() = openNextScreen()

    override fun onClose() = openNextScreen()

    // If the activity is not a RouterProvider, the error is only logged and the user stays on this
    // screen.
    private fun openNextScreen() {
        val provider = activity
        if (provider is RouterProvider) {
            provider.router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
        } else {
            Timber.e("$provider doesn't implement RouterProvider")
        }
    }

    private fun showPutUpForSaleDialog() {
        InfoDialog.newInstance(
                R.drawable.ic_key_activated,
                getString(R.string.key),
                getString(R.string.key_put_up_for_sale_title),
                getString(R.string.key_put_up_for_sale_message),
                getString(R.string.key_activated_ok_button)
        ).show(this.childFragmentManager, null)
    }

    // Only applies the price when the flag of the pair asks for it
    private fun setPrice(price: Pair<String, Boolean>) {
        val (value, _) = price
        // setText below fires PriceTextWatcher, which sends the value back to viewModel.purchase,
        // so the flag limits rewrites to the times the view model asks for one. For "12.5" the
        // cursor is placed at index 4, the end of the text.
        if (!price.second) return
        priceEt.run {
            setText(value)
            setSelection(value.length)
        }
    }

    private fun renderState(state: EnterKeyPriceState) {
        showPriceError(state)
        // The field is locked only while the state is Idle; every other state leaves it editable.
        priceEt
                .isEnabled = state !is EnterKeyPriceState.Idle
        when (state) {
            is EnterKeyPriceState.Success -> showPutUpForSaleDialog()
        }
    }

    private fun showPriceError(state: EnterKeyPriceState) {
        fun showError(message: String) {
            priceErrorTv.text = message
        }
        if (state is EnterKeyPriceState.Error) {
            when (val error = state.error) {
                is MissingData -> showError(getString(R.string.error_incorrect_price))
                is MessageAuthError -> showError(
                        error.message
                                ?: getString(R.string.error_general)
                )
                else -> showError(getString(R.string.error_general))
            }
        }
        val errorView = priceErrorContainer
        // INVISIBLE rather than GONE keeps the space of the error line, so the layout does not
        // shift when an error appears. The old message stays in the hidden view.
        val visibility = if (state is EnterKeyPriceState.Error) View.VISIBLE else View.INVISIBLE
        if (errorView.visibility != visibility) {
            errorView.visibility = visibility
        }
    }

    private fun onEventReceived(state: ViewState) {
        // Progress is shown only for ViewState.Empty.INSTANCE; any other ViewState hides it.
        val isInProgress = state == ViewState.Empty.INSTANCE
        showProgress(isInProgress)
    }

    companion object {

        private const val EXTRA_KEY_ID = "extra_key_id"

        fun newInstance(keyId: String): SellKeyFragment {
            val fragment = SellKeyFragment()
            fragment.arguments = Bundle().apply { putString(EXTRA_KEY_ID, keyId) }
            return fragment
        }
    }
}
