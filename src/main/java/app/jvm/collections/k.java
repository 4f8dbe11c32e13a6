package app.jvm.collections;

/** Base of the function objects written as classes; keeps the number of arguments they take. */
public abstract class k {
    private final int arity;

    protected k(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
