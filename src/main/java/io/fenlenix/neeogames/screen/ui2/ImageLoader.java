/*
 * Shows images from a source string in ImageViews with Glide, circle-cropped or fit-centred, or
 * preloads them into the cache. Both display methods start from the same base options built by
 * buildOptions: every stage is cached on disk, and an optional placeholder resource is used both
 * while loading and on error. Each then adds its own transformation and applies the options to a
 * Glide request made by loadImage.
 */
package io.fenlenix.neeogames.screen.ui2;

import android.content.Context;
import android.widget.ImageView;

import app.jvm.collections.j;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoader {
    private final RequestOptions buildOptions(Integer placeholderResId) {
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk,
        // so a later load of the same source can be served from disk.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        j.a(requestOptions, "requestOptions.diskCache…gy(DiskCacheStrategy.ALL)");
        if (placeholderResId != null) {
            BaseRequestOptions withPlaceholder = requestOptions.placeholder(placeholderResId.intValue());
            j.a(withPlaceholder, "requestOptions.placeholder(placeholderResId)");
            requestOptions = (RequestOptions)withPlaceholder;
        }

        // The same resource also serves as the error image, so a failed load leaves the
        // placeholder showing. A null id sets neither.
        if (placeholderResId != null) {
            BaseRequestOptions withError = requestOptions.error(placeholderResId.intValue());
            j.a(withError, "requestOptions.error(placeholderResId)");
            requestOptions = (RequestOptions)withError;
        }

        return requestOptions;
    }

    private final RequestBuilder<?> loadImage(Context context, String src) {
        RequestBuilder builder = Glide.with(context).load(src);
        j.a(builder, "Glide.with(context)\n            .load(src)");
        return builder;
    }

    public final void loadCircular(Context context, ImageView imageView, String src, Integer placeholderResId) {
        j.b(context, "context");
        j.b(imageView, "imageView");
        j.b(src, "src");
        // buildOptions creates a new RequestOptions on every call, so the transformations added
        // here never reach loadFitCenter's options.
        BaseRequestOptions result = this.buildOptions(placeholderResId).transforms(new Transformation[]{(Transformation)(new CenterCrop())});
        j.a(result, "requestOptions.transforms(CenterCrop())");
        result = ((RequestOptions)result).circleCrop();
        j.a(result, "requestOptions.circleCrop()");
        RequestOptions options = (RequestOptions)result;
        this.loadImage(context, src).apply((BaseRequestOptions)options).into(imageView);
    }

    public final void preload(Context context, String src) {
        j.b(context, "context");
        // A null source is ignored. preload fetches into Glide's caches without needing a target
        // view.
        if (src != null) {
            Glide.with(context).load(src).preload();
        }

    }

    public final void loadFitCenter(Context context, ImageView imageView, String src, Integer placeholderResId) {
        j.b(context, "context");
        j.b(imageView, "imageView");
        j.b(src, "src");
        BaseRequestOptions result = this.buildOptions(placeholderResId).fitCenter();
        j.a(result, "requestOptions.fitCenter()");
        RequestOptions options = (RequestOptions)result;
        this.loadImage(context, src).apply((BaseRequestOptions)options).into(imageView);
    }
}
