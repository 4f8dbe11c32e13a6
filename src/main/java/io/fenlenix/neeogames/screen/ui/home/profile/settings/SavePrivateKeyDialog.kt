/*
 * Shows the user's private key in a dialog and lets them copy it to the clipboard before the host
 * carries on. The key arrives through the fragment arguments set by create, and ArgumentDelegate
 * reads it back each time key is accessed. The close icon and the copy button each notify an
 * OnClickListener and then dismiss the dialog. That listener is looked up on demand: the parent
 * fragment first, then the activity, then a no-op that only logs.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import timber.log.Timber
import io.fenlenix.neeogames.eth.R.id as ViewIds
import io.fenlenix.neeogames.eth.R
import kotlin.reflect.KProperty

class SavePrivateKeyDialog : DialogFragment() {

    companion object {

        /**
         * Keeping the key in the arguments Bundle rather than in a field lets the framework hand
         * it back when it recreates the fragment.
         */
        fun create(key: String): SavePrivateKeyDialog {
            return SavePrivateKeyDialog()
                .apply { arguments = Bundle().apply { putString(ARG_KEY, key) } }
        }
    }

    /**
     * This is a getter, not a stored value, so the host is looked up again on every click. With no
     * implementing host, the clicks only log a warning.
     */
    private val listener: OnClickListener get() =
        when {
            parentFragment is OnClickListener -> parentFragment as OnClickListener
            activity is OnClickListener -> activity as OnClickListener
            else -> NoopClickListener()
        }

    private val key by ArgumentDelegate(ARG_KEY, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_private_key, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ViewIds.closeIv).setOnClickListener { cancel() }
        view.findViewById<AppCompatButton>(ViewIds.okButton).setOnClickListener { confirmCopy() }
        view.findViewById<AppCompatButton>(ViewIds.okButton).text = getString(R.string.button_copy_private_key)
        view.findViewById<TextView>(ViewIds.privateKeyTv).text = key
        view.findViewById<TextView>(ViewIds.privateKeyDescriptionTv).text = getString(R.string.save_private_key_description)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not close it, so the listener hears only about the close icon
        // and the copy button.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun cancel() {
        listener.onCancel()
        dialog?.dismiss()
    }

    /**
     * The clipboard is set before the listener is told, so a host that acts on onKeyCopied
     * (SettingsFragment logs out) does so after the key has been copied.
     */
    private fun confirmCopy() {
        copyKeyToClipboard()
        listener.onKeyCopied()
        dialog?.dismiss()
    }

    private fun copyKeyToClipboard() {
        val ctx = requireContext()
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            val clip = ClipData.newPlainText("Key", key)
            primaryClip = clip
            // The toast uses the context captured above, which requireContext obtained while the
            // fragment was attached.
            Toast.makeText(ctx, getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A parent fragment or activity receives these callbacks just by implementing this interface.
     * No registration call is needed.
     */
    interface OnClickListener {

        fun onCancel()

        fun onKeyCopied()
    }

    private class NoopClickListener : OnClickListener {

        override fun onCancel() {
            Timber.w("No one implement OnClickListener")
        }

        override fun onKeyCopied() {
            Timber.w("No one implement OnClickListener")
        }
    }

    // Reads a String from the fragment arguments, falling back to defaultValue
    private class ArgumentDelegate(private val name: String, private val defaultValue: Any?) {
        operator fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            val any = thisRef.arguments?.get(name) ?: defaultValue
            return if (any == null || any is String) any as String
            else throw ClassCastException("Property $name has different class type")
        }
    }
}

private const val ARG_KEY = "arg_key"
