/*
 * Final screen after password recovery. Its one button uses the hosting activity's router to
 * replace the whole navigation stack with the loading flow, so back cannot return into the
 * recovery screens.
 */
package io.fenlenix.neeogames.screen.ui.signin.recovered

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import kotlinx.android.synthetic.main.fragment_recovered_password.*

class RecoveredPasswordFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_recovered_password)
    : RouterFragment() {

    override fun getLayoutRes(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the activity to implement RouterProvider, and throws otherwise.
        loginButton.setOnClickListener {
            (activity as RouterProvider).router.newRootScreen(Screens.LoadingFlow.INSTANCE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
