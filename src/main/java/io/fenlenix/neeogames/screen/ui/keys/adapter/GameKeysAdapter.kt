/*
 * Builds the group list behind an expandable view of game keys, switching between two tabs that
 * share one list. The list starts with a tab selector group and a description group. Below them,
 * the my-keys tab shows one collapsible section per key category with its keys as children, while
 * the available-keys tab shows one group per obtained key and an optional loading row. Section
 * groups and obtained keys are cached in fields, so data arriving for the hidden tab is kept and
 * reinserted after the description group when setTabMode switches tabs. setKeys and
 * setObtainedKeys bring data in, and every change ends in a notify call on the base adapter.
 */
package io.fenlenix.neeogames.screen.ui.keys.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import timber.log.Timber
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.binding.ItemKeyBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AchievedKeyModel
import io.fenlenix.neeogames.model.display.DisplaySentKeyModel
import io.fenlenix.neeogames.model.display.DisplaySoldKeyModel
import io.fenlenix.neeogames.model.display.KeyForSaleModel
import io.fenlenix.neeogames.model.display.KeysModel
import io.fenlenix.neeogames.model.display.OutdatedKeyModel
import io.fenlenix.neeogames.model.display.ProcessingKeyModel
import io.fenlenix.neeogames.model.display.PurchasedKeyModel
import io.fenlenix.neeogames.model.display.ReceivedKeyModel
import io.fenlenix.neeogames.model.keys.AvailableKeyModel
import io.fenlenix.neeogames.screen.global.view.expandable.ExpandableAdapter
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup
import io.fenlenix.neeogames.screen.global.view.holders.ChildViewHolder
import io.fenlenix.neeogames.screen.global.view.holders.GroupViewHolder
import io.fenlenix.neeogames.screen.ui.flow.stack.KeysListener
import io.fenlenix.neeogames.screen.ui2.Texts
import io.fenlenix.neeogames.screen.ui2.setShown

/**
 * callback receives the user's key actions. tabMode is the starting tab (1 for my keys, 2 for
 * available keys) and is changed afterwards only through setTabMode. The base adapter starts with
 * an empty group list.
 */
class GameKeysAdapter(private val callback: KeysListener,
                      private var tabMode: Int) : ExpandableAdapter<GroupViewHolder, ChildViewHolder>(ArrayList()) {

    /**
     * Built section groups, kept even while the available-keys tab is shown so insertSectionGroups
     * can put them back; null means that category had no keys in the last update.
     */
    private var myKeysGroup: MyKeysGroup? = null
    private var keysForSaleGroup: KeysForSaleGroup? = null
    private var sentKeysGroup: SentKeysGroup? = null
    private var availableKeysGroup : AvailableKeysGroup? = null
    private var soldKeysGroup: SoldKeysGroup? = null
    private var outdatedKeysGroup: OutdatedKeysGroup? = null

    /**
     * Expansion wanted for the newest obtained key, remembered so it survives re-sorting in
     * updateObtainedKeys and later setObtainedKeys calls.
     */
    private var obtainedExpanded : Boolean = false

    /**
     * Last KeysModel applied by setKeys; each update method compares its new list with the
     * matching field here to skip unchanged categories.
     */
    private var currentKeys : KeysModel? = null

    /**
     * Deduplicated obtained keys, newest first, kept whether or not they are currently in the
     * group list.
     */
    private val obtainedKeys = ArrayList<ObtainedKeysSection>()

    companion object {
        // View types of groups and children, also stored as itemType in every Item.
        private const val TYPE_DESCRIPTION = 2
        private const val TYPE_SECTION_SELECTOR = 1
        private const val TYPE_SECTION = 3
        private const val TYPE_KEY = 4
        private const val TYPE_OBTAINED_KEY = 5
        private const val TYPE_PROGRESS = 6

        // Key categories; their numeric order is also the on-screen order of sections, since
        // findSectionInsertIndex and insertSectionGroups both arrange sections by it.
        private const val KEY_TYPE_ACHIEVED = 1
        private const val KEY_TYPE_AVAILABLE_TO_SALE = 2
        private const val KEY_TYPE_SENT_TO_FRIENDS = 3
        private const val KEY_TYPE_AVAILABLE = 4
        private const val KEY_TYPE_SOLD = 5
        private const val KEY_TYPE_OUTDATED = 6
        // Same values as the literal 1 and 2 checked in SectionSelectorHolder and
        // DescriptionHolder.
        private const val TAB_MODE_MY_KEYS = 1
        private const val TAB_MODE_AVAILABLE_KEYS = 2
    }

    /**
     * Runs before layoutIds is initialized, which is fine because only the holder factories read
     * it; obtainedKeys and the cached group fields are declared above, so they are already set
     * when setTabMode uses them.
     */
    init {
        getGroups().add(SectionSelectorItem(tabMode))
        getGroups().add(DescriptionGroup(tabMode))

        // Cached sections are all null and obtainedKeys is empty at this point, so for either tab
        // this only stores the mode, sets the description and notifies.
        setTabMode(tabMode)
    }

    /**
     * Holder for the tab bar; tabs are created once per inflated holder, and choosing a tab
     * rebuilds the list through selectTab.
     */
    inner class SectionSelectorHolder(view: View) : GroupViewHolder(view) {
        private val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        init {
            tabLayout.apply {
                val resources = resources
                tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.keys_section_my_keys)).setTag("my_keys"))
                tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.keys_section_available_keys)).setTag("available_keys"))

                // Tab 0 for my keys, tab 1 otherwise; selected before the listener is attached, so
                // this initial selection does not call selectTab.
                tabLayout.getTabAt(
                        (if (this@GameKeysAdapter.tabMode == 1) 0 else 1))?.select()

                tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                    override fun onTabUnselected(p0: TabLayout.Tab) {
                    }

                    override fun onTabSelected(p0: TabLayout.Tab) {
                        // The tag set above is mapped back to a tab mode; tags that do not match
                        // are ignored in selectTab.
                        selectTab("${p0.tag}")
                    }

                    override fun onTabReselected(p0: TabLayout.Tab) {
                    }
                })
            }
        }
    }

    /**
     * Ignores unknown tags and the mode already active, so setTabMode, which rearranges groups and
     * notifies, only runs on a real change.
     */
    private fun selectTab(tab: String) {
        val newTabMode = when(tab) {
            "my_keys" -> TAB_MODE_MY_KEYS
            "available_keys" -> TAB_MODE_AVAILABLE_KEYS
            else -> return
        }
        if (newTabMode == tabMode) {
            return
        }

        setTabMode(newTabMode)
    }

    inner class DescriptionHolder(view: View) : GroupViewHolder(view) {
        private val descriptionTv = view.findViewById<TextView>(R.id.descriptionTv)

        /**
         * Unknown modes return early and leave the previous text in place.
         */
        fun setDescription(mode: Int) {
            val description = when(mode) {
                1 -> R.string.my_keys_description
                2 -> R.string.available_keys_description
                else -> return
            }
            descriptionTv.text = descriptionTv.resources.getString(description)
        }
    }

    inner class KeyForSaleHolder(view: View) : GroupViewHolder(view) {
        private val keyPriceTv = view.findViewById<TextView>(R.id.keyPriceTv)
        private val purchaseKeyButton = view.findViewById<AppCompatButton>(R.id.purchaseKeyButton)
        private val fingerIv = view.findViewById<View>(R.id.fingerIv)

        /**
         * expanded comes from the group's flag, so the fingerIv hint appears only on rows whose
         * group is flagged, which updateObtainedKeys limits to the newest key.
         */
        fun bindKey(key: AvailableKeyModel, expanded: Boolean) {
            keyPriceTv.text = Texts.formatEth(keyPriceTv.resources, key.price)
            // Listener is replaced on every bind, so a recycled holder reports the keyId and price
            // of the key it now shows.
            purchaseKeyButton.setOnClickListener {
                callback.showMessage(key.keyId, key.price)
            }
            fingerIv.setShown(expanded)
        }
    }

    inner class SectionHolder(view: View) : GroupViewHolder(view) {
        private val sectionName = view.findViewById<TextView>(R.id.sectionName)
        private val dropdownIv = view.findViewById<ImageView>(R.id.dropdownIv)
        /**
         * item must be both an ExpandableGroup and a KeyItem; the six *KeysGroup classes satisfy
         * this, and anything else here fails the casts.
         */
        fun bindSection(item: Item) {
            val group = item as ExpandableGroup<*>
            val keyType = (item as KeyItem).keyType
            val resources = itemView.resources

            val sectionName = this.sectionName
            // Unknown key types fall back to the same obtained-in-games title as
            // KEY_TYPE_ACHIEVED.
            sectionName.text = when (keyType) {
                KEY_TYPE_SENT_TO_FRIENDS -> {
                    resources.getString(R.string.keys_sent_to_friends)
                }
                KEY_TYPE_AVAILABLE_TO_SALE -> {
                    resources.getString(R.string.keys_for_sale)
                }
                KEY_TYPE_ACHIEVED -> {
                    resources.getString(R.string.keys_obtained_in_games)
                }
                KEY_TYPE_AVAILABLE -> {
                    resources.getString(R.string.keys_available)
                }
                KEY_TYPE_SOLD -> {
                    resources.getString(R.string.keys_sold)
                }
                KEY_TYPE_OUTDATED -> {
                    resources.getString(R.string.keys_outdated)
                }
                else -> {
                    resources.getString(R.string.keys_obtained_in_games)
                }
            }

            // Flips the arrow about the X axis: 180 degrees while expanded, 0 while collapsed.
            dropdownIv.rotationX = if (group.isExpanded()) 180f else 0f

        }
    }

    /**
     * Holder for the loading row; it has nothing to bind.
     */
    class EmptyHolder(view: View) : GroupViewHolder(view)

    /**
     * Child holder shared by every key category; bindKeyHolder picks one of the bind methods below
     * per item.
     */
    inner class KeyHolder(private val binding: ItemKeyBinding) : ChildViewHolder(binding.root) {

        /**
         * Holders are recycled across categories, so each bind first restores this common
         * visibility and a do-nothing row click before applying its own state; otherwise a row
         * could keep the listener or visibility left by the key it showed before.
         */
        private fun resetViews() {
            binding.keyValueTv.setVisibleOrGone(true)
            binding.sourceTv.setVisibleOrGone(true)
            binding.dateContainer.setVisibleOrGone( true)
            binding.keyProgress.setVisibleOrGone( true)
            binding.activateKeyButton.setVisibleOrGone( true)
            itemView.setOnClickListener(NoOpClickListener)
        }

        /**
         * The row click and the action button both open the key through callback.showKey.
         */
        fun bindMyKey(key: AchievedKeyModel) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                text = Texts.keySourceText(resources, key.title)
            }

            binding.dateTv.text = Texts.formatDate(key.createdAt)
            binding.timeTv.text = Texts.formatTime(key.createdAt)

            binding.activateKeyButton.apply {
                text = resources.getString(R.string.purchase)
            }

            binding.keyValueTv.setVisibleOrGone(false)
            binding.sourceTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
            binding.activateKeyButton.setVisibleOrGone( false)

            val purchaseKeyListener = View.OnClickListener {
                callback.showKey(key)
            }

            itemView.setOnClickListener(purchaseKeyListener)
            binding.activateKeyButton.setOnClickListener(purchaseKeyListener)
        }

        /**
         * Sets no click handling of its own, so the row keeps the no-op listener from resetViews.
         */
        fun bindKeyForSale(key: KeyForSaleModel) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                text = Texts.keySourceText(resources, key.title)
            }

            binding.dateTv.text = Texts.formatDate(key.createdAt)
            binding.timeTv.text = Texts.formatTime(key.createdAt)

            binding.keyValueTv.setVisibleOrGone(false)
            binding.sourceTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
        }

        /**
         * Unlike the other categories, the action button here is shown or hidden per key,
         * following isAvailableToSale.
         */
        fun bindOutdatedKey(key: OutdatedKeyModel) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                text = Texts.keySourceText(resources, key.title)
            }

            binding.dateTv.text = Texts.formatDate(key.createdAt)
            binding.timeTv.text = Texts.formatTime(key.createdAt)

            binding.activateKeyButton.apply {
                text = resources.getString(R.string.outdated_key_action)
            }

            binding.keyValueTv.setVisibleOrGone(false)
            binding.sourceTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
            binding.activateKeyButton.setVisibleOrGone( !key.isAvailableToSale)

            // Row and button both lead to callback.showDetails for this key.
            val purchaseKeyListener = View.OnClickListener {
                callback.showDetails(key)
            }

            itemView.setOnClickListener(purchaseKeyListener)
            binding.activateKeyButton.setOnClickListener(purchaseKeyListener)
        }

        fun bindSentKey(key: DisplaySentKeyModel) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                text = Texts.keySourceText(resources, key.title)
            }

            binding.dateTv.text = Texts.formatDate(key.createdAt)
            binding.timeTv.text = Texts.formatTime(key.createdAt)

            binding.keyValueTv.setVisibleOrGone(false)
            binding.sourceTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
        }

        fun bindSoldKey(key: DisplaySoldKeyModel) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                text = Texts.keySourceText(resources, key.title)
            }

            binding.dateTv.text = Texts.formatDate(key.createdAt)
            binding.timeTv.text = Texts.formatTime(key.createdAt)

            binding.keyValueTv.setVisibleOrGone(false)
            binding.sourceTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
        }

        /**
         * key.isAvailable is true only for processing keys (see updateAvailableKeys). Processing
         * rows therefore show keyProgress and hide the button, while received and purchased rows
         * show the button and hide the progress.
         */
        fun bindAvailableKey(key: AvailableKey) {
            resetViews()

            binding.keyValueTv.text = key.value

            binding.sourceTv.apply {
                // isFromFriend is true only for keys built from the fromFriends list in
                // updateAvailableKeys.
                text = resources.getString(if (key.isFromFriend) R.string.keys_received_from_friend else R.string.purchased)
            }

            binding.dateTv.text = Texts.formatDate(key.timestamp)
            binding.timeTv.text = Texts.formatTime(key.timestamp)

            binding.activateKeyButton.apply {
                text = resources.getString(R.string.purchase)
            }

            binding.keyValueTv.setVisibleOrGone(false)
            binding.dateContainer.setVisibleOrGone( false)
            binding.sourceTv.setVisibleOrGone( false)
            binding.activateKeyButton.visibility = if (!key.isAvailable) View.VISIBLE else View.GONE
            binding.keyProgress.visibility = if (!key.isAvailable) View.GONE else View.VISIBLE

            // Clicks reach callback.showError only for rows whose isAvailable is false, meaning
            // received and purchased keys; processing rows ignore clicks.
            val purchaseKeyListener = View.OnClickListener {
                if (!key.isAvailable) {
                    callback.showError(key.value)
                }
            }

            itemView.setOnClickListener(purchaseKeyListener)
            binding.activateKeyButton.setOnClickListener(purchaseKeyListener)
        }

    }


    /**
     * Picks the bind method by keyType and casts to the matching wrapper class; items that are not
     * KeyItems, or carry an unknown keyType, are left unbound.
     */
    private fun bindKeyHolder(holder: KeyHolder, item: Item) {
        if (item !is KeyItem) return
        when(item.keyType) {
            KEY_TYPE_ACHIEVED -> holder.bindMyKey((item as MyKey).key)
            KEY_TYPE_AVAILABLE_TO_SALE -> holder.bindKeyForSale((item as KeyForSale).key)
            KEY_TYPE_SENT_TO_FRIENDS -> holder.bindSentKey((item as SentKey).key)
            KEY_TYPE_AVAILABLE -> holder.bindAvailableKey((item as AvailableKey))
            KEY_TYPE_SOLD -> holder.bindSoldKey((item as SoldKey).key)
            KEY_TYPE_OUTDATED -> holder.bindOutdatedKey((item as OutdatedKey).key)
        }
    }

    /**
     * Merges three lists into one section. It skips work when all three equal the stored lists.
     * Otherwise it drops the old section and, if any keys remain, caches a new group and, on the
     * my-keys tab, inserts it in keyType order.
     */
    private fun updateAvailableKeys(receivedKeyList: List<ReceivedKeyModel>, purchasedKeyList: List<PurchasedKeyModel>, processingKeyList: List<ProcessingKeyModel>) {
        if (receivedKeyList == currentKeys?.fromFriends &&
                purchasedKeyList == currentKeys?.purchased &&
                processingKeyList == currentKeys?.processingKeys) {
            Timber.d("Received keys are same")
            return
        }

        removeKeysOfSection(KEY_TYPE_AVAILABLE)

        if (receivedKeyList.isEmpty() && purchasedKeyList.isEmpty() && processingKeyList.isEmpty()) {
            Timber.d("Received keys are empty")
            availableKeysGroup = null
            return
        }

        // Flags passed as isAvailable and isFromFriend are: received (false, true), purchased
        // (false, false), processing (true, false).
        val receivedKeys = receivedKeyList.asSequence()
                .map { key -> AvailableKey(key.id, key.value, key.createdAt, false,true)}
        val purchasedKeys = purchasedKeyList.asSequence()
                .map { key -> AvailableKey(key.id, key.value, key.createdAt, false,false)}
        val processingKeys = processingKeyList.asSequence()
                .map { key -> AvailableKey(key.id, key.value, key.createdAt, true,false)}

        // The concatenation fixes the child order inside the section: received first, then
        // purchased, then processing.
        val keys = (receivedKeys + purchasedKeys + processingKeys).toList()

        val index = findSectionInsertIndex(KEY_TYPE_AVAILABLE)
        val group = AvailableKeysGroup(keys)
        availableKeysGroup = group
        // On the available-keys tab the group is only cached; setTabMode inserts it later through
        // insertSectionGroups.
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Removes every group whose itemType is any of the given types; the break stops checking
     * further types once the current group is gone, so iterator.remove runs at most once per
     * element.
     */
    private fun removeItemsOfType(vararg type: Int) {
        val iterator = getGroups().iterator()
        while(iterator.hasNext()) {
            val item = iterator.next()
            for(kt in type) {
                if ((item as Item).itemType == kt) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Null and empty achieved lists count as equal here: an empty input against a stored list that
     * is null or empty rebuilds nothing, while a non-empty input is compared with the stored list.
     */
    private fun updateMyKeys(achievedKey: List<AchievedKeyModel>) {
        if (achievedKey.isNotEmpty()) {
            if (achievedKey == currentKeys?.achieved) {
                Timber.d("Achieved keys are same")
                return
            }
        } else if (currentKeys?.achieved.isNullOrEmpty()) {
            Timber.d("Achieved keys are same")
            return
        }

        // The old section is removed before the empty check, so an emptied category also leaves
        // the screen.
        removeKeysOfSection(KEY_TYPE_ACHIEVED)

        if (achievedKey.isEmpty()) {
            Timber.d("achieved keys are empty")
            myKeysGroup = null
            return
        }

        val keys = achievedKey.map { MyKey(it) }.toList()
        // The index is found after removal, so the old section no longer counts. For example, with
        // sections of type 2 and 4 shown, the type 1 section goes before the type 2 one.
        val index = findSectionInsertIndex(KEY_TYPE_ACHIEVED)

        val group = MyKeysGroup(keys)
        myKeysGroup = group
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Same replace-or-clear steps as updateMyKeys, with a plain equality check against the stored
     * keysForSale list.
     */
    private fun updateKeysForSale(keysForSale: List<KeyForSaleModel>) {
        if (keysForSale == currentKeys?.keysForSale) {
            Timber.d("Keys for sale are same")
            return
        }

        removeKeysOfSection(KEY_TYPE_AVAILABLE_TO_SALE)

        if (keysForSale.isEmpty()) {
            Timber.d("keys for sale are empty")
            keysForSaleGroup = null
            return
        }

        val keys = keysForSale.map{ KeyForSale(it) }.toList()
        val index = findSectionInsertIndex(KEY_TYPE_AVAILABLE_TO_SALE)
        val group = KeysForSaleGroup(keys)
        keysForSaleGroup = group
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Sent-to-friends section (keyType 3), handled like updateKeysForSale.
     */
    private fun updateSentKeys(sentKeys: List<DisplaySentKeyModel>) {
        if (sentKeys == currentKeys?.sent) {
            Timber.d("Sent keys are same")
            return
        }

        removeKeysOfSection(KEY_TYPE_SENT_TO_FRIENDS)

        if (sentKeys.isEmpty()) {
            Timber.d("Sent keys are empty")
            sentKeysGroup = null
            return
        }

        val keys = sentKeys.map{ SentKey(it) }.toList()
        val index = findSectionInsertIndex(KEY_TYPE_SENT_TO_FRIENDS)
        val group = SentKeysGroup(keys)
        sentKeysGroup = group
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Sold section (keyType 5), handled like updateKeysForSale.
     */
    private fun updateSoldKeys(soldKeys: List<DisplaySoldKeyModel>) {
        if (soldKeys == currentKeys?.sold) {
            Timber.d("Sold keys are same")
            return
        }

        removeKeysOfSection(KEY_TYPE_SOLD)

        if (soldKeys.isEmpty()) {
            Timber.d("Sold keys are empty")
            soldKeysGroup = null
            return
        }

        val keys = soldKeys.map{ SoldKey(it) }.toList()
        val index = findSectionInsertIndex(KEY_TYPE_SOLD)
        val group = SoldKeysGroup(keys)
        soldKeysGroup = group
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Outdated section (keyType 6), the highest keyType, so it is placed after all other sections.
     */
    private fun updateOutdatedKeys(outdatedKeys: List<OutdatedKeyModel>) {
        if (outdatedKeys == currentKeys?.outdated) {
            Timber.d("Outdated keys are same")
            return
        }

        removeKeysOfSection(KEY_TYPE_OUTDATED)

        if (outdatedKeys.isEmpty()) {
            Timber.d("Outdated keys are empty")
            outdatedKeysGroup = null
            return
        }

        val keys = outdatedKeys.map{ OutdatedKey(it) }.toList()
        val index = findSectionInsertIndex(KEY_TYPE_OUTDATED)
        val group = OutdatedKeysGroup(keys)
        outdatedKeysGroup = group
        if (!isAvailableTab()) {
            getGroups().add(index, group)
        }
    }

    /**
     * Cached entries come first in tempList, so on a duplicate keyId the already cached
     * ObtainedKeysSection is kept and the new one is dropped.
     */
    private fun updateObtainedKeys(obtainedKeys: List<AvailableKeyModel>) {
        val tempList = ArrayList<ObtainedKeysSection>()
        tempList.addAll(this.obtainedKeys)
        tempList.addAll(obtainedKeys.asSequence()
                .map{ ObtainedKeysSection(it) }
                .toList())

        this.obtainedKeys.clear()
        // HashSet.add returns false for an id already seen, which filters out the later
        // duplicates.
        val ids = HashSet<String>()
        for(item in tempList.asSequence()) {
            if (ids.add(item.key.keyId)) {
                this.obtainedKeys.add(item)
            }
        }
        this.obtainedKeys.sortWith(ObtainedKeyComparator)

        // Only the entry at index 0, the newest, takes obtainedExpanded; all others are collapsed.
        // For example, cached keys at times 5 and 9, plus new keys at 9 (same id as the cached
        // one) and 12, give 12, 9, 5, with 12 expanded when obtainedExpanded is true.
        for(key in this.obtainedKeys) {
            val key = key
            if (this.obtainedKeys.indexOf(key) == 0) {
                key.isExpanded = obtainedExpanded
            } else {
                key.isExpanded = false
            }
        }
    }

    /**
     * Maps each view type to its layout; SparseIntArray returns 0 for an unmapped type, but the
     * holder factories only look up mapped types.
     */
    private val layoutIds = LayoutIdArray().apply {
        put(TYPE_SECTION_SELECTOR, R.layout.item_keys_section_selector)
        put(TYPE_DESCRIPTION, R.layout.item_details_regular_text)
        put(TYPE_SECTION, R.layout.item_category)
        put(TYPE_KEY, R.layout.item_key)
        put(TYPE_OBTAINED_KEY, R.layout.item_available_key)
        put(TYPE_PROGRESS, R.layout.item_progress)
    }

    /**
     * Implemented by every group and child created in this adapter, which the many casts to Item
     * rely on.
     */
    interface Item {
        val itemType: Int
    }

    /**
     * Implemented by section groups and their key children to tell categories apart.
     */
    interface KeyItem {
        val keyType: Int
    }

    /**
     * Returns early if the whole model equals the last one. currentKeys is stored only after all
     * update methods have run, because each compares against the previous model. The list is then
     * refreshed once.
     */
    fun setKeys(keys: KeysModel) {
        if (keys == currentKeys) {
            Timber.d("Keys are same")
            return
        }

        Timber.d("Replacing new keys")

        updateMyKeys(keys.achieved ?: emptyList())
        updateKeysForSale(keys.keysForSale ?: emptyList())
        updateSentKeys(keys.sent ?: emptyList())
        updateAvailableKeys(keys.fromFriends ?: emptyList(), keys.purchased ?: emptyList(), keys.processingKeys)
        updateSoldKeys(keys.sold ?: emptyList())
        updateOutdatedKeys(keys.outdated ?: emptyList())

        currentKeys = keys
        notifyDataChanged()
    }

    /**
     * Only TYPE_KEY children are bound; the cast to KeyHolder matches onCreateChildViewHolder,
     * which creates KeyHolder for that type.
     */
    override fun onBindChildViewHolder(holder: ChildViewHolder, groupIndex: Int, group: ExpandableGroup<*>, childIndex: Int) {
        val item = group.getItems()[childIndex] as Item
        when(item.itemType) {
            TYPE_KEY-> bindKeyHolder(holder as KeyHolder, item)
        }
    }

    /**
     * Selector and progress groups need no binding; each cast matches the holder
     * onCreateGroupViewHolder builds for that itemType.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupIndex: Int, group: ExpandableGroup<*>) {
        group as Item
        when (group.itemType) {
            TYPE_SECTION -> (holder as SectionHolder).bindSection(group)
            TYPE_OBTAINED_KEY ->
                (holder as KeyForSaleHolder).bindKey((group as ObtainedKeysSection).key, group.isExpanded)
            TYPE_DESCRIPTION -> {
                (holder as DescriptionHolder).setDescription((group as DescriptionGroup).mode)
            }
        }
    }

    /**
     * An empty list leaves the cache untouched and, on the available-keys tab, only removes the
     * loading row. A non-empty list is merged into the cache, and on that tab all obtained groups
     * are replaced and appended at the end.
     */
    fun setObtainedKeys(availableKeys: List<AvailableKeyModel>) {
        if (availableKeys.isEmpty()) {

            if (!isAvailableTab()) {
                return
            }

            removeItemsOfType(TYPE_PROGRESS)
            notifyDataChanged()

            return
        }

        updateObtainedKeys(availableKeys)

        if (isAvailableTab()) {
            // Locks on the groups list itself, so code synchronizing on the same list never sees
            // it between the removals and the re-add.
            synchronized(getGroups()) {
                removeItemsOfType(TYPE_PROGRESS)
                removeItemsOfType(TYPE_OBTAINED_KEY)

                val index = getGroups().size
                getGroups().addAll(index, obtainedKeys)
                notifyDataChanged()
            }
        }
    }

    /**
     * Stores the flag for later merges; on the available-keys tab it also applies the flag to the
     * first obtained group in the list and refreshes just that group.
     */
    fun setObtainedExpanded(expanded: Boolean) {
        obtainedExpanded = expanded

        if (!isAvailableTab()) {
            return
        }

        for(item in getGroups()) {
            if ((item as Item).itemType != TYPE_OBTAINED_KEY) {
                continue
            }
            (item as ObtainedKeysSection).isExpanded = expanded
            notifyGroupChanged(getGroups().indexOf(item))
            break
        }
    }

    /**
     * Builds holders for group view types; TYPE_KEY or any unmapped value throws
     * IllegalStateException.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when(viewType) {
            TYPE_SECTION_SELECTOR-> SectionSelectorHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))
            TYPE_SECTION -> SectionHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))
            TYPE_OBTAINED_KEY -> KeyForSaleHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))
            TYPE_DESCRIPTION -> DescriptionHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))
            TYPE_PROGRESS -> EmptyHolder(LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * Key rows are the only children; DataBindingUtil.inflate yields the ItemKeyBinding that
     * KeyHolder needs.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return when(viewType) {
            TYPE_KEY -> KeyHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutIds[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * A group's itemType doubles as its view type, and the same holds for children below.
     */
    override fun getGroupViewType(groupIndex: Int,  group: ExpandableGroup<*>): Int =
            (group as Item).itemType

    override fun getChildViewType(groupIndex: Int, group: ExpandableGroup<*>, childIndex: Int): Int =
            (group.getItems()[childIndex] as Item).itemType

    /**
     * Clears both the shown obtained groups and the cache, so later merges start from nothing;
     * obtainedExpanded is kept.
     */
    fun clearObtainedKeys() {
        removeItemsOfType(TYPE_OBTAINED_KEY)
        obtainedKeys.clear()

        notifyDataChanged()
    }

    /**
     * Every view type except TYPE_KEY counts as a group that can expand.
     */
    override fun isGroupExpandable(viewType: Int) = viewType != TYPE_KEY

    fun isAvailableTab() = tabMode == TAB_MODE_AVAILABLE_KEYS

    /**
     * mode is overwritten by setTabMode and read by DescriptionHolder to pick the text.
     */
    class DescriptionGroup(var mode: Int) : ExpandableGroup<String>(ArrayList()), Item {
        override val itemType: Int = TYPE_DESCRIPTION
    }

    class SectionSelectorItem(private var tabMode: Int) : ExpandableGroup<String>(ArrayList()), Item {
        override val itemType = TYPE_SECTION_SELECTOR
    }

    /**
     * One group per obtained key, with no children; its expansion flag is passed to
     * KeyForSaleHolder.bindKey.
     */
    class ObtainedKeysSection(val key: AvailableKeyModel) : ExpandableGroup<String>(ArrayList()), Item {
        override val itemType = TYPE_OBTAINED_KEY

    }

    override fun isKeyItemType(type: Int): Boolean = (type == TYPE_KEY)

    /**
     * Loading row for the available-keys tab, added by addAvailableKeysProgress.
     */
    class LoadingItem : ExpandableGroup<String>(ArrayList()), Item {
        override val itemType = TYPE_PROGRESS
    }

    /**
     * Adds at most one loading row, right after the last obtained group, or at the end when there
     * is none. For example, a selector, a description and two obtained groups at 2 and 3 give
     * index 4.
     */
    fun addAvailableKeysProgress() {
        if (!isAvailableTab()) {
            return
        }
        Timber.d("Add available keys progress")
        var index = getGroups().size
        for(item in getGroups()) {
            item as Item
            if (item.itemType == TYPE_PROGRESS) {
                return
            }
            if (item.itemType == TYPE_OBTAINED_KEY) {
                index = getGroups().indexOf(item) + 1
            }
        }
        getGroups().add(index, LoadingItem())
        notifyDataChanged()
    }

    /**
     * Unlike addAvailableKeysProgress, this works on either tab.
     */
    fun removeProgressItem() {
        removeItemsOfType(TYPE_PROGRESS)
        notifyDataChanged()
    }

    /**
     * The default itemType and keyType give each section its category, so callers pass only the
     * items.
     */
    class MyKeysGroup(items: List<MyKey>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_ACHIEVED) : ExpandableGroup<MyKey>(items), Item, KeyItem

    class KeysForSaleGroup(items: List<KeyForSale>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_AVAILABLE_TO_SALE) : ExpandableGroup<KeyForSale>(items), Item, KeyItem

    class SentKeysGroup(items: List<SentKey>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_SENT_TO_FRIENDS) : ExpandableGroup<SentKey>(items), Item, KeyItem

    class AvailableKeysGroup(items: List<AvailableKey>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_AVAILABLE) : ExpandableGroup<AvailableKey>(items), Item, KeyItem

    class SoldKeysGroup(items: List<SoldKey>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_SOLD) : ExpandableGroup<SoldKey>(items), Item, KeyItem

    class OutdatedKeysGroup(items: List<OutdatedKey>, override val itemType: Int = TYPE_SECTION, override val keyType: Int = KEY_TYPE_OUTDATED) : ExpandableGroup<OutdatedKey>(items), Item, KeyItem

    class MyKey(val key: AchievedKeyModel) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_ACHIEVED
    }

    class KeyForSale(val key: KeyForSaleModel) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_AVAILABLE_TO_SALE
    }

    class SentKey(val key: DisplaySentKeyModel) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_SENT_TO_FRIENDS
    }

    /**
     * isAvailable and isFromFriend are set in updateAvailableKeys and steer bindAvailableKey.
     */
    class AvailableKey(private val id: String, val value: String, val timestamp: Long, val isAvailable: Boolean, val isFromFriend: Boolean) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_AVAILABLE
    }

    class SoldKey(val key: DisplaySoldKeyModel) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_SOLD
    }

    class OutdatedKey(val key: OutdatedKeyModel) : Item, KeyItem {
        override val itemType = TYPE_KEY
        override val keyType = KEY_TYPE_OUTDATED
    }

    /**
     * Listener that resetViews puts on the row in place of the previous key's listener.
     */
    object NoOpClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing
        }
    }

    class LayoutIdArray : SparseIntArray()

    /**
     * Checks itemType before the KeyItem cast, because groups such as the selector, description
     * and obtained keys do not implement KeyItem.
     */
    private fun removeKeysOfSection(keyType: Int) {
        val iterator = getGroups().iterator()
        while(iterator.hasNext()) {
            val item = iterator.next() as Item

            if (item.itemType != TYPE_KEY && item.itemType != TYPE_SECTION) {
                continue
            }

            if ((item as KeyItem).keyType == keyType) {
                iterator.remove()
            }
        }
    }

    /**
     * Returns the position of the first section with a larger keyType, which keeps sections
     * ascending. For example, inserting type 3 with sections 1, 2 and 5 shown returns the index of
     * the type 5 section; with no larger section it returns the end of the list.
     */
    private fun findSectionInsertIndex(keyType: Int): Int {
        for(item in getGroups()) {
            if ((item as Item).itemType != TYPE_SECTION) {
                continue
            }
            if (keyType < (item as KeyItem).keyType) {
                return getGroups().indexOf(item)
            }
        }

        return getGroups().size
    }

    /**
     * Each non-null cached group goes to the same index in reverse order, so myKeysGroup, added
     * last, ends up first and the result ascends by keyType, matching findSectionInsertIndex.
     */
    private fun insertSectionGroups() {
        val index = findObtainedSectionIndex()
        outdatedKeysGroup?.let { getGroups().add(index, it) }
        soldKeysGroup?.let { getGroups().add(index, it) }
        availableKeysGroup?.let { getGroups().add(index, it) }
        sentKeysGroup?.let { getGroups().add(index, it) }
        keysForSaleGroup?.let { getGroups().add(index, it) }
        myKeysGroup?.let { getGroups().add(index, it) }
    }

    // Newest keys first
    private object ObtainedKeyComparator : Comparator<ObtainedKeysSection> {
        /**
         * A missing createdAt counts as 0, so such keys sort after every positive timestamp.
         */
        private fun compareByTimestamp(a: ObtainedKeysSection, b: ObtainedKeysSection) = when {
            (a.key.createdAt ?: 0L) < (b.key.createdAt ?: 0L) -> 1
            (a.key.createdAt ?: 0L) > (b.key.createdAt ?: 0L) -> -1
            else -> 0
        }

        override fun compare(a: ObtainedKeysSection, b: ObtainedKeysSection): Int = compareByTimestamp(a, b)
    }

    /**
     * Updates the description mode, then swaps section groups for obtained groups or back. An
     * unknown mode returns after storing tabMode and the description mode, without notifying.
     */
    private fun setTabMode(mode: Int) {
        tabMode = mode

        for(item in getGroups()) {
            if ((item as Item).itemType != TYPE_DESCRIPTION) {
                continue
            }
            (item as DescriptionGroup).mode = mode
            break
        }

        when(mode) {
            TAB_MODE_MY_KEYS -> {
                // The progress row is dropped together with the obtained groups, since it belongs
                // to the available-keys tab.
                removeItemsOfType(TYPE_OBTAINED_KEY, TYPE_PROGRESS)
                insertSectionGroups()
            }
            TAB_MODE_AVAILABLE_KEYS -> {
                // Sections leave the list but stay cached in their fields for the next switch
                // back.
                removeItemsOfType(TYPE_SECTION)
                addObtainedKeys()
            }
            else -> {
                return
            }
        }
        notifyDataChanged()
    }

    private fun addObtainedKeys() {
        // Position right after the description group, so obtained groups follow the fixed header
        // groups.
        val index = findObtainedSectionIndex()
        // Inserted in reverse at the same index so the sorted order is kept
        for(item in obtainedKeys.reversed()) {
            getGroups().add(index, item)
        }
    }

    /**
     * Gives the index just past the description group, for example 2 with the selector at 0 and
     * the description at 1; without a description group it gives the end of the list.
     */
    private fun findObtainedSectionIndex(): Int {
        for (item in getGroups()) {
            if ((item as Item).itemType != TYPE_DESCRIPTION) {
                continue
            }
            return getGroups().indexOf(item) + 1
        }
        return getGroups().size
    }
}
