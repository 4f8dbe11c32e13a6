package io.fenlenix.neeogames.screen.utils

import android.content.res.Resources
import io.fenlenix.neeogames.screen.ui2.Texts

/**
 * The call forms of Texts under the names the share key list imports them by.
 */
fun Long.formatDate(): String = Texts.formatDate(this)

fun Long.formatTime(): String = Texts.formatTime(this)

fun keySourceText(resources: Resources, title: String): String = Texts.keySourceText(resources, title)
