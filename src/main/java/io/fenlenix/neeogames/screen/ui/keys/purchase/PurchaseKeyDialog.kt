/*
 * Shows a floating, untitled dialog with a formatted key price, a close icon and a purchase
 * button, and reports taps to a listener looked up each time it is used. The host builds it with
 * newInstance, which puts the price in the arguments, and the price is read lazily once the view
 * is created. A purchase tap only notifies the listener and leaves the dialog open, so the host
 * can then call showError or dismiss it. Closing by the icon or by a back press both end in
 * onClose.
 */
package io.fenlenix.neeogames.screen.ui.keys.purchase

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import timber.log.Timber
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.util.formatCost
import kotlinx.android.synthetic.main.fragment_purchase_key_dialog.*

class PurchaseKeyDialog : DialogFragment() {

    // Read from the arguments bundle; fails if the stored value is not a String
    private val price: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_PRICE)
        // A missing price passes this check but still fails at the cast below, because null cannot
        // become a non-null String.
        if (value != null && value !is String) {
            throw ClassCastException("Property $EXTRA_PRICE has different class type")
        }
        value as String
    }

    // Target fragment first, then the activity, otherwise a listener that only logs
    // (the fragment showing the dialog in its child manager comes right after the target)
    private val listener: OnClickListener
        get() = (targetFragment as? OnClickListener)
                ?: parentFragment as? OnClickListener
                ?: activity as? OnClickListener
                ?: NoOpClickListener()

    // Calling dismiss does not run onCancel, so the close icon reports onClose once, here. A back
    // press goes through onCancel instead.
    private fun notifyCancelAndDismiss() {
        listener.onClose()
        dialog?.dismiss()
    }

    private fun notifyPurchase() {
        listener.onPurchase()
    }

    // attachToRoot is false because the dialog attaches the returned view itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_purchase_key_dialog, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the window, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageTv.text = formatCost(resources, price)
        closeIv.setOnClickListener { notifyCancelAndDismiss() }
        purchaseButton.setOnClickListener { notifyPurchase() }
    }

    // Writes to the synthetic views directly, so it needs the view to exist; calling it before
    // onViewCreated or after the view is destroyed would throw.
    fun showError(message: String) {
        keyErrorTv.text = message
        keyErrorContainer.setVisibleOrGone(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside are ignored, so the user can only leave through the close icon or a back
        // press.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    // Runs on a back press but not on dismiss(), so the close icon path never reaches it.
    override fun onCancel(dialog: DialogInterface) {
        listener.onClose()
        super.onCancel(dialog)
    }

    companion object {

        private const val EXTRA_PRICE = "arg_price"

        fun newInstance(price: String): PurchaseKeyDialog {
            val dialog = PurchaseKeyDialog()
            dialog.arguments = Bundle().apply { putString(EXTRA_PRICE, price) }
            return dialog
        }
    }

    interface OnClickListener {
        fun onPurchase()
        fun onClose()
    }

    private class NoOpClickListener : OnClickListener {
        override fun onPurchase() {
            Timber.w("No one implement OnClickListener")
        }

        override fun onClose() {
            Timber.w("No one implement OnClickListener")
        }
    }
}
