/*
 * Drives a code confirmation screen from a LoginCodeViewModel. Each edit of the PIN field is sent
 * to checkCode, the next button runs confirmCode, and the resend label runs resendCode. The screen
 * is updated from LiveData: confirm results, progress, error text and the resend countdown.
 * Success and resend outcomes arrive as AtomicBoolean flags that are read once, so a value
 * delivered again to a new view does not act twice. The view model is created in onCreate, which
 * runs before onViewCreated observes it.
 */
package io.fenlenix.neeogames.screen.ui.confirmcode

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.state.Result
import io.fenlenix.neeogames.screen.global.state.ViewState
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * The layout resource comes from the constructor and is returned by getLayoutRes.
 */
class ConfirmCodeFragment(private val layoutId: Int = R.layout.fragment_confirm_account) :
    RouterFragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LoginCodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance and its LiveData values outlive a view
        // that is destroyed and rebuilt.
        viewModel = ViewModelProviders.of(this).get(LoginCodeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.backButtonContainer).setOnClickListener {
            onBackPressed()
        }
        // Fills the step format with 3 and 3, marking this as the last step of three.
        requireView().findViewById<TextView>(R.id.titleTv).text = getString(R.string.step_order, 3, 3)

        // Observers use viewLifecycleOwner, so they are dropped with the view and are not doubled
        // when the view is recreated; null values are skipped.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            it?.let {message ->
                requireView().findViewById<TextView>(R.id.phoneTv).text = message
            }
        })

        viewModel.confirmState.observe(viewLifecycleOwner, Observer {
            it?.let { result: Result ->
                handleResult(result)
            }
        })

        viewModel.codeConfirmed.observe(viewLifecycleOwner, Observer {
            it?.let { succeeded: AtomicBoolean ->
                if (succeeded.getAndSet(false)) {
                    navigateToNext()
                }
            }
        })

        viewModel.progressState.observe(viewLifecycleOwner, Observer {
            it?.let { state: ViewState ->
                handleEvent(state)
            }
        })

        viewModel.countdownState.observe(viewLifecycleOwner, Observer {
            it?.let { state: CountdownState ->
                updateResendButton(state)
            }
        })

        viewModel.resendSucceeded.observe(viewLifecycleOwner, Observer {
            it?.let { succeeded: AtomicBoolean ->
                if (succeeded.getAndSet(false)) {
                    clearCodeInput()
                }
            }
        })

        requireView().findViewById<PinEntryEditText>(R.id.codePinEt).addTextChangedListener(PinTextWatcher())
        // Caps the PIN at 6 characters, so checkCode never receives more than six.
        requireView().findViewById<PinEntryEditText>(R.id.codePinEt).setMaxLength(6)

        requireView().findViewById<AppCompatButton>(R.id.nextButton).setOnClickListener {
            resendIfAllowed()
        }

        requireView().findViewById<TextView>(R.id.resendCodeTv).setOnClickListener {
            val resendView = requireView().findViewById<TextView>(R.id.resendCodeTv)
            // updateResendButton turns clickability off during the countdown, so taps made then do
            // not resend.
            if (resendView.isClickable) {
                viewModel.resendCode()
            }
        }

        // Focus and the soft keyboard are requested only while the field is empty, so a view
        // rebuilt with digits already typed does not reopen input.
        if (requireView().findViewById<PinEntryEditText>(R.id.codePinEt).text.isNullOrEmpty()) {
            requireView().findViewById<PinEntryEditText>(R.id.codePinEt).requestFocus()
            // activity!! throws if the fragment is not attached.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(requireView().findViewById<PinEntryEditText>(R.id.codePinEt), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun getLayoutRes(): Int = layoutId

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleResult(result: Result) {
        if (result == Result.Done.INSTANCE) {
            // On Done the keyboard is hidden, using the PIN field's window token.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<PinEntryEditText>(R.id.codePinEt).windowToken, 0)
        } else if (result is Result.Failure) {

            // An expired code is cleared and a new one is requested
            if (result.throwable is ExpiredCodeException) {
                // Clearing the field also fires PinTextWatcher, and checkCode("") passes the empty
                // code on as well; a fresh code is then requested, and return skips the error
                // display.
                requireView().findViewById<PinEntryEditText>(R.id.codePinEt).setText("")
                viewModel.checkCode("")
                viewModel.resendCode()
                return
            }

            // Starts from the general error, with two overrides: CodeMismatchException shows the
            // wrong-code text, and MessageAuthError shows its own message or the general text if
            // that message is null.
            var errorMessage = getString(R.string.error_general)
            when (result.throwable) {
                is CodeMismatchException -> errorMessage = getString(R.string.error_wrong_code)
                is MessageAuthError -> errorMessage = result.throwable.message ?: getString(R.string.error_general)
            }
            requireView().findViewById<TextView>(R.id.errorTv).text = errorMessage
            // Failure passes false and Idle passes true to setVisibleOrGone for the same error
            // container.
            setVisibleOrGone(requireView().findViewById<FrameLayout>(R.id.codeErrorContainer), false)
        } else if (result is Result.Idle) {
            setVisibleOrGone(requireView().findViewById<FrameLayout>(R.id.codeErrorContainer), true)
        }
    }

    private fun handleEvent(state: ViewState) {
        // setLoading gets true only for ViewState.Empty.INSTANCE; every other state passes false.
        setLoading(state == ViewState.Empty.INSTANCE)
    }

    private fun updateResendButton(state: CountdownState) {
        when (state) {
            is CountdownState.CountdownTick -> {
                // For example, a tick with seconds = 42 formats 42 into resend_code_timeout and
                // blocks taps until CountdownFinished arrives.
                requireView().findViewById<TextView>(R.id.resendCodeTv).text = getString(R.string.resend_code_timeout, state.seconds)
                requireView().findViewById<TextView>(R.id.resendCodeTv).isClickable = false
            }
            is CountdownState.CountdownFinished -> {
                requireView().findViewById<TextView>(R.id.resendCodeTv).text = getString(R.string.resend_code)
                requireView().findViewById<TextView>(R.id.resendCodeTv).isClickable = true
            }
        }
    }

    private fun resendIfAllowed() {
        if (viewModel.isStateSet()) {
            viewModel.confirmCode()
        }
    }

    private fun clearCodeInput() {
        requireView().findViewById<PinEntryEditText>(R.id.codePinEt).setText("")
    }

    private fun navigateToNext() {
        // A null activity also fails the is check, so navigation is logged and skipped instead of
        // crashing.
        val routerProvider = if (activity !is RouterProvider) {
            Timber.e("$activity doesn't implement RouterProvider")
            return
        } else {
            activity as RouterProvider
        }

        // Leaves this screen by asking the router to replace it with LoadingFlow.
        routerProvider.router.replaceScreen(Screens.LoadingFlow.INSTANCE)
    }

    private inner class PinTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Runs on every change, including programmatic setText(""), and always passes the
            // whole current text.
            viewModel.checkCode(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
