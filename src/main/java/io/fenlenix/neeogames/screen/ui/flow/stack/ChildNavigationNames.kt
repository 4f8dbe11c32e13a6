package io.fenlenix.neeogames.screen.ui.flow.stack

import io.fenlenix.neeogames.screen.navigation.data.HomeKeysSubNavigationData

// The names the keys flow (StackFragment) reads the child navigation data by.

/** The child screen code: 1 the keys list, 2 give a key, 3 sell a key. */
val HomeKeysSubNavigationData.ChildNavigationData.type: Int
    get() = screenCode

/** The child screen's argument (the list mode or the key id). */
val HomeKeysSubNavigationData.ChildNavigationData.value: java.io.Serializable?
    get() = childNavigationData
