/*
 * Shows a floating, untitled prompt with a title message and sign-up, sign-in and close controls,
 * then reports the choice to a host. The factory stores the title and a full-mode flag in the
 * arguments, and the two argument readers at the bottom read them back. The flag is passed
 * unchanged to whichever OnClickListener is found at click time. The close icon dismisses without
 * calling any listener.
 */
package io.fenlenix.neeogames.screen.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.eth.R
import kotlinx.android.synthetic.main.fragment_dialog_need_to_sign_in.*

class NeedToSignInDialog : DialogFragment() {

    companion object Factory {
        /**
         * Arguments survive recreation of the fragment. For example, newInstance("Play for
         * prizes", true) later makes a sign-up tap call onSignUp(true).
         */
        fun newInstance(messageTitle: String, activateFullMode: Boolean): NeedToSignInDialog {
            val dialog = NeedToSignInDialog()
            dialog.arguments = Bundle().apply {
                putString("message_title", messageTitle)
                putBoolean("activate_full_mode", activateFullMode)
            }
            return dialog
        }
    }

    // These keys must match the ones written in newInstance; if they differ, no value is found
    // and, with no default, the reader throws.
    private val messageTitle: String by LazyProperty(StringArgProperty("message_title"))

    private val activateFullMode: Boolean by LazyProperty(BooleanArgProperty("activate_full_mode"))

    // Parent fragment first, then the hosting activity, otherwise a listener that only logs
    private val listener: OnClickListener
        get() = parentFragment as? OnClickListener
            ?: activity as? OnClickListener
            ?: NoOpSignInListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_need_to_sign_in, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so the style is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageTitleTv.text = messageTitle
        signUpButton.setOnClickListener {
            dismissAndSignUp()
        }
        signInButton.setOnClickListener {
            dismissAndSignIn()
        }
        closeIv.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature must be requested before content is set on the window, and that
        // happens only after this dialog is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Touches outside no longer close the dialog, but the back key still cancels it without
        // calling the listener.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun dismissAndSignUp() {
        dialog?.dismiss()
        // The listener getter is resolved again on each click, so after recreation it finds the
        // current parent fragment or activity.
        listener.onSignUp(activateFullMode)
    }

    private fun dismissAndSignIn() {
        dialog?.dismiss()
        listener.onSignIn(activateFullMode)
    }

    interface OnClickListener {
        fun onSignIn(activateFullMode: Boolean)

        fun onSignUp(activateFullMode: Boolean)
    }

    private class NoOpSignInListener : OnClickListener {
        override fun onSignIn(activateFullMode: Boolean) {
            Timber.w("No one implement OnClickListener")
        }

        override fun onSignUp(activateFullMode: Boolean) {
            Timber.w("No one implement OnClickListener")
        }
    }
}

// Reads a fragment argument, falling back to the default when it is absent
private class StringArgProperty(private val key: String, private val default: String? = null) : (Fragment) -> String {
    override fun invoke(thisRef: Fragment): String {
        // This yields the default when the bundle is missing or lacks the key; with the null
        // default used here, a missing key makes the final cast throw on null.
        val value = thisRef.arguments?.get(key) ?: default

        // A value of another type fails with a message that names the key, rather than with a bare
        // cast error.
        if (value != null && value !is String) {
            throw ClassCastException("Property $key has different class type")
        }
        return value as String
    }
}

// Reads a fragment argument, falling back to the default when it is absent
private class BooleanArgProperty(private val key: String, private val default: Boolean? = null) : (Fragment) -> Boolean {
    override fun invoke(thisRef: Fragment): Boolean {
        val value = thisRef.arguments?.get(key) ?: default

        if (value != null && value !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        return value as Boolean
    }
}
