package app.jvm.collections;

/** The companion of String, which String.format calls go through. */
public final class t {
    public static final t a = new t();

    private t() {
    }
}
