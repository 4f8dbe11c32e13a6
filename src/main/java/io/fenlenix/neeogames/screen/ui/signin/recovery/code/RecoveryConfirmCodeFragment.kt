package io.fenlenix.neeogames.screen.ui.signin.recovery.code

/**
 * The name the recovery pager gives its code page, which is recovery/confirmcode/ConfirmCodeFragment.
 */
typealias RecoveryConfirmCodeFragment = io.fenlenix.neeogames.screen.ui.recovery.confirmcode.ConfirmCodeFragment
