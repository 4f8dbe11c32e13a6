/*
 * Lists the six targets, MainActivity, one fragment and four adapters, that DaggerAppComponent
 * fills in place. Java picks each inject overload by the target's type.
 */
package io.fenlenix.neeogames.application.injection;

import io.fenlenix.neeogames.screen.ui.main2.MainActivity;

public interface AppComponent2 {

    void inject(MainActivity target);

    void inject(io.fenlenix.neeogames.screen.ui.home.bind.HomeGamesAdapter target);

    void inject(io.fenlenix.neeogames.screen.ui.game.description.adapter.GameDescriptionAdapter target);

    void inject(io.fenlenix.neeogames.screen.ui.news.description.NewsDescriptionFragment target);

    void inject(io.fenlenix.neeogames.screen.ui.news.NewsAdapter target);

    void inject(io.fenlenix.neeogames.screen.ui.home.profile.adapter.ProfileAdapter target);
}
