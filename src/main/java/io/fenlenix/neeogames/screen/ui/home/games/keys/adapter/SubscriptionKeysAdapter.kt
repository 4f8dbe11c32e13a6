/*
 * Drives an expandable list for entering or picking a subscription key. It has a fixed set of
 * group rows (key input, activate button, title, ask and buy buttons) and, when keys exist, a
 * collapsible list of received keys inserted at the top. Callers push data in through replaceKeys,
 * setSelectedKey and setKeyState (or setState), which update adapter-level fields and row models
 * and then notify the adapter so holders rebind. Holders read the shared fields selectedKey,
 * enteredKey, canActivate and canBuy while binding, and report clicks back through the
 * KeysListener. Each row's Item.getViewType picks both its layout in ViewLayouts and its holder
 * class.
 */
package io.fenlenix.neeogames.screen.ui.home.games.keys.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.KeysModel
import io.fenlenix.neeogames.model.display.ReceivedKeyModel
import io.fenlenix.neeogames.model.error.KeyAlreadyActivated
import io.fenlenix.neeogames.model.error.MessageAuthError
import io.fenlenix.neeogames.model.error.PlayBillingError
import io.fenlenix.neeogames.model.error.WrongKey
import io.fenlenix.neeogames.screen.global.view.expandable.ExpandableAdapter
import io.fenlenix.neeogames.screen.global.view.holders.ChildViewHolder
import io.fenlenix.neeogames.screen.global.view.holders.GroupViewHolder
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup
import io.fenlenix.neeogames.screen.ui.keys.ViewState as EnterKeyState
import io.fenlenix.neeogames.screen.ui.keys.KeysListener
import io.fenlenix.neeogames.screen.ui2.Texts
import io.fenlenix.neeogames.screen.util.setHidden
import timber.log.Timber

/**
 * Starts with an empty group list; the init block adds the fixed rows, and replaceKeys adds or
 * removes the key list.
 */
class SubscriptionKeysAdapter(private val callback: KeysListener) :
    ExpandableAdapter<GroupViewHolder, ChildViewHolder>(
        ArrayList()
    ) {
    /**
     * View type ids used as Item.getViewType results and as ViewLayouts keys; SINGLE_KEY_ITEM is
     * the only child type, every other id is a group row.
     */
    companion object {
        const val KEY_LIST_ITEM = 1
        const val SINGLE_KEY_ITEM = 2
        const val KEY_INPUT_ITEM = 3
        const val ACTIVATE_KEY_ITEM = 4
        const val TITLE_ITEM = 5
        const val ASK_KEY_ITEM = 6
        const val BUY_KEY_ITEM = 7
    }

    /**
     * Stores the flag that BuyKeyHolder reads on bind, then rebinds the buy row at its index in
     * groups; does nothing more if that row is absent.
     */
    private fun setCanBuy(canBuy: Boolean) {
        this.canBuy = canBuy
        groups.find {
            (it as Item).getViewType() == BUY_KEY_ITEM
        }?.let {
            notifyItemChanged(groups.indexOf(it as BuyKeyItem), null)
        }
    }

    /**
     * Same pattern as setCanBuy, for the flag ActivateKeyHolder reads.
     */
    private fun setCanActivate(canActivate: Boolean) {
        this.canActivate = canActivate
        groups.find {
            (it as Item).getViewType() == ACTIVATE_KEY_ITEM
        }?.let {
            notifyItemChanged(groups.indexOf(it), null)
        }
    }

    /**
     * Every group and child object must implement this, because the view-type lookups cast to Item
     * and would throw ClassCastException otherwise.
     */
    interface Item {
        fun getViewType(): Int
    }

    /**
     * Holds the received keys as children; it starts expanded so they show as soon as replaceKeys
     * inserts it.
     */
    class KeyListGroup(items: List<KeyItem>) : ExpandableGroup<KeyItem>(items), Item {
        init {
            isExpanded = true
        }

        override fun getViewType(): Int {
            return KEY_LIST_ITEM
        }
    }

    /**
     * isSelected only drives the finger hint on this row; which key is actually chosen is tracked
     * by the adapter's selectedKey through its id.
     */
    class KeyItem(
        val id: String,
        val value: String,
        val date: Long,
        val isFromFriend: Boolean,
        var isSelected: Boolean = false
    ) : Item {
        override fun getViewType(): Int {
            return SINGLE_KEY_ITEM
        }
    }

    /**
     * text carries the selected key's value for display; when it is null the field falls back to
     * enteredKey. It has no children.
     */
    class KeyInputItem(
        var text: String?,
        var isInputEnabled: Boolean
    ) :
        ExpandableGroup<String>(ArrayList()),
        Item {
        override fun getViewType(): Int {
            return KEY_INPUT_ITEM
        }

        /**
         * The last state pushed by setKeyState, compared there so unchanged states cause no
         * rebind.
         */
        var state: EnterKeyState =
            EnterKeyState.Idle.INSTANCE
    }

    /**
     * isActivateEnabled is turned off by setKeyState while the state is Loading.
     */
    class ActivateKeyItem(var isActivateEnabled: Boolean = true) :
        ExpandableGroup<String>(
            ArrayList()
        ), Item {
        override fun getViewType(): Int {
            return ACTIVATE_KEY_ITEM
        }
    }

    /**
     * getViewType returns the constructor's type, so the default makes it the TITLE_ITEM row.
     */
    class SubcategoryTitleItem(private val type: Int = TITLE_ITEM) : ExpandableGroup<String>(ArrayList()), Item {
        override fun getViewType(): Int {
            return type
        }
    }

    class AskKeyItem : ExpandableGroup<String>(ArrayList()), Item {
        override fun getViewType(): Int {
            return ASK_KEY_ITEM
        }
    }

    class BuyKeyItem : ExpandableGroup<String>(ArrayList()), Item {
        override fun getViewType(): Int {
            return BUY_KEY_ITEM
        }
    }

    /**
     * Fixed row order below the key list; replaceKeys inserts the key list at index 0, above
     * these.
     */
    init {
        groups.add(KeyInputItem(null, true))
        groups.add(ActivateKeyItem())
        groups.add(SubcategoryTitleItem())
        groups.add(AskKeyItem())
        groups.add(BuyKeyItem())
    }

    /**
     * The chosen key; while it is set, other key rows are shaded and unclickable and the text
     * input is disabled.
     */
    private var selectedKey: ReceivedKeyModel? = null
    /**
     * Text typed into the input, written by KeyTextWatcher only while no key is selected.
     */
    private var enteredKey: String? = null
    private var listExpanded = false
    private var canActivate = false
    private var canBuy = true

    private val layoutIds =
        ViewLayouts()

    // Layout resource for each view type
    class ViewLayouts : SparseIntArray() {
        init {
            put(KEY_LIST_ITEM, R.layout.item_subscription_keys_title)
            put(SINGLE_KEY_ITEM, R.layout.item_subscription_key)
            put(KEY_INPUT_ITEM, R.layout.item_key_input)
            put(ACTIVATE_KEY_ITEM, R.layout.item_yellow_button_with_finger)
            put(TITLE_ITEM, R.layout.item_title_subcategory_centered)
            put(ASK_KEY_ITEM, R.layout.item_transparent_button)
            put(BUY_KEY_ITEM, R.layout.item_transparent_button_with_finger)
        }
    }

    /**
     * Both view-type lookups delegate to the model's Item.getViewType.
     */
    override fun getItemViewType(groupPosition: Int, group: ExpandableGroup<*>): Int {
        return (group as Item).getViewType()
    }

    override fun getChildViewType(
        groupPosition: Int,
        group: ExpandableGroup<*>,
        childPosition: Int
    ): Int {
        return (group.items[childPosition] as Item).getViewType()
    }

    /**
     * Everything except a single key is a top-level row, which is why the group holder factory has
     * no SINGLE_KEY_ITEM branch.
     */
    override fun isGroupType(viewType: Int): Boolean {
        return viewType != SINGLE_KEY_ITEM
    }

    override fun isChildType(viewType: Int): Boolean {
        return viewType == SINGLE_KEY_ITEM
    }

    /**
     * Rebuilds the key list from the model, with friend keys first and purchased keys after, each
     * in model order.
     */
    fun replaceKeys(keys: KeysModel) {
        Timber.d("Replacing keys")
        // Drops any previous key list first, so repeated calls never stack lists.
        groups.removeAll {
            (it as Item).getViewType() == KEY_LIST_ITEM || it.getViewType() == SINGLE_KEY_ITEM
        }
        val friendKeys = keys.fromFriends ?: listOf()
        val purchasedKeys = keys.purchased ?: listOf()

        // Only a non-empty list gets a group; with no keys the fixed rows remain and buying is
        // offered again.
        if (friendKeys.isNotEmpty() || purchasedKeys.isNotEmpty()) {
            val items = ArrayList<KeyItem>(friendKeys.size + purchasedKeys.size)
            items.addAll(friendKeys.map { KeyItem(it.id, it.value, it.createdAt, true) })
            items.addAll(purchasedKeys.map { KeyItem(it.id, it.value, it.createdAt, false) })
            setCanBuy(false)
            // Fresh keys invalidate the previous choice, so the listener is told the selection was
            // cleared.
            if (selectedKey != null) {
                selectedKey = null
                callback.onKeySelected(null)
            }
            // selectedKey was just cleared, so this is always true here and the first key gets the
            // finger hint: three keys give isSelected of true, false, false.
            listExpanded = selectedKey == null
            if (listExpanded) {
                items.forEach { key ->
                    if (items.indexOf(key) == 0) {
                        key.isSelected = listExpanded
                    } else {
                        key.isSelected = false
                    }
                }
            }
            groups.add(0, KeyListGroup(items))
        } else {
            // No list group exists after the removal above, so this only stores the flag.
            setListExpanded(false)
            setCanBuy(true)
        }
        // A full refresh is used because the group count may have changed.
        notifyDataSetChanged()
    }

    /**
     * Applies a chosen key (or null to clear) to the input row, the key list hint and the activate
     * hint, then refreshes everything.
     */
    fun setSelectedKey(key: ReceivedKeyModel?) {
        selectedKey = key
        groups.forEach {
            if ((it as Item).getViewType() == KEY_INPUT_ITEM) {
                (it as KeyInputItem).isInputEnabled = key == null
                it.text = key?.value
            }
        }
        // Dropping typed text means the activate button's pair carries only the chosen key.
        if (key != null) {
            enteredKey = null
        }
        // With a key chosen the first key's finger hint is removed; clearing the choice shows it
        // again.
        setListExpanded(key == null)
        setCanActivate(key != null)
        notifyDataSetChanged()
    }

    /**
     * Pushes the entry state to the input row and enables or disables the activate button; rows
     * are rebound only when their value actually changes.
     */
    fun setKeyState(state: EnterKeyState) {
        groups.forEach {
            if ((it as Item).getViewType() == KEY_INPUT_ITEM) {
                if (state != (it as KeyInputItem).state) {
                    it.state = state
                    // flatPositionOf converts the group index to an adapter position, since the
                    // expanded key list's children sit above the fixed rows.
                    notifyItemChanged(flatPositionOf(groups.indexOf(it)))
                }
            }
            if ((it as Item).getViewType() == ACTIVATE_KEY_ITEM) {
                // Only Loading disables activation; Idle, Success and Error all re-enable it.
                val enabled = state != EnterKeyState.Loading.INSTANCE
                if ((it as ActivateKeyItem).isActivateEnabled != enabled) {
                    it.isActivateEnabled = enabled
                    notifyItemChanged(flatPositionOf(groups.indexOf(it)))
                }
            }
        }
    }

    // The name the keys screen calls setKeyState by
    fun setState(state: EnterKeyState) = setKeyState(state)

    /**
     * Stores the flag and mirrors it onto the first key's isSelected hint; with no key list only
     * the flag changes.
     */
    private fun setListExpanded(listExpanded: Boolean) {
        this.listExpanded = listExpanded
        groups.find {
            (it as Item).getViewType() == KEY_LIST_ITEM
        }?.let {
            (it as KeyListGroup).items.firstOrNull()?.let { key ->
                key.isSelected = listExpanded
            }
            notifyItemChanged(groups.indexOf(it), null)
        }
    }

    /**
     * Inflates the layout mapped in ViewLayouts and wraps it in the matching holder; any type
     * outside these six throws.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            KEY_LIST_ITEM -> {
                ExpandHeaderHolder(
                    inflater.inflate(
                        layoutIds.get(viewType),
                        parent,
                        false
                    )
                )
            }
            KEY_INPUT_ITEM -> {
                KeyInputHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            ACTIVATE_KEY_ITEM -> {
                ActivateKeyHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            TITLE_ITEM -> {
                NoKeysTitleHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            ASK_KEY_ITEM -> {
                AskKeyHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            BUY_KEY_ITEM -> {
                BuyKeyHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * Keys are the only children, so any other type here throws.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SINGLE_KEY_ITEM -> {
                KeyHolder(inflater.inflate(layoutIds.get(viewType), parent, false))
            }
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        groupPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        val item = group.items[childIndex]
        when ((item as Item).getViewType()) {
            SINGLE_KEY_ITEM -> {
                (holder as KeyHolder).bind(item as KeyItem)
            }
        }
    }

    /**
     * TITLE_ITEM has no branch because NoKeysTitleHolder sets its text once when created.
     */
    override fun onBindGroupViewHolder(
        holder: GroupViewHolder,
        groupPosition: Int,
        group: ExpandableGroup<*>
    ) {
        when ((group as Item).getViewType()) {
            KEY_LIST_ITEM -> {
                (holder as ExpandHeaderHolder).bind(group as KeyListGroup)
            }
            KEY_INPUT_ITEM -> {
                (holder as KeyInputHolder).bind(group as KeyInputItem)
            }
            ACTIVATE_KEY_ITEM -> {
                (holder as ActivateKeyHolder).bind(group as ActivateKeyItem)
            }
            ASK_KEY_ITEM -> {
                (holder as AskKeyHolder).bindAskKeyOption()
            }
            BUY_KEY_ITEM -> {
                (holder as BuyKeyHolder).bindBuyKeyOption()
            }
        }
    }

    /**
     * Shows one received key: its value, source, date and time, plus a checkbox tied to
     * selectedKey.
     */
    inner class KeyHolder(view: View) : ChildViewHolder(view) {
        private val keyContainerRoot = view.findViewById<View>(R.id.keyContainerRoot)
        private val keyValueTv = view.findViewById<TextView>(R.id.keyValueTv)
        private val sourceTv = view.findViewById<TextView>(R.id.sourceTv)
        private val dateTv = view.findViewById<TextView>(R.id.dateTv)
        private val timeTv = view.findViewById<TextView>(R.id.timeTv)
        private val checkbox = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
        private val shadowView = view.findViewById<View>(R.id.shadowView)
        private val fingerImage = view.findViewById<View>(R.id.fingerIv)

        /**
         * The second argument is the not-clickable flag, so the listener is called only when no
         * other key is selected; tapping the already selected key sends it again.
         */
        private fun activateKey(key: KeyItem, selected: Boolean) {
            if (!selected) {
                callback.onKeySelected(
                    ReceivedKeyModel(
                        key.id,
                        key.value,
                        key.date
                    )
                )
            }
        }

        fun bind(item: KeyItem) {
            keyValueTv.text = item.value
            sourceTv.text = sourceTv.resources.getString(
                if (item.isFromFriend) R.string.keys_received_from_friend
                else R.string.purchased
            )
            dateTv.text = Texts.formatDate(item.date)
            timeTv.text = Texts.formatTime(item.date)
            // Matching is by id, so a selected key still shows checked after replaceKeys recreates
            // the KeyItem objects.
            val keySelected = selectedKey?.id == item.id
            // Another key is already selected, so this one can't be picked
            val notClickable = selectedKey != null && selectedKey?.id != item.id
            shadowView.visibility = if (notClickable) View.VISIBLE else View.GONE
            // The row and the checkbox share one click path, so both behave the same.
            keyContainerRoot.setOnClickListener { activateKey(item, notClickable) }
            checkbox.setOnClickListener { activateKey(item, notClickable) }
            checkbox.isEnabled = !notClickable
            checkbox.isChecked = keySelected
            // Passes the finger hint flag straight to setHidden.
            setHidden(fingerImage, item.isSelected)
        }
    }

    /**
     * Shows the text field and an error line driven by KeyInputItem.state.
     */
    inner class KeyInputHolder(view: View) : GroupViewHolder(view) {
        /**
         * The watcher is attached once per holder at creation, so rebinding does not add more
         * listeners.
         */
        private val keyEt = view.findViewById<EditText>(R.id.keyEt).apply {
            addTextChangedListener(KeyTextWatcher())
        }
        private val keyErrorContainer = view.findViewById<View>(R.id.keyErrorContainer)
        private val keyErrorTv = view.findViewById<TextView>(R.id.keyErrorTv)
        fun bind(item: KeyInputItem) {
            // The conditions reduce to the state being an Error; INVISIBLE rather than GONE keeps
            // the row's height steady when the error clears.
            val errorVisibility =
                if (item.state !is EnterKeyState.Idle && item.state !is EnterKeyState.Success && item.state is EnterKeyState.Error) View.VISIBLE
                else View.INVISIBLE
            if (errorVisibility == View.VISIBLE) {
                val error = (item.state as EnterKeyState.Error).error
                // Known error types map to fixed strings; a MessageAuthError shows its own message
                // when it has one, and anything else gets the general error text.
                keyErrorTv.text =
                    if (error is KeyAlreadyActivated) itemView.resources.getString(R.string.error_key_has_been_activated)
                    else if (error is WrongKey) itemView.resources.getString(R.string.error_wrong_key)
                    else if (error is PlayBillingError) itemView.resources.getString(R.string.error_play_billing)
                    else if (error is MessageAuthError) error.message ?: itemView.resources.getString(R.string.error_general)
                    else itemView.resources.getString(R.string.error_general)
            }
            if (keyErrorContainer.visibility != errorVisibility) {
                keyErrorContainer.visibility = errorVisibility
            }
            keyEt.isEnabled = item.state !is EnterKeyState.Loading && item.isInputEnabled
            // setText fires the watcher; with no key selected it writes the same text back into
            // enteredKey, while with a key selected it is ignored, so the key's value never lands
            // in enteredKey.
            keyEt.setText(item.text ?: enteredKey)
        }

        inner class KeyTextWatcher() : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (selectedKey == null) {
                    enteredKey = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * Header of the key list, whose arrow reflects the group's expanded state.
     */
    inner class ExpandHeaderHolder(view: View) : GroupViewHolder(view) {
        private val dropdownIv = view.findViewById<ImageView>(R.id.dropdownIv)

        fun bind(item: KeyListGroup) {
            // rotationX of 180 flips the arrow vertically while the list is open.
            dropdownIv.rotationX = if (item.isExpanded) 180f else 0f
            itemView.setOnClickListener {
                // When an open list with a chosen key is tapped, the choice is re-sent to the
                // listener before the click reaches GroupViewHolder's own handling.
                if (item.isExpanded && selectedKey != null) {
                    callback.onKeySelected(selectedKey!!)
                }
                super.onClick(it)
            }
        }
    }

    /**
     * The activate button; its enabled state comes from setKeyState and its finger hint from
     * canActivate.
     */
    inner class ActivateKeyHolder(view: View) : GroupViewHolder(view) {
        private val button = view.findViewById<TextView>(R.id.button).apply {
            setHasTransientState(false)
        }
        private val fingerImage = view.findViewById<View>(R.id.fingerIv)

        fun bind(item: ActivateKeyItem) {
            button.isEnabled = item.isActivateEnabled
            button.setOnClickListener {
                // A chosen key clears enteredKey and blocks the watcher, so at most one side of
                // the pair is non-null; both can be null if nothing was typed or chosen.
                callback.onActivateKey(Pair(enteredKey, selectedKey))
            }
            button.text = button.resources.getString(R.string.activate_subscription_key)
            setHidden(fingerImage, canActivate)
        }
    }

    /**
     * Static heading whose text is set once here, so it needs no bind call.
     */
    inner class NoKeysTitleHolder(view: View) : GroupViewHolder(view) {
        init {
            val title = view.findViewById<TextView>(R.id.titleTv)
            title.text = title.resources.getString(R.string.no_subscription_keys_title)
        }
    }

    /**
     * Button that forwards a tap to the listener's onAskKey.
     */
    inner class AskKeyHolder(view: View) : GroupViewHolder(view) {
        private val button = view.findViewById<TextView>(R.id.button)

        fun bindAskKeyOption() {
            button.text = button.resources.getString(R.string.option_ask_key_title)
            button.setOnClickListener {
                callback.onAskKey()
            }
        }
    }

    /**
     * Button that forwards a tap to onBuyKey; its finger hint follows canBuy, which replaceKeys
     * turns off when keys exist.
     */
    inner class BuyKeyHolder(view: View) : GroupViewHolder(view) {
        private val button = view.findViewById<TextView>(R.id.button).apply {
            setHasTransientState(false)
        }
        private val fingerImage = view.findViewById<View>(R.id.fingerIv)

        fun bindBuyKeyOption() {
            button.text = button.resources.getString(R.string.option_buy_key_title)
            button.setOnClickListener {
                callback.onBuyKey()
            }
            setHidden(fingerImage, canBuy)
        }
    }
}
