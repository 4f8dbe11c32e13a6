package io.fenlenix.neeogames.screen.ui.keys

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog in the manager the key screens read through getFragmentManager(), which the
 * fragment library marks nullable; the screens call it only while attached.
 */
fun DialogFragment.show(manager: FragmentManager?, tag: String?) = show(manager!!, tag)
