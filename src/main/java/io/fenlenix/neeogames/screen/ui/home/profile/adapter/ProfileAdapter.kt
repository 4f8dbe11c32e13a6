/*
 * Builds the rows of a profile screen list: an optional user header, one button row and a fixed
 * set of action rows. Each entry in items reports a type, and that type picks the layout from
 * LayoutMap, the view holder in onCreateViewHolder and the casts in onBindViewHolder, so the three
 * must stay in step. Construction adds the button and then the actions right after it; updateUser
 * later puts the user entry at index 0. Clicks on the button, action and user rows call methods on
 * the ProfileNavigator callback.
 */
package io.fenlenix.neeogames.screen.ui.home.profile.adapter

import android.content.res.Resources
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.UserProfileModel
import io.fenlenix.neeogames.screen.ui2.ImageLoader
import io.fenlenix.neeogames.screen.common.SafeClickHelper
import io.fenlenix.neeogames.screen.ui.profile.ProfileNavigator

class ProfileAdapter(
    private val callback: ProfileNavigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row order after construction is [Button, EditData, Settings]; after the first updateUser it
     * is [User, Button, EditData, Settings].
     */
    private val items = ArrayList<ProfileItem>()
    /**
     * Maps each view type to the layout that onCreateViewHolder inflates for it.
     */
    private val layouts = LayoutMap()

    /**
     * Only read when a user row with a non-empty photo URL is bound; reading it before it is
     * assigned throws.
     */
    lateinit var imageLoader: ImageLoader
    private val actionItems = ArrayList<ActionItem>()

    init {
        NeeoApplication.viewComponent.inject(this)

        actionItems.add(ActionItem(ACTION_EDIT_DATA))
        actionItems.add(ActionItem(ACTION_SETTINGS))

        // The button must be in items before insertActions runs, so findActionsIndex can place the
        // actions after it.
        items.add(ButtonItem())
        insertActions()
    }

    /**
     * Any action id without a case here throws, so a new ACTION_ constant also needs entries in
     * getActionDescription and getActionIcon.
     */
    private fun getActionTitle(resources: Resources, action: Int): String {
        return when (action) {
            ACTION_EDIT_DATA -> resources.getString(R.string.profile_action_edit_personal_data)
            ACTION_SETTINGS -> resources.getString(R.string.profile_action_settings)
            else -> throw IllegalStateException("No fun for action $action")
        }
    }

    private fun getActionDescription(resources: Resources, action: Int): String {
        return when (action) {
            ACTION_EDIT_DATA -> resources.getString(R.string.profile_action_edit_personal_data_description)
            ACTION_SETTINGS -> resources.getString(R.string.profile_action_settings_description)
            else -> throw IllegalStateException("No fun for action $action")
        }
    }

    @DrawableRes
    private fun getActionIcon(action: Int): Int {
        return when (action) {
            ACTION_EDIT_DATA -> R.drawable.ic_profile_action_edit_data
            ACTION_SETTINGS -> R.drawable.ic_profile_actions_settings
            else -> throw IllegalStateException("No fun for action $action")
        }
    }

    /**
     * Trace with index 1: reversed gives [Settings, EditData], Settings goes in at 1, then
     * EditData goes in at 1 ahead of it, giving [Button, EditData, Settings].
     */
    private fun insertActions() {
        val index = findActionsIndex()
        // Inserted in reverse at the same index so the actions keep their order
        for (item in actionItems.reversed()) {
            items.add(index, item)
        }
    }

    /**
     * Returns the position just after the first ButtonItem, or items.size so the actions are
     * appended when there is no button.
     */
    private fun findActionsIndex(): Int {
        for (item in items) {
            if (item is ButtonItem) {
                return items.indexOf(item) + 1
            }
        }
        return items.size
    }

    override fun getItemCount(): Int = items.size

    /**
     * The returned type is also the key used to look up the layout in layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getType()
    }

    /**
     * Only the three TYPE_ values reach inflate, and any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_USER -> UserViewHolder(
                inflater.inflate(
                    layouts[viewType],
                    parent,
                    false
                )
            )
            TYPE_BUTTON -> ButtonViewHolder(
                inflater.inflate(
                    layouts[viewType],
                    parent,
                    false
                )
            )
            TYPE_ACTION -> ActionViewHolder(
                inflater.inflate(
                    layouts[viewType],
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * An item whose type is not one of the three cases is left unbound, and the holder keeps its
     * old content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.getType()) {
            TYPE_USER -> (holder as UserViewHolder).bind(item as UserItem)
            TYPE_BUTTON -> (holder as ButtonViewHolder).bind()
            TYPE_ACTION -> (holder as ActionViewHolder).bind((item as ActionItem).actionId)
        }
    }

    /**
     * An existing user entry is updated in place and row 0 is refreshed, which holds because
     * UserItem is only ever inserted at index 0. Otherwise the new entry shifts every other row
     * down by one, so the whole list is refreshed.
     */
    fun updateUser(user: UserProfileModel) {
        for (item in items) {
            if (item is UserItem) {
                item.user = user
                notifyItemChanged(0)
                return
            }
        }
        this.items.add(0, UserItem(user))
        notifyDataSetChanged()
    }

    /**
     * Does nothing before updateUser has added a user entry, so a loading flag set earlier is
     * dropped.
     */
    fun setUserProgress(loading: Boolean) {
        for (item in items) {
            if (item is UserItem) {
                item.loading = loading
                notifyItemChanged(0)
                return
            }
        }
    }

    inner class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button = view.findViewById<AppCompatButton>(R.id.button)

        fun bind() {
            button.setOnClickListener { callback.showLoading() }
        }
    }

    inner class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconView = view.findViewById<ImageView>(R.id.iconIv)
        private val titleView = view.findViewById<TextView>(R.id.actionTitleTv)
        private val descriptionView = view.findViewById<TextView>(R.id.actionDescriptionTv)

        /**
         * Binds icon, title and description from the same action id, and clicks report that id to
         * callback.showError.
         */
        fun bind(actionId: Int) {
            iconView.setImageResource(getActionIcon(actionId))
            titleView.text = getActionTitle(titleView.resources, actionId)
            descriptionView.text = getActionDescription(descriptionView.resources, actionId)
            descriptionView.rootView.setOnClickListener { callback.showError(actionId) }
        }
    }

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val photoView = view.findViewById<ImageView>(R.id.photoIv)
        private val addPhotoView = view.findViewById<View>(R.id.addPhotoIv)
        private val progressBar = view.findViewById<View>(R.id.profileProgressBar)
        private val photoContainer = view.findViewById<View>(R.id.photoContainer)
        private val nameView = view.findViewById<TextView>(R.id.profileNameTv)
        private val phoneView = view.findViewById<TextView>(R.id.profilePhoneTv)
        private val supportContainer = view.findViewById<View>(R.id.supportContainer)

        /**
         * This click handler is set once per holder in init because it does not depend on the
         * bound user.
         */
        init {
            photoContainer.setOnClickListener { callback.onFinished() }
        }

        fun bind(userItem: UserItem) {
            val user = userItem.user
            nameView.text = user.name
            phoneView.text = user.phone
            setVisibleOrGone(progressBar, !userItem.loading)
            // isEmpty is true for both null and "", so the non-null assertion in the else branch
            // cannot fail.
            if (TextUtils.isEmpty(user.profilePhotoUrl)) {
                setVisibleOrGone(addPhotoView, false)
                photoView.setImageResource(R.drawable.ic_profile_avatar)
            } else {
                setVisibleOrGone(addPhotoView, true)
                imageLoader.loadCircular(
                    photoView.context,
                    photoView,
                    user.profilePhotoUrl!!,
                    R.drawable.ic_profile_avatar
                )
            }

            // Runs on every bind and replaces the click handler from the previous bind of this
            // recycled view.
            SafeClickHelper.setOnSafeClick(supportContainer) { callback.hideLoading() }
        }
    }

    /**
     * A type with no entry here makes a lookup return 0, the SparseIntArray default.
     */
    private class LayoutMap : SparseIntArray() {
        init {
            put(TYPE_USER, R.layout.item_profile_user)
            put(TYPE_BUTTON, R.layout.item_yellow_button)
            put(TYPE_ACTION, R.layout.item_profile_action)
        }
    }

    interface ProfileItem {
        fun getType(): Int
    }

    /**
     * user and loading are mutable so updateUser and setUserProgress can change the existing entry
     * without replacing it in items.
     */
    class UserItem(user: UserProfileModel) : ProfileItem {
        var user: UserProfileModel = user
        var loading = false
        override fun getType(): Int = TYPE_USER
    }

    class ActionItem(val actionId: Int) : ProfileItem {
        override fun getType(): Int = TYPE_ACTION
    }

    class ButtonItem : ProfileItem {
        override fun getType(): Int = TYPE_BUTTON
    }

    /**
     * The type values and the action ids share the numbers 1 and 2 but are never compared with
     * each other: types go through getType and layouts, and action ids only through ActionItem.
     */
    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_BUTTON = 2
        private const val TYPE_ACTION = 3

        private const val ACTION_EDIT_DATA = 1
        private const val ACTION_SETTINGS = 2
    }
}
