/*
 * Shows one game's details: it reads the game id from its arguments, asks DetailViewModel to load
 * that game, and fills the title view and a GameDescriptionAdapter list each time gameLiveData
 * emits a non-null game. The adapter calls back into onClosed through DetailCallback, and onClosed
 * navigates to the game info flow using the host activity's router. Inside onActivityCreated, the
 * view model, id and adapter are all set before the observer is registered, so showGame never
 * meets an uninitialized property.
 */
package io.fenlenix.neeogames.screen.ui.detail

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.GameModel
import io.fenlenix.neeogames.screen.Screens
import io.fenlenix.neeogames.screen.global.RouterProvider
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter
import kotlinx.android.synthetic.main.fragment_game_description.*
import timber.log.Timber

internal class GameDescriptionFragment(private val layoutRes: Int = R.layout.fragment_game_description) : RouterFragment(), DetailCallback {

    companion object Factory {

        /**
         * The id is stored under "extra_game_id", the same key onActivityCreated reads back with
         * !!, so a fragment built without this factory throws there.
         */
        fun newInstance(gameId: String): GameDescriptionFragment {
            val fragment = GameDescriptionFragment()
            val args = Bundle()
            args.putString("extra_game_id", gameId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes() = layoutRes

    private lateinit var viewModel: DetailViewModel

    private lateinit var gameDescriptionAdapter: GameDescriptionAdapter

    /**
     * Assigned only in onActivityCreated; onClosed reads it, so a call before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameId: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this)[DetailViewModel::class.java]
        gameId = arguments!!.getString("extra_game_id")!!
        viewModel.loadGame(gameId)

        backButtonContainer.setOnClickListener { onBackPressed() }

        // The adapter receives this fragment as its DetailCallback, so its play button ends up in
        // onClosed.
        gameDescriptionAdapter = GameDescriptionAdapter(this)
        gameDescriptionRv.layoutManager = LinearLayoutManager(requireContext())
        gameDescriptionRv.adapter = gameDescriptionAdapter

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; null emissions
        // are ignored.
        viewModel.gameLiveData.observe(viewLifecycleOwner, Observer { game -> if (game != null) showGame(game) })
    }

    private fun showGame(game: GameModel) {
        titleTv.text = game.title
        gameDescriptionAdapter.setGame(game)
    }

    /**
     * If the host activity is not a RouterProvider, the click only logs and no navigation happens.
     */
    override fun onClosed() {
        val activity = activity
        if (activity is RouterProvider) {
            activity.router.navigateTo(Screens.GameInfoFlow(gameId))
        } else Timber.d("$activity doesn't implement RouterProvider")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
