/*
 * Runs the password-entry step of password recovery, where the user types a new password and
 * confirms it. Every edit to either field is pushed into a PasswordViewModel, and the next button
 * calls its submit. The view model's state, navigation and success streams flow back as field
 * errors, the parent's loading indicator, and a one-time hand-off to the parent. The parent
 * fragment is expected to implement ProgressListener and RecoverPasswordListener; when it doesn't,
 * those calls are only logged. onCreate must run before onViewCreated, because the observers read
 * the view model assigned there.
 */
package io.fenlenix.neeogames.screen.ui.password

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.google.android.material.textfield.TextInputLayout
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.CheckPasswords
import io.fenlenix.neeogames.model.error.InvalidPasswordFormatAlt
import io.fenlenix.neeogames.screen.global.base.CachedViewFragment
import io.fenlenix.neeogames.screen.global.listener.ProgressListener
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.ui.signin.recovery.RecoverPasswordListener
import timber.log.Timber

/**
 * getLayoutRes returns layoutId, so a caller can pass another layout, but it must contain every
 * view id looked up below or findViewById fails.
 */
class RecoverPasswordFragment(private val layoutId: Int = R.layout.fragment_restore_password) :
    CachedViewFragment() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PasswordViewModel

    // Rejects any input chunk that contains whitespace.
    private object WhitespaceFilter : InputFilter {
        private fun findWhitespace(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned?, dstart: Int, dend: Int
        ): String? {
            // Returning "" replaces the whole inserted chunk, so pasting "ab c" inserts nothing
            // rather than "abc". Returning null keeps the chunk unchanged. The dest arguments are
            // not used.
            for (i in start until end) {
                if (source[i].isWhitespace()) {
                    return ""
                }
            }
            return null
        }

        override fun filter(
            source: CharSequence, start: Int, end: Int,
            dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            return findWhitespace(source, start, end, dest, dstart, dend)
        }
    }


    /**
     * The navigation state drives the parent's spinner: ViewState.Empty.INSTANCE shows it through
     * showLoading2, and any other state hides it.
     */
    private fun updateProgress(state: ViewState) {
        val listener = if (parentFragment is ProgressListener) {
            parentFragment as ProgressListener
        } else {
            Timber.d("$parentFragment doesn't implement ProgressListener")
            return
        }
        if (state == ViewState.Empty.INSTANCE) {
            listener.showLoading2()
        } else {
            listener.hideLoading()
        }
    }

    private fun showState(state: PasswordState) {
        when (state) {
            is PasswordState.Failure -> {
                // A mismatch marks the confirm field, and a format error marks the password field.
                // That covers both the local InvalidPasswordFormatAlt and Cognito's
                // InvalidPasswordException. Expired or wrong verification codes go to the parent,
                // and anything else shows a general error on the password field. Each field branch
                // clears the other field's error, so at most one field shows an error.
                when (state.error) {
                    is CheckPasswords -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordConfirmInputLayout)
                            .error = getString(R.string.error_password_not_match)
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordInputLayout).error =
                            null
                    }
                    is InvalidPasswordFormatAlt, is InvalidPasswordException -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordInputLayout).error =
                            getString(R.string.error_password_format_error)
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordConfirmInputLayout).error =
                            null
                    }
                    is ExpiredCodeException, is CodeMismatchException -> {
                        reportError(state.error)
                    }
                    else -> {
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordInputLayout).error =
                            getString(R.string.error_general)
                        requireView().findViewById<TextInputLayout>(ViewIds.passwordConfirmInputLayout).error =
                            null
                    }
                }
            }
            is PasswordState.Loading -> {
            }
            else -> {
                // Any state other than Failure or Loading clears both errors. Loading leaves
                // existing errors as they are.
                requireView().findViewById<TextInputLayout>(ViewIds.passwordConfirmInputLayout).error =
                    null
                requireView().findViewById<TextInputLayout>(ViewIds.passwordInputLayout).error = null
            }
        }
    }

    private fun reportError(e: Throwable) {
        if (parentFragment is RecoverPasswordListener) {
            (parentFragment as RecoverPasswordListener).showError(e)
        } else {
            Timber.d("$parentFragment doesn't implement RecoverPasswordListener")
        }
    }

    /**
     * Hands control to the parent's showLoading instead of navigating from here, so the parent
     * decides what follows a successful submit.
     */
    private fun navigateNext() {
        if (parentFragment is RecoverPasswordListener) {
            (parentFragment as RecoverPasswordListener).showLoading()
        } else {
            Timber.d("$parentFragment doesn't implement RecoverPasswordListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the parent.
        viewModel = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.createPasswordTitle).text =
            getString(R.string.recover_password)
        // Assigning filters replaces any filters set in the layout, such as a maxLength.
        requireView().findViewById<AppCompatEditText>(ViewIds.passwordValue).filters =
            arrayOf(WhitespaceFilter)
        requireView().findViewById<AppCompatEditText>(ViewIds.confirmPasswordValue).filters =
            arrayOf(WhitespaceFilter)
        requireView().findViewById<AppCompatEditText>(ViewIds.passwordValue)
            .addTextChangedListener(PasswordWatcher())
        requireView().findViewById<AppCompatEditText>(ViewIds.confirmPasswordValue)
            .addTextChangedListener(ConfirmPasswordWatcher())
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                showState(state)
            }
        }
        viewModel.navigation.observe(viewLifecycleOwner) {
            if (it != null) {
                updateProgress(it)
            }
        }
        viewModel.success.observe(viewLifecycleOwner) {
            // getAndSet(false) consumes the flag: a true value triggers navigateNext once. If the
            // same object is delivered again, for example to a recreated view, it reads false and
            // nothing happens.
            if (it != null && it.getAndSet(false))
                navigateNext()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.nextButton).setOnClickListener {
            // Submit needs no arguments because the watchers have already pushed both field values
            // into the view model.
            viewModel.submit()

        }
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    // Focuses the empty password field and opens the keyboard.
    override fun setup() {
        // Only an empty field is focused, so returning to a partly filled form doesn't move focus
        // or pop the keyboard.
        if (requireView().findViewById<AppCompatEditText>(ViewIds.passwordValue).text.isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.passwordValue).requestFocus()
            val imm =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                requireView().findViewById<AppCompatEditText>(ViewIds.passwordValue),
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the full text after every edit, so the view model always holds the field's current
     * contents. The other two callbacks are not needed.
     */
    private inner class PasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Mirrors PasswordWatcher for the confirmation field. The view model keeps both values for the
     * match check that yields CheckPasswords.
     */
    private inner class ConfirmPasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setConfirmPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
