/*
 * Renders a game as a vertical list of typed rows: a header image, the title, an optional play
 * button and the full description. setGame rebuilds the row list. getItemViewType reports each
 * row's constant, onCreateViewHolder inflates the layout mapped to that constant in
 * ViewTypeLayouts, and onBindViewHolder casts both holder and item by the same constant. The image
 * loader is injected from NeeoApplication.appComponent during construction, so that component must
 * exist before an adapter is created.
 */
package io.fenlenix.neeogames.screen.ui.game.description.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.GameModel
import io.fenlenix.neeogames.screen.ui.detail.DetailCallback
import io.fenlenix.neeogames.screen.ui2.ImageLoader
import io.fenlenix.neeogames.screen.ui2.loadFitCenter
import javax.inject.Inject

internal class GameDescriptionAdapter(private val callback: DetailCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SHORT_DESCRIPTION = 2
        private const val VIEW_TYPE_BUTTON = 3
        private const val VIEW_TYPE_FULL_DESCRIPTION = 4
    }

    /**
     * Maps each view type to its layout resource; a type without an entry would read as 0 from
     * SparseIntArray.
     */
    private val layouts = ViewTypeLayouts()

    private val items: ArrayList<Item> = ArrayList()

    /**
     * Filled by the inject call in init and used only by HeaderViewHolder.
     */
    @Inject lateinit var imageLoader: ImageLoader

    init {
        NeeoApplication.appComponent.inject(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Every type that setGame can produce has a branch here; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let {
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(it.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_SHORT_DESCRIPTION -> ShortDescriptionViewHolder(it.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_BUTTON -> ButtonViewHolder(it.inflate(layouts[viewType], parent, false))
            VIEW_TYPE_FULL_DESCRIPTION -> FullDescriptionViewHolder(it.inflate(layouts[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * The casts hold only because onCreateViewHolder built the holder class matching the same
     * type, so the two when blocks must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bindImages((item as HeaderItem).images)
            VIEW_TYPE_SHORT_DESCRIPTION -> (holder as ShortDescriptionViewHolder).bindTitle((item as ShortDescriptionItem).title)
            VIEW_TYPE_BUTTON -> (holder as ButtonViewHolder).bindButton()
            VIEW_TYPE_FULL_DESCRIPTION -> (holder as FullDescriptionViewHolder).bindDescription((item as FullDescriptionItem).description)
        }
    }

    /**
     * An available game yields 4 rows (header, title, button, description), while an unavailable
     * one yields 3, so the description moves from position 3 to 2. The whole list is replaced,
     * hence the full notifyDataSetChanged.
     */
    fun setGame(game: GameModel) {
        items.clear()
        // The header always gets a one-element list holding the game's single image URL.
        items.add(HeaderItem(listOf(game.imageUrl)))
        items.add(ShortDescriptionItem(game.title))
        if (game.isAvailable) {
            items.add(ButtonItem())
        }
        items.add(FullDescriptionItem(game.description))
        notifyDataSetChanged()
    }

    interface Item {
        val type: Int
    }

    /**
     * HeaderItem and FullDescriptionItem return their type through a getter, the others through a
     * stored value; both forms yield the same constant.
     */
    class HeaderItem(val images: List<String>) : Item {
        override val type: Int
            get() = VIEW_TYPE_HEADER
    }

    class ShortDescriptionItem(val title: String) : Item {
        override val type: Int = VIEW_TYPE_SHORT_DESCRIPTION
    }

    class ButtonItem : Item {
        override val type: Int = VIEW_TYPE_BUTTON
    }

    class FullDescriptionItem(val description: String) : Item {
        override val type: Int
            get() = VIEW_TYPE_FULL_DESCRIPTION
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val headerIv = itemView.findViewById<ImageView>(R.id.headerIv)

        /**
         * Only the first URL is shown; with an empty list the image view keeps whatever it already
         * displayed.
         */
        fun bindImages(images: List<String>) {
            if (images.isEmpty()) {
                return
            }

            imageLoader.loadFitCenter(
                context = headerIv.context,
                imageView = headerIv,
                url = images[0],
                error = null
            )
        }
    }

    inner class ShortDescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val descriptionTv = itemView.findViewById<TextView>(R.id.descriptionTv)

        fun bindTitle(title: String) {
            descriptionTv.text = title
        }
    }

    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val button: AppCompatButton = itemView.findViewById(R.id.button)

        /**
         * Text and listener are set again on every bind; a click reports to the callback, which in
         * the fragment triggers navigation.
         */
        fun bindButton() {
            button.text = button.resources.getString(R.string.play)
            button.setOnClickListener {
                callback.onClosed()
            }
        }
    }

    inner class FullDescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val descriptionTv = itemView.findViewById<TextView>(R.id.descriptionTv)

        fun bindDescription(description: String) {
            descriptionTv.text = description
        }
    }

    /**
     * The mapping is filled once when the adapter creates its layouts field.
     */
    private class ViewTypeLayouts : SparseIntArray() {

        init {
            put(VIEW_TYPE_HEADER, R.layout.item_game_header)
            put(VIEW_TYPE_SHORT_DESCRIPTION, R.layout.item_details_regular_text)
            put(VIEW_TYPE_BUTTON, R.layout.item_yellow_button)
            put(VIEW_TYPE_FULL_DESCRIPTION, R.layout.item_game_description_full)
        }
    }
}
