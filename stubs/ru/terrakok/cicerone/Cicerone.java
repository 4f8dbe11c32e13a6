// Stand-in for Cicerone 5 (ru.terrakok.cicerone, not served by any registry): Cicerone, a router and its
// navigator holder.
package ru.terrakok.cicerone;

/**
 * Pairs a router with the NavigatorHolder that receives its commands.
 */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return create(new Router());
    }

    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}
