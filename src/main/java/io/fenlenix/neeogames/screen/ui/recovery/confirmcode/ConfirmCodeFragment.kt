/*
 * Drives a screen for entering a recovery code of up to six characters and passes each edit of it
 * to a fragment-scoped CodeVerificationViewModel, which holds all shared state. The fragment draws
 * its view from that model's LiveData streams: the phone number, the verification result, resend
 * progress, a countdown, and two AtomicBoolean flags for submit and resend. Success is reported to
 * the parent fragment through RecoverPasswordListener and loading through ProgressListener; a
 * parent that lacks either interface is only logged. setup() focuses the input and restarts the
 * countdown.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode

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
import io.fenlenix.neeogames.res.ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.listener.ProgressListener
import io.fenlenix.neeogames.screen.global.state.Result
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.ui.signin.recovery.RecoverPasswordListener
import java.util.concurrent.atomic.AtomicBoolean

class ConfirmCodeFragment(private val layoutId: Int = R.layout.fragment_confirm_code) : CachedViewFragment() {

    override fun getLayoutRes(): Int = layoutId

    private lateinit var viewModel: CodeVerificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is created in onCreate, so it exists before onViewCreated attaches
        // observers, and being scoped to this fragment it outlives view recreation.
        viewModel = ViewModelProviders.of(this).get(CodeVerificationViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {

            // The title and the next button both get the recover_password string.
            findViewById<TextView>(ViewIds.confirmCodeTitle).text = getString(R.string.recover_password)
            findViewById<AppCompatButton>(ViewIds.nextButton).text = getString(R.string.recover_password)
        }
        // Observers use viewLifecycleOwner, so they are detached when the view is destroyed and
        // never touch a stale view.
        viewModel.phoneNumber.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(ViewIds.phoneTv).text = it
            }
        })
        viewModel.screenState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleState(it)
            }
        })
        viewModel.submitting.observe(viewLifecycleOwner, Observer {
            // getAndSet(false) makes the flag a one-shot event: LiveData replays its last value to
            // a new observer, but a flag that was already consumed reads false, so showSuccess is
            // not repeated.
            if (it?.getAndSet(false) == true) {
                notifyRecoverPassword()
            }
        })
        viewModel.resendState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleProgress(it)
            }
        })
        viewModel.timerTicks.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleResendTimer(it)
            }
        })
        viewModel.resending.observe(viewLifecycleOwner, Observer {
            // Uses the same one-shot pattern as submitting: each resend clears the pin input at
            // most once.
            if (it?.getAndSet(false) == true) {
                clearPinInput()
            }
        })

        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).addTextChangedListener(CodeTextWatcher())
        // Caps the pin input at 6 characters.
        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setMaxLength(6)
        requireView().findViewById<AppCompatButton>(ViewIds.nextButton).setOnClickListener { viewModel.confirmCode() }

        requireView().findViewById<TextView>(ViewIds.resendCodeTv).setOnClickListener {
            // handleResendTimer clears isClickable while the countdown runs, so this check lets a
            // resend happen only after CountdownState.Finished.
            if (requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable) {
                viewModel.resendCode()
            }
        }
    }

    /**
     * An expired code clears the input, resets the ViewModel's code to empty and requests a new
     * code. A mismatch is handed to the ViewModel, and any other error type is ignored.
     */
    fun onError(error: Throwable) {
        when (error) {
            is ExpiredCodeException -> {
                requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setText("")
                viewModel.verifyCode("")
                viewModel.resendCode()
            }
            is CodeMismatchException -> {
                viewModel.handleCodeError(error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun setup() {
        // The field is focused and the keyboard shown only when the input is empty, so a screen
        // that already holds digits is left as it is.
        if (requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).text.isNullOrEmpty()) {
            requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt), InputMethodManager.SHOW_IMPLICIT)
        }
        viewModel.restartTimer()
    }

    private fun handleState(result: Result) {
        // On Done the keyboard is hidden, using the window token of the pin field.
        if (result == Result.Done.INSTANCE) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).windowToken, 0)
        } else if (result is Result.Failure) {
            // For example, a CodeMismatchException shows error_wrong_code, while a
            // MessageAuthError with a null message falls back to error_general.
            val error = when (result.throwable) {
                is CodeMismatchException -> getString(R.string.error_wrong_code)
                is MessageAuthError -> result.throwable.message ?: getString(R.string.error_general)
                else -> getString(R.string.error_general)
            }
            requireView().findViewById<TextView>(ViewIds.errorTv).text = error
            // The Failure and Idle branches pass opposite flags to setVisibleOrGone for the error
            // container.
            setVisibleOrGone(requireView().findViewById<FrameLayout>(ViewIds.codeErrorContainer), false)
        } else if (result is Result.Idle) {
            setVisibleOrGone(requireView().findViewById<FrameLayout>(ViewIds.codeErrorContainer), true)
        }
    }

    private fun handleProgress(state: ViewState) {
        with(parentFragment as? ProgressListener) {
            if (this == null) {
                Logger.d("$parentFragment doesn't implement ProgressListener")
            } else {
                // ViewState.Empty shows the parent's loading indicator, and any other state hides
                // it.
                if (state == ViewState.Empty.INSTANCE) {
                    this.showLoading2()
                } else {
                    this.hideLoading()
                }
            }
        }
    }

    private fun handleResendTimer(state: CountdownState) {
        if (state is CountdownState.Tick) {
            // Each Tick formats elapsedSeconds into the timeout text and disables resend; Finished
            // restores the resend text and enables it again.
            requireView().findViewById<TextView>(ViewIds.resendCodeTv).text = getString(R.string.resend_code_timeout, state.elapsedSeconds)
            requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable = false
        } else if (state is CountdownState.Finished) {
            requireView().findViewById<TextView>(ViewIds.resendCodeTv).text = getString(R.string.resend_code)
            requireView().findViewById<TextView>(ViewIds.resendCodeTv).isClickable = true
        }
    }

    private fun clearPinInput() {
        requireView().findViewById<PinEntryEditText>(ViewIds.codePinEt).setText("")
    }

    private fun notifyRecoverPassword() {
        with(parentFragment as? RecoverPasswordListener) {
            if (this == null) {
                Logger.d("$parentFragment doesn't implement RecoverPasswordListener")
            } else {
                this.showSuccess()
            }
        }
    }

    /**
     * Declared as an inner class so it can reach viewModel. Every edit sends the whole current
     * text, so typing a third digit after "12" sends "123".
     */
    private inner class CodeTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            viewModel.verifyCode(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }
}
