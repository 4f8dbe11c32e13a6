/*
 * Shows a floating dialog that tells the user how many game keys are unused, with a close icon and
 * a button that leads to the keys. The count goes into the arguments through newInstance or
 * create, and is read lazily when the view is bound. The navigate button dismisses the dialog and
 * then calls onNavigate on the parent fragment if it implements OnClickListener, otherwise on the
 * activity, otherwise on a listener that only logs a warning.
 */
package io.fenlenix.neeogames.screen.ui.keys.unusedkeys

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
import kotlinx.android.synthetic.main.fragment_dialog_unused_game_keys.*

class UnusedKeysDialog : DialogFragment() {

    // Read from the arguments on first access; fails if the value is missing or not an Int
    private val keysCount: Int by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_KEYS_COUNT)
        // An absent value passes this check and fails at the cast below instead. Only a present
        // value that is not an Int gets this message.
        if (value != null && value !is Int) {
            throw ClassCastException("Property $ARG_KEYS_COUNT has different class type")
        }
        value as Int
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater
        .inflate(R.layout.fragment_dialog_unused_game_keys, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before onCreateDialog builds the dialog, so the no-title
        // FloatingDialog theme is applied.
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeIv.setOnClickListener {
            dismissDialog()
        }
        // This is the first read of keysCount. For example, 3 is formatted into the description
        // string.
        unusedKeysTextView.text = getString(R.string.dialog_unused_key_description, keysCount)

        navigateToKeysButton.setOnClickListener {
            dismissAndNavigate()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(
        savedInstanceState
    ).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the window do not dismiss the dialog, so the close icon or the navigate
        // button has to be used.
        setCanceledOnTouchOutside(false)
    }

    private fun getClickListener(): OnClickListener = when {
        // Resolved again on every click rather than cached, and the parent fragment takes priority
        // over the activity.
        parentFragment is OnClickListener -> parentFragment as OnClickListener
        activity is OnClickListener -> activity as OnClickListener
        else -> NoOpOnClickListener()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun dismissAndNavigate() {
        dialog?.dismiss()

        // The dialog is dismissed before the listener is notified.
        getClickListener().onNavigate()
    }

    interface OnClickListener {
        fun onNavigate(): Unit
    }

    // Fallback that only logs, so a click still works when no host implements the listener.
    private class NoOpOnClickListener : OnClickListener {
        override fun onNavigate() {
            Timber.w("No one implement OnClickListener")
        }
    }

    companion object {
        private const val ARG_KEYS_COUNT = "arg_keys_count"

        /**
         * This companion, by the name the games list calls it (`UnusedKeysDialog.FACTORY.create(n)`).
         */
        val FACTORY: Companion
            get() = this

        /**
         * Same result as newInstance.
         */
        fun create(keysCount: Int) = newInstance(keysCount)

        fun newInstance(keysCount: Int) = UnusedKeysDialog()
            .apply {
                // Keeping the count in arguments lets it survive recreation of the dialog.
                arguments = Bundle().apply {
                    putInt(ARG_KEYS_COUNT, keysCount)
                }
            }
    }
}
