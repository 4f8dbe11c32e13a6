/*
 * Collects a password and its confirmation during sign-up, forwarding every edit and checkbox
 * click to PasswordViewModel and rendering the LiveData it exposes. Text flows from two
 * whitespace-filtered fields through text watchers into the view model. Its state drives field
 * errors, its status drives the parent's loading indicator, and canSubmit enables the next button.
 * Two AtomicBoolean events hand control back to the parent fragment, either calling
 * SignUpFragment.resetState or SignUpListener.onSignupComplete. The view model is created in
 * onCreate, before onViewCreated registers the listeners that use it.
 */
package io.fenlenix.neeogames.screen.ui.signup.password

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber
import io.fenlenix.neeogames.application.util.openPdfUrl
import io.fenlenix.neeogames.res.ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.CheckPasswords
import io.fenlenix.neeogames.model.auth.error.InvalidPasswordFormat
import io.fenlenix.neeogames.model.error.UserAlreadyExists
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.listener.ProgressListener
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.ui.signup.SignUpFragment
import io.fenlenix.neeogames.screen.ui.signup.SignUpListener
import io.fenlenix.neeogames.screen.ui.signup.password.PasswordViewModel.PasswordState
import io.fenlenix.neeogames.screen.ui2.Texts
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The layout id is a constructor parameter with a default, so another layout can be supplied as
 * long as it holds every ViewIds entry looked up below.
 */
class CreatePasswordFragment(private val layoutId: Int = R.layout.fragment_create_password) : CachedViewFragment() {

    override fun getLayoutRes() = layoutId

    lateinit var viewModel: PasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than its view, so the same instance stays in place while
        // the view is destroyed and recreated.
        viewModel = ViewModelProviders.of(this)[PasswordViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatCheckBox>(ViewIds.privacyCheckBox).apply {
            setOnClickListener {
                // Runs after the toggle, so the value passed is the state the user just set.
                viewModel.setPasswordValid(isChecked)
            }
        }


        view.findViewById<TextView>(ViewIds.privacyTv).apply {
            text = Texts.buildTermsText(resources, { openTerms() }, { openPrivacy() })
            movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<AppCompatCheckBox>(ViewIds.ageCheckBox).apply {
            setOnClickListener {
                viewModel.setConfirmPasswordValid(isChecked)
            }
        }

        val passwordEditText = view.findViewById<AppCompatEditText>(ViewIds.passwordValue)
        val confirmPasswordEditText = view.findViewById<AppCompatEditText>(ViewIds.confirmPasswordValue)
        passwordEditText.apply {
            // Assigning filters replaces any filters the layout declared on the field; both fields
            // share one stateless filter object.
            filters = arrayOf(WhitespaceFilter)
        }
        confirmPasswordEditText.apply {
            filters = arrayOf(WhitespaceFilter)
        }
        // Each watcher sends the full current text after every change, including an empty string
        // when the field is cleared.
        passwordEditText.addTextChangedListener(PasswordTextWatcher())
        confirmPasswordEditText.addTextChangedListener(ConfirmPasswordTextWatcher())

        viewModel.state.observe(viewLifecycleOwner, {
            if (it != null) {
                updatePasswordState(it)
            }
        })

        viewModel.status.observe(viewLifecycleOwner, {
            if (it != null) {
                updateProgress(it)
            }
        })

        // One-shot events: handled only by the first observer that resets the flag
        viewModel.confirmed.observe(viewLifecycleOwner, Observer<AtomicBoolean> {
            // LiveData hands its last value to a new observer, so a recreated view receives the
            // same AtomicBoolean already set to false and does not return to sign-up a second
            // time.
            if (it != null && it.getAndSet(false)) {
                returnToSignUp()
            }
        })

        viewModel.needConfirm.observe(viewLifecycleOwner, Observer<AtomicBoolean> {
            if (it != null && it.getAndSet(false)) {
                notifyNextStep()
            }
        })
        val nextBtn = view.findViewById<AppCompatButton>(ViewIds.nextButton)
        // Until canSubmit first emits, the button keeps whatever enabled state the layout gave it.
        viewModel.canSubmit.observe(viewLifecycleOwner, Observer<Boolean>{ state ->
            nextBtn.isEnabled = state

        })

        nextBtn.setOnClickListener {
            // submit returns nothing here; its outcome reaches this screen only through the
            // observers registered above.
            viewModel.submit()
        }
    }

    override fun setup() {
        val passwordValue: AppCompatEditText = requireView().findViewById(ViewIds.passwordValue)
        // The field is focused and the keyboard requested only when the password is empty, so a
        // screen that already holds text is left as it is. SHOW_IMPLICIT is a request the system
        // may decline.
        if (passwordValue.text.isNullOrEmpty()) {
            passwordValue.requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(passwordValue, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private inner class PasswordTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private inner class ConfirmPasswordTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setConfirmPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private fun updatePasswordState(state: PasswordState) {
        val passwordEditText = requireView().findViewById<TextInputLayout>(ViewIds.passwordInputLayout)
        val confirmPasswordEditText = requireView().findViewById<TextInputLayout>(ViewIds.passwordConfirmInputLayout)

        // Exactly one layout shows an error at a time. A Failed state carrying CheckPasswords puts
        // the mismatch message under the confirm field and clears the password field. A Failed
        // state carrying UserAlreadyExists puts the already-registered message under the password
        // field and clears the confirm field.
        if (state is PasswordState.Failed) {
            val errorMsg = state.error
            if (errorMsg is CheckPasswords) {
                confirmPasswordEditText.error = getString(R.string.error_password_not_match)
                passwordEditText.error = null
            } else {
                passwordEditText.error = when (errorMsg) {
                    is InvalidPasswordFormat,
                    is InvalidPasswordException -> getString(R.string.error_password_format_error)
                    is UserAlreadyExists -> getString(R.string.error_phone_already_registered)
                    else -> getString(R.string.error_general)

                }
                confirmPasswordEditText.error = null
            }
        } else if (state !is PasswordState.Ready) {
            // Hide errors if not Failed
            passwordEditText.error = null
            confirmPasswordEditText.error = null
        }
    }

    private fun updateProgress(state: ViewState) {
        val parent = parentFragment
        // If the parent has no ProgressListener, the call is logged and neither showLoading nor
        // hideLoading is called.
        if (parent !is ProgressListener) {
            Timber.e("$parent doesn't implement ProgressListener")
            return
        }

        // Only ViewState.Empty.INSTANCE shows the loader; every other ViewState hides it.
        if (state == ViewState.Empty.INSTANCE) {
            parent.showLoading()
        } else {
            parent.hideLoading()
        }
    }

    private fun returnToSignUp() {
        val parent = parentFragment
        // With any other parent, the confirmed event is consumed and nothing happens.
        if (parent is SignUpFragment) {
            parent.resetState()
        }
    }

    private fun notifyNextStep() {
        val parent = parentFragment
        // The flag has already been reset by the observer, so when this check fails the step is
        // lost, not retried.
        if (parent !is SignUpListener) {
            Timber.e("$parent doesn't implement SignUpListener")
            return
        }
        parent.onSignupComplete()
    }

    // Rejects any input chunk that contains a whitespace character
    private object WhitespaceFilter : InputFilter {
        private fun rejectWhitespace(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            // Only the inserted range from start to end is scanned; dest is not read, so text
            // already in the field is not checked again.
            for (index in start until end) {
                if (Character.isWhitespace(source!![index])) {
                    // An empty result drops the whole chunk: pasting "ab c" inserts nothing rather
                    // than "abc".
                    return ""
                }
            }

            // Returning null tells the framework to accept the source as it is.
            return null
        }

        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
        ) = rejectWhitespace(source, start, end, dest, dstart, dend)
    }

    private fun openTerms() {
        openUrl(getString(R.string.url_terms))
    }

    private fun openPrivacy() {
        openUrl(getString(R.string.url_privacy))
    }

    private fun openUrl(url: String) {
        // The app name is passed as the title for the opened document.
        val title = resources.getString(R.string.app_name)
        openPdfUrl(this, url, title)
    }
}
