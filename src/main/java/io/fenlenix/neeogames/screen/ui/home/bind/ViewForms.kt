package io.fenlenix.neeogames.screen.ui.home.bind

import android.view.View

/**
 * View.hasTransientState()/setHasTransientState() as the property the games list sets.
 */
internal var View.hasTransientState: Boolean
    get() = hasTransientState()
    set(value) = setHasTransientState(value)
