/*
 * Shows a floating dialog that announces a completed game and passes the user's choice to a host.
 * Callers build it with newInstance, which packs the game name, demo flag and optional key data
 * into the fragment arguments. The private argument readers unpack these through delegated
 * properties when onViewCreated fills in the views. Demo and full games get different message text
 * and buttons. Each button handler reports to the listener and then dismisses, and the listener is
 * looked up again on every use: parent fragment first, then activity, then a logging no-op.
 */
package io.fenlenix.neeogames.screen.ui.gotkey

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.fenlenix.neeogames.application.util.LazyProperty
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.resources.ViewIds
import io.fenlenix.neeogames.eth.R
import timber.log.Timber

class GotKeyDialog : DialogFragment() {

	/**
	 * Each delegate pairs an argument reader with its bundle key; the readers are reached through
	 * the delegated properties declared further down.
	 */
	private val gameNameDelegate = LazyProperty(
		GameNameArgument(
			key = ARG_GAME_NAME,
			default = null
		)
	)

	private val demoDelegate = LazyProperty(
		DemoArgument(
			key = ARG_DEMO,
			default = null
		)
	)

	private val keyDataDelegate = LazyProperty(
		KeyDataArgument(
			key = ARG_KEY_DATA,
			default = null
		)
	)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
		View? {
		return inflater.inflate(R.layout.fragment_got_key_dialog, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// DialogFragment needs the style set before the dialog is created, so it is applied in
		// onCreate rather than later.
		setStyle(STYLE_NO_TITLE, R.style.FloatingDialog)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<ImageView>(ViewIds.iconIv).setImageResource(R.drawable.ic_dialog_key)
		requireView().findViewById<TextView>(ViewIds.titleTv).text = getString(R.string.game_key)
		requireView().findViewById<TextView>(ViewIds.messageTitleTv).setVisibleOrGone(true)
		// For example, newInstance("Chess", false, ...) shows the game_completed text formatted
		// with "Chess", while a demo ignores the name.
		requireView().findViewById<TextView>(ViewIds.messageTv).text = if (demo) {
			getString(R.string.demo_game_completed)
		} else {
			getString(R.string.game_completed, gameName)
		}

		if (demo) {
			requireView().findViewById<AppCompatButton>(ViewIds.okButton).apply {
				text = getString(R.string.demo_game_completed_ok_button)
				setOnClickListener { confirmAndDismiss() }
			}
		} else {
			requireView().findViewById<AppCompatButton>(ViewIds.okButton).setVisibleOrGone(true)
			requireView().findViewById<AppCompatButton>(ViewIds.giveButton).setVisibleOrGone(false)
			// When key data exists and its second element is true, the sell button is hidden; with
			// no key data, it keeps its layout visibility.
			keyData?.run {
				if (second) {
					requireView().findViewById<AppCompatButton>(ViewIds.sellButton).setVisibleOrGone(false)
				}
			}
			requireView().findViewById<AppCompatButton>(ViewIds.giveButton).setOnClickListener { giveKey() }
			requireView().findViewById<AppCompatButton>(ViewIds.sellButton).setOnClickListener { sellKey() }
		}

		requireView().findViewById<ImageView>(ViewIds.closeIv).setOnClickListener { closeDialog() }
	}

	/**
	 * A back-press cancel reaches the host as onClose, the same callback the close icon sends.
	 */
	override fun onCancel(dialog: DialogInterface) {
		listener.onClose()
		super.onCancel(dialog)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		// A tap outside neither closes the dialog nor triggers onCancel.
		dialog.setCanceledOnTouchOutside(false)
		return dialog
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private fun confirmAndDismiss() {
		if (demo) {
			listener.onDemoCompleted()
		} else {
			listener.onGameCompleted()
		}
		dialog?.dismiss()
	}

	private fun sellKey() {
		// Worked case: key data ("k1", false) leaves the sell button shown, and tapping it reports
		// onSell("k1") before dismissing.
		listener.onSell(keyId = keyData!!.first)
		dialog?.dismiss()
	}

	private fun closeDialog() {
		// dismiss() does not run onCancel, so the close icon notifies the host itself.
		listener.onClose()
		dialog?.dismiss()
	}

	private fun giveKey() {
		listener.onGive(keyId = keyData!!.first)
		dialog?.dismiss()
	}

	// Falls back to a logging no-op listener when no host implements OnClickListener
	private val listener: GotKeyDialog.OnClickListener
		get() {
			// Because this is a getter, it is resolved on every access; the parent fragment wins
			// over the activity when both implement the interface, and a fresh no-op is built
			// whenever neither does.
			return (parentFragment as? GotKeyDialog.OnClickListener)
				?: (activity as? GotKeyDialog.OnClickListener)
				?: run { NoOpOnClickListener() }
		}

	private val gameName: String by gameNameDelegate

	private val demo: Boolean by demoDelegate

	private val keyData: Pair<String, Boolean>? by keyDataDelegate

	interface OnClickListener {
		fun onGameCompleted()
		fun onDemoCompleted()
		fun onClose()
		fun onSell(keyId: String)
		fun onGive(keyId: String)
	}

	private class NoOpOnClickListener : OnClickListener {

		override fun onGameCompleted() {
			Timber.w("No one implement OnClickListener")
		}

		override fun onDemoCompleted() {
			Timber.w("No one implement OnClickListener")
		}

		override fun onClose() {
			Timber.w("No one implement OnClickListener")
		}

		override fun onSell(keyId: String) {
			Timber.w("No one implement OnClickListener")
		}

		override fun onGive(keyId: String) {
			Timber.w("No one implement OnClickListener")
		}
	}

	// Reads a fragment argument by key, falling back to the default when absent
	private class GameNameArgument(
		private val key: String,
		private val default: String?
	) : (Fragment) -> String {
		override fun invoke(thisRef: Fragment): String {
			val arguments = thisRef.arguments
			val value = arguments?.get(key) ?: default

			// A missing key with a null default passes this check, while a present value of
			// another type fails with ClassCastException.
			if (null != value && value !is String)
				throw ClassCastException("Property $key has different class type")

			return value as String
		}
	}

	private class DemoArgument(
		private val key: String,
		private val default: Boolean?
	) : (Fragment) -> Boolean {
		override fun invoke(thisRef: Fragment): Boolean {
			val arguments = thisRef.arguments
			val value = arguments?.get(key) ?: default

			if (null != value && value !is Boolean)
				throw ClassCastException("Property $key has different class type")

			return value as Boolean
		}
	}

	private class KeyDataArgument(
		private val key: String,
		private val default: Pair<String, Boolean>?
	) : (Fragment) -> Pair<String, Boolean>? {
		override fun invoke(thisRef: Fragment): Pair<String, Boolean>? {
			val arguments = thisRef.arguments
			val value = arguments?.get(key) ?: default

			// Only the outer Pair type can be checked at runtime; its element types are erased.
			if (null != value && value !is Pair<*, *>)
				throw ClassCastException("Property $key has different class type")

			return value as Pair<String, Boolean>?
		}
	}

	companion object {
		private const val ARG_GAME_NAME = "arg_game_name"
		private const val ARG_KEY_DATA = "arg_key_id"
		private const val ARG_DEMO = "arg_demo"

		fun newInstance(
			gameName: String,
			isDemo: Boolean,
			keyData: Pair<String, Boolean>?
		): GotKeyDialog {
			return GotKeyDialog().apply {
				val args = Bundle()
				args.putString(ARG_GAME_NAME, gameName)
				args.putBoolean(ARG_DEMO, isDemo)
				// Key data is stored only when given, so its reader falls back to the null
				// default; the game name and demo flag are always stored, and kotlin.Pair is
				// Serializable, which putSerializable requires.
				if (keyData != null) {
					args.putSerializable(ARG_KEY_DATA, keyData)
				}
				this.arguments = args
			}
		}
	}
}
