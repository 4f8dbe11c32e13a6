/*
 * Drives a verification-code entry screen backed by VerificationViewModel. Every edit of the
 * six-character pin field is pushed to the view model, the next button submits the code, and the
 * resend label asks for a new code. LiveData observers then update the status text, the error
 * area, the parent's loading indicator and the resend countdown; they also clear the pin after a
 * resend and hide the keyboard once the code is validated. The view model is created in onCreate,
 * so it already exists when onViewCreated registers the observers and when setup runs.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode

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
import timber.log.Timber as Logger
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.resources.ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.global.state.Result
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.ui.signup.SignUpFragment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handles confirming a phone number with a verification code.
 */
class ConfirmCodeFragment(private val layoutId: Int = R.layout.fragment_confirm_code) : CachedViewFragment() {

    private lateinit var viewModel: VerificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to this fragment keeps its state across view recreation. It must
        // be assigned here, before onViewCreated and setup use it.
        viewModel = ViewModelProviders.of(this).get(VerificationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null values are skipped, so the label keeps its last text until a real string arrives.
        viewModel.statusText.observe(viewLifecycleOwner, Observer<String>({ text->
            if (text==null)
                return@Observer
            requireView().findViewById<TextView>(ViewIds.phoneTv).text = text
        }))

        viewModel.codeState.observe(viewLifecycleOwner, Observer<Result>({ result ->
            if (result == null) return@Observer
            handleResult(result)
        }))

        viewModel.codeValidated.observe(viewLifecycleOwner, Observer<AtomicBoolean>({ result ->
            if (result == null) return@Observer
            // getAndSet(false) consumes the one-shot flag. If the same AtomicBoolean is delivered
            // again, for example to a recreated view, the keyboard is not hidden and the parent is
            // not reset a second time.
            if (result.getAndSet(false)) hideKeyboardAndNotify()
        }))

        viewModel.loading.observe(viewLifecycleOwner, Observer { newState ->
            if (newState == null) return@Observer
            handleProgress(newState)
        })

        viewModel.timerState.observe(viewLifecycleOwner, Observer { newState  ->
            if (newState == null) return@Observer
            handleResend(newState)
        })

        viewModel.resendRequested.observe(viewLifecycleOwner, Observer { result ->
            if (result == null) return@Observer
            // This is the same one-shot consumption, so a pending resend clears the pin only once.
            if (result.getAndSet(false)) clearCode()
        })

        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).addTextChangedListener(PinTextWatcher())
        // The field is capped at six characters, so the view model never receives a longer code.
        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setMaxLength(6)

        requireView().findViewById<AppCompatButton>(ViewIds.nextButton).setOnClickListener {
            viewModel.submitCode()
        }
        requireView().findViewById<TextView>(ViewIds.resendCodeTv).setOnClickListener {
            // handleResend sets isClickable to false during the countdown. This check therefore
            // ignores taps until VerificationState.Ready turns it back on.
            if (!requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable) return@setOnClickListener
            viewModel.requestResend()
        }
    }

    override fun getLayoutRes(): Int = layoutId

    override fun setup() {
        // if we have no code input yet, show the keyboard.
        if (requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).text.isNullOrEmpty()) {
            // The field only gets focus and the soft keyboard when it is empty. Returning to a
            // half-typed code leaves the keyboard state alone.
            requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).requestFocus()
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt),
                            InputMethodManager.SHOW_IMPLICIT)
        }

        // The resend countdown restarts every time setup runs, whether or not the field was empty.
        viewModel.restartTimer()
    }

    private fun handleResult(result: Result) {
        when (result) {
            Result.Done.INSTANCE -> {
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).windowToken, 0)

            }
            is Result.Failure -> {
                // An expired code is not shown as an error. The field and the view model's code
                // are both emptied, and a new code is requested at once.
                if (result.throwable is ExpiredCodeException) {
                    requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setText("")
                    viewModel.setCode("")
                    viewModel.requestResend()
                    return
                }
                // show error
                val error = when (result.throwable) {
                    is CodeMismatchException -> getString(R.string.error_wrong_code)
                    is MessageAuthError -> result.throwable.message ?: getString(R.string.error_general)
                    else -> getString(R.string.error_general)
                }
                requireView().findViewById<TextView>(ViewIds.errorTv).text = error
                // Failure and Idle pass opposite flags for the same container, so each new result
                // switches the error area between its two states.
                setVisibleOrGone(requireView().findViewById<FrameLayout>(ViewIds.codeErrorContainer), false)
            }
            Result.Idle.INSTANCE -> setVisibleOrGone(requireView().findViewById<FrameLayout>(ViewIds.codeErrorContainer), true)
        }
    }

    private fun handleProgress(viewState: ViewState) {
        // If the parent does not implement LoadingListener, the state is logged and dropped, and
        // no loading UI changes.
        if (parentFragment !is LoadingListener) {
            Logger.d("$parentFragment doesn't implement ProgressListener")
            return
        }

        // Only ViewState.Empty shows loading, and every other state hides it.
        if (viewState == ViewState.Empty.INSTANCE) {
            (parentFragment as LoadingListener).showLoading()
        } else {
            (parentFragment as LoadingListener).hideLoading()
        }
    }

    private fun handleResend(newState: VerificationState) {
        when (newState) {
            is VerificationState.Countdown -> {
                // The remaining seconds fill the resend_code_timeout format, for example 30 while
                // the countdown reports 30.
                requireView().findViewById<TextView>(ViewIds.resendCodeTv).text = getString(R.string.resend_code_timeout,
                        newState.seconds)
                requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable = false
            }
            is VerificationState.Ready -> {
                requireView().findViewById<TextView>(ViewIds.resendCodeTv).text = getString(R.string.resend_code)
                requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable = true
            }
        }
    }

    private fun clearCode() {
        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setText("")
    }

    private fun hideKeyboardAndNotify() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).windowToken, 0)
        // Only a SignUpFragment parent has its state reset. With any other parent, just the
        // keyboard is hidden.
        if (parentFragment is SignUpFragment) {
            (parentFragment as SignUpFragment).resetState()
        }
    }

    private inner class PinTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // The whole current text is sent on every change. A setText("") from clearCode also
            // passes through here, so it sends an empty code to the view model.
            viewModel.setCode(s.toString())
        }
    }

}
