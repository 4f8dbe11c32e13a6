/*
 * Phone-number login step. Each edit of the phone field goes to PhoneLoginViewModel, and the
 * fragment renders three LiveData streams from it: text to put back into the field, the request
 * result that drives the check icon and the container background, and a completion flag that tells
 * the parent fragment the step is finished. The view model is created in onCreate, so it exists
 * before onViewCreated subscribes to it.
 */
package io.fenlenix.neeogames.screen.ui.login.phone

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.global.state.Result
import io.fenlenix.neeogames.screen.ui.login2.LoginBaseFragment
import io.fenlenix.neeogames.screen.ui.signin.login.SignInListener
import kotlinx.android.synthetic.main.fragment_enter_phone.*

class LoginFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_enter_phone) : LoginBaseFragment() {
    override fun getLayoutRes(): Int = layoutId

    // Assigned in onCreate. Because it is lateinit, any read before that throws.
    private lateinit var viewModel: PhoneLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PhoneLoginViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fires on every edit, including the setText calls made by setPhoneText, and sends
        // the whole current string to requestCode.
        phoneEt.addTextChangedListener(PhoneTextWatcher())

        nextButton.setOnClickListener {
            // The button does not read the field. It only asks the view model to retry.
            viewModel.retryRequest()
        }

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        viewModel.phoneState.observe(viewLifecycleOwner, Observer {
            it?.run(::setPhoneText)
        })

        viewModel.requestState.observe(viewLifecycleOwner, Observer {
            it?.run(::applyPhoneState)
        })

        viewModel.completed.observe(viewLifecycleOwner, Observer {
            // getAndSet(false) reads and clears the flag in one step. A value delivered again, for
            // example to a recreated view, then reads false, and the parent is not notified twice.
            if (it?.getAndSet(false) == true) {
                notifySignIn()
            }
        })
    }

    private fun applyPhoneState(result: Result) {
        // Only the Done instance shows the check. INVISIBLE keeps the icon's space, so the layout
        // does not shift.
        val isDone = result == Result.Done.INSTANCE
        phoneCheckedIv.visibility = if (isDone) View.VISIBLE else View.INVISIBLE

        // Failure gets the error background. Any other result, Done included, resets the container
        // to the plain colour.
        if (result is Result.Failure) {
            phoneContainer.setBackgroundResource(R.drawable.shape_error_inpur_container)
        } else {
            phoneContainer.setBackgroundColor(ContextCompat.getColor(context!!, R.color.countrySpinner));
        }
    }

    private fun setPhoneText(params: Pair<String, Boolean>) {
        // When the flag in the pair is false, the field keeps what the user typed. When it is
        // true, the text is replaced and the cursor moves to the end, for example selection 4 for
        // a 4-character text.
        if (params.second) {
            val text = params.first
            phoneEt.setText(text)
            phoneEt.setSelection(text.length)
        }
    }

    private fun notifySignIn() {
        // The parent must implement SignInListener. Otherwise the event is only logged and
        // dropped.
        if (parentFragment !is SignInListener) {
            Timber.e("$parentFragment doesn't implement SignInListener")
            return
        }

        (parentFragment as SignInListener).onFirstStep()
    }

    override fun onViewsReady() {
        // request focus on phone tet and show keyboard
        // if phone edit text is empty
        val phoneText = phoneEt.text

        // The keyboard is requested only for an empty field. If text is already present, focus and
        // keyboard are left alone.
        if (phoneText.isNullOrEmpty()) {
            phoneEt.requestFocus()
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(phoneEt, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class PhoneTextWatcher : TextWatcher {
        /**
         * Only afterTextChanged does work. The other two callbacks are required by TextWatcher but
         * left empty.
         */
        override fun afterTextChanged(s: Editable) {
            viewModel.requestCode(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
