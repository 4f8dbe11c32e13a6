/*
 * Shows the wallet screen: a swipe-to-refresh list whose WalletAdapter receives the wallet, the
 * transactions and the value from progressData, all supplied by a TransactionsViewModel. The view
 * model is obtained and its LiveData observed in onCreate, while the views, the adapter and scroll
 * paging are set up in onViewCreated, which then asks for transactions. Observers only fire once
 * the fragment is started, so they reach walletAdapter after it has been assigned. onStart and
 * onRetry refresh with false, a swipe refreshes with true, and scrolling near the end of an
 * expanded section requests the next page. Handled one-shot values are reset to null so they are
 * not applied twice.
 */
package io.fenlenix.neeogames.screen.ui.transactions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import timber.log.Timber
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.application.util.openUrl
import io.fenlenix.neeogames.model.domain.WalletModel
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.global.view.TopCropImageView
import io.fenlenix.neeogames.screen.ui.wallet.adapter.WalletAdapter

/**
 * The layout can be overridden through the constructor; by default getLayoutRes returns the
 * swipe-to-refresh list layout.
 */
class WalletFragment(private val layoutRes: Int = R.layout.fragment_home_subitem_w_swipetorefresh) :
        RouterFragment(), RetryListener, TransactionsView {

    private lateinit var viewModel: TransactionsViewModel
    private lateinit var walletAdapter: WalletAdapter

    override fun getLayoutRes() = layoutRes

    private fun setBalanceAlpha(value: Float) {
        walletAdapter.setEthPrice(value)
    }

    private fun addScrollListener(layoutManager: LinearLayoutManager) {
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging only applies while the adapter's section is expanded.
                if (!walletAdapter.isSectionExpanded)
                    return
                // Load the next page once the last visible item is within 5 items of the end
                if (layoutManager.itemCount > layoutManager.findLastVisibleItemPosition() + 5)
                    return
                // With 40 items, last visible position 34 gives 40 > 39 and returns. Position 35
                // gives 40 > 40, which is false, so the next page is requested, and it is
                // requested again on each later scroll event past that point.
                viewModel.loadNextPage()
            }
        })
    }

    private fun handleRefreshState(refreshState: kotlin.Pair<Boolean, Boolean>) {
        val refreshing = refreshState.first
        // The second flag decides whether the swipe indicator is touched at all. The first is the
        // wanted refreshing value, written only when it differs from the current one.
        if (refreshState.second) {
            if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing != refreshing) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = refreshing
            }
        }
        // Clearing the value keeps LiveData from redelivering the same refresh event when the
        // observer becomes active again; the observer skips the null.
        viewModel.loadingData.value = null
    }

    private fun setWalletModel(wallet: WalletModel) {
        walletAdapter.updateWallet(wallet)
    }

    private fun handleState(state: TransactionsState) {
        when (state) {
            is TransactionsState.Loading -> walletAdapter.showProgress()
            is TransactionsState.Loaded -> {
                walletAdapter.setTransactions(state.transactions)
                // Loaded is consumed once for the same reason, while Loading and Error stay in
                // stateData.
                viewModel.stateData.value = null
            }
            is TransactionsState.Error -> walletAdapter.hideProgress()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshData(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TransactionsViewModel::class.java)
        viewModel.stateData.observe(this, Observer { it?.let { handleState(it) } })
        viewModel.balanceData.observe(this, Observer { it?.let { setWalletModel(it) } })
        viewModel.progressData.observe(this, Observer { it?.let { setBalanceAlpha(it) } })
        viewModel.loadingData.observe(this, Observer { it?.let { handleRefreshState(it) } })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TopCropImageView>(ViewIds.backdrop).setImageResource(R.drawable.ic_wallet_background)
        requireView().findViewById<TextView>(ViewIds.title).setText(R.string.wallet)
        walletAdapter = WalletAdapter(this)
        val manager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).layoutManager = manager
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).adapter = walletAdapter
        (requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener { viewModel.refreshData(true) }
        addScrollListener(manager)
        // The flag tells the view model whether the view is being recreated from saved state.
        viewModel.loadTransactions(savedInstanceState != null)
    }

    override fun onRetry() {
        viewModel.refreshData(false)
    }

    /**
     * Despite its name, this opens the wallet server URL from resources and passes the app name
     * along.
     */
    override fun showLoading() {
        val url = resources.getString(R.string.server_wallet_url)
        openUrl(this, url, resources.getString(R.string.app_name))
    }

    /**
     * Only logs the transaction hash it receives.
     */
    override fun showError(hash: String) {
        Timber.d("transactionClicked with hash: " + hash)
    }

    companion object
}
