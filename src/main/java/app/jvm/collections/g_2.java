package app.jvm.collections;

/** Marks the synthetic constructor that fills in default arguments; never instantiated. */
public final class g_2 {
    private g_2() {
    }
}
