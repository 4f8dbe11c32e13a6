package io.fenlenix.neeogames.screen.common

import android.content.res.Resources
import io.fenlenix.neeogames.screen.ui2.Texts

/**
 * Texts.cantPlayMessage under the name the game screen imports it by.
 */
fun cantPlayMessage(resources: Resources, playingGameName: String): String =
        Texts.cantPlayMessage(resources, playingGameName)
