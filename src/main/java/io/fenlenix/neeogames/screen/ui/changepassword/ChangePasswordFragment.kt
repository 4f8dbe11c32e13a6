/*
 * Lets the user change their password: three whitespace-filtered fields push every edit into
 * ChangePasswordViewModel through text watchers, and the save button calls the view model's
 * login(). The fragment then observes three LiveData streams from the view model: events turns
 * failures into field errors, loadingState toggles the loading indicator, and success opens a
 * confirmation dialog whose buttons both leave the screen. The view model is created in onCreate,
 * so it already exists when onViewCreated registers the observers, which are tied to
 * viewLifecycleOwner and dropped with the view.
 */
package io.fenlenix.neeogames.screen.ui.changepassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.CheckPasswords
import io.fenlenix.neeogames.model.error.InvalidPasswordFormat
import io.fenlenix.neeogames.model.error.InvalidPasswordFormatAlt
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.global.state.ViewState
import kotlinx.android.synthetic.main.fragment_change_password.*

class ChangePasswordFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_change_password,
) : RouterFragment(), InfoDialog.OnClickListener, LoadingListener {
    // Because every constructor parameter has a default, Kotlin also generates the no-argument
    // constructor the framework uses when it recreates the fragment.
    override fun getLayoutRes(): Int = layoutId

    lateinit var viewModel: ChangePasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the entered values survive configuration changes while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this).get(ChangePasswordViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTv.text = getString(R.string.profile)
        backButtonContainer.setOnClickListener {
            onBackPressed()
        }

        toolbarDescription.text = getString(R.string.change_password)
        toolbarImage.setImageResource(R.drawable.ic_profile_background)

        // Assigning the array replaces any filters declared in the layout, so each field carries
        // only WhitespaceFilter.
        passwordValue.filters = arrayOf(WhitespaceFilter)
        newPasswordValue.filters = arrayOf(WhitespaceFilter)
        newPasswordConfirmValue.filters = arrayOf(WhitespaceFilter)

        // Each watcher forwards the full text after every change, so the view model always holds
        // the current value, including an empty string once a field is cleared.
        passwordValue.addTextChangedListener(PasswordWatcher())
        newPasswordValue.addTextChangedListener(NewPasswordWatcher())
        newPasswordConfirmValue.addTextChangedListener(ConfirmPasswordWatcher())

        // The result arrives later through the events and success observers, not from this call.
        saveButton.setOnClickListener {
            viewModel.login()
        }

        viewModel.events.observe(viewLifecycleOwner, Observer { value ->
            value?.let { onSaveComplete(it) }
        })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { value ->
            value?.let { renderState(it) }
        })
        // Only true opens the dialog; false and null are ignored.
        viewModel.success.observe(viewLifecycleOwner, Observer { success ->
            if (success == true) {
                showPasswordSavedDialog()
            }
        })

        // Focuses the first field and requests the keyboard only when it has no text.
        if (passwordValue.text.isNullOrEmpty()) {
            passwordValue.requestFocus()
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(passwordValue, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Both dialog buttons leave the screen the same way.
    override fun onOk() {
        onBackPressed()
    }

    override fun onClose() {
        onBackPressed()
    }

    override fun showLoading() {
        setLoading(true)
    }

    override fun hideLoading() {
        setLoading(false)
    }

    // Routes each failure to one field. For example, NotAuthorizedException marks the
    // current-password field and clears the new-password error, while a format error marks the
    // new-password field instead.
    private fun onSaveComplete(event: ChangePasswordViewModel.ChangePasswordEvent) {
        when (event) {
            is ChangePasswordViewModel.ChangePasswordEvent.Failure -> {
                val exception = event.error

                when (exception) {
                    is NotAuthorizedException,
                    is InvalidPasswordFormat -> {
                        val error = getString(R.string.error_password_wrong)

                        passwordInputLayout.error = error
                        newPasswordInputLayout.error = null
                    }
                    is CheckPasswords -> {
                        val error = getString(R.string.error_password_not_match)

                        passwordInputLayout.error = null
                        newPasswordInputLayout.error = null
                        newPasswordConfirmInputLayout.error = error

                        return
                    }
                    else -> {
                        // Anything not matched above lands on the new-password field, either as a
                        // format message or as the general error.
                        val error =
                            when (exception) {
                                is InvalidPasswordFormatAlt,
                                is com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException -> {
                                    getString(R.string.error_password_format_error)
                                }
                                else -> {
                                    getString(R.string.error_general)
                                }
                            }

                        passwordInputLayout.error = null
                        newPasswordInputLayout.error = error
                    }
                }
            }
            else -> {
                // Any non-failure event clears both errors; the confirm field is cleared after the
                // when.
                passwordInputLayout.error = null
                newPasswordInputLayout.error = null
            }
        }

        newPasswordConfirmInputLayout.error = null
    }

    // ViewState.Empty.INSTANCE means a request is in progress; every other state hides the
    // indicator.
    private fun renderState(state: ViewState) {
        when (state) {
            ViewState.Empty.INSTANCE -> showLoading()
            else ->
                hideLoading()
        }
    }

    private fun showPasswordSavedDialog() {
        // Do not stack a second dialog on top of one that is already added
        if ((childFragmentManager.findFragmentByTag("password_has_been_saved") as? InfoDialog)?.isAdded == true) {
            return
        }

        val title = getString(R.string.password_has_been_saved)
        val description = getString(R.string.thank_for_playing)
        val closeText = getString(R.string.button_all_right)

        // Uses the same tag as the lookup above, so a second success while the dialog is shown
        // adds nothing.
        InfoDialog.newInstance(R.drawable.ic_profile, title, null, description, closeText).show(childFragmentManager, "password_has_been_saved")
    }

    // These three watchers differ only in which view model setter receives the text.
    private inner class PasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private inner class NewPasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setNewPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private inner class ConfirmPasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.setConfirmNewPassword(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    // Drops any inserted text that contains a whitespace character
    private object WhitespaceFilter : InputFilter {
        /**
         * Scans only the inserted range start until end; returning an empty string discards that
         * whole insertion, while null keeps it unchanged. Typing "abc" passes, but pasting "ab c"
         * inserts nothing.
         */
        private fun rejectWhitespace(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
            for (index in start until end) {
                if (Character.isWhitespace(source[index])) {
                    return ""
                }
            }
            return null
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            return rejectWhitespace(source, start, end, dest, dstart, dend)
        }
    }

    companion object
}
