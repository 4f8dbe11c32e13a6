package io.fenlenix.neeogames.screen.ui.main

import io.fenlenix.neeogames.screen.navigation.data.SignUpNavigationData as SignUpData

/**
 * SignUpNavigationData by the parameter name the shell passes: a golden ticket on hand means the
 * sign-up should go on to activating the game period.
 */
fun SignUpNavigationData(showGoldenTicketIfPossible: Boolean): SignUpData =
        SignUpData(showGoldenTicketIfPossible)
