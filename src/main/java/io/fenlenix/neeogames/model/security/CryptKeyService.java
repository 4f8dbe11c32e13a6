package io.fenlenix.neeogames.model.security;

/**
 * The key service WalletKeyManager is built with. Its callers only hold it; the key pair itself is
 * made by WalletKeys and kept in the user preferences.
 */
public final class CryptKeyService {
}
