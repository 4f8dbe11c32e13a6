package io.fenlenix.neeogames.screen.ui.signin.login

import io.fenlenix.neeogames.screen.ui.login2.LoginStepListener

/**
 * The name the phone page casts its parent to; SignInFragment implements it as LoginStepListener.
 */
typealias SignInListener = LoginStepListener
