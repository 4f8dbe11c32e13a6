/*
 * Feeds an expandable list for the wallet screen: a wallet header group, a placeholder stub shown
 * until transactions arrive, and one collapsible history section whose children are transaction
 * rows and an optional progress row. Every group and child implements Item, whose itemType picks
 * both the layout from LayoutIds and the holder class, while isGroupViewType and isChildViewType
 * split those types between group and child holders. The public methods find groups by scanning
 * for an itemType, not by fixed index. Holders report clicks to the TransactionsView passed to the
 * constructor.
 */
package io.fenlenix.neeogames.screen.ui.wallet.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import io.fenlenix.neeogames.application.util.setVisibleOrGone
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.domain.WalletModel
import io.fenlenix.neeogames.model.display.DisplayTransactionModel
import io.fenlenix.neeogames.screen.global.view.expandable.ExpandableAdapter
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup
import io.fenlenix.neeogames.screen.global.view.holders.ChildViewHolder
import io.fenlenix.neeogames.screen.global.view.holders.GroupViewHolder
import io.fenlenix.neeogames.screen.ui.transactions.TransactionsView
import io.fenlenix.neeogames.screen.util.formatDate
import io.fenlenix.neeogames.screen.util.formatTime
import pl.droidsonroids.gif.GifImageView
import pl.droidsonroids.gif.GifTextureView
import timber.log.Timber

class WalletAdapter(private val callback: TransactionsView)
    : ExpandableAdapter<GroupViewHolder, ChildViewHolder>(ArrayList()) {
    /**
     * Maps each TYPE_ constant to its layout resource; both create methods inflate from it.
     */
    private val layoutIds = LayoutIds()

    /**
     * The list starts with only the stub group; setTransactions removes the stub on its first
     * non-empty call.
     */
    init {
        groups.add(StubItem())
    }

    /**
     * Appends a ProgressItem to the end of the first section only, and does nothing while no
     * section exists. Each call adds another row, and hideProgress removes just one per call.
     */
    fun showProgress() {
        for (it in groups) {
            if ((it as Item).itemType == TYPE_SECTION) {
                it as SectionItem
                it.items.add(it.items.size, ProgressItem())
                notifyGroupChanged(groups.indexOf(it))
                return
            }
        }
    }

    /**
     * Removes the first KIND_PROGRESS child of the first section. The group is refreshed even when
     * no progress row was found, and nothing happens without a section.
     */
    fun hideProgress() {
        for (it in groups) {
            if ((it as Item).itemType == TYPE_SECTION) {
                it as SectionItem

                val iterator = it.items.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.kind == HistoryEntry.KIND_PROGRESS) {
                        iterator.remove()
                        break
                    }
                }

                notifyGroupChanged(groups.indexOf(it))
                return
            }
        }
    }

    /**
     * Reads the expanded state of the first section; before any section exists this returns false.
     */
    fun isSectionExpanded(): Boolean {
        for (it in groups) {
            if ((it as Item).itemType == TYPE_SECTION) {
                it as SectionItem
                return it.isExpanded
            }
        }
        return false
    }

    /**
     * Progress is hidden first, so a pending progress row is not merged into the history. An empty
     * list leaves the groups, stub included, unchanged and only refreshes the list.
     */
    fun setTransactions(transactions: List<DisplayTransactionModel>) {
        hideProgress()
        if (transactions.isEmpty()) {
            notifyDataChanged()
            return
        }
        removeItemsOfTypes(TYPE_STUB)
        for (it in groups) {
            if ((it as Item).itemType == TYPE_SECTION) {
                it as SectionItem
                // Existing children come first in the copy, so distinctBy keeps an existing entry
                // over a new one with the same timestamp, and new transactions sharing a createdAt
                // collapse to one. For example, existing [200] plus new [100, 200, 300] sorts to
                // [100, 200, 300], with 200 being the old item.
                val copy = mutableListOf<HistoryEntry>()
                copy.addAll(it.items)
                for (transaction in transactions) {
                    copy.add(TransactionHistoryItem(transaction))
                }
                val filter: List<HistoryEntry> = copy
                        .distinctBy { item -> item.timestamp }
                        .sortedWith(TransactionComparator)
                it.setItems(filter)
                notifyGroupChanged(groups.indexOf(it))
                return
            }
        }
        // Reached only when no section exists: the new section is appended after the other groups,
        // with transactions in the given order, neither deduplicated nor sorted.
        val items = mutableListOf<HistoryEntry>()
        for (transaction in transactions) {
            items.add(TransactionHistoryItem(transaction))
        }
        groups.add(groups.size, SectionItem(items))
        notifyDataChanged()
    }

    /**
     * The price is only logged, not stored; the whole list is refreshed.
     */
    fun setEthPrice(price: Float) {
        Timber.d("Eth price is $price")
        notifyDataChanged()
    }

    /**
     * Updates the first wallet group in place, or inserts a new wallet group at position 0 when
     * none exists. A wallet equal by == to the current one returns early without any refresh.
     */
    fun updateWallet(wallet: WalletModel) {
        var walletUpdated = false
        for (it in groups) {
            if ((it as Item).itemType == TYPE_WALLET) {
                it as WalletItem
                if (it.wallet == wallet) {
                    Timber.w("Wallet is same")
                    return
                }
                // True when the new ngAmount is strictly greater than the old one: 5 to 8 gives
                // true, while 8 to 5 and 5 to 5 give false.
                it.balanceIncreased = isBalanceLess(it.wallet, wallet)
                it.wallet = wallet
                notifyGroupChanged(groups.indexOf(it))
                walletUpdated = true
                break
            }
        }
        if (!walletUpdated) {
            groups.add(0, WalletItem(wallet))
            notifyDataChanged()
        }
    }

    // The property form the wallet screen reads
    @get:JvmName("sectionExpanded")
    val isSectionExpanded: Boolean
        get() = isSectionExpanded()

    /**
     * True only when wallet1 holds strictly less ngAmount than wallet2.
     */
    private fun isBalanceLess(wallet1: WalletModel, wallet2: WalletModel): Boolean {
        return wallet1.ngAmount < wallet2.ngAmount
    }

    /**
     * Every child must implement Item, or this cast throws ClassCastException.
     */
    override fun getChildItemType(flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int): Int {
        val child = group.items[childIndex] as Item
        return child.itemType
    }

    override fun getItemType(flatPosition: Int, group: ExpandableGroup<*>): Int {
        group as Item
        return group.itemType
    }

    /**
     * Any type other than transaction and progress counts as a group type, so an unknown value
     * reaches onCreateGroupViewHolder and throws there.
     */
    override fun isGroupViewType(viewType: Int): Boolean {
        return viewType != TYPE_TRANSACTION && viewType != TYPE_PROGRESS
    }

    override fun isChildViewType(viewType: Int): Boolean {
        return viewType == TYPE_TRANSACTION || viewType == TYPE_PROGRESS
    }

    /**
     * Inflating with attachToRoot false returns the view unattached, leaving attachment to the
     * RecyclerView.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when (viewType) {
            TYPE_WALLET -> WalletHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(layoutIds[viewType], parent, false))
            TYPE_STUB -> StubHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(layoutIds[viewType], parent, false))
            TYPE_SECTION -> SectionHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(layoutIds[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return when (viewType) {
            TYPE_TRANSACTION -> TransactionHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(layoutIds[viewType], parent, false))
            TYPE_PROGRESS -> ProgressHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(layoutIds[viewType], parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    /**
     * Stub groups need no binding and show their layout as inflated.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder,
                                       flatPosition: Int,
                                       group: ExpandableGroup<*>) {
        group as Item
        when (group.itemType) {
            TYPE_WALLET -> (holder as WalletAdapter.WalletHolder).bind(group as WalletItem)
            TYPE_SECTION -> (holder as WalletAdapter.SectionHolder).bind(group as SectionItem)
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder,
                                       flatPosition: Int,
                                       group: ExpandableGroup<*>,
                                       childIndex: Int) {
        // Progress children have no data and are not bound.
        val child = group.items[childIndex] as Item
        when (child.itemType) {
            TYPE_TRANSACTION ->
                (holder as WalletAdapter.TransactionHolder)
                        .bind((child as TransactionHistoryItem).transaction)
        }

    }

    /**
     * Removes every group whose type matches any given type. The break stops after one removal per
     * element, since a second iterator.remove on the same element would throw
     * IllegalStateException.
     */
    private fun removeItemsOfTypes(vararg types: Int) {
        val iterator = groups.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next() as Item
            loop@ for (type in types) {
                if (next.itemType == type) {
                    iterator.remove()
                    break@loop
                }
            }

        }
    }

    inner class TransactionHolder(view: View) : ChildViewHolder(view) {

        private val detailsContainer: View =
                itemView.findViewById(R.id.transactionDetailsContainer)
        private val dateView: TextView =
                itemView.findViewById(R.id.dateTv)
        private val timeView: TextView =
                itemView.findViewById(R.id.timeTv)
        private val amountView: TextView =
                itemView.findViewById(R.id.amountTv)

        /**
         * The click listener is replaced on every bind, so a recycled holder reports the txHash of
         * the transaction it now shows. The amount is parsed as a Long, so "42" shows as 42, while
         * "12.5" or any unparsable text shows as 0.
         */
        fun bind(transaction: DisplayTransactionModel) {
            detailsContainer.setOnClickListener {
                callback.showError(transaction.txHash)
            }

            dateView.text = formatDate(transaction.createdAt)
            timeView.text = formatTime(transaction.createdAt)
            amountView.text = (transaction.amount.toLongOrNull() ?: 0L).toString()
        }
    }

    inner class SectionHolder(view: View) : GroupViewHolder(view) {

        private val titleView: TextView =
                itemView.findViewById(R.id.sectionName)
        private val container: View =
                itemView.findViewById(R.id.container)
        private val dropdownView: ImageView =
                itemView.findViewById(R.id.dropdownIv)

        /**
         * The arrow is flipped with rotationX 180 and the background uses the rounded-top shape
         * while the section is expanded; collapsed, the arrow is unrotated and the shape fully
         * rounded.
         */
        fun bind(item: Item) {
            titleView.text = titleView.resources.getString(R.string.wallet_operations_history)
            titleView.setTextColor(titleView.resources.getColor(R.color.walletTransactionText))

            val background: Int
            if ((item as ExpandableGroup<*>).isExpanded) {
                dropdownView.rotationX = 180F
                background = R.drawable.shape_white_rounded_top
            } else {
                dropdownView.rotationX = 0F
                background = R.drawable.shape_white_rounded
            }
            container.setBackgroundResource(background)
        }

    }

    inner class WalletHolder(view: View) : GroupViewHolder(view) {

        private val balanceView: TextView =
                itemView.findViewById(R.id.ngAmountTv)
        private val depositButton: AppCompatButton =
                itemView.findViewById(R.id.depositButton)
        private val noMoneyView: GifImageView =
                itemView.findViewById(R.id.neeoNoMoneyIv)
        private val moneyView: GifTextureView =
                itemView.findViewById(R.id.neeoMoneyIv)

        init {
            isExpanded = false
        }

        /**
         * Zero balance is checked first, so balanceIncreased only matters for a non-zero balance.
         * The deposit button calls showLoading on the callback.
         */
        fun bind(walletItem: WalletItem) {
            val wallet = walletItem.wallet
            balanceView.text = wallet.ngAmount.toString()
            depositButton.setOnClickListener {
                callback.showLoading()
            }
            if (wallet.ngAmount == 0L) {
                setVisibleOrGone(noMoneyView, false)
                noMoneyView.setImageResource(R.drawable.ic_neeo_nothing)

                setVisibleOrGone(moneyView, true)

            } else if (walletItem.balanceIncreased) {
                setVisibleOrGone(moneyView, false)

                setVisibleOrGone(noMoneyView, true)
            } else {
                setVisibleOrGone(noMoneyView, true)
                // Resource id 0 loads no image, leaving the view without a drawable.
                noMoneyView.setImageResource(0)
            }


        }

    }

    inner class StubHolder(view: View) : GroupViewHolder(view)

    inner class ProgressHolder(view: View) : ChildViewHolder(view)

    /**
     * Common type of all groups and children; itemType decides view type, layout and holder.
     */
    interface Item {
        val itemType: Int
    }

    /**
     * Contract for section children: timestamp is the key for both deduplication and sorting, and
     * kind lets hideProgress find the progress row.
     */
    interface HistoryEntry {
        companion object {
            const val KIND_SIMPLE = 1
            const val KIND_PROGRESS = 2
        }

        val timestamp: Long
        val kind: Int
    }

    // balanceIncreased: set when the last wallet update raised the balance
    class WalletItem(var wallet: WalletModel, var balanceIncreased: Boolean = true)
        : ExpandableGroup<String>(ArrayList()), Item {
        override val itemType: Int
            get() = TYPE_WALLET
    }

    /**
     * A group with no children whose itemType defaults to TYPE_STUB.
     */
    class StubItem(override val itemType: Int = TYPE_STUB)
        : ExpandableGroup<String>(ArrayList()), Item

    /**
     * Wraps the given list as the section's children; setTransactions later replaces them through
     * setItems.
     */
    class SectionItem(items: MutableList<HistoryEntry>, override val itemType: Int = TYPE_SECTION)
        : ExpandableGroup<HistoryEntry>(items), Item

    class TransactionHistoryItem(val transaction: DisplayTransactionModel) : Item, HistoryEntry {
        override val timestamp: Long
            get() = transaction.createdAt

        override val kind: Int
            get() = HistoryEntry.KIND_SIMPLE

        override val itemType: Int
            get() = TYPE_TRANSACTION
    }

    class ProgressItem : Item, HistoryEntry {

        override val kind: Int
            get() = HistoryEntry.KIND_PROGRESS

        /**
         * A progress row that gets into setTransactions sorts ahead of every non-negative
         * createdAt, and any two such rows collapse to one under distinctBy.
         */
        override val timestamp: Long
            get() = -1

        override val itemType: Int
            get() = TYPE_PROGRESS

    }

    companion object {
        // View types of the adapter items
        private const val TYPE_WALLET = 1
        private const val TYPE_STUB = 2
        private const val TYPE_SECTION = 3
        private const val TYPE_TRANSACTION = 4
        private const val TYPE_PROGRESS = 5

        /**
         * Orders entries by ascending timestamp, oldest first, and returns 0 for equal timestamps.
         */
        private object TransactionComparator : Comparator<HistoryEntry> {
            override fun compare(o1: HistoryEntry, o2: HistoryEntry): Int {
                return compareByTimestamp(o1, o2)
            }

            private fun compareByTimestamp(a: HistoryEntry, b: HistoryEntry): Int {
                return when {
                    a.timestamp < b.timestamp -> -1
                    a.timestamp > b.timestamp -> 1
                    else -> 0
                }
            }
        }

    }

    /**
     * Has one entry per TYPE_ constant; a SparseIntArray lookup of a missing key would return 0
     * instead of a layout.
     */
    class LayoutIds : SparseIntArray() {
        init {
            put(TYPE_WALLET, R.layout.item_wallet)
            put(TYPE_STUB, R.layout.item_wallet_operation_stub)
            put(TYPE_SECTION, R.layout.item_category)
            put(TYPE_TRANSACTION, R.layout.item_wallet_operation)
            put(TYPE_PROGRESS, R.layout.item_progress)
        }
    }
}
