package io.fenlenix.neeogames.screen.global.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.listener.BackHandler
import ru.terrakok.cicerone.Router

abstract class RouterFragment : BaseProgressFragment(), BackHandler {

    lateinit var router: Router

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        router = (parentFragment as RouterProvider).router
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments(arguments)
        onViewCreated(savedInstanceState)
    }

    /**
     * Hands the fragment's arguments to the screen once its view exists (the news article and the
     * key-request screens read theirs here).
     */
    open fun bindArguments(bundle: Bundle?) {
    }

    /**
     * Runs right after onViewCreated(view, savedInstanceState), for screens that need only the
     * saved state (the games list).
     */
    open fun onViewCreated(savedInstanceState: Bundle?) {
    }

    /**
     * Shows or hides the progress dialog (setLoading), by the name the key screens call.
     */
    protected fun showProgress(show: Boolean) {
        setLoading(show)
    }

    override fun onBackPressed(): Boolean {
        // Both context and view are force-unwrapped, so this must only run while the fragment is
        // attached and has a view.
        val imm = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        router.exit()

        // Always true, so callers never apply their own back handling.
        return true
    }


}
