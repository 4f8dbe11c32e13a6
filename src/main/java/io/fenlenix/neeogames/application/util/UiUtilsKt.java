/*
 * Static helpers for Android views and fragments: changing visibility only when it differs,
 * opening a URL or a PDF through an app chooser, and reporting errors. The visibility helpers
 * accept a null view and then do nothing; the fragment helpers throw on null arguments.
 */
package io.fenlenix.neeogames.application.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.ViewKt;

import io.fenlenix.neeogames.BuildConfig;
import io.fenlenix.neeogames.screen.global.base.BaseProgressFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.greenrobot.eventbus.EventBus;

public final class UiUtilsKt {
    /**
     * Updates the view's gone state when it differs from the requested one.
     *
     * @param gone requested gone state
     */
    public static final void setVisibleOrGone(final View view, final boolean gone) {
        boolean isGone = false;
        int visibility;
        // A null view counts as already gone, so gone=true does nothing and the later null check
        // blocks gone=false.
        if (view == null) {
            visibility = View.GONE;
        }
        else {
            visibility = view.getVisibility();
        }
        // Only GONE counts as gone, so an INVISIBLE view with gone=false stays INVISIBLE instead
        // of becoming VISIBLE.
        if (visibility == View.GONE) {
            isGone = true;
        }
        if (gone != isGone && view != null) {
            // setGone(true) sets GONE and setGone(false) sets VISIBLE.
            ViewKt.setGone(view, gone);
        }
    }

    public static final void openUrl(final BaseProgressFragment baseProgressFragment, final String url, final String title) {
        Intrinsics.checkParameterIsNotNull(baseProgressFragment, "$this$openUrl");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(title, "title");
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // The chooser, titled with title, lets the user pick which app opens the URL.
        baseProgressFragment.startActivity(Intent.createChooser(intent, (CharSequence)title));
    }

    public static final void logError(final Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "t");
        // The error is logged and sent to Sentry in every build; only the EventBus post depends on
        // the debug flag.
        timber.log.Timber.e(throwable);
        io.sentry.Sentry.capture(throwable);
        Boolean isDebug = BuildConfig.BUILD_CONFIG_DEBUG;
        Intrinsics.checkExpressionValueIsNotNull(isDebug, "BuildConfig.BUILD_CONFIG_DEBUG");
        if (isDebug) {
            // Posts the Throwable itself as the event, so debug subscribers registered on the
            // default bus receive it.
            EventBus.getDefault().post(throwable);
        }
    }

    /**
     * Makes view invisible or visible
     * @param invisible if true - view will be invisible, visible otherwise
     */
    public static final void setVisibleOrInvisible(final View view, final boolean invisible) {
        int visibility = 0;
        if (invisible) {
            // 4 is the value set when invisible is true; for example, invisible=true on a VISIBLE
            // view sets 4, and a repeat call returns early.
            visibility = 4;
        }
        else {
            visibility = View.VISIBLE;
        }
        if (view != null) {
            // Returns without calling setVisibility when the view already has the target value.
            if (view.getVisibility() == visibility) {
                return;
            }
        }
        if (view != null) {
            if (invisible) {
                visibility = 4;
            }
            else {
                visibility = View.VISIBLE;
            }
            view.setVisibility(visibility);
        }
    }

    public static final void openPdfUrl(final BaseProgressFragment baseProgressFragment, final String url, final String title) {
        Intrinsics.checkParameterIsNotNull(baseProgressFragment, "$this$openPdfUrl");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(title, "title");
        final StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        final String viewerPrefix = "http://docs.google.com/gview?embedded=true&url=";
        final String pattern = "%s%s";
        // The document address is passed as a query parameter, so it has to be encoded
        final Object[] args = { viewerPrefix, Uri.encode(url) };
        // With the pattern %s%s, the format only joins the prefix and the encoded address; for
        // example, a/b c becomes a%2Fb%20c after the prefix.
        final String format = String.format(pattern, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        final Intent intent = new Intent("android.intent.action.VIEW");
        // The chooser opens the viewer address built above, not the raw url.
        intent.setData(Uri.parse(format));
        baseProgressFragment.startActivity(Intent.createChooser(intent, (CharSequence)title));
    }
}
