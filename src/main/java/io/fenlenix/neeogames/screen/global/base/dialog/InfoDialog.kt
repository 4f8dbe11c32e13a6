package io.fenlenix.neeogames.screen.global.base.dialog

/**
 * The info dialog under the package MainActivity imports it from.
 */
typealias InfoDialog = io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
