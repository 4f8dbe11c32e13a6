/*
 * Shows a game key in a floating, untitled dialog that a tap outside does not close. Callers build
 * it with newInstance, which packs the key id, key value and two flags into the arguments bundle.
 * Lazily delegated properties read those values back when onViewCreated wires the buttons. Copying
 * puts the key value on the clipboard. Give and sell dismiss the dialog and pass the key id to an
 * OnClickListener found on the target fragment, parent fragment or host activity.
 */
package io.fenlenix.neeogames.screen.ui.home.keys.key

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.visibleOrGone
import io.fenlenix.neeogames.eth.R
import kotlinx.android.synthetic.main.fragment_game_key.*

class GameKeyDialog : DialogFragment() {

    companion object {
        private const val OUTDATED = "arg_key_outdated"
        private const val ON_SALE = "arg_key_on_sale"
        private const val KEY_ID_EXTRA = "arg_key_id"
        private const val KEY_VALUE_EXTRA = "arg_key_value"

        /**
         * The key id is optional: when it is null no entry is written, so the keyId property later
         * reads null and giveKey and sellKey do nothing.
         */
        fun newInstance(keyId: String?, keyValue: String, outdated: Boolean, onSale: Boolean): GameKeyDialog {
            val gameKeyDialog = GameKeyDialog()
            val args = Bundle()
            keyId?.let {
                args.putString(KEY_ID_EXTRA, it)
            }
            args.putString(KEY_VALUE_EXTRA, keyValue)
            args.putBoolean(OUTDATED, outdated)
            args.putBoolean(ON_SALE, onSale)
            gameKeyDialog.arguments = args
            return gameKeyDialog
        }
    }

    // Implemented by whichever host should handle the give and sell actions; both methods always
    // receive a non-null key id.
    interface OnClickListener {
        fun onGive(keyId: String)
        fun onSell(keyId: String)
    }

    // Returned when no host implements OnClickListener, so a give or sell only logs a warning
    // instead of reaching any handler.
    private class LoggingFallbackListener : OnClickListener {
        override fun onGive(keyId: String) {
            Timber.w("No one implement OnClickListener")
        }

        override fun onSell(keyId: String) {
            Timber.w("No one implement OnClickListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_key, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because onCreateDialog runs later and builds the dialog
        // with it, applying the no-title flag and the FloatingDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only taps outside the window are ignored; the close icon and the copy, give and sell
        // actions dismiss the dialog explicitly.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The synthetic view references resolve only after onCreateView has inflated
        // fragment_game_key, so all listeners are attached here.
        closeIv
            .setOnClickListener {
                dismissDialog()
            }

        keyDescriptionTv
            .text = getString(
            if (keyId != null) {
                R.string.outdated_game_key_actions
            } else {
                R.string.received_key_description
            }
        )

        if (keyId == null || outdated) {
            giveButton
                .visibleOrGone = true
            giveButton
                .setOnClickListener {}
        } else {
            giveButton
                .visibleOrGone = false
            giveButton
                .setOnClickListener {
                    giveKey()
                }
        }

        if (keyId == null || onSale) {
            sellButton
                .visibleOrGone = true
            sellButton
                .setOnClickListener {}
        } else {
            sellButton
                .visibleOrGone = false
            sellButton
                .setOnClickListener {
                    sellKey()
                }
        }

        copyTv
            .setOnClickListener {
                copyKey()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    // Each argument is read from the fragment's arguments bundle, falling back to null.
    private val keyId: String? by LazyProperty<String?> { thisRef: Fragment ->
        val value = thisRef.arguments?.get(KEY_ID_EXTRA)
        // The `String?` check lets a missing entry through as null, which is why newInstance can
        // omit the id; a value of any other type throws.
        if (value !is String?)
            throw ClassCastException("Property $KEY_ID_EXTRA has different class type")

        value
    }

    private val keyValue: String by LazyProperty<String> { thisRef: Fragment ->
        val value = thisRef.arguments?.get(KEY_VALUE_EXTRA)
        if (value !is String?)
            throw ClassCastException("Property $KEY_VALUE_EXTRA has different class type")

        // A missing value passes the nullable check but fails this non-null cast, so the dialog
        // must be created through newInstance, which always stores the value.
        value as String
    }

    private val outdated: Boolean by LazyProperty<Boolean> { thisRef: Fragment ->
        val value = thisRef.arguments?.get(OUTDATED)
        if (value !is Boolean?)
            throw ClassCastException("Property $OUTDATED has different class type")

        // Both flags are always written by newInstance; a bundle without them would throw at this
        // cast on first access.
        value as Boolean
    }

    private val onSale: Boolean by LazyProperty<Boolean> { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ON_SALE)
        if (value !is Boolean?)
            throw ClassCastException("Property $ON_SALE has different class type")

        value as Boolean
    }

    private fun copyKey() {
        // The dialog is dismissed before the clipboard write, so the toast appears after the
        // dialog has closed.
        dialog?.dismiss()

        val clipboard =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Key", keyValue)
        clipboard!!.setPrimaryClip(clip)

        Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_LONG)
            .show()
    }

    private fun giveKey() {
        dialog?.dismiss()

        // With a null keyId the let block is skipped, so no listener lookup happens and nothing is
        // reported.
        keyId?.let { findClickListener().onGive(it) }
    }

    private fun sellKey() {
        dialog?.dismiss()

        keyId?.let { findClickListener().onSell(it) }
    }

    // Lookup order is target fragment, then host activity; if neither implements OnClickListener,
    // a logging fallback is returned, so give and sell never fail for lack of a listener.
    // (The fragment that shows the dialog in its child manager is looked up after the target.)
    private fun findClickListener(): OnClickListener {
        // The branches are checked in order and the first match wins: if both the target fragment
        // and the activity implement the listener, only the target fragment receives the call.
        return when {
            targetFragment is OnClickListener -> targetFragment as OnClickListener
            parentFragment is OnClickListener -> parentFragment as OnClickListener
            activity is OnClickListener -> activity as OnClickListener
            else -> LoggingFallbackListener()
        }
    }
}
