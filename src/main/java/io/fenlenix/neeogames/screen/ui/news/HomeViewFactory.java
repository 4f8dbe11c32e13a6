package io.fenlenix.neeogames.screen.ui.news;

public class HomeViewFactory extends com.a.a.l {
    @Override
    public com.a.a.b.a_2<? extends com.a.a.h> a() {
        return new io.fenlenix.neeogames.screen.ui.news.HomeViewDispatcher();
    }
}
