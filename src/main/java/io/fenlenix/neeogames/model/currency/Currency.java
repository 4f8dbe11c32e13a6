/*
 * Lists the two currencies the model handles: ETH and NG.
 */
package io.fenlenix.neeogames.model.currency;

public enum Currency {
    ETH, NG
}
