/*
 * Runs an expandable list for sharing a key. It can show a collapsible group of obtained keys
 * (view type 1, with key rows of type 2 as its children), a key input (type 3) and share and
 * refuse buttons (type 4). The groups list starts with the input and the buttons, and setKeys puts
 * the key list in front of them. setSelectedKey and setState change the group items and then
 * redraw. The holders read the shared adapter fields selectedKey and keyInput when they bind or
 * are clicked, and they pass user actions on to the ShareKeyView callback.
 */
package io.fenlenix.neeogames.screen.ui.share.key.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import timber.log.Timber
import io.fenlenix.neeogames.binding.KeyItemBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AchievedKeyModel
import io.fenlenix.neeogames.model.display.KeysModel
import io.fenlenix.neeogames.model.error.KeyAlreadyActivated
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.model.error.WrongKey
import io.fenlenix.neeogames.screen.global.view.expandable.ExpandableAdapter
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup
import io.fenlenix.neeogames.screen.global.view.holders.ChildViewHolder
import io.fenlenix.neeogames.screen.global.view.holders.GroupViewHolder
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyState as EnterKeyForShareState
import io.fenlenix.neeogames.screen.ui.sharekey.viewmodel.ShareKeyView
import io.fenlenix.neeogames.screen.utils.formatDate
import io.fenlenix.neeogames.screen.utils.formatTime
import io.fenlenix.neeogames.screen.utils.keySourceText

/**
 * The callback receives key choices, the share request with the typed text and the selected key,
 * and dismissal.
 */
class KeysForShareAdapter(
    private val callback: ShareKeyView
): ExpandableAdapter<GroupViewHolder, ChildViewHolder>(arrayListOf()) {

    companion object {
        // Layout resource for each view type
        private class LayoutIdMap: SparseIntArray() {
            /**
             * The keys are the view types that the Item classes below report, so the group item
             * classes and this map must agree.
             */
            init {
                put(1, R.layout.item_subscription_keys_title)
                put(2, R.layout.item_subscription_key)
                put(3, R.layout.item_key_input)
                put(4, R.layout.item_share_key_buttons)
            }
        }
    }

    /**
     * While this is non-null, the input shows this key's value and cannot be edited, the other key
     * rows are shadowed, and the watcher stops storing typed text.
     */
    private var selectedKey: AchievedKeyModel? = null
    /**
     * Holds what the user typed while no key was selected. It survives rebinding because it lives
     * here and not in a holder, and it is sent on share.
     */
    private var keyInput: String? = null

    private val layouts = LayoutIdMap()

    init {
        // The list of obtained keys is later inserted at index 0, so this order keeps the input
        // above the buttons.
        groups.add(EnterKeyItem(keyText = null, isEditable = true))
        groups.add(ShareButtonsItem())
    }

    /**
     * Every group must implement Item, otherwise this cast throws.
     */
    override fun getItemViewType(groupPosition: Int, group: ExpandableGroup<*>): Int {
        return (group as Item).viewType
    }

    override fun getChildViewType(groupPosition: Int, group: ExpandableGroup<*>, childPosition: Int): Int {
        return (group.items[childPosition] as Item).viewType
    }

    /**
     * For example, selecting a key whose value is "A" makes the input show "A" and disables it.
     * Passing null re-enables the input and clears keyText, so binding falls back to keyInput,
     * which was emptied when the key was selected.
     */
    fun setSelectedKey(key: AchievedKeyModel?) {
        // This is set before the redraw, so the setText in EnterKeyHolder.bind fires the watcher
        // while selectedKey is non-null, and the key's value is not copied into keyInput.
        selectedKey = key

        groups.forEach { group ->
            if((group as Item).viewType == 3) {
                (group as EnterKeyItem).apply {
                    isKeyEditable = key == null
                    keyText = key?.value
                }
            }
        }

        if(key != null) {
            keyInput = null
        }

        updateKeys()
    }

    fun setKeys(keys: KeysModel) {
        Timber.d("Replacing keys")
        // Type 2 is never a group, so only the old key list is removed here. A null or empty
        // achieved list leaves no key list at all.
        groups.removeAll { (it as Item).viewType == 1 || it.viewType == 2 }
        if(keys.achieved.isNullOrEmpty()) {
            updateKeys()
            return
        }
        val keyItems = keys.achieved
            .map { KeyItem(it) }
        // Index 0 keeps the key list above the input and the buttons.
        groups.add(0, KeysListItem(keyItems))

        updateKeys()
    }

    /**
     * Shows the key list, the input and the buttons again after the selection, the keys or the
     * input state changed.
     */
    private fun updateKeys() {
        notifyDataChanged()
    }

    // The names the share key screen calls setState and setSelectedKey by
    fun updateState(state: EnterKeyForShareState) = setState(state)

    fun getSelectedKey(key: AchievedKeyModel?) = setSelectedKey(key)

    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        groupPosition: Int,
        group: ExpandableGroup<*>,
        childPosition: Int
    ) {
        // Children only exist inside KeysListItem, so type 2 is the only child type handled.
        val item = group.items[childPosition] as Item
        if(item.viewType == 2) {
            (holder as KeyHolder).bind((item as KeyItem).key)
        }
    }

    override fun onBindGroupViewHolder(holder: GroupViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        val item = (group as Item)
        when(item.viewType) {
            1 -> {
                (holder as DropdownHolder).bind(item as KeysListItem)
            }
            3 -> {
                (holder as EnterKeyHolder).bind(item as EnterKeyItem)
            }
            4 -> {
                (holder as ShareButtonsHolder).bind(item as ShareButtonsItem)
            }
        }

    }


    interface Item {
        val viewType: Int
    }


    /**
     * return inside the inline forEach leaves setState itself. An unchanged input state therefore
     * ends the call before the buttons group, which comes after it, is looked at. A changed state
     * redraws everything and the loop goes on.
     */
    fun setState(state: EnterKeyForShareState) {
        groups.forEach { group ->
            if((group as Item).viewType == 3) {
                (group as EnterKeyItem).run {
                    if(this.state == state) {
                        return
                    }
                    this.state = state

                    updateKeys()
                }
            }

            if(group.viewType == 4) {
                (group as ShareButtonsItem).run {
                    // States are compared by equality, so LoadingState.INSTANCE gives false and
                    // disables share, while any other state enables it.
                    val checked = state != EnterKeyForShareState.LoadingState.INSTANCE
                    if(isChecked == checked) {
                        return
                    }
                    isChecked = checked

                    // Only the buttons group is refreshed here, unlike the full redraw done for
                    // the input.
                    updateGroup(groups.indexOf(group))
                }
            }
        }
    }

    class KeysListItem(
        items: List<KeyItem>
    ): ExpandableGroup<KeyItem>(items), Item {
        override val viewType: Int = 1
    }

    class KeyItem(
        val key: AchievedKeyModel
    ): Item {
        override val viewType: Int = 2
    }

    /**
     * This item has no children and starts in IdleState. keyText takes precedence over the
     * adapter's keyInput when the holder binds it.
     */
    class EnterKeyItem(keyText: String?, isEditable: Boolean): ExpandableGroup<String>(arrayListOf()), Item {
        override val viewType: Int = 3
        var isKeyEditable = isEditable
        var state: EnterKeyForShareState = EnterKeyForShareState.IdleState.INSTANCE

        var keyText: String? = keyText
    }

    /**
     * isChecked decides whether the share button is enabled.
     */
    class ShareButtonsItem(isChecked: Boolean = true): ExpandableGroup<String>(arrayListOf()), Item {
        override val viewType: Int = 4
        var isChecked = isChecked
    }


    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            1 -> {
                // An unknown type ends in error(), which throws IllegalStateException.
                DropdownHolder(inflater.inflate(layouts.get(viewType), parent, false))
            }
            3 -> {
                EnterKeyHolder(inflater.inflate(layouts.get(viewType), parent, false))
            }
            4 -> {
                ShareButtonsHolder(inflater.inflate(layouts.get(viewType), parent, false))
            }
            else -> {
                error("No fun for view $viewType")
            }
        }
    }


    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return when(viewType) {
            2 -> {
                // Key rows use data binding with the same layout that the map holds for type 2.
                KeyHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_subscription_key,
                    parent, false))
            }
            else -> {
                error("No fun for view $viewType")
            }
        }
    }

    override fun isGroupViewType(viewType: Int): Boolean {
        // Together with isChildViewType below, this splits the types so that only 2 counts as a
        // child.
        return viewType != 2
    }

    override fun isChildViewType(viewType: Int): Boolean {
        return viewType == 2
    }


    inner class EnterKeyHolder(view: View): GroupViewHolder(view) {

        private val keyInput: EditText = view.findViewById(R.id.keyEt)
        private val errorContainer: View = view.findViewById(R.id.keyErrorContainer)
        private val errorTextView: TextView = view.findViewById(R.id.keyErrorTv)

        fun bind(item: EnterKeyItem) {

            val state = item.state
            // Only an Error state shows the container. INVISIBLE, unlike GONE, keeps its space, so
            // the row does not jump.
            val isErrorVisible = when(state) {
                is EnterKeyForShareState.IdleState, is EnterKeyForShareState.CompletedState -> {
                    View.INVISIBLE
                }

                is EnterKeyForShareState.Error -> {
                    View.VISIBLE
                }
                else -> {
                    View.INVISIBLE
                }
            }

            if(isErrorVisible == View.VISIBLE) {
                // The message is picked in order: KeyAlreadyActivated, then WrongKey, then a
                // MessageAuthError's own message, otherwise the general error text, which also
                // covers a null message.
                errorTextView.text = when(val error = (state as EnterKeyForShareState.Error).error) {
                    is KeyAlreadyActivated -> itemView.resources.getString(R.string.error_key_has_been_activated)
                    is WrongKey -> itemView.resources.getString(R.string.error_wrong_key)
                    else -> {
                        if(error is MessageAuthError) {
                            error.message ?: itemView.resources.getString(R.string.error_general)
                        } else {
                            itemView.resources.getString(R.string.error_general)
                        }
                    }
                }
            }

            // Visibility is only written when it differs from the current value.
            if(errorContainer.visibility != isErrorVisible) {
                errorContainer.visibility = isErrorVisible
            }

            run {
                // The input is disabled while loading or while a selected key fills it.
                var isEnabled = true
                if(state is EnterKeyForShareState.LoadingState) {
                    isEnabled = false
                }

                if(!item.isKeyEditable) {
                    isEnabled = false
                }

                keyInput.isEnabled = isEnabled
            }

            // When no key is selected this writes keyInput back, and the watcher then stores the
            // same text again.
            keyInput.setText(item.keyText ?: this@KeysForShareAdapter.keyInput)
        }

        init {
            // The watcher is added once per holder here rather than in bind, so rebinding does not
            // stack listeners.
            keyInput.addTextChangedListener(KeyTextWatcher())

        }

        inner class KeyTextWatcher: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                // Typed text is only kept while no obtained key is selected
                if(selectedKey == null) {
                    this@KeysForShareAdapter.keyInput = s.toString()
                }

            }

        }

    }

    inner class DropdownHolder(view: View): GroupViewHolder(view) {

        private val dropdownIcon: ImageView = view.findViewById(R.id.dropdownIv)
        private val titleView: TextView = view.findViewById(R.id.title)

        init {
            titleView.text = titleView.resources.getString(R.string.keys_obtained_in_games)
        }

        fun bind(item: KeysListItem) {
            // The arrow is flipped along the X axis while the group is expanded.
            dropdownIcon.rotationX = if(item.isExpanded) 180f else 0f
            itemView.setOnClickListener { view ->

                val selectedKey = selectedKey

                // Clicking an expanded list while a key is selected reports that key before
                // GroupViewHolder's own click handling runs.
                if(item.isExpanded && selectedKey != null) {
                    callback.showSharedKey(selectedKey)
                }

                super.onClick(view)
            }
        }

    }

    inner class ShareButtonsHolder(view: View): GroupViewHolder(view) {
        private val shareButton: TextView = view.findViewById(R.id.shareButton)
        private val refuseButton: TextView = view.findViewById(R.id.refuseButton)

        init {
            shareButton.setOnClickListener {
                // Either part of the pair may be null, for example when the user neither typed
                // text nor selected a key.
                callback.showKeys(keyInput to selectedKey)
            }

            refuseButton.setOnClickListener {
                callback.dismiss()
            }
        }

        fun bind(item: ShareButtonsItem) {
            shareButton.isEnabled = item.isChecked
        }

    }

    inner class KeyHolder(
        private val binding: KeyItemBinding
    ): ChildViewHolder(binding.root) {

        fun bind(key: AchievedKeyModel) {
            binding.keyValueTv.text = key.value
            // The row shows the key's source text together with the date and time the key was
            // created.
            binding.sourceTv.text = keySourceText(binding.sourceTv.resources, key.title)

            binding.dateTv.text = key.createdAt.formatDate()
            binding.timeTv.text = key.createdAt.formatTime()

            // Keys other than the selected one are greyed out and not clickable
            val isShadowed = selectedKey != null && selectedKey!!.id != key.id

            binding.shadowView.visibility = if(isShadowed) View.VISIBLE else View.GONE
            // The container and the checkbox report the same choice, so a tap anywhere on the row
            // selects the key.
            binding.keyContainerRoot.setOnClickListener {
                if(!isShadowed) {
                    callback.showSharedKey(key)
                }
            }

            binding.checkbox.setOnClickListener {
                if(!isShadowed) {
                    callback.showSharedKey(key)
                }
            }

            binding.checkbox.isEnabled = !isShadowed
            // With no selection, selectedKey?.id is null, so no row is checked.
            binding.checkbox.isChecked = selectedKey?.id == key.id
        }

    }

}
