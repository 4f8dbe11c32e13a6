package io.fenlenix.neeogames.screen.ui.home.notifications;

import androidx.fragment.app.Fragment;

/**
 * The screen Screens.PaymentFlow builds. Nothing in the app navigates to PaymentFlow and the tree
 * holds no payment screen, so it has no layout or behaviour of its own.
 */
public final class PaymentFragment extends Fragment {
}
