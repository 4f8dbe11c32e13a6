package io.fenlenix.neeogames.screen.ui.connection

/**
 * The no-connection screen under the name MainActivity checks for.
 */
typealias NoConnectionFlowFragment = NoConnectionFragment
