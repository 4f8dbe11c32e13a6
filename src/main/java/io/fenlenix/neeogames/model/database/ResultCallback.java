package io.fenlenix.neeogames.model.database;

/**
 * Single-method callback that receives a result of type T.
 */
public abstract class ResultCallback<T> {
    public abstract void onResult(T param);

    /**
     * Stores one item; the DAOs implement it, and onResult hands its item to it.
     */
    public abstract void insert(T param);
}
