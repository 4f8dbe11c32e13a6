/*
 * Hosts the two-step sign-in as pages of a locked ViewPager and acts as the parent that the step
 * fragments report to. The current page lives in LoginPagerViewModel.page. Its observer moves the
 * pager, updates the step title and, after a post, calls onViewsReady on the shown page, while a
 * pager selection writes its position back to the view model. Step callbacks from the children
 * either advance the pager or route to another flow. Back presses walk pages backwards before
 * leaving, and children's loading requests go to the base class's setLoading.
 */
package io.fenlenix.neeogames.screen.ui.login2

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.res.ViewIds
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.global.view.LockableViewPager
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.ui.chat.ChatActivity
import io.fenlenix.neeogames.screen.ui2.Navigator
import io.fenlenix.neeogames.screen.ui2.TransitionType

class SignInFragment : RouterFragment(),
        LoadingListener,
        LoginStepListener {

    private lateinit var viewModel: LoginPagerViewModel
    private lateinit var adapterViewPager: LoginPagerAdapter

    // Looks up the current page by the tag the pager adapter gives its fragments
    private fun findPageFragment(): Fragment? {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
        // only pages the adapter has already added are found.
        return childFragmentManager.findFragmentByTag(
                "android:switcher:" + R.id.signInPager + ":${requireView().findViewById<LockableViewPager>(
                        ViewIds.signInPager
                ).currentItem}"
        )
    }

    // Swallows touches so the tabs can't be used to switch pages
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }

    override fun getLayoutRes(): Int
        = R.layout.fragment_sign_in


    /**
     * For page 0 the title is formatted with 1 and 2, and for page 1 with 2 and 2; the second
     * argument fixes the step count at two.
     */
    private fun setPage(page: Int) {
        requireView().findViewById<LockableViewPager>(ViewIds.signInPager).setCurrentItem(page)
        requireView().findViewById<TextView>(ViewIds.titleTv).text = getString(R.string.step_order, page + 1, 2)

        // Deferred with post so the page fragment is looked up after the pager has handled the
        // item change; a page that is not a LoginBaseFragment is skipped.
        requireView().findViewById<LockableViewPager>(ViewIds.signInPager).post {
            (findPageFragment() as? LoginBaseFragment)?.onViewsReady()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LoginPagerViewModel::class.java)
        adapterViewPager = LoginPagerAdapter(childFragmentManager)
        requireView().findViewById<LockableViewPager>(ViewIds.signInPager).adapter = adapterViewPager
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(
                requireView().findViewById<LockableViewPager>(
                        ViewIds.signInPager
                )
        )

        requireView().findViewById<LockableViewPager>(ViewIds.signInPager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // Keeps the view model in step with the pager, and the page observer then calls
            // setPage for that same position.
            override fun onPageSelected(position: Int) {
                viewModel.setPage(position)
            }
        })

        (requireView().findViewById<TabLayout>(
                ViewIds.tabLayout
        ).getChildAt(0) as LinearLayout).let {
            // TabLayout's first child holds one view per tab; blocking each tab's touches means
            // tapping a tab never changes page.
            for (i in 0 until it.childCount) {
                it.getChildAt(i).setOnTouchListener(
                        TouchBlocker
                )
            }
        }

        viewModel.page.observe(viewLifecycleOwner, Observer {
            it?.let {
                setPage(it)
            }
        })

        requireView().findViewById<FrameLayout>(
                ViewIds.backButtonContainer
        ).setOnClickListener {
            onBackPressed()
        }

        Navigator.setOnClick(requireView().findViewById<TextView>(ViewIds.supportTv)) {
            Navigator.openActivity(
                    activity,
                    ChatActivity::class.java, TransitionType.NO_ANIMATION
            )
        }
    }

    /**
     * Finishing page 0 advances to page 1, while on page 1 the activity's router starts the games
     * flow as the new root; any other position does nothing.
     */
    override fun onFirstStep() {
        when (requireView().findViewById<LockableViewPager>(ViewIds.signInPager).currentItem) {
            0 -> viewModel.goToNextPage()
            1 -> {
                (activity as RouterProvider)
                        .router
                        .newRootScreen(
                                Screens.GamesFlow(
                                        HomeFlowNavigationData(
                                                true,
                                                null
                                        )
                                )
                        )

            }
        }
    }

    /**
     * Uses the parent fragment's router, not the activity's, to open the help flow.
     */
    override fun onSecondStep() {
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }
        (parentFragment as RouterProvider).router.navigateTo(Screens.HelpFlow.INSTANCE)

    }

    /**
     * Replaces this screen with onboarding in the parent's router instead of pushing on top of it.
     */
    override fun onFinish() {
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }
        (parentFragment as RouterProvider).router.replaceScreen(Screens.OnboardingFlow.INSTANCE)
    }

    /**
     * On page 1 the press moves back to page 0 and is consumed; on page 0, or with no page value
     * yet, it falls through to the base class.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.page.value != null && (viewModel.page.value ?: 0) > 0) {
            viewModel.goToPreviousPage()
            return true
        }
        return super.onBackPressed()
    }

    override fun showLoading2() {
        setLoading(true)
    }

    /**
     * Both loading entry points end in setLoading(true).
     */
    override fun showLoading() = showLoading2()

    override fun hideLoading() {
        setLoading(false)
    }

}
