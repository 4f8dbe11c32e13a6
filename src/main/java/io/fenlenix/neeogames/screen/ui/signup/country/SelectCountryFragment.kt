/*
 * Shows a searchable country spinner as a sign-up step and reports completion to the parent
 * fragment once a country is chosen. CountryViewModel owns the state: its countries,
 * continueEnabled and selectedPosition live data drive the adapter, the next button and the
 * spinner selection, and user picks go back to it through selectCountry. Views are found through
 * findCachedView, which keeps lookups in a map until onDestroyView clears it, so a new view
 * hierarchy is searched afresh. The view model is created in onCreate, before onStart and
 * onViewCreated use it.
 */
package io.fenlenix.neeogames.screen.ui.signup.country

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.fenlenix.neeogames.eth.R as AppR
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.ui.signup.SignUpListener
import io.fenlenix.neeogames.screen.ui.signup.country.spinner.SearchableSpinner
import java.util.HashMap
import timber.log.Timber

class SelectCountryFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_select_country) :
    CachedViewFragment() {


    /**
     * Null until the first lookup, then maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var viewModel: CountryViewModel

    private lateinit var countryAdapter: CountrySpinnerAdapter

    /**
     * Pressing next does nothing unless the view model reports that a country is selected.
     */
    private fun checkSignUpComplete() {
        if (viewModel.isCountrySelected) {
            notifySignUpListener()
        }
    }

    /**
     * If the parent fragment is not a SignUpListener, the only result is a logged error.
     */
    private fun notifySignUpListener() =
        (parentFragment as? SignUpListener)?.onSignupComplete()
            ?: Timber.e("$parentFragment doesn't implement SignUpListener")

    private fun selectCountry(position: Int) {
        viewModel.selectCountry(position)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and reloadIfNeeded decides whether a load is needed.
        viewModel.reloadIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(CountryViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made each time the view is created, and the countries observer below
        // refills it.
        countryAdapter = CountrySpinnerAdapter(context!!, android.R.layout.simple_list_item_1)

        (findCachedView(AppR.id.countrySpinner) as SearchableSpinner).setAdapter(countryAdapter)
        (findCachedView(AppR.id.countrySpinner) as SearchableSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    Timber.d("Selected position:$position")
                    selectCountry(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        (findCachedView(AppR.id.countrySpinner) as SearchableSpinner).dropDownVerticalOffset =
            resources.getDimension(R.dimen.defaultMarginHalf).toInt()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. A
        // null list is ignored and leaves the adapter as it was.
        viewModel.countries.observe(viewLifecycleOwner, Observer { countries ->
            countries?.let { countryAdapter.setCountries(it) }
        })

        viewModel.continueEnabled.observe(viewLifecycleOwner, Observer { isContinueEnabled ->
            (findCachedView(AppR.id.nextButton) as AppCompatButton).isEnabled = isContinueEnabled
        })

        // Selection is pushed from the view model, so the spinner shows the stored position again
        // after the view is recreated.
        viewModel.selectedPosition.observe(viewLifecycleOwner, Observer { position ->
            position?.let { (findCachedView(AppR.id.countrySpinner) as SearchableSpinner).setSelection(it) }
        })

        (findCachedView(AppR.id.nextButton) as AppCompatButton).setOnClickListener {
            checkSignUpComplete()
        }
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    // Looks views up once and keeps them until the view is destroyed.
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()

        var view: View? = viewCache!![id]
        // A cached null counts as a miss, so an id that isn't found is searched again on every
        // call. With no root view, null is returned and nothing is cached.
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    // Hides the soft keyboard.
    override fun setup() {

        val imm: InputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the next button's window token to hide the keyboard. activity!! throws if the
        // fragment is not attached.
        imm.hideSoftInputFromWindow((findCachedView(AppR.id.nextButton) as AppCompatButton).windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }
}
