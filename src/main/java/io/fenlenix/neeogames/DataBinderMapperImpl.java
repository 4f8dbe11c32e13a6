/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for
 * twelve layouts, and also answers the reverse question of which layout a root tag belongs to. The
 * single-view getDataBinder first maps the resource id to a local code through layoutIds. It then
 * requires the root's tag to equal that layout's "layout/<name>_0" string before it constructs the
 * binding class. getLayoutId reads TAG_LAYOUT_IDS, which pairs the same tags with the same
 * resource ids, so both static tables and the switch must list the same layouts.
 * collectDependencies names the one other mapper this one is combined with.
 */
package io.fenlenix.neeogames;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.fenlenix.neeogames.binding.CardItemBindingImpl;
import io.fenlenix.neeogames.binding.FragmentChatBindingImpl;
import io.fenlenix.neeogames.binding.FragmentNewsBindingImpl;
import io.fenlenix.neeogames.binding.FragmentNewsDescriptionBindingImpl;
import io.fenlenix.neeogames.binding.FragmentSubscriptionBindingImpl;
import io.fenlenix.neeogames.binding.ItemAlertBindingImpl;
import io.fenlenix.neeogames.binding.ItemKeyBindingImpl;
import io.fenlenix.neeogames.binding.ItemNewsCardBindingImpl;
import io.fenlenix.neeogames.binding.KeyItemBindingImpl;
import io.fenlenix.neeogames.binding.NotificationBadgeBindingImpl;
import io.fenlenix.neeogames.binding.OptionItemBindingImpl;
import io.fenlenix.neeogames.binding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes run from 1 to 12, one per layout. None is 0 because SparseIntArray.get returns 0
     * for a missing key, and getDataBinder reads any value not above 0 as an unknown layout.
     */
    private static final int LAYOUT_FRAGMENTCHAT = 1;

    private static final int LAYOUT_FRAGMENTNEWS = 2;

    private static final int LAYOUT_FRAGMENTNEWSDESCRIPTION = 3;

    private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 4;

    private static final int LAYOUT_ITEMALERT = 5;

    private static final int LAYOUT_ITEMKEY = 6;

    private static final int LAYOUT_ITEMNEWSCARD = 7;

    private static final int LAYOUT_ITEMNOTIFICATIONBADGE = 8;

    private static final int LAYOUT_ITEMOPTION = 9;

    private static final int LAYOUT_ITEMSUBSCRIPTIONKEY = 10;

    private static final int LAYOUT_ITEMSUBSCRIPTIONRADIOBUTTON = 11;

    private static final int LAYOUT_LAYOUTTOOLBAR = 12;

    /**
     * Filled once in the static block below with twelve entries, which matches the initial
     * capacity; after that it is only read.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Keys are resource ids from io.fenlenix.neeogames.eth.R, not this package, so an id from
        // another R class misses and yields null.
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.fragment_news_description, LAYOUT_FRAGMENTNEWSDESCRIPTION);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_alert, LAYOUT_ITEMALERT);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_key, LAYOUT_ITEMKEY);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_news_card, LAYOUT_ITEMNEWSCARD);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_notification_badge, LAYOUT_ITEMNOTIFICATIONBADGE);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_option, LAYOUT_ITEMOPTION);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_subscription_key, LAYOUT_ITEMSUBSCRIPTIONKEY);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.item_subscription_radio_button, LAYOUT_ITEMSUBSCRIPTIONRADIOBUTTON);
        layoutIds.put(io.fenlenix.neeogames.eth.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from layoutIds comes back as 0, so the whole switch is skipped and the
        // method ends with null instead of throwing.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is demanded before the layout-specific check. A known layout inflated
            // without a root tag therefore fails here with a RuntimeException, not with the
            // per-layout message below.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag with the _0 suffix; any other tag throws
            // IllegalArgumentException. For example, layoutId R.layout.fragment_news with a root
            // tagged "layout/fragment_chat_0" lands in case 2, fails the equals check, and throws
            // a message naming fragment_news.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTCHAT: {
                    // Calling equals on the string constant means a tag that is not a String never
                    // matches; such a tag reaches the throw, and its toString text appears in the
                    // message.
                    if ("layout/fragment_chat_0".equals(tag)) {
                        return new FragmentChatBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNEWS: {
                    if ("layout/fragment_news_0".equals(tag)) {
                        return new FragmentNewsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNEWSDESCRIPTION: {
                    if ("layout/fragment_news_description_0".equals(tag)) {
                        return new FragmentNewsDescriptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_news_description is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUBSCRIPTION: {
                    if ("layout/fragment_subscription_0".equals(tag)) {
                        return new FragmentSubscriptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMALERT: {
                    if ("layout/item_alert_0".equals(tag)) {
                        return new ItemAlertBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_alert is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMKEY: {
                    if ("layout/item_key_0".equals(tag)) {
                        return new ItemKeyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_key is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNEWSCARD: {
                    if ("layout/item_news_card_0".equals(tag)) {
                        return new ItemNewsCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news_card is invalid. Received: " + tag);
                }
                // In this case and the next three, the constructed class is not named after its
                // layout. item_notification_badge builds NotificationBadgeBindingImpl, item_option
                // builds OptionItemBindingImpl, item_subscription_key builds KeyItemBindingImpl
                // and item_subscription_radio_button builds CardItemBindingImpl.
                case  LAYOUT_ITEMNOTIFICATIONBADGE: {
                    if ("layout/item_notification_badge_0".equals(tag)) {
                        return new NotificationBadgeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_notification_badge is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMOPTION: {
                    if ("layout/item_option_0".equals(tag)) {
                        return new OptionItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_option is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSUBSCRIPTIONKEY: {
                    if ("layout/item_subscription_key_0".equals(tag)) {
                        return new KeyItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subscription_key is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSUBSCRIPTIONRADIOBUTTON: {
                    if ("layout/item_subscription_radio_button_0".equals(tag)) {
                        return new CardItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_subscription_radio_button is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTOOLBAR: {
                    if ("layout/layout_toolbar_0".equals(tag)) {
                        return new ToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from layoutIds, because every code stored there has a case
        // that either returns or throws.
        return null;
    }

    /**
     * Serves a layout inflated as several root views. A null or empty array gives null. For a
     * known layout, the first view must carry a tag or a RuntimeException is thrown. Otherwise the
     * method still returns null, even for known layouts, because none of the twelve cases is built
     * from a view array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // no layout is bound from multiple views
        return null;
    }

    /**
     * The root tag of each layout above, e.g. "layout/fragment_chat_0", to its layout id.
     */
    private static final java.util.HashMap<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>(12);

    static {
        // These keys must stay identical to the strings compared in getDataBinder. Otherwise a
        // root that getDataBinder accepts would report layout 0 from getLayoutId.
        TAG_LAYOUT_IDS.put("layout/fragment_chat_0", io.fenlenix.neeogames.eth.R.layout.fragment_chat);
        TAG_LAYOUT_IDS.put("layout/fragment_news_0", io.fenlenix.neeogames.eth.R.layout.fragment_news);
        TAG_LAYOUT_IDS.put("layout/fragment_news_description_0", io.fenlenix.neeogames.eth.R.layout.fragment_news_description);
        TAG_LAYOUT_IDS.put("layout/fragment_subscription_0", io.fenlenix.neeogames.eth.R.layout.fragment_subscription);
        TAG_LAYOUT_IDS.put("layout/item_alert_0", io.fenlenix.neeogames.eth.R.layout.item_alert);
        TAG_LAYOUT_IDS.put("layout/item_key_0", io.fenlenix.neeogames.eth.R.layout.item_key);
        TAG_LAYOUT_IDS.put("layout/item_news_card_0", io.fenlenix.neeogames.eth.R.layout.item_news_card);
        TAG_LAYOUT_IDS.put("layout/item_notification_badge_0", io.fenlenix.neeogames.eth.R.layout.item_notification_badge);
        TAG_LAYOUT_IDS.put("layout/item_option_0", io.fenlenix.neeogames.eth.R.layout.item_option);
        TAG_LAYOUT_IDS.put("layout/item_subscription_key_0", io.fenlenix.neeogames.eth.R.layout.item_subscription_key);
        TAG_LAYOUT_IDS.put("layout/item_subscription_radio_button_0", io.fenlenix.neeogames.eth.R.layout.item_subscription_radio_button);
        TAG_LAYOUT_IDS.put("layout/layout_toolbar_0", io.fenlenix.neeogames.eth.R.layout.layout_toolbar);
    }

    /**
     * The layout id for a root tag, or 0 for a tag this mapper does not know.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is kept away from HashMap.get and, like any unknown tag, ends as 0. For
        // example, "layout/item_key_0" yields R.layout.item_key, while "layout/item_key_1" yields
        // 0.
        Integer layoutId = tag == null ? null : TAG_LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * These layouts declare no variables, so the only BR id is 0, "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Any nonzero id returns null rather than throwing.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Returns a new one-element list on every call, holding a fresh instance of the data binding
     * library's base adapters mapper. Callers may change that ArrayList without touching this
     * mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
