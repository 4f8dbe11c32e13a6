/*
 * Drives a multi-step sign-up wizard in a lockable pager, with the view model's currentStep as the
 * source of truth. The currentStep observer moves the pager, and the pager's page-selected
 * callback writes the step back, so the two stay in sync. Navigation requests from the view model
 * go to the activity's router as new root screens and are then cleared. Back presses step
 * backwards through the view model, except on the fourth page, where an interrupt dialog asks
 * first and its OK makes the games flow the new root. Child pages report completion through
 * onSignupComplete, which picks a view model action by page index.
 */
package io.fenlenix.neeogames.screen.ui.signup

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
import ru.terrakok.cicerone.Screen
import timber.log.Timber
import io.fenlenix.neeogames.resources.ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.global.view.LockableViewPager
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData
import io.fenlenix.neeogames.screen.ui.chat.ChatActivity
import io.fenlenix.neeogames.screen.ui2.Navigator
import io.fenlenix.neeogames.screen.ui2.TransitionType

@Suppress("DEPRECATION")
class SignUpFragment : RouterFragment(), InfoDialog.OnClickListener, LoadingListener, SignupListener {

    companion object {
        val factory = SignUpFragment.Factory()

        fun create(data: SignUpNavigationData) = factory.create(data)
    }

    class Factory {
        fun create(data: SignUpNavigationData): SignUpFragment {
            return SignUpFragment().apply {
                arguments = Bundle().apply {
                    // The "data" key is what onViewCreated reads back, so the navigation data must
                    // stay Serializable.
                    putSerializable("data", data)
                }
            }
        }
    }


    private lateinit var viewModel: SignupViewModel
    private val layoutId = R.layout.fragment_sign_up
    override fun getLayoutRes(): Int
        = layoutId
    private lateinit var adapterViewPager: SignupPagerAdapter


    /**
     * Logs instead of throwing when the activity is not a RouterProvider, whereas onOk casts
     * directly and would fail in that case.
     */
    private fun navigate(command: Screen) {
        val provider = activity
        if (provider is RouterProvider) {
            provider.router.newRootScreen(command)
        } else {
            Timber.e("$provider doesn't implement RouterProvider")
        }
    }

    private fun showInterruptDialog() {
        InfoDialog.factory.newInstance(
            R.drawable.ic_dialog_warning,
            getString(R.string.sign_up),
            null,
            message = getString(R.string.dialog_interrupt_sign_up),
            buttonText = getString(R.string.dialog_interrupt_button)
        ).show(childFragmentManager, "interrupt_dialog")
    }

    private fun currentPageFragment(): Fragment? {
        with(requireView().findViewById<LockableViewPager>(ViewIds.signUpPager)) {
            // Builds the tag from the pager's view id and current item, for example
            // android:switcher:<id>:2 for the third page; returns null when no fragment has that
            // tag.
            return childFragmentManager.findFragmentByTag("android:switcher:$id:$currentItem")
        }
    }

    private fun showPage(position: Int) {

        with(requireView().findViewById<LockableViewPager>(ViewIds.signUpPager)) {
            setCurrentItem(position)
            val titleTv = requireView().findViewById<TextView>(ViewIds.titleTv)
            // The label is 1-based out of a fixed total of 4, so position 2 shows step 3 of 4.
            titleTv.text =
                getString(R.string.step_order, position + 1, 4)
            // Runs after the page change so the fragment for the new current item can be found by
            // tag before setup is called.
            post {
                (currentPageFragment() as? CachedViewFragment)?.setup()
            }
        }
    }

    override fun onOk() {
        val router = (activity as RouterProvider).router
        router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(SignupViewModel::class.java)
        // Throws if the fragment was made without arguments, so instances should come from create.
        val data = arguments!!.getSerializable("data") as SignUpNavigationData

        viewModel.applyTermsData(data)

        adapterViewPager = SignupPagerAdapter(childFragmentManager)
        requireView().findViewById<LockableViewPager>(ViewIds.signUpPager).adapter = adapterViewPager
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<LockableViewPager>(ViewIds.signUpPager))
        requireView().findViewById<LockableViewPager>(ViewIds.signUpPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Writes pager changes back to the view model, whose currentStep observer then
                // calls showPage with the same position.
                viewModel.setCurrentStep(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })


        // Tabs only show progress; their touches are swallowed so they can't switch pages.
        val strip = (requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0)) as LinearLayout
        strip.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnTouchListener(ConsumeTouchListener)
            }
        }

        viewModel.currentStep.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showPage(it)
            }
        })

        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                navigate(it)
                // Cleared after use so a new observer, for example after the view is recreated,
                // does not navigate to the same screen again.
                viewModel.navigation.value = null
            }
        })

        requireView().findViewById<FrameLayout>(ViewIds.backButtonContainer).setOnClickListener {
            onBackPressed()
        }


        Navigator.setClickAction(requireView().findViewById<TextView>(ViewIds.supportTv)) {
            Navigator.navigateTo(activity, ChatActivity::class.java, TransitionType.NO_ANIMATION)
        }
    }

    override fun onSignupComplete() {
        // Any index other than 0, 1 or 2 falls through with no action.
        when (requireView().findViewById<LockableViewPager>(ViewIds.signUpPager).currentItem) {
            0 -> viewModel.showStepOne()
            1 -> viewModel.showStepTwo()
            2 -> viewModel.showStepThree()
        }
    }

    fun resetState() {
        viewModel.onContinue()
    }

    override fun onClose() {
    }

    override fun showLoading() {
        setLoading(true)
    }

    override fun hideLoading() {
        setLoading(false)
    }

    override fun onBackPressed(): Boolean {
        val currentStep = viewModel.currentStep.value
        // On step 0, or when no step is set yet, the press goes to the base handler; returning
        // true marks it as handled here.
        if (currentStep != null && currentStep > 0) {
            // Index 3 is the last of the four pages; leaving it asks for confirmation instead of
            // going back one step.
            if (currentStep == 3) {
                showInterruptDialog()
                return true
            }
            viewModel.goBack()
            return true
        }
        return super.onBackPressed()
    }

    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning true consumes every touch, so the tab never sees it.
            return true
        }

    }
}
