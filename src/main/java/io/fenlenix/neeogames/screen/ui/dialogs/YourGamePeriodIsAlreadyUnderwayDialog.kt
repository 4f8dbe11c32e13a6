/*
 * Shows a floating dialog that back and outside touches cannot cancel, so its single button is the
 * only way to close it. That button dismisses the dialog and calls onNavigate2 on whichever
 * listener the host provides, falling back to one that only logs.
 */
package io.fenlenix.neeogames.screen.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import timber.log.Timber
import io.fenlenix.neeogames.eth.R
import kotlinx.android.synthetic.main.fragment_dialog_your_game_period_is_already_underway.*

class YourGamePeriodIsAlreadyUnderwayDialog : DialogFragment() {

    interface YourGamePeriodOnClickListener {

        fun onNavigate()

        /** This dialog's button: the games list opens the key activation from it. */
        fun onNavigate2()
    }

    // Parent fragment first, then the hosting activity, otherwise a listener that only logs
    private val listener: YourGamePeriodOnClickListener
        get() = parentFragment as? YourGamePeriodOnClickListener
            ?: activity as? YourGamePeriodOnClickListener
            ?: NoOpUnderwayListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dialog_your_game_period_is_already_underway,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button comes from the synthetic layout import, so it can only be reached after
        // onCreateView has inflated that layout.
        navigateToKeysButton.setOnClickListener {
            dismissAndNavigate()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // This makes the fragment non-cancelable, which blocks both the back key and outside
        // touches, unlike the sign-in dialog, which blocks only outside touches.
        setCancelable(false)

        return dialog
    }

    private class NoOpUnderwayListener : YourGamePeriodOnClickListener {
        override fun onNavigate() {
            Timber.w("activateClicked")
        }

        /**
         * Both callbacks log the same warning, so a missing host shows up once per tap.
         */
        override fun onNavigate2() = onNavigate()
    }

    private fun dismissAndNavigate() {
        dialog?.dismiss()
        listener.onNavigate2()
    }
}
