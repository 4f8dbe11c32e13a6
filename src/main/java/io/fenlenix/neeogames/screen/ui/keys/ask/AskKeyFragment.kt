/*
 * Lets the user ask for a key by giving a friend's phone number, typed or picked from contacts.
 * Typed text goes to LoginViewModel.onTextChanged, the button to onConfirm, and a picked contact
 * through onActivityResult to submitPhone. onViewCreated observes the view model's step, phone and
 * navigation data and redraws: step 1 marks the phone option, valid numbers fill the field, and
 * each LoginState sets the error line, progress and enabled controls, with Done opening an info
 * dialog. The dialog's buttons, the toolbar back button and system back all leave through
 * navigateBack.
 */
package io.fenlenix.neeogames.screen.ui.keys.ask

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.fenlenix.neeogames.application.util.logError
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.model.error.NoSuchUser
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.ui.keys.ask.LoginState as EnterContactForKeyRequesState
import io.fenlenix.neeogames.screen.ui.keys.show
import kotlinx.android.synthetic.main.fragment_ask_key.*
import timber.log.Timber

/**
 * The layout id defaults to the ask-key layout and is what getLayoutRes returns to the base
 * fragment.
 */
class AskKeyFragment(private val layoutId: Int = R.layout.fragment_ask_key) : RouterFragment(), InfoDialog.OnClickListener {
    override fun onOk() {
        goBack()
    }

    // The dialog's close button leaves the screen as its OK button does.
    override fun onClose() {
        goBack()
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    /**
     * Set in onCreate, which runs before onViewCreated wires the listeners and observers that use
     * it.
     */
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping the view model to this fragment keeps its state across view recreation, such as
        // a rotation.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }


    /**
     * A null uri, a null number or any exception while reading ends in the general-error toast
     * instead of a submit.
     */
    private fun onContactPicked(uri: Uri?) {
        if (uri == null) {
            showGeneralError()
            return
        }
        try {
            val tempContact = activity!!.contentResolver.query(uri, null, null, null, null)
            // use closes the cursor even if reading throws. An empty cursor or a missing column
            // makes getString throw, which the catch below turns into the toast.
            val number = tempContact!!.use {
                it.moveToFirst()
                it.getString(it.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
            }

            if (number == null) {
                showGeneralError()
                return
            }
            Timber.d("Selected phone number:" + number)
            viewModel.submitPhone(number)
        } catch (e: Exception) {
            logError(e)
            showGeneralError()
        }
    }

    /**
     * The Boolean marks the number as valid, and only valid numbers are written. Moving the cursor
     * to the end puts it after the last digit, so for "+15551234" the selection is 9.
     */
    private fun setPhoneIfValid(phone: Pair<String, Boolean>) {
        if (!phone.second) {
            return
        }
        val phoneStr = phone.first
        phoneEt.setText(phoneStr)
        phoneEt.setSelection(phoneStr.length)
    }

    /**
     * Only Submitting shows progress and disables the field and button. Every other state
     * re-enables them.
     */
    private fun applyState(state: EnterContactForKeyRequesState?) {
        renderError(state)
        val phoneOperationsVisible = state is EnterContactForKeyRequesState.Submitting
        showProgress(phoneOperationsVisible)
        phoneEt.isEnabled = !phoneOperationsVisible
        askKeyButton.isEnabled = !phoneOperationsVisible

        if (state !is EnterContactForKeyRequesState.Done) {
            return
        }
        showKeyAskedDialog()
    }


    private fun goBack() {
        navigateBack()
    }

    /**
     * Both helpers are called with method 1.
     */
    private fun selectPhoneRequest() {
        setRequestViaPhoneActive(1)
        setFriendPhoneVisible(1)
    }

    private fun showGeneralError() {
        Toast.makeText(activity, getString(R.string.error_general), Toast.LENGTH_LONG).show()
    }

    /**
     * Picking from the phone data table returns a uri for one phone row, which is why
     * onContactPicked can read NORMALIZED_NUMBER from it.
     */
    private fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(intent, PICK_CONTACT_REQUEST)
    }

    private fun showKeyAskedDialog() {
        InfoDialog.factory.newInstance(
                R.drawable.ic_key_asked,
                getString(R.string.request_key),
                null,
                getString(R.string.key_has_been_requested),
                getString(R.string.key_asked_ok_button)
        ).show(childFragmentManager, null)
    }

    /**
     * Other request codes and cancelled picks are ignored. An OK result is expected to carry an
     * intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_CONTACT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                onContactPicked(data!!.data)
            }
        }
    }

    /**
     * Only afterTextChanged does work. It passes the whole field text on every edit, so the view
     * model sees the full number each time.
     */
    inner class PhoneTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.onTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarTitleTv.text = getString(R.string.enter_subscription_key_title)

        backButtonContainer.setOnClickListener { navigateBack() }

        titleTv.text = titleTv.resources.getString(R.string.option_ask_key_title)
        descriptionTv.text = descriptionTv.resources.getString(R.string.ask_key_description)
        askKeyButton.text = askKeyButton.resources.getString(R.string.ask_key_button)
        askKeyButton.setOnClickListener {
            viewModel.onConfirm()
        }
        requestViaPhoneIv.setOnClickListener {
            viewModel.setStep(1)
        }

        phoneEt.addTextChangedListener(PhoneTextWatcher())
        // The contact button is found inside the friend-phone container.
        view.findViewById<View>(R.id.enterFriendPhoneContainer)
                .findViewById<View>(R.id.contactContainer)
                .setOnClickListener {
                    pickContact()
                }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed. Null
        // values are skipped.
        viewModel.step.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleMethodChange(it)
            }
        })
        viewModel.phone.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                setPhoneIfValid(it)
            }
        })
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                applyState(it)
            }
        })
    }

    /**
     * The error line is shown only for the Error state. NoSuchUser gets its own message,
     * MessageAuthError uses its message or the general one if that is null, and any other error
     * gets the general one. Other states hide the line with INVISIBLE, which keeps its space in
     * the layout.
     */
    private fun renderError(state: EnterContactForKeyRequesState?) {
        val visible = state !is EnterContactForKeyRequesState.Invalid &&
                state !is EnterContactForKeyRequesState.Done &&
                state is EnterContactForKeyRequesState.Error
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (state is EnterContactForKeyRequesState.Error && visible) {
            val message = when (state.error) {
                is NoSuchUser -> {
                    getString(R.string.error_user_by_phone_doesnt_exist)
                }
                is MessageAuthError -> {
                    state.error.message ?: getString(R.string.error_general)
                }
                else -> {
                    getString(R.string.error_general)
                }
            }
            phoneErrorTv.text = message
        }
        // Visibility is written only when it changes.
        if (phoneErrorContainer.visibility != visibility) {
            phoneErrorContainer.visibility = visibility
        }
    }

    private fun handleMethodChange(method: Int) {
        if (method == 1) {
            selectPhoneRequest()
        }
    }

    /**
     * Activation is cleared first, so any method other than 1 leaves the icon inactive.
     */
    private fun setRequestViaPhoneActive(method: Int) {
        requestViaPhoneIv.isActivated = false
        if (method == 1) {
            requestViaPhoneIv.isActivated = true
        }
    }

    private fun setFriendPhoneVisible(method: Int) {
        enterFriendPhoneContainer.setVisibleOrGone(true)
        if (method == 1) {
            enterFriendPhoneContainer.setVisibleOrGone(false)
        }
    }

    /**
     * Returning true tells the caller that back was handled here.
     */
    override fun onBackPressed(): Boolean {
        goBack()
        return true
    }

    // Leaves the screen the way the router fragment's back handling does.
    private fun navigateBack() {
        super.onBackPressed()
    }

    companion object {
        /**
         * onActivityResult uses this code to recognise the contact-pick result.
         */
        private const val PICK_CONTACT_REQUEST = 2016
    }
}
