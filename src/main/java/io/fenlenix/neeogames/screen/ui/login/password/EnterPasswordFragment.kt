/*
 * Runs the password step of sign-in. Every edit of the password field goes to
 * PasswordLoginViewModel, and the login button and recovery link start work in the view model.
 * Four LiveData streams drive the screen back: error states become a message on the password
 * input, loading states toggle the parent's spinner, and one-shot completion flags tell the parent
 * which step comes next. The parent fragment is expected to implement LoadingListener and
 * LoginStepListener; when it does not, each callback only logs.
 */
package io.fenlenix.neeogames.screen.ui.login.password

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.res.ViewIds
import io.fenlenix.neeogames.screen.global.listener.LoadingListener
import io.fenlenix.neeogames.screen.global.state.ViewState
import io.fenlenix.neeogames.screen.ui.login2.LoginBaseFragment
import io.fenlenix.neeogames.screen.ui.login2.LoginStepListener

class EnterPasswordFragment(
    private val layoutId: Int = R.layout.fragment_enter_password
) : LoginBaseFragment() {

    override fun getLayoutRes(): Int = layoutId

    lateinit var viewModel: PasswordLoginViewModel

    /**
     * Empty is the state that shows the loading indicator, and every other state hides it, so an
     * error arriving after Empty removes the spinner.
     */
    private fun handleProgressState(state: ViewState) {
        if (parentFragment !is LoadingListener) {
            Timber.e("$parentFragment doesn't implement ProgressListener")
            return
        }
        val listener = parentFragment as LoadingListener
        when (state) {
            ViewState.Empty.INSTANCE -> listener.showLoading2()

            else -> listener.hideLoading()
        }
    }


    private fun handleState(state: PasswordLoginViewModel.PasswordLoginState) {
        // ActiveState keeps whatever error is already shown, and any other non-error state clears
        // it.
        when (state) {
            is PasswordLoginViewModel.PasswordLoginState.ErrorState -> {
                val error = state.error
                // The message is chosen by exception type, and unrecognised errors fall back to
                // the general message.
                val message = when (error) {
                    is NotAuthorizedException -> {
                        getString(R.string.error_password_wrong)
                    }
                    is UserNotConfirmedException -> {
                        // An unconfirmed user gets no error text: the parent is told to finish,
                        // and the early return skips writing the error.
                        notifyFinish()
                        return
                    }
                    is UserNotFoundException -> {
                        getString(R.string.error_user_by_phone_doesnt_exist)
                    }
                    else -> {
                        getString(R.string.error_general)
                    }
                }

                requireView().findViewById<TextInputLayout>(
                    ViewIds.passwordInputLayout
                ).error = message
            }
            is PasswordLoginViewModel.PasswordLoginState.ActiveState -> {
            }
            else -> requireView().findViewById<TextInputLayout>(
                ViewIds.passwordInputLayout
            ).error = null
        }
    }

    /**
     * Raised when the recovery session completes; SignInFragment answers by opening the help flow.
     */
    private fun notifySecondStep() {
        if (parentFragment !is LoginStepListener) {
            Timber.e("$parentFragment doesn't implement SignInListener")
            return
        }
        (parentFragment as LoginStepListener).onSecondStep()
    }

    /**
     * Raised for an unconfirmed user; SignInFragment replaces the screen with onboarding.
     */
    private fun notifyFinish() {
        if (parentFragment !is LoginStepListener) {
            Timber.e("$parentFragment doesn't implement SignInListener")
            return
        }
        (parentFragment as LoginStepListener).onFinish()
    }

    /**
     * Raised when login completes; SignInFragment moves to its next page, or to the games flow
     * when already on its last page.
     */
    private fun notifyFirstStep() {
        if (parentFragment !is LoginStepListener) {
            Timber.e("$parentFragment doesn't implement SignInListener")
            return
        }
        (parentFragment as LoginStepListener).onFirstStep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation.
        viewModel = ViewModelProviders.of(this)[PasswordLoginViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher pushes the whole text after each change, so the view model holds the current
        // password when login() runs.
        requireView().findViewById<AppCompatEditText>(
            ViewIds.passwordValue
        ).addTextChangedListener(
            PasswordWatcher()
        )

        requireView().findViewById<AppCompatButton>(
            ViewIds.loginButton
        ).setOnClickListener {
            viewModel.login()
        }
        requireView().findViewById<TextView>(
            ViewIds.recoverPasswordTv
        ).setOnClickListener {
            viewModel.observeSession()
        }

        viewModel.state.observe(viewLifecycleOwner, Observer {
            it?.let {
                handleState(it)
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            it?.let {
                handleProgressState(it)
            }
        })

        // getAndSet(false) consumes the flag while reading it. LiveData redelivers its last value
        // to a new observer after the view is recreated, and the reset flag keeps that redelivery
        // from navigating a second time.
        viewModel.loginCompleted.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            if (it.getAndSet(false)) notifyFirstStep()
        })

        // Same consume-once handling for the session started by the recovery link.
        viewModel.sessionCompleted.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            if (it.getAndSet(false)) notifySecondStep()
        })

    }

    private inner class PasswordWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.submitPassword(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * SignInFragment calls this after switching to this page. Focus and the soft keyboard are
     * forced only when the field is empty, so returning to a filled-in step leaves the keyboard
     * alone.
     */
    override fun onViewsReady() {
        if (requireView().findViewById<AppCompatEditText>(
                ViewIds.passwordValue
            ).text.isNullOrEmpty()
        ) {
            requireView().findViewById<AppCompatEditText>(
                ViewIds.passwordValue
            ).requestFocus()
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(
                    requireView().findViewById<AppCompatEditText>(
                        ViewIds.passwordValue
                    ),
                    InputMethodManager.SHOW_IMPLICIT
                )
        }
    }
}
