package io.fenlenix.neeogames.screen.ui.home.flow

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment.show for the fragment manager the games list passes (Fragment.fragmentManager,
 * nullable in Kotlin). A missing manager fails here, as it would inside show.
 */
internal fun DialogFragment.show(manager: FragmentManager?, tag: String?) = show(manager!!, tag)
