/*
 * Formats user-facing strings from resources: a cannot-play message, a key source line, ETH
 * amounts, key costs, day and 24-hour time stamps, and a terms line with two clickable links. The
 * two Joda formatters are shared static fields used on every call. The other methods read
 * resources afresh each time and keep no state.
 */
package io.fenlenix.neeogames.screen.ui2;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;
import app.jvm.collections.j;
import app.jvm.collections.t;
import kotlin.Unit;

import io.fenlenix.neeogames.eth.R;

import java.util.Arrays;

/**
 * Methods that is used to format application strings
 */
public final class Texts {
    /**
     * No zone is set on either formatter, so they print millisecond instants in the JVM default
     * time zone. For example, an instant at 21:30 UTC prints "23:30" under a UTC+2 default; HH
     * runs 00 to 23.
     */
    private static final org.joda.time.format.DateTimeFormatter HOUR_MINUTE_FORMATTER = org.joda.time.format.DateTimeFormat.forPattern("HH:mm");
    private static final org.joda.time.format.DateTimeFormatter DATE_FORMATTER = org.joda.time.format.DateTimeFormat.forPattern("dd.MM.yyyy");

    public static final String cantPlayMessage(Resources resources, String playingGameName) {
        j.b(resources, "resources");
        j.b(playingGameName, "playingGameName");
        StringBuilder messageSb = new StringBuilder(resources.getString(R.string.dialog_cant_play_until_finish_previous_message));
        // An empty name leaves only the message and its period, "<message>.", while "Chess" gives
        // "<message> (Chess).".
        if (!TextUtils.isEmpty((CharSequence)playingGameName)) {
            messageSb.append(" (" + playingGameName + ')');
        }

        messageSb.append(".");
        String message = messageSb.toString();
        j.a(message, "messageSb.toString()");
        return message;
    }

    public static final String keySourceText(Resources resources, String title) {
        j.b(resources, "resources");
        j.b(title, "title");
        // An empty title yields an empty string instead of the formatted resource.
        if (TextUtils.isEmpty((CharSequence)title)) {
            return "";
        } else {
            String keySource = resources.getString(R.string.key_source, new Object[]{title});
            j.a(keySource, "resources.getString(R.string.key_source, title)");
            return keySource;
        }
    }

    public static final String formatEth(Resources resources, String value) {
        j.b(resources, "resources");
        CharSequence text = (CharSequence)value;
        // Unlike the other parameters, value may be null here. Null or empty returns "", and
        // otherwise the value and the ETH label are joined by one space, e.g. "0.5" gives "0.5
        // <eth label>".
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            t stringCompanion = t.a;
            String format = "%s %s";
            Object[] args = new Object[]{value, resources.getString(R.string.eth)};
            String formatted = String.format(format, Arrays.copyOf(args, args.length));
            j.a(formatted, "java.lang.String.format(format, *args)");
            return formatted;
        }
    }

    public static final String formatDate(long time) {
        String formatted = DATE_FORMATTER.print(time);
        j.a(formatted, "DATE.print(time)");
        return formatted;
    }

    public static final String formatTime(long time) {
        String formatted = HOUR_MINUTE_FORMATTER.print(time);
        j.a(formatted, "HOURS_MINUTES_24.print(time)");
        return formatted;
    }

    public static final CharSequence buildTermsText(final Resources resources, final Function0<Unit> termsClickListener, final Function0<Unit> privacyClickListener) {
        j.b(resources, "resources");
        j.b(termsClickListener, "termsClickListener");
        j.b(privacyClickListener, "privacyClickListener");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append((CharSequence)resources.getString(R.string.accept_conditions));
        stringBuilder.append((CharSequence)" ");
        SpannableString current = new SpannableString((CharSequence)resources.getString(R.string.terms_and_conditions));
        SpannableString termsString = current;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended at either edge of a link is not
        // pulled into it. The span covers the whole terms string.
        current.setSpan(new ClickableSpan() {
            // Replaces the default link look with white, underlined text. The spans receive taps
            // only if the TextView showing this text has a movement method such as
            // LinkMovementMethod.
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setColor(resources.getColor(android.R.color.white));
                }

                if (ds != null) {
                    ds.setUnderlineText(true);
                }

            }

            public void onClick(View textView) {
                j.b(textView, "textView");
                termsClickListener.invoke();
            }
        }, 0, termsString.length(), 33);
        stringBuilder.append((CharSequence)termsString);
        // Two spaces separate the links, so the result reads "<accept> <terms>  <privacy>".
        stringBuilder.append((CharSequence)"  ");
        current = new SpannableString((CharSequence)resources.getString(R.string.privacy_policy));
        SpannableString privacyString = current;
        current.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setColor(resources.getColor(android.R.color.white));
                }

                if (ds != null) {
                    ds.setUnderlineText(true);
                }

            }

            public void onClick(View textView) {
                j.b(textView, "textView");
                privacyClickListener.invoke();
            }
        }, 0, privacyString.length(), 33);
        stringBuilder.append((CharSequence)privacyString);
        return (CharSequence)stringBuilder;
    }

    public static final String formatCost(Resources resources, String price) {
        j.b(resources, "resources");
        j.b(price, "price");
        t stringCompanion = t.a;
        String format = "%s %s %s";
        // Joins the cost label, the price and the ETH label with single spaces, e.g. "0.1" gives
        // "<cost label> 0.1 <eth label>". Unlike formatEth, an empty price is not special-cased.
        Object[] args = new Object[]{resources.getString(R.string.key_cost), price, resources.getString(R.string.eth)};
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        j.a(formatted, "java.lang.String.format(format, *args)");
        return formatted;
    }
}
