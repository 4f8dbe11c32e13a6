/*
 * Shows a game list and turns HomeViewModel LiveData updates into adapter updates, navigation and
 * dialogs. onCreate obtains the view model; onViewCreated then registers the observers, sets up
 * the header views and attaches a HomeGamesAdapter built with this fragment. The HomeView and
 * dialog callbacks either go back into the view model or navigate with a router taken from the
 * parent fragment, grandparent fragment or activity. One-shot values (keys, launchEvent, paywall)
 * are set back to null once handled, so a later delivery does not repeat them.
 */
package io.fenlenix.neeogames.screen.ui.home.flow

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import timber.log.Timber
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.application.util.openUrl
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.view.TopCropImageView
import io.fenlenix.neeogames.screen.ui.home.HomeContainerFragment
import io.fenlenix.neeogames.screen.ui.dialogs.YourGamePeriodIsAlreadyUnderwayDialog
import io.fenlenix.neeogames.screen.ui.flow.HomeView
import io.fenlenix.neeogames.screen.ui.flow.HomeViewModel
import io.fenlenix.neeogames.screen.ui.home.bind.HomeGamesAdapter
import io.fenlenix.neeogames.screen.ui.keys.unusedkeys.UnusedKeysDialog
import ru.terrakok.cicerone.Screen

/**
 * layoutRes defaults to the home subitem layout, and getLayoutRes returns it.
 */
class HomeFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_home_subitem) : RouterFragment(), YourGamePeriodIsAlreadyUnderwayDialog.YourGamePeriodOnClickListener,
    HomeView, UnusedKeysDialog.OnClickListener {

    override fun getLayoutRes() = layoutRes

    /**
     * Assigned in onCreate, so it is ready before onViewCreated registers its observers.
     */
    private lateinit var viewModel: HomeViewModel
    /**
     * Assigned after the observers are registered, which still works because LiveData only
     * delivers values once the view lifecycle is started, after onViewCreated returns.
     */
    private lateinit var homeAdapter: HomeGamesAdapter

    /**
     * Asks the view model to launch with true; hideProgress below makes the same call with false.
     */
    override fun onNavigate2() {
        viewModel.requestLaunch(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }


    /**
     * Opens the game detail flow with the parent fragment's router; if the parent is not a
     * RouterProvider, it only logs.
     */
    override fun showMessage(gameId: String) {
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.GameDetailFlow(gameId)
        )
    }

    override fun onNavigate() {
        viewModel.launchGame()
    }

    override fun hideProgress() {
        viewModel.requestLaunch(false)
    }

    /**
     * Uses the activity's router rather than the parent fragment's, so GameInfoFlow opens at
     * activity level.
     */
    override fun showError(gameId: String) {
        if (activity !is RouterProvider) {
            Timber.e("$activity doesn't implement RouterProvider")
            return
        }
        (activity as RouterProvider).router.navigateTo(
            Screens.GameInfoFlow(gameId)
        )
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        viewModel.games.observe(viewLifecycleOwner, Observer { games ->
            games?.let {
                homeAdapter.setGames(games)
            }
        })

        viewModel.subscriptionStatus.observe(viewLifecycleOwner, Observer {
            it?.let {
                homeAdapter.setState(it)

            }
        })

        // The value is a count passed to the unused keys dialog. Setting it to null calls this
        // observer again at once, and the null check makes that second call do nothing.
        viewModel.keys.observe(viewLifecycleOwner, Observer {
            it?.let {
                navigateToSubitem(it)
                viewModel.keys.value = null
            }
        })

        viewModel.launchEvent.observe(viewLifecycleOwner, Observer {
            it?.let {
                routeToGame(it)
                viewModel.launchEvent.value = null
            }
        })

        viewModel.paywall.observe(viewLifecycleOwner, Observer {
            it?.let {
                requestParentGameList()
                viewModel.paywall.value = null
            }

        })

        // premium is not reset, so each delivery of true, including re-delivery to a new view,
        // shows the dialog again.
        viewModel.premium.observe(viewLifecycleOwner, Observer {
           if(it  == true){
               showGameList()
           }
        })
        requireView().findViewById<TopCropImageView>(ViewIds.backdrop).setImageResource(R.drawable.ic_home_background)
        requireView().findViewById<TextView>(ViewIds.title).setText(R.string.games)
        homeAdapter = HomeGamesAdapter(this)
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).layoutManager = LinearLayoutManager(requireContext())
        // Change animations are turned off, so updates from setGames or setState redraw rows
        // without the cross-fade.
        requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).adapter = homeAdapter
        (requireView().findViewById<RecyclerView>(ViewIds.homeFlowRv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Opens the manual link with the app name as the title.
     */
    override fun showEmptyState() {
        val url = getString(R.string.youtube_manual_link)
        val title = getString(R.string.app_name)
        openUrl(this, url, title)
    }

    // first == true routes through the grandparent fragment's router instead of the parent's
    private fun routeToGame(it: Pair<Boolean, Screen>) {
        with(it) {
            val activeScreen = second
            // The cast needs the chosen fragment to implement RouterProvider, and it throws if the
            // fragment is null or of another type.
            val targetFragment = if (first) parentFragment?.parentFragment else parentFragment
            (targetFragment as RouterProvider).router.navigateTo(activeScreen)
        }
    }

    private fun showGameList() {
        YourGamePeriodIsAlreadyUnderwayDialog().show(this.childFragmentManager, null);
    }

    private fun requestParentGameList() {
        // A missing grandparent gives null, so nothing happens. A grandparent of any other type
        // makes the cast throw.
        val parentHomeFragment = (parentFragment?.parentFragment as HomeContainerFragment?)
        parentHomeFragment?.showSignUpMessage()
    }


    private fun navigateToSubitem(emptyKeys: Int) {
        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        UnusedKeysDialog.FACTORY.create(emptyKeys).show(childFragmentManager, null)
    }


}
