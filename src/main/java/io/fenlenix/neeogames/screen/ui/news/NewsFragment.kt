/*
 * Shows news and alerts in one RecyclerView with a tab for each, switching the adapter's mode by
 * tab and routing item taps through the parent fragment's router. onCreate gets the view model,
 * and onCreateView inflates the binding and wires the tabs, the upward button, swipe refresh and
 * paging. onActivityCreated then subscribes to three LiveData streams before requesting news and
 * alerts. Each observer skips null, and handlers reset consumed values to null so a view created
 * later does not apply them again.
 */
package io.fenlenix.neeogames.screen.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import timber.log.Timber
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.binding.FragmentNewsBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AlertModel
import io.fenlenix.neeogames.model.display.NewsModel
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.RetryListener
import io.fenlenix.neeogames.screen.ui.alertlist.state.AlertListResult
import io.fenlenix.neeogames.screen.ui.alertlist.state.AlertListState

class NewsFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_news
) : RouterFragment(), RetryListener, NewsView {

    companion object {
    }

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNewsBinding
    /**
     * Assigned in setupViews, which runs inside onCreateView.
     */
    private lateinit var profileAdapter: NewsAdapter
    /**
     * Assigned in onCreate, so it exists before any view callback uses it.
     */
    private lateinit var viewModel: AlertsNewsViewModel

    /**
     * Nothing here assigns it, so it must be set from outside before any tab is selected, because
     * the tab listener calls it.
     */
    lateinit var presenter: HomePresenter

    /**
     * Returns the constructor's layoutId, which defaults to the news layout; onCreateView inflates
     * R.layout.fragment_news itself.
     */
    override fun getLayoutRes(): Int {
        return layoutId
    }


    private fun setupScrollListener(layoutManager: LinearLayoutManager) {
        binding.newsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 40 items and position 35 last visible, 35 + 5 >= 40 requests a
                // page. Every scroll event inside that window calls loadMore again.
                val totalItemCount = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // load the next page once the end of the list is near
                if (lastVisible + 5 >= totalItemCount) {
                    // The adapter's mode follows the selected tab, so only the visible list is
                    // paged.
                    if (profileAdapter.isAlertMode()) {
                        viewModel.loadMoreAlerts()
                    } else {
                        viewModel.loadMoreNews()
                    }
                }
            }
        })
    }

    /**
     * first says whether refreshing is active; second says whether to apply it to the spinner.
     * When second is false, the spinner is left as it is.
     */
    private fun updateRefreshState(state: Pair<Boolean, Boolean>) {
        val refreshing = state.first
        if (state.second) {
            if (binding.swipeContainer.isRefreshing != refreshing) {
                binding.swipeContainer.isRefreshing = refreshing
            }
        }
        // Clearing makes the observer skip this value, so it is not replayed to a new view.
        viewModel.refreshState.value = null
    }

    private fun setButtonScale(button: FloatingActionButton, scale: Float) {
        button.scaleX = scale
        button.scaleY = scale
    }

    /**
     * Only LoadedState clears alertsState; EmptyState and ErrorState stay in the LiveData and are
     * applied again to a new view. The count is passed to setShowUnreadOnly.
     */
    private fun handleProfileEvent(state: AlertListState) {
        when(state) {
            is AlertListState.EmptyState -> {
                profileAdapter.showProgress()
            }
            is AlertListState.LoadedState -> {
                profileAdapter.setAlerts(state.alerts)
                profileAdapter.setShowUnreadOnly(state.count)
                viewModel.alertsState.value = null
            }
            is AlertListState.ErrorState -> {
                profileAdapter.hideProgress()
            }
        }
    }

    /**
     * Same pattern for news: only AlertsResult, whose alerts go to setNews, is cleared after
     * handling.
     */
    private fun handleAlertListResult(result: AlertListResult) {
        when(result) {
            is AlertListResult.EmptyResult -> {
                profileAdapter.showProgress()
            }
            is AlertListResult.AlertsResult -> {
                profileAdapter.setNews(result.alerts)
                viewModel.newsState.value = null
            }
            is AlertListResult.FailureResult -> {
                profileAdapter.hideProgress()
            }
        }
    }

    /**
     * Without a RouterProvider parent the tap is only logged and dropped.
     */
    private fun navigateTo(alertId: String, userPhone: String) {
        if (parentFragment !is RouterProvider) {
            Timber.d("$parentFragment doesn't implement RouterProvider")
            return
        }

        (parentFragment as RouterProvider).router.navigateTo(
            Screens.AlertDetailFlow(alertId, userPhone)
        )
    }


    private fun setupViews() {

        // The position goes to both presenter and adapter, which keeps isAlertMode in step with
        // the visible tab.
        binding.tabLayout.addOnTabSelectedListener(object: EmptyTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.onPageSelected(tab.position)
                profileAdapter.setMode(tab.position)
            }
        })

        binding.floatingActionButtonUpward.setOnClickListener {
            binding.newsRecyclerView.scrollToPosition(0)
        }

        binding.newsRecyclerView.addOnScrollListener(FabScrollListener(
            binding.newsRecyclerView, binding.floatingActionButtonUpward
        ))

        // Swipe passes true while onRetry passes false.
        binding.swipeContainer.setOnRefreshListener {
            viewModel.refreshAll(true)
        }

        // recyclerview adapter
        val act = requireContext()

        val layoutManager = LinearLayoutManager(act)
        binding.newsRecyclerView.layoutManager = layoutManager
        // The fragment is passed as the adapter's callback target for taps.
        profileAdapter = NewsAdapter(this, binding.tabLayout)
        binding.newsRecyclerView.adapter = profileAdapter

        (binding.newsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // This listener reads profileAdapter, which is assigned above.
        setupScrollListener(layoutManager)

    }

    private fun openArticle(news: NewsModel) {
        if (parentFragment !is RouterProvider) {
            Timber.d("$parentFragment doesn't implement RouterProvider")
            return
        }

        (parentFragment as RouterProvider).router.navigateTo(
            Screens.NewsFlow(news)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {

        // The container is ignored; passing a null parent with attachToRoot false leaves attaching
        // to the framework.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_news,
            null, false)

        setupViews()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so loaded state survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(AlertsNewsViewModel::class.java)

    }

    override fun showAskKeyAlert(alert: AlertModel) {
        val data = alert.data
        // Alerts without data or a sender phone cannot open details and are ignored.
        if (data == null || data.fromUserPhone == null) {
            return
        }
        navigateTo(alert.alertId, data.fromUserPhone)
    }

    override fun onNewsClicked(newsItem: NewsModel) {
        // The item is marked read before the detail screen opens.
        viewModel.markNewsRead(newsItem)
        openArticle(newsItem)
    }

    override fun setUpwardArrowState(scrolled: Boolean) {
        // Scale is reset to 0 in both cases.
        setVisibleOrGone(binding.floatingActionButtonUpward, !scrolled)
        setButtonScale(binding.floatingActionButtonUpward, 0f)
    }

    override fun onRetry() {
        viewModel.refreshAll(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner so observers detach when the view is destroyed.
        viewModel.refreshState.observe(viewLifecycleOwner, Observer { refreshState ->
            if (refreshState != null) {
                updateRefreshState(refreshState)
            }
        })

        viewModel.newsState.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                handleAlertListResult(result)
            }
        })

        viewModel.alertsState.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                handleProfileEvent(result)
            }
        })

        // true when the fragment is being restored from saved state.
        viewModel.requestNews(savedInstanceState != null)
        viewModel.requestAlerts(savedInstanceState != null)

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setAlertScreenState(alertScreenVisible: Boolean) {
        // Entering the alerts screen marks alerts read; leaving it notifies the view model
        // instead.
        if (alertScreenVisible) {
            viewModel.flagAlertsRead()
        } else {
            viewModel.onAlertsScreenLeft()
        }
    }

    override fun setBadgeState(hasBadge: Boolean) {
        binding.notificationBadgeImageView.visibility = if (hasBadge) View.VISIBLE else View.GONE
    }
}
