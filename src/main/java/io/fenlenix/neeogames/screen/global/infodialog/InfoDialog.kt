/*
 * Shows a floating info dialog whose icon, title, optional message title, message and button text
 * are carried in the fragment's arguments Bundle. Factory.newInstance writes the five values under
 * private keys, and each property reads its value back through LazyProperty with a reader class
 * that checks the stored type, so dialogs should be built with newInstance rather than the bare
 * constructor. onViewCreated puts the values into the layout's views. The OK button, the close
 * icon and a cancel all go through notify methods that call the resolved OnClickListener first and
 * then dismiss the dialog.
 */
package io.fenlenix.neeogames.screen.global.infodialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import kotlinx.android.synthetic.main.fragment_info_dialog.*

class InfoDialog : DialogFragment() {

    // Each delegate gets a reader that takes a Fragment and pulls its key from the arguments
    // Bundle, which only newInstance fills.
    private val iconRes: Int by LazyProperty(IconArgument(ARG_ICON))
    private val title: String by LazyProperty(TitleArgument(ARG_TITLE))
    private val messageTitle: String? by LazyProperty(MessageTitleArgument(ARG_MESSAGE_TITLE))
    private val message: String by LazyProperty(MessageArgument(ARG_MESSAGE))
    private val buttonText: String by LazyProperty(ButtonArgument(ARG_BUTTON))

    // onOk is for the button; onClose is for the close icon or a cancel such as the back key.
    interface OnClickListener {
        fun onOk()
        fun onClose()
    }

    companion object Factory {
        private const val ARG_ICON = "arg_icon"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE_TITLE = "arg_message_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_BUTTON = "arg_button"

        /**
         * The companion itself, for callers that write `InfoDialog.factory.newInstance(...)`
         * (a static field for Java callers).
         */
        @JvmField
        val factory: Factory = this

        /**
         * A message-only dialog: the warning icon, the platform's "Attention" title and "OK"
         * button, no message title.
         */
        fun newInstance(message: String): InfoDialog {
            // Resources.getSystem() gives platform resources only, so the title and button strings
            // come from android.R rather than the app's own resources.
            val system = android.content.res.Resources.getSystem()
            return newInstance(
                    R.drawable.ic_dialog_warning,
                    system.getString(android.R.string.dialog_alert_title),
                    null,
                    message,
                    system.getString(android.R.string.ok)
            )
        }

        fun newInstance(
                iconRes: Int,
                title: String,
                messageTitle: String?,
                message: String,
                buttonText: String
        ): InfoDialog {
            return InfoDialog().apply {
                arguments = Bundle().apply {
                    this.putInt(ARG_ICON, iconRes)
                    this.putString(ARG_TITLE, title)
                    // A null messageTitle is stored as null, and MessageTitleArgument hands it
                    // back as null.
                    this.putString(ARG_MESSAGE_TITLE, messageTitle)
                    this.putString(ARG_MESSAGE, message)
                    this.putString(ARG_BUTTON, buttonText)
                }
            }
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_info_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the framework title bar because the layout draws its own title;
        // setStyle has to run here, before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconIv.setImageResource(iconRes)
        titleTv.text = title

        // The message title row is hidden when no message title was passed
        if (messageTitle != null) {
            messageTitleTv.text = messageTitle
            messageTitleTv.setVisibleOrGone(false)
        } else {
            messageTitleTv.setVisibleOrGone(true)
        }

        messageTv.text = message
        okButton.text = buttonText

        closeIv.setOnClickListener {
            notifyCloseClick()
        }
        okButton.setOnClickListener {
            notifyOkClick()
        }
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        // Touching outside does not cancel, so the dialog closes only through the two views or a
        // cancel such as back, and each path notifies the listener.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        // A cancel is reported as onClose, the same as the close icon; the dialog is dismissed
        // before the base class handles the cancel.
        notifyCloseClick()
        super.onCancel(dialog)
    }

    // The listener is looked up at each click rather than stored, so it reflects the current
    // target fragment, activity and parent fragment.
    private fun notifyOkClick() {
        listener.onOk()
        dialog?.dismiss()
    }

    private fun notifyCloseClick() {
        listener.onClose()
        dialog?.dismiss()
    }

    // Target fragment first, then the hosting activity, then the parent fragment, else a listener that only logs
    private val listener: OnClickListener get() {
        return if (targetFragment is OnClickListener) {
            targetFragment as OnClickListener
        } else if (activity is OnClickListener) {
            activity as OnClickListener
        } else if (parentFragment is OnClickListener) {
            // The screen that shows the dialog in its own child fragment manager
            parentFragment as OnClickListener
        } else {
            DefaultListener()
        }
    }

    // Fallback so that a dialog shown without any listener still closes; both callbacks only log a
    // warning.
    private class DefaultListener : OnClickListener {
        override fun onOk() = Timber.w("No one implement OnClickListener")
        override fun onClose() = Timber.w("No one implement OnClickListener")
    }

    private class IconArgument(private val key: String, private val default: Int? = null) :
            (Fragment) -> Int {
        override fun invoke(thisRef: Fragment): Int {
            // Uses the default when there are no arguments or the key is absent; a stored value of
            // another type throws ClassCastException. With no value and a null default, the
            // non-null cast to Int fails, so the icon is effectively required.
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is Int) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as Int
        }
    }

    private class TitleArgument(private val key: String, private val default: String? = null) :
            (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String {
            // Same lookup as IconArgument; with no stored title and a null default, the cast to
            // String fails on first read.
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as String
        }
    }

    private class MessageTitleArgument(private val key: String, private val default: String? = null) :
            (Fragment) -> String? {
        override fun invoke(thisRef: Fragment): String? {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            // Unlike the other readers, this nullable cast lets a missing message title come back
            // as null.
            return value as String?
        }
    }

    // This is the only reader with a non-null default, so a missing message becomes an empty
    // string instead of a failed cast.
    private class MessageArgument(private val key: String, private val default: String? = "") :
            (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as String
        }
    }

    private class ButtonArgument(private val key: String, private val default: String? = null) :
            (Fragment) -> String {
        override fun invoke(thisRef: Fragment): String {
            val value = thisRef.arguments?.get(key) ?: default
            if (value != null && value !is String) {
                throw ClassCastException("Property $key has different class type")
            }
            // The button text has no default, so a missing value makes this cast fail when
            // onViewCreated first reads it.
            return value as String
        }
    }

}
