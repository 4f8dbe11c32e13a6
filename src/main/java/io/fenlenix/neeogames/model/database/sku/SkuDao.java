/*
 * Declares the sku table read and bulk delete; single-item storing comes through ResultCallback.
 */
package io.fenlenix.neeogames.model.database.sku;

import io.fenlenix.neeogames.model.database.ResultCallback;

import java.util.List;

public abstract class SkuDao extends ResultCallback<Sku> {

    public abstract List<Sku> getAll();

    public abstract void deleteAll();
}
