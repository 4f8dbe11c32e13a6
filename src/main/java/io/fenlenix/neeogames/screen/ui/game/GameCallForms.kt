package io.fenlenix.neeogames.screen.ui.game

import io.fenlenix.neeogames.screen.global.infodialog.InfoDialog
import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData as KeysData
import io.fenlenix.neeogames.screen.navigation.data.HomeFlowNavigationData as FlowData
import io.fenlenix.neeogames.screen.ui.state.DetailState

// The game screen's call forms of the navigation data, the info dialog and the completed-game
// state, by the parameter and property names it uses; each hands on to the class that does the work.

/**
 * HomeFlowNavigationData(playSound, subFlowData): the game screen passes playSound as isLoggedIn.
 */
fun HomeFlowNavigationData(isLoggedIn: Boolean, flowStack: FlowData.SubFlowNavigationData?): FlowData =
        FlowData(isLoggedIn, flowStack)

fun HomeKeysSubNavigationData(flowStack: KeysData.ChildNavigationData): KeysData =
        KeysData(flowStack)

fun InfoDialog.Factory.newInstance(
        icon: Int,
        title: String,
        subtitle: String?,
        message: String,
        okButtonText: String
): InfoDialog = newInstance(icon, title, subtitle, message, okButtonText)

val DetailState.Named.enabled: Boolean
    get() = isEnabled
