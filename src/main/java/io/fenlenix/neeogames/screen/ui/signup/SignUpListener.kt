package io.fenlenix.neeogames.screen.ui.signup

/**
 * The name the sign-up pages cast their parent to; SignUpFragment implements it as SignupListener.
 */
typealias SignUpListener = SignupListener
