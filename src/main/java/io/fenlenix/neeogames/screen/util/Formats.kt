package io.fenlenix.neeogames.screen.util

import android.content.res.Resources
import android.view.View
import io.fenlenix.neeogames.screen.ui2.AppUtils
import io.fenlenix.neeogames.screen.ui2.Texts

/**
 * The call forms of Texts and AppUtils under the names the keys, purchase and wallet screens
 * import them by.
 */
fun formatDate(time: Long): String = Texts.formatDate(time)

fun formatTime(time: Long): String = Texts.formatTime(time)

fun formatCost(resources: Resources, price: String): String = Texts.formatCost(resources, price)

fun setHidden(fingerImage: View, hidden: Boolean) = AppUtils.setHidden(fingerImage, hidden)
