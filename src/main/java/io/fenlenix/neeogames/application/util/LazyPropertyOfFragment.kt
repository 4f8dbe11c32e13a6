package io.fenlenix.neeogames.application.util

import androidx.fragment.app.Fragment

/**
 * The one-type-argument form the key dialog writes, `LazyProperty<T> { thisRef: Fragment -> ... }`:
 * a LazyProperty read from a fragment.
 */
fun <T> LazyProperty(initializer: (Fragment) -> T): LazyProperty<Fragment, T> = LazyProperty<Fragment, T>(initializer)
