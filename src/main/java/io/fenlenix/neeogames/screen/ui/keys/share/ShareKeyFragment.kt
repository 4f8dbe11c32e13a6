/*
 * Lets the user gift a game key to a friend identified by a phone number, which is either typed or
 * picked from contacts. ShareKeyFragment passes input to ActivationViewModel: typed text goes
 * through PhoneTextWatcher, picked numbers through submitPhone, and the share button through
 * enterCode with keyId. It redraws itself from three LiveData streams, which carry the selected
 * step, the phone text and the activation state. A Verified state opens an InfoDialog, and both of
 * its buttons reset navigation to the games flow. newInstance stores the key id argument that
 * keyId later reads.
 */
package io.fenlenix.neeogames.screen.ui.keys.share

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.logError
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.model.error.NoSuchUser
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData
import io.fenlenix.neeogames.screen.ui.keys.show
import kotlinx.android.synthetic.main.fragment_share_key.*

class ShareKeyFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_share_key) : RouterFragment(), InfoDialog.OnClickListener {
    private lateinit var viewModel: ActivationViewModel

    override fun getLayoutRes() = layoutRes

    // Resolved lazily from the fragment arguments with BundleStringProperty, so it is first read
    // when the share button is tapped.
    private val keyId by LazyProperty(createBundleStringProperty(EXTRA_KEY_ID))

    // onOk and onClose both come from the key-activated InfoDialog and lead to the same place.
    override fun onOk() {
        openHome()
    }

    override fun onClose() {
        openHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives view
        // recreation and configuration changes.
        viewModel = ViewModelProviders.of(this)[ActivationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTv.text = getString(R.string.game_keys)
        backButtonContainer.setOnClickListener { onBackPressed() }
        shareKeyButton.setOnClickListener { viewModel.enterCode(keyId) }
        contactContainer.setOnClickListener { pickContact() }
        requestViaPhoneIv.setOnClickListener { viewModel.setStep(STEP_PHONE) }
        // Every edit is forwarded to the view model, including edits made programmatically by
        // onPhoneChanged.
        phoneEt.addTextChangedListener(PhoneTextWatcher())

        // contact button inside the friend phone container
        view.findViewById<View>(R.id.enterFriendPhoneContainer)
                .findViewById<View>(R.id.contactContainer)
                .setOnClickListener { pickContact() }
        // The observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed; null emissions are skipped.
        viewModel.stepLiveData.observe(viewLifecycleOwner, Observer { value -> if (value != null) onSelectedModeChanged(value) })
        viewModel.phoneLiveData.observe(viewLifecycleOwner, Observer { value -> if (value != null) onPhoneChanged(value) })
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { value -> if (value != null) renderState(value) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only a successful contact pick continues; other request codes and cancelled picks fall into
    // the empty branch and do nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = when {
        requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK -> {
        }
        else -> handlePickedContact(data!!.data)
    }

    // Any exception while reading the contact is logged and shown as the general error toast
    // rather than propagated.
    private fun handlePickedContact(contactUri: Uri?) = try {
        if (contactUri == null) {
            showGeneralError()
        } else {
            // The picked URI points at a row of the contacts phone table, because pickContact asks
            // for Phone.CONTENT_URI.
            val cursor: Cursor = activity!!.contentResolver.query(contactUri, null, null, null, null)!!
            val number = cursor.use {
            cursor.moveToFirst()
                // use closes the cursor after the first row's normalized number is read; a null
                // result is handled below as a general error.
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
            }
            if (number == null) {
                showGeneralError()
            } else {
                Timber.d("Selected phone number:$number")
                viewModel.submitPhone(number)
            }
        }
    } catch (e: Exception) {
        logError(e)
        showGeneralError()
    }

    // The Boolean marks whether the field must be rewritten; when it is false the field already
    // holds the text, so nothing is done.
    private fun onPhoneChanged(value: Pair<String, Boolean>) {
        val (phone, updated) = value
        if (!updated) {
            return
        }
        // setText fires PhoneTextWatcher, so the text goes back to enterPhone; the selection then
        // puts the caret at the end, for example index 9 for a nine-character number.
        phoneEt.setText(phone)
        phoneEt.setSelection(phone.length)
    }

    // Verifying disables the phone field and share button and shows loading; every other state
    // re-enables them.
    private fun renderState(state: ActivationState) {
        showPhoneError(state)
        val inProgress = state is ActivationState.Verifying
        setLoading(inProgress)
        phoneEt.isEnabled = !inProgress
        shareKeyButton.isEnabled = !inProgress
        if (state is ActivationState.Verified) {
            showKeyActivatedDialog()
        }
    }

    // Only STEP_PHONE changes the UI; any other step value is ignored.
    private fun onSelectedModeChanged(value: Int) = when (value) {
        STEP_PHONE -> selectPhoneMode()
        else -> {
        }
    }

    // Replaces the whole back stack with the games flow; if the activity lacks a router, it only
    // logs.
    private fun openHome() {
        when (activity) {
            is RouterProvider -> (activity as RouterProvider).router.newRootScreen(Screens.GamesFlow(HomeFlowNavigationData(false, null)))
            else -> Timber.e("$activity doesn't implement RouterProvider")
        }
    }

    // Returns the argument stored under key, or default when it is absent, and throws
    // ClassCastException when a non-String value is stored there.
    class BundleStringProperty(val key: String, val default: Any?) : Function1<Fragment, String> {
        override fun invoke(thisRef: Fragment): String {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw java.lang.ClassCastException("Property $key has different class type")
            }
            return value as String
        }
    }

    // Only afterTextChanged is used, so the view model sees the complete text after each edit.
    inner class PhoneTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.enterPhone(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private fun selectPhoneMode() {
        updateRequestViaPhoneIcon(STEP_PHONE)
        setContactContainerVisible(STEP_PHONE)
    }

    private fun showGeneralError() {
        Toast.makeText(
                activity,
                getString(R.string.error_general),
                Toast.LENGTH_LONG).show()
    }

    // The picker returns to onActivityResult with REQUEST_PICK_CONTACT.
    private fun pickContact() = startActivityForResult(
            Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
            REQUEST_PICK_CONTACT)

    // Shown in the child fragment manager; its buttons call back into onOk and onClose.
    private fun showKeyActivatedDialog() = InfoDialog.factory
            .newInstance(
                    R.drawable.ic_key_activated,
                    getString(R.string.key),
                    getString(R.string.thank_for_playing),
                    getString(R.string.key_has_been_gifted),
                    getString(R.string.key_activated_ok_button))
            .show(childFragmentManager, null)

    // The flag is cleared first, so any step other than STEP_PHONE leaves the icon inactive.
    private fun updateRequestViaPhoneIcon(step: Int) {
        requestViaPhoneIv.isActivated = false
        when (step) {
            STEP_PHONE -> requestViaPhoneIv.isActivated = true
        }
    }

    private fun setContactContainerVisible(step: Int) {
        // The container is hidden for every step except STEP_PHONE, which shows it.
        enterFriendPhoneContainer.setVisibleOrGone(true)
        when (step) {
            STEP_PHONE -> enterFriendPhoneContainer.setVisibleOrGone(false)
        }
    }

    // The error row is visible only for Failure; every other state hides it without removing it
    // from layout.
    private fun showPhoneError(state: ActivationState) {
        val error = when (state) {
            is ActivationState.Idle -> View.INVISIBLE
            is ActivationState.Verified -> View.INVISIBLE
            is ActivationState.Failure -> View.VISIBLE
            else -> View.INVISIBLE
        }
        if (error == View.VISIBLE) {
            // The cast holds because VISIBLE is chosen only for Failure; a MessageAuthError
            // without a message falls back to the general error text.
            val text = when (val failure = (state as ActivationState.Failure).error) {
                is NoSuchUser -> getString(R.string.error_user_by_phone_doesnt_exist)
                is MessageAuthError -> failure.message ?: getString(R.string.error_general)
                else -> getString(R.string.error_general)
            }
            phoneErrorTv.text = text
        }
        // Visibility is written only when it actually changes.
        if (phoneErrorContainer.visibility != error) {
            phoneErrorContainer.visibility = error
        }
    }

    companion object {
        private const val EXTRA_KEY_ID = "extra_key_id"

        /**
         * Build the fragment here so that EXTRA_KEY_ID is present when keyId is read.
         */
        fun newInstance(keyId: String): ShareKeyFragment = ShareKeyFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEY_ID, keyId)
            }
        }
    }
}

/**
 * With the default of null, a missing argument yields null before the cast in
 * BundleStringProperty.
 */
private fun createBundleStringProperty(key: String, default: String? = null) = ShareKeyFragment.BundleStringProperty(key, default)

private const val STEP_PHONE = 1

/**
 * Matched in onActivityResult to tell the contact pick apart from other results.
 */
private const val REQUEST_PICK_CONTACT = 2015
