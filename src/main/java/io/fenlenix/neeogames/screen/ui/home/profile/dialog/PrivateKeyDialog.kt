/*
 * Shows a dialog that either offers an import action when there is no key or wires export and copy
 * actions when there is one. The key enters through the fragment arguments set by newInstance, is
 * read back through the key property, and can be replaced by updateKey, which redraws through
 * updateView. Button presses go to whichever parent or target fragment implements OnClickListener,
 * looked up on every press.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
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
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.resources.ViewIds
import io.fenlenix.neeogames.eth.R

class PrivateKeyDialog : DialogFragment() {

    /**
     * Implemented by the hosting fragment to receive the import and export presses.
     */
    interface OnClickListener {
        fun onExportClick()
        fun onImportClick()
    }

    /**
     * Fallback used when no host implements OnClickListener, so a press only logs a debug line.
     */
    private class EmptyListener : OnClickListener {
        override fun onExportClick() {
            Timber.d("No one implement OnClickListener")
        }

        override fun onImportClick() {
            Timber.d("No one implement OnClickListener")
        }

    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    // Reads a String argument from the fragment's arguments, falling back to the default value
    private class ArgKeyDelegate constructor(
            private val argName: String,
            private val defaultValue: Any?
    ) : (Fragment) -> String? {

        override fun invoke(thisRef: Fragment): String? {
            val args = thisRef.arguments

            // A missing bundle, a missing entry or a stored null all fall through to defaultValue.
            val result = args?.get(argName) ?: defaultValue
            // Null passes because the checked type is nullable String, so only a non-null value of
            // another type, such as an Int under the same name, throws.
            if (result !is String?) {
                throw ClassCastException("Property $argName has different class type")
            }

            return result
        }
    }

    companion object {
        private const val ARG_KEY = "arg_key"

        fun newInstance(key: String?): PrivateKeyDialog {
            val fragment = PrivateKeyDialog()
            val arg = Bundle()
            // A null or empty key is not stored, so the key property later reads the null default
            // and the dialog opens in its no-key state.
            if (!TextUtils.isEmpty(key)) arg.putString(ARG_KEY, key)
            fragment.arguments = arg
            return fragment
        }

        /**
         * The name the profile screen calls; the same as newInstance.
         */
        fun create(key: String?): PrivateKeyDialog = newInstance(key)
    }

    /**
     * Read through ArgKeyDelegate from the ARG_KEY argument; updateKey writes it, and updateView
     * and copyKey read it.
     */
    private var key: String? by LazyProperty(ArgKeyDelegate(ARG_KEY, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_private_key, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon is wired here because onCreateDialog turns off dismissal by outside taps.
        requireView().findViewById<ImageView>(ViewIds.closeIv).setOnClickListener { dialog?.dismiss() }
        updateView()
    }

    /**
     * updateView uses requireView, so calling this before onViewCreated or after the view is
     * destroyed throws IllegalStateException.
     */
    fun updateKey(key: String) {
        this.key = key
        updateView()
    }

    /**
     * The name the profile screen calls; the same as updateKey. Its JVM name keeps it apart from
     * the setter of the private key property.
     */
    @JvmName("setKeyValue")
    fun setKey(key: String) = updateKey(key)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Checks the parent fragment first, then the target fragment; if neither implements
     * OnClickListener, a new EmptyListener is returned each time.
     */
    private fun getListener(): OnClickListener {
        return when {
            parentFragment is OnClickListener -> {
                parentFragment as OnClickListener
            }

            targetFragment is OnClickListener -> {
                targetFragment as OnClickListener
            }

            else -> {
                EmptyListener()
            }
        }
    }

    private fun notifyImport() {
        getListener().onImportClick()
    }

    private fun notifyExport() {
        getListener().onExportClick()
    }

    private fun updateView() {
        // Hidden before either branch runs; the branches below only set its label and click
        // action.
        requireView().findViewById<AppCompatButton>(ViewIds.keyOperationButton).setVisibleOrGone(false)
        // TextUtils.isEmpty is true for both a null and a zero-length key.
        if (TextUtils.isEmpty(key)) {
            requireView().findViewById<TextView>(ViewIds.privateKeyTv).setVisibleOrGone(true)
            requireView().findViewById<AppCompatButton>(ViewIds.okButton).setVisibleOrGone(true)
            requireView().findViewById<AppCompatButton>(ViewIds.keyOperationButton).text = getString(R.string.import_key)
            requireView().findViewById<AppCompatButton>(ViewIds.keyOperationButton).setOnClickListener { notifyImport() }
            requireView().findViewById<AppCompatButton>(ViewIds.okButton).setOnClickListener(NoOpClickListener)
        } else {
            requireView().findViewById<TextView>(ViewIds.privateKeyTv).setVisibleOrGone(false)
            requireView().findViewById<AppCompatButton>(ViewIds.okButton).setVisibleOrGone(false)
            requireView().findViewById<TextView>(ViewIds.privateKeyTv).text = key
            requireView().findViewById<AppCompatButton>(ViewIds.keyOperationButton).text = getString(R.string.export_key)
            requireView().findViewById<AppCompatButton>(ViewIds.keyOperationButton).setOnClickListener { notifyExport() }
            // In this branch the OK button's action copies the current key.
            requireView().findViewById<AppCompatButton>(ViewIds.okButton).setOnClickListener { copyKey() }
        }
    }

    /**
     * Reads key at press time, so a key set later by updateKey is the one placed on the clipboard.
     */
    private fun copyKey() {
        val context = requireContext()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Key", key)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }
}
