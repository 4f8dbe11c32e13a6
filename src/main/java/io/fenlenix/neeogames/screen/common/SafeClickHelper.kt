package io.fenlenix.neeogames.screen.common

import android.view.View
import io.fenlenix.neeogames.screen.ui2.Navigator

/**
 * The click helper the profile adapter calls: a click that ignores repeated taps for a second, as
 * Navigator sets it.
 */
object SafeClickHelper {
    fun setOnSafeClick(view: View?, listener: () -> Unit) = Navigator.setOnSafeClick(view, listener)
}
