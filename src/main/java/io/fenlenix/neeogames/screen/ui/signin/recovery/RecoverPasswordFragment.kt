/*
 * Two-step password recovery in a ViewPager, where the page shown follows CountdownViewModel's
 * seconds value. Page selection writes that value with setSeconds, and observing it calls
 * showPage, which moves the pager, updates the title and sets up the page fragment once it is
 * attached. Tab touches are swallowed, so only the view model changes pages. Back steps the value
 * down instead of leaving while it is above zero. As a VerificationView, the fragment restarts the
 * model on success from the first page, and on error it hands the error to the confirm-code page
 * and returns to page 0.
 */
package io.fenlenix.neeogames.screen.ui.signin.recovery

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.ui.signin.recovery.code.RecoveryConfirmCodeFragment
import kotlinx.android.synthetic.main.fragment_recover_password.*

class RecoverPasswordFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_recover_password)
    : RouterFragment(), LoadingListener, VerificationView {
    override fun getLayoutRes(): Int = layoutId

    private lateinit var viewModel: CountdownViewModel
    private lateinit var adapterViewPager: VerificationPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched here rather than in onCreate, but scoped to the fragment, so the same instance
        // is returned when the view is recreated.
        viewModel = ViewModelProviders.of(this).get(CountdownViewModel::class.java)

        adapterViewPager = VerificationPagerAdapter(childFragmentManager)

        recoverPasswordPager.adapter = adapterViewPager
        tabLayout.setupWithViewPager(recoverPasswordPager)

        recoverPasswordPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The selected page index is stored as the seconds value. The observer below then
                // calls showPage with the same index.
                viewModel.setSeconds(position)
            }
        })

        // consume every touch on the tabs so they can't switch pages
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout
        // The tabs exist only after setupWithViewPager, so this loop must run after that call.
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener(TouchBlocker)
        }

        viewModel.getSeconds().observe(viewLifecycleOwner, Observer {
            it?.run(::showPage)
        })

        backButtonContainer.setOnClickListener {
            onBackPressed()
        }
    }

    override fun showError(error: Throwable) {
        // Looks up the first page by the pager's fragment tag. If it is missing or of another
        // type, the cast throws, and the error is dropped without changing the page.
        val confirmFragment = try {
            childFragmentManager
                    .findFragmentByTag("android:switcher:2131296586:0") as RecoveryConfirmCodeFragment
        } catch (e: Exception) {
            return
        }

        confirmFragment.onError(error)
        // Setting 0 makes the observer show the first page again.
        viewModel.setSeconds(0)
    }

    override fun showSuccess() {
        val currentItem = recoverPasswordPager.currentItem
        // Success matters only on the first page. On any other page it is ignored.
        if (currentItem == 0) {
            viewModel.restart()
        }
    }

    override fun showLoading() {
        // Replaces the parent's navigation stack with ScanFlow. This needs the parent fragment to
        // implement RouterProvider, otherwise the call is only logged.
        if (parentFragment !is RouterProvider) {
            Timber.e("$parentFragment doesn't implement RouterProvider")
            return
        }

        (parentFragment as RouterProvider)
                .router.newRootScreen(Screens.ScanFlow.INSTANCE)
    }

    override fun showLoading2() {
        setLoading(true)
    }

    override fun hideLoading() {
        setLoading(false)
    }

    override fun onBackPressed(): Boolean {
        // For example, a value of 1 is decremented and back is consumed (returns true). A value of
        // null or 0 falls through to the default handling.
        val displayedSeconds = viewModel.getSeconds().value

        if (displayedSeconds != null && displayedSeconds > 0) {
            viewModel.decrement()
            return true
        }

        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showPage(page: Int) {
        val pager = recoverPasswordPager
        pager.setCurrentItem(page)

        // The format arguments are the 1-based page and the step count 2, for example page 0 gives
        // 1 and 2.
        titleTv.text = getString(R.string.step_order,
                page + 1, 2)

        // post runs after the pager has attached the fragment for the new item, so the tag lookup
        // can find it. Pages that are not a CachedViewFragment are skipped.
        recoverPasswordPager.post {
            val currentFragment = findCurrentPageFragment()

            val cachedFragment = (currentFragment as? CachedViewFragment)
            cachedFragment?.setup()
        }
    }

    private fun findCurrentPageFragment(): Fragment? {
        val pager = recoverPasswordPager

        // The tag uses the same prefix as in showError plus the current index, for example index 1
        // gives a tag ending in ":1".
        return childFragmentManager.findFragmentByTag(
                "android:switcher:2131296586:" + pager.currentItem
        )
    }

    private object TouchBlocker : View.OnTouchListener {
        /**
         * Returning true consumes every event, so a tab never receives clicks.
         */
        override fun onTouch(v: View, event: MotionEvent) = true
    }
}
