package io.fenlenix.neeogames.screen.ui2

import android.view.View

/**
 * The Kotlin call forms of Texts and AppUtils that the screens use: `time.formatDate()`,
 * `time.formatTime()` and `view.setShown(shown)`.
 */
fun Long.formatDate(): String = Texts.formatDate(this)

fun Long.formatTime(): String = Texts.formatTime(this)

/**
 * Shows the view when shown is true, otherwise takes it out of the layout (GONE).
 */
fun View.setShown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
}
