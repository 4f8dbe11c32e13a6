/*
 * Shows the user's game keys in a RecyclerView through GameKeysAdapter, loads and buys them
 * through KeysViewModel, and sends sell, give and detail actions to other screens. onCreate gets
 * the view model. onViewCreated then sets up the list, paging, swipe refresh and five LiveData
 * observers that pass keys, states, events, purchase results and mode to the adapter or dialogs. A
 * purchase goes through the PurchaseKeyDialog tagged "purchase_key_dialog": showMessage selects a
 * key and opens the dialog, onPurchase confirms, onClose clears the selection, and
 * showPurchaseError or handleUiEvent react to the result.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AchievedKeyModel
import io.fenlenix.neeogames.model.display.OutdatedKeyModel
import io.fenlenix.neeogames.model.error.KeyPurchaseDuringActivation
import io.fenlenix.neeogames.model.error.MultipleKeysNotAllowed
import io.fenlenix.neeogames.model.error.NotEnoughEth
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.global.view.expandable.listeners.GroupExpandCollapseListener
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.navigation.data.HomeGamesSubNavigationData
import io.fenlenix.neeogames.screen.ui.keys.adapter.GameKeysAdapter
import io.fenlenix.neeogames.screen.ui.home.keys.key.GameKeyDialog
import io.fenlenix.neeogames.screen.ui.keys.purchase.PurchaseKeyDialog
import kotlinx.android.synthetic.main.fragment_home_subitem_w_swipetorefresh.*

class GameKeysFragment(
    private val layoutRes: Int = R.layout.fragment_home_subitem_w_swipetorefresh
) :
    RouterFragment(),
    InfoDialog.OnClickListener,
    RetryListener,
    KeysListener,
    GameKeyDialog.OnClickListener,
    PurchaseKeyDialog.OnClickListener {
    companion object {
        /**
         * Stores mode in the arguments so it is read back lazily, and leaves layoutRes at its
         * default.
         */
        fun newInstance(mode: Int) =
            GameKeysFragment()
                .also {
                    it.arguments = Bundle()
                        .apply {
                            putInt(ARG_MODE, mode)
                        }
                }

        private const val ARG_MODE = "arg_mode"
    }

    // Mode taken from the fragment arguments; fails if it is missing or not an Int
    private val mode: Int by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_MODE)
        if (value != null && value !is Int) {
            throw ClassCastException("Property $ARG_MODE has different class type")
        }
        value as Int
    }

    override fun getLayoutRes() = layoutRes

    private lateinit var viewModel: KeysViewModel

    private lateinit var gameKeysAdapter: GameKeysAdapter

    private fun addLoadMoreListener(layoutManager: LinearLayoutManager) {
        homeFlowRv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only the available-keys tab pages; on any other tab every scroll event just
                    // logs and returns.
                    if (!gameKeysAdapter.isAvailableTab()) {
                        return Timber.d("Mode isn't available keys, return")
                    }
                    // Loads more once the last visible item is within five of the end: with 20
                    // items, position 15 gives 20 <= 20 and loads, position 14 gives 20 <= 19 and
                    // does not. The check runs on every scroll event inside that window, so
                    // loadKeys can be called many times.
                    if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + 5) {
                        viewModel.loadKeys(false, false)
                    }
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts. It is the same call onRetry makes, while swipe
        // refresh passes true.
        viewModel.finishPurchase(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives view re-creation. It is set here
        // before onStart and onViewCreated use it.
        viewModel = ViewModelProviders.of(this)[KeysViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backdrop.setImageResource(R.drawable.ic_keys_background)
        title.setText(R.string.game_keys)
        // A new adapter is made for each view, and it reads mode from the arguments.
        gameKeysAdapter = GameKeysAdapter(this, mode)
        val layoutManager = LinearLayoutManager(context)
        gameKeysAdapter.setOnGroupExpandCollapseListener(
            object : GroupExpandCollapseListener {

                override fun onGroupCollapsed(
                    group: ExpandableGroup<*>
                ) {
                }

                override fun onGroupExpanded(group: ExpandableGroup<*>) {
                    // Negates the dimension, so a 24px value gives -24 and puts the first visible
                    // item's top 24px above the list top after a group expands.
                    val offset = (-1 * resources.getDimension(R.dimen.keyExpandOffset)).toInt()
                    layoutManager.scrollToPositionWithOffset(
                        layoutManager.findFirstVisibleItemPosition(),
                        offset
                    )
                }
            }
        )
        homeFlowRv.setLayoutManager(layoutManager)
        homeFlowRv.setAdapter(gameKeysAdapter)
        (homeFlowRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        addLoadMoreListener(layoutManager)
        swipeContainer.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {

                override fun onRefresh() {
                    viewModel.finishPurchase(true)
                }
            }
        )
        // The first flag is true only when the view is rebuilt from saved state.
        viewModel.loadKeys(savedInstanceState != null, true)
        // Observers are tied to viewLifecycleOwner so they detach with the view. Null values are
        // skipped because the handlers reset some streams to null after using them.
        viewModel.keyEvents.observe(
            viewLifecycleOwner,
            Observer { keys -> keys?.also { gameKeysAdapter.setKeys(keys) } }
        )
        viewModel.viewState.observe(
            viewLifecycleOwner,
            Observer { viewState -> viewState?.also { handleKeysState(it) } }
        )
        viewModel.events.observe(
            viewLifecycleOwner,
            Observer { event -> event?.let { handleUiEvent(it) } }
        )
        viewModel.purchaseResult.observe(
            viewLifecycleOwner,
            Observer { state -> state?.let { handleRefreshState(it) } }
        )
        viewModel.gameModeState.observe(
            viewLifecycleOwner,
            Observer { subState ->
                subState?.apply { gameKeysAdapter.setObtainedExpanded(subState.mode == 0) }
            }
        )
    }

    // first is the wanted refreshing state. The spinner changes only when second is true and the
    // state differs, and the value is nulled so it is not replayed.
    private fun handleRefreshState(state: Pair<Boolean, Boolean>) {
        val newState = state.first
        if (state.second) {
            if (swipeContainer.isRefreshing != newState) {
                swipeContainer.setRefreshing(newState)
            }
        }
        viewModel.purchaseResult.value = null
    }

    // Loaded and Idle are consumed by nulling viewState. Loading and Failed return early and stay
    // in the LiveData, so they replay to a new observer.
    private fun handleKeysState(state: KeysViewState) {
        when (state) {
            is KeysViewState.Loading -> {
                gameKeysAdapter.addAvailableKeysProgress()
                return
            }
            is KeysViewState.Loaded -> {
                gameKeysAdapter.setObtainedKeys(state.keys)
            }
            is KeysViewState.Idle -> {
                gameKeysAdapter.clearObtainedKeys()
            }
            is KeysViewState.Failed -> {
                gameKeysAdapter.removeProgressItem()
                return
            }
        }
        viewModel.viewState.value = null
    }

    private fun handleUiEvent(event: ViewState) {
        // Progress shows only for Empty.INSTANCE; every other event hides it.
        showProgress(event == ViewState.Empty.INSTANCE)
        if (event is ViewState.Error) {
            showPurchaseError(event.throwable)
        }
        if (event is ViewState.Idle) {
            // Idle after a purchase dismisses the open purchase dialog and resets the root screen.
            // With no such dialog, nothing happens.
            childFragmentManager.findFragmentByTag("purchase_key_dialog")?.also {
                (it as PurchaseKeyDialog).dismiss()
                openMainRoute()
            }
        }
    }

    override fun showKey(key: AchievedKeyModel) {
        // The third argument is false here and true for outdated keys; the fourth is set when the
        // key is not for sale.
        GameKeyDialog.newInstance(key.id, key.value, false, !key.isAvailableToSale)
            .show(childFragmentManager, null)
    }

    override fun showDetails(key: OutdatedKeyModel) {
        GameKeyDialog.newInstance(key.id, key.value, true, !key.isAvailableToSale)
            .show(childFragmentManager, null)
    }

    override fun showMessage(key: String?, message: String?) {
        // Both values must be present. The key is selected before the dialog opens so onPurchase
        // can buy it.
        message ?: return
        key ?: return
        viewModel.selectKey(key)
        PurchaseKeyDialog.newInstance(message).show(childFragmentManager, "purchase_key_dialog")
    }

    override fun onPurchase() {
        val dialog = childFragmentManager.findFragmentByTag("purchase_key_dialog") ?: return
        // Buys only while the dialog is visible. The cast fails if another fragment holds the tag.
        if ((dialog as PurchaseKeyDialog).isVisible) {
            viewModel.purchaseSelectedKey()
        }
    }

    override fun onClose() {
        val dialog = childFragmentManager.findFragmentByTag("purchase_key_dialog")
        // Clears the selection only when the dialog is visible.
        if (dialog != null && dialog.isVisible) {
            viewModel.clearSelectedKey()
        }
    }

    override fun onSell(keyId: String) {
        // Needs the parent fragment to be a RouterProvider; otherwise it logs and does nothing.
        val routerProvider = parentFragment as? RouterProvider ?: return Timber.e(
            "${parentFragment} doesn't implement RouterProvider"
        )
        routerProvider.router.navigateTo(Screens.KeyFlow(keyId))
    }

    override fun onGive(keyId: String) {
        openKeyScreen(keyId)
    }

    // The info dialog's OK needs no action here.
    override fun onOk() {}

    override fun onRetry() {
        viewModel.finishPurchase(false)
    }

    private fun showPurchaseError(e: Throwable) {
        childFragmentManager.findFragmentByTag("purchase_key_dialog")?.also { dialog ->
            dialog as PurchaseKeyDialog
            // Known purchase errors are shown inside the dialog. Any other error shows a toast and
            // returns, so showError is not reached. Without the dialog, no error is shown.
            val dialogMsg = when (e) {
                is NotEnoughEth -> getString(R.string.dialog_insufficient_eth_message)
                is MultipleKeysNotAllowed -> getString(R.string.dialog_cant_take_more_than_one_key_message)
                is KeyPurchaseDuringActivation -> getString(R.string.dialog_cant_take_key_while_activated_message)
                else -> return Toast.makeText(
                    context,
                    getString(R.string.error_general),
                    Toast.LENGTH_LONG
                ).show()
            }
            dialog.showError(dialogMsg)
        }
    }

    // Uses the activity's router, not the parent fragment's, and the cast throws if the activity
    // is not a RouterProvider.
    private fun openMainRoute() {
        (activity as RouterProvider).router.newRootScreen(
            Screens.GamesFlow(
                HomeFlowNavigationData(
                    false,
                    HomeFlowNavigationData.SubFlowNavigationData(
                        1,
                        HomeGamesSubNavigationData(2)
                    )
                )
            )
        )
    }

    private fun openKeyScreen(s: String) {
        // Same parent-router check as onSell, but it opens the key detail flow.
        val routerProvider = parentFragment as? RouterProvider ?: return Timber.e(
            "${parentFragment} doesn't implement RouterProvider"
        )
        routerProvider.router.navigateTo(
            Screens.KeyDetailFlow(s)
        )
    }

    override fun showError(value: String) {
        // Passes a null id and uses the dialog only to show the text.
        GameKeyDialog.newInstance(null, value, false, false)
            .show(childFragmentManager, null)
    }
}
