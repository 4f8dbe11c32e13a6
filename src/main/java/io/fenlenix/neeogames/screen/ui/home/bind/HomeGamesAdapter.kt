/*
 * Keeps one list of home-screen rows ordered by view type: trial notice, then full-mode or
 * animation header, then the games title, then the games. setState swaps the header rows for a
 * subscription mode, and setGames swaps the title and game rows. Both remove the old rows, place
 * the new ones with findInsertIndex so the ordering holds, and then call notifyDataSetChanged.
 * RecyclerView turns each row into a holder inflated from ViewTypeLayouts, and the holders pass
 * clicks to the HomeView callback. imageLoader is lateinit and never assigned in this class, so
 * binding a game before it is set throws UninitializedPropertyAccessException.
 */
package io.fenlenix.neeogames.screen.ui.home.bind

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.SubscriptionStateModel
import io.fenlenix.neeogames.model.display.GameModel
import io.fenlenix.neeogames.screen.ui.flow.HomeView
import io.fenlenix.neeogames.screen.ui2.AppUtils
import io.fenlenix.neeogames.screen.ui2.ImageLoader

class HomeGamesAdapter(private val callback: HomeView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        NeeoApplication.viewComponent.inject(this)
    }

    private val layouts = ViewTypeLayouts()

    /**
     * Rows stay sorted by ascending viewType, and findInsertIndex depends on that order.
     */
    private val items = mutableListOf<Item>()

    /**
     * Nothing in this class reassigns this, so the full-mode header is always created with
     * highlighted set to true.
     */
    private var fullModeEnabled = true

    /**
     * Also never reassigned, so the first game in an all-playable list always gets highlighted set
     * to true.
     */
    private var highlightFirstGame = true

    lateinit var imageLoader: ImageLoader

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Unknown view types throw here, before layouts is read, so the SparseIntArray default of 0 is
     * never inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TRIAL_MODE -> TrialModeViewHolder(inflater.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_FULL_MODE -> HeaderActivateFullModeViewHolder(inflater.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_HEADER_ANIMATION -> HeaderAnimationViewHolder(inflater.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_TITLE -> TitleViewHolder(inflater.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_GAME -> GameViewHolder(inflater.inflate(layouts[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * Trial and animation rows have no branch because their holders show static layouts with no
     * data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].viewType) {
            VIEW_TYPE_TITLE -> (holder as TitleViewHolder).bindTitle()
            VIEW_TYPE_FULL_MODE -> (holder as HeaderActivateFullModeViewHolder).bind(items[position] as HeaderActivateFullModeItem)
            VIEW_TYPE_GAME -> (holder as GameViewHolder).bind(items[position] as GameItem)
        }
    }

    /**
     * Returns the first index whose type is the same or later, so a new row goes ahead of any
     * existing rows of its type. For example, with types [2, 4, 5] and type 3, index 1 is
     * returned. If no later type exists it appends.
     */
    private fun findInsertIndex(viewType: Int): Int {
        for (i in 0 until items.size) {
            if (items[i].viewType >= viewType) return i
        }

        return items.size
    }

    /**
     * Removal goes through the iterator so the list can shrink during the walk without a
     * ConcurrentModificationException.
     */
    private fun removeItemsOfTypes(vararg viewTypes: Int) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            for (viewType in viewTypes) {
                if (item.viewType == viewType) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Any mode other than 0 or 1 throws IllegalStateException. By then the old header rows are
     * already removed and no notify has been sent.
     */
    fun setState(state: SubscriptionStateModel) {
        removeItemsOfTypes(VIEW_TYPE_FULL_MODE, VIEW_TYPE_HEADER_ANIMATION, VIEW_TYPE_TRIAL_MODE)
        val item: Item = when (state.mode) {
            0 -> HeaderActivateFullModeItem(fullModeEnabled)
            1 -> HeaderAnimationItem(0L)
            else -> throw IllegalStateException()
        }
        val insertType = when (state.mode) {
            0 -> VIEW_TYPE_FULL_MODE
            1 -> VIEW_TYPE_HEADER_ANIMATION
            else -> throw IllegalStateException()
        }
        items.add(findInsertIndex(insertType), item)
        if (state.mode == 0) {
            // Trial mode has the lowest type, so this always lands at index 0.
            items.add(findInsertIndex(VIEW_TYPE_TRIAL_MODE), TrialModeItem())
        }
        notifyDataSetChanged()
    }

    /**
     * An empty list leaves no title row, only the header rows.
     */
    fun setGames(games: List<GameModel>) {
        removeItemsOfTypes(VIEW_TYPE_GAME, VIEW_TYPE_TITLE)
        if (games.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        val insertTitle = findInsertIndex(VIEW_TYPE_TITLE)
        items.add(insertTitle, TitleItem())
        // Computed once, after the old games are gone and the title is in place. It points just
        // past the title, or to the end of the list.
        val insertGame = findInsertIndex(VIEW_TYPE_GAME)

        // Each game goes to the same index, so walking the list backwards keeps its order
        if (games.all { it.isAvailable && !it.isDemo && !it.isCompleted }) {
            games.reversed().forEach {
                // The index comes from indexOf, so any later element equal to the first game under
                // GameModel's equals is highlighted too.
                val index = games.indexOf(it)
                val item = if (index == 0) GameItem(it, highlightFirstGame) else GameItem(it)
                items.add(insertGame, item)
            }
        } else {
            games.reversed().forEach {
                items.add(insertGame, GameItem(it))
            }
        }

        notifyDataSetChanged()
    }

    interface Item {
        val viewType: Int
    }

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = view.findViewById<TextView>(R.id.gameTitleTv)
        private val descriptionContainer = view.findViewById<View>(R.id.gameDescriptionContainer)
        private val stateContainer = view.findViewById<View>(R.id.gameStateContainer)
        private val gameImageView = view.findViewById<ImageView>(R.id.gameIv)
        private val stateIcon = view.findViewById<ImageView>(R.id.gameStateIv)
        private val fingerView = view.findViewById<View>(R.id.fingerIv)
        /**
         * Listeners are reassigned on every bind because recycled holders would otherwise keep the
         * previous game's id.
         */
        fun bind(item: GameItem) {
            val game = item.game
            titleView.text = game.title
            imageLoader.loadCircular(gameImageView.context, gameImageView, game.lowImageUrl, R.drawable.ic_game_placeholder)
            stateIcon.setImageResource(if (game.isAvailable) R.drawable.ic_play_game else R.drawable.ic_locked_game)
            gameImageView.setOnClickListener {
                callback.showMessage(game.gameId)
            }
            descriptionContainer.setOnClickListener {
                callback.showMessage(game.gameId)
            }

            // Taps on a locked game's state icon do nothing.
            stateContainer.setOnClickListener {
                if (game.isAvailable) {
                    callback.showError(game.gameId)
                }
            }
            // The finger marker's visibility follows the item's highlighted flag.
            AppUtils.setHidden(fingerView, item.highlighted)
        }
    }

    inner class HeaderActivateFullModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val activateButton = view.findViewById<AppCompatButton>(R.id.activateFullModeButton)
        private val fingerView = view.findViewById<View>(R.id.fingerIv)

        init {
            activateButton.hasTransientState = false
        }

        /**
         * Each bind builds a fresh AnimationDrawable and restarts the scale animation, so a rebind
         * restarts both effects.
         */
        fun bind(item: HeaderActivateFullModeItem) {
            activateButton.setOnClickListener {
                callback.hideProgress()
            }

            val anim = AnimationUtils.loadAnimation(activateButton.context, R.anim.activate_full_mode_scale_button)
            activateButton.startAnimation(anim)

            val frameAnimation = AnimationDrawable()
            val colors = listOf(
                Color.parseColor("#FF874F") to Color.parseColor("#FFD035"),
                Color.parseColor("#FFD035") to Color.parseColor("#FF874F")
            )
            // There are two frames with mirrored gradient stops. Each lasts 4000 ms, and
            // AnimationDrawable loops by default, so the gradient keeps swapping direction.
            for (i in 0 until colors.size) {
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, listOf(
                        colors[i].first,
                        colors[i].second
                    ).toIntArray()
                )
                gradient.cornerRadius = activateButton.resources.getDimension(R.dimen.authButtonCorners)
                frameAnimation.addFrame(gradient, 4000)
            }
            activateButton.background = frameAnimation
            // The fades are set before start so the first transition already uses them.
            frameAnimation.setEnterFadeDuration(2000)
            frameAnimation.setExitFadeDuration(4000)
            frameAnimation.start()
            AppUtils.setHidden(fingerView, item.highlighted)
        }
    }

    inner class HeaderAnimationViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.titleTv)

        private val youtubeContainer = view.findViewById<View>(R.id.youtubeContainer)

        /**
         * The title text is set here rather than in the layout. The container is then disabled and
         * set to GONE, so its listener cannot fire while it stays hidden.
         */
        fun bindTitle() {
            titleView.text = itemView.context.getString(R.string.games_list_title)
            youtubeContainer.setOnClickListener {
                callback.showEmptyState()
            }
            youtubeContainer.isEnabled = false
            youtubeContainer.visibility = View.GONE
        }
    }

    class TrialModeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class TrialModeItem(override val viewType: Int = VIEW_TYPE_TRIAL_MODE) : Item

    class HeaderActivateFullModeItem(var highlighted: Boolean) : Item {
        override val viewType = VIEW_TYPE_FULL_MODE
    }

    class HeaderAnimationItem(var timestamp: Long) : Item {
        override val viewType = VIEW_TYPE_HEADER_ANIMATION
    }

    class TitleItem : Item {
        override val viewType = VIEW_TYPE_TITLE
    }

    class GameItem(val game: GameModel, var highlighted: Boolean = false) : Item {
        override val viewType = VIEW_TYPE_GAME
    }

    /**
     * Maps each view type to its layout resource. The inflate calls in onCreateViewHolder use it,
     * and every handled type has an entry.
     */
    class ViewTypeLayouts : SparseIntArray() {
        init {
            put(VIEW_TYPE_TRIAL_MODE, R.layout.item_trial_mode)
            put(VIEW_TYPE_FULL_MODE, R.layout.item_home_header_enter_key)
            put(VIEW_TYPE_HEADER_ANIMATION, R.layout.item_home_header_animation)
            put(VIEW_TYPE_TITLE, R.layout.item_title_games)
            put(VIEW_TYPE_GAME, R.layout.item_home_game)
        }
    }

    /**
     * The numeric order of these constants is the display order, because findInsertIndex compares
     * types with >=. Renumbering them moves rows on screen.
     */
    companion object {
        private const val VIEW_TYPE_TRIAL_MODE = 1
        private const val VIEW_TYPE_FULL_MODE = 2
        private const val VIEW_TYPE_HEADER_ANIMATION = 3
        private const val VIEW_TYPE_TITLE = 4
        private const val VIEW_TYPE_GAME = 5
    }
}
