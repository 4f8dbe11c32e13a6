package io.fenlenix.neeogames.model.database;

/**
 * Single-method callback that receives a result of type T.
 */
public abstract class ResultCallback<T> {
    public abstract void insert(T param);
}
