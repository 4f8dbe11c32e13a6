/*
 * Shows one news item in detail. The display model arrives serialized in the fragment arguments,
 * and bindArguments reads it back to fill the header image, date, title and body of the inflated
 * binding. Injection in onCreate supplies the image loader. onCreateView must have built the
 * binding before bindArguments runs, because that method writes straight into it.
 */
package io.fenlenix.neeogames.screen.ui.news.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import io.fenlenix.neeogames.application.NeeoApplication
import io.fenlenix.neeogames.binding.FragmentNewsDescriptionBinding
import io.fenlenix.neeogames.eth.R
import io.fenlenix.neeogames.model.display.NewsModel as DisplayNewsModel
import io.fenlenix.neeogames.screen.global.base.RouterFragment
import io.fenlenix.neeogames.screen.ui2.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class NewsDescriptionFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_news_description) : RouterFragment(){

    companion object {
        /**
         * Stores the whole display model under the same key that bindArguments reads, so the two
         * strings must stay identical.
         */
        fun newInstance(news : DisplayNewsModel): NewsDescriptionFragment {
            val fragment = NewsDescriptionFragment()
            val args = Bundle()
            args.putSerializable("extra_game_id", news)
            fragment.arguments = args
            return fragment
        }
    }

    @set:Inject
    public lateinit var imageLoader: ImageLoader
    private lateinit var binding: FragmentNewsDescriptionBinding
    private lateinit var news : DisplayNewsModel

    override fun getLayoutRes() = layoutRes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent and without attaching, since the framework adds the returned
        // root view itself.
        binding = DataBindingUtil.inflate(layoutInflater, layoutRes, null, false)
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        binding.toolbar.toolbarTitle.setText(R.string.news_section_news)
        binding.toolbar.toolbarBackground.setBackgroundResource(R.drawable.upper_gradient)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the base onCreate so that imageLoader is already set while the
        // base class does its own setup.
        NeeoApplication.getViewComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun bindArguments(bundle: Bundle?) {
        super.bindArguments(bundle)

        // Both non-null assertions throw if the fragment was created without newInstance or with a
        // different key.
        news = arguments!!.getSerializable("extra_game_id")!! as DisplayNewsModel
        news.media?.let { imageLoader.loadFitCenter(context!!, binding.headerIv, it, null) }
        // Formats the date as a two-digit day, the full month name in the device locale and a
        // four-digit year.
        binding.dateTextView.text =  SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(news.createdAt)
        binding.titleTextView.text = news.shortText
        binding.contentTextView.text = news.fullText
    }

}
