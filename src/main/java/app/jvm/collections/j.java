package app.jvm.collections;

/**
 * The checks the decompiled Kotlin code calls: equality, failed not-null assertions, and
 * parameters or lateinit properties that must not be null.
 */
public final class j {
    private j() {
    }

    /** Null-safe equality; also called as the expression check {@code a(value, "text")}, whose result is ignored. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A {@code !!} on a null value. */
    public static void a() {
        throw new NullPointerException();
    }

    /** A parameter declared non-null that arrived null. */
    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A lateinit property read before it was set. */
    public static void b(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
