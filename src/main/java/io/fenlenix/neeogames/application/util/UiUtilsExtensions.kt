package io.fenlenix.neeogames.application.util

import android.view.View
import io.fenlenix.neeogames.screen.global.base.BaseProgressFragment

/*
 * The Kotlin call forms of the helpers in UiUtilsKt (a Java class, whose statics Kotlin cannot
 * import as top-level functions). Each one forwards to UiUtilsKt.
 */

fun logError(t: Throwable) = UiUtilsKt.logError(t)

/**
 * @param gone true makes the view gone, false makes it visible
 */
fun setVisibleOrGone(view: View?, gone: Boolean) = UiUtilsKt.setVisibleOrGone(view, gone)

/**
 * Extension form of [setVisibleOrGone]: true makes the view gone.
 */
@JvmName("setVisibleOrGoneOn")
fun View?.setVisibleOrGone(gone: Boolean) = UiUtilsKt.setVisibleOrGone(this, gone)

/**
 * True when the view is gone; setting true makes it gone, false makes it visible.
 */
var View.visibleOrGone: Boolean
    @JvmName("isVisibleOrGone") get() = visibility == View.GONE
    @JvmName("assignVisibleOrGone") set(gone) = UiUtilsKt.setVisibleOrGone(this, gone)

/**
 * @param invisible true makes the view invisible, false makes it visible
 */
fun setVisibleOrInvisible(view: View?, invisible: Boolean) = UiUtilsKt.setVisibleOrInvisible(view, invisible)

fun openUrl(fragment: BaseProgressFragment, url: String, title: String) = UiUtilsKt.openUrl(fragment, url, title)

fun openPdfUrl(fragment: BaseProgressFragment, url: String, title: String) = UiUtilsKt.openPdfUrl(fragment, url, title)
