package io.fenlenix.neeogames.screen.ui.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.binding.ItemAlertBinding
import io.fenlenix.neeogames.binding.ItemNewsCardBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.AlertModel
import io.fenlenix.neeogames.model.display.NewsModel
import io.fenlenix.neeogames.screen.ui2.ImageLoader
import io.fenlenix.neeogames.screen.ui2.Texts

/**
 * Shows either the news cards or the alerts, following the selected tab (0 news, 1 alerts), with a
 * progress row at the end while a page loads. Taps go to the callback: a news card opens the
 * article, a key request alert opens the answer screen, any other alert opens or closes its text.
 */
class NewsAdapter(private val callback: HomeView, tabLayout: TabLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binding a news card reads imageLoader, which must be injected here.
     */
    init {
        NeeoApplication.getViewComponent().inject(this)
    }

    lateinit var imageLoader: ImageLoader

    private var mode = if (tabLayout.selectedTabPosition == MODE_ALERTS) MODE_ALERTS else MODE_NEWS

    private val news = mutableListOf<NewsModel>()
    private val alerts = mutableListOf<AlertModel>()
    private val expandedAlerts = HashSet<String>()
    private var loading = false
    private var unreadAlerts = 0

    fun setMode(mode: Int) {
        this.mode = mode
        updateBadge()
        notifyDataSetChanged()
    }

    fun isAlertMode() = mode == MODE_ALERTS

    /**
     * Each list replaces the one shown before; the page that arrived ends the loading.
     */
    fun setNews(items: List<NewsModel>) {
        news.clear()
        news.addAll(items)
        loading = false
        notifyDataSetChanged()
    }

    fun setAlerts(items: List<AlertModel>) {
        alerts.clear()
        alerts.addAll(items)
        loading = false
        notifyDataSetChanged()
    }

    /**
     * The number of unread alerts: while the news tab is shown, the badge over the alerts tab is
     * shown as long as there is one.
     */
    fun setShowUnreadOnly(unreadCount: Int) {
        unreadAlerts = unreadCount
        updateBadge()
    }

    fun showProgress() {
        if (!loading) {
            loading = true
            notifyDataSetChanged()
        }
    }

    fun hideProgress() {
        if (loading) {
            loading = false
            notifyDataSetChanged()
        }
    }

    private fun updateBadge() {
        if (!isAlertMode()) {
            callback.changeBadgeState(unreadAlerts > 0)
        }
    }

    private fun shownCount() = if (isAlertMode()) alerts.size else news.size

    override fun getItemCount() = shownCount() + if (loading) 1 else 0

    override fun getItemViewType(position: Int) = when {
        position >= shownCount() -> TYPE_PROGRESS
        isAlertMode() -> TYPE_ALERT
        else -> TYPE_NEWS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_NEWS -> NewsHolder(DataBindingUtil.inflate(inflater, R.layout.item_news_card, parent, false))
            TYPE_ALERT -> AlertHolder(DataBindingUtil.inflate(inflater, R.layout.item_alert, parent, false))
            TYPE_PROGRESS -> ProgressHolder(inflater.inflate(R.layout.item_progress, parent, false))
            else -> throw IllegalStateException("No fun for view $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewsHolder -> holder.bind(news[position])
            is AlertHolder -> holder.bind(alerts[position])
        }
    }

    inner class NewsHolder(private val binding: ItemNewsCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NewsModel) {
            binding.titleText.text = item.shortText
            binding.dateText.text = Texts.formatDate(item.createdAt)
            binding.unreadFlag.visibility = if (item.isRead) View.GONE else View.VISIBLE
            val media = item.media
            if (media != null) {
                imageLoader.loadFitCenter(itemView.context, binding.backgroundImage, media, R.drawable.ic_news_placeholder)
            } else {
                binding.backgroundImage.setImageResource(R.drawable.ic_news_placeholder)
            }
            itemView.setOnClickListener { callback.newsClicked(item) }
        }
    }

    inner class AlertHolder(private val binding: ItemAlertBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AlertModel) {
            binding.titleText.text = item.title
            binding.messageText.text = item.body
            val expanded = expandedAlerts.contains(item.alertId)
            binding.messageText.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
            binding.expandAlertIcon.rotationX = if (expanded) 180f else 0f
            itemView.setOnClickListener {
                if (item.alertType == AlertModel.AlertType.RequestKey) {
                    callback.askKeyAlertClicked(item)
                } else {
                    if (!expandedAlerts.remove(item.alertId)) {
                        expandedAlerts.add(item.alertId)
                    }
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    class ProgressHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val MODE_NEWS = 0
        private const val MODE_ALERTS = 1

        private const val TYPE_NEWS = 1
        private const val TYPE_ALERT = 2
        private const val TYPE_PROGRESS = 3

        // Lines of an alert's text shown until the alert is opened
        private const val COLLAPSED_LINES = 2
    }
}
