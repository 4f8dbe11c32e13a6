package io.fenlenix.neeogames.screen.ui.signin.recovery

/**
 * The name the recovery pages cast their parent to; RecoverPasswordFragment implements it as
 * VerificationView.
 */
typealias RecoverPasswordListener = VerificationView
