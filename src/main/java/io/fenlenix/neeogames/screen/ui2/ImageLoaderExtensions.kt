package io.fenlenix.neeogames.screen.ui2

import android.content.Context
import android.widget.ImageView

/**
 * ImageLoader.loadFitCenter under the parameter names the game description passes by name
 * (url = the image source, error = the placeholder and error image).
 */
fun ImageLoader.loadFitCenter(context: Context, imageView: ImageView, url: String, error: Int?) =
        loadFitCenter(context, imageView, url, error)
