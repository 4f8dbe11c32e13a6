/*
 * Bundles a private key with a user and a region under the JSON names "private_key", "user" and
 * "region". The three fields are final, so an instance never changes after the constructor sets
 * them. Equality and hashing use all three fields.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class CryptKeyBackupModel {
    @SerializedName("private_key")
    private final String key;
    @SerializedName("user")
    private final String user;
    @SerializedName("region")
    private final String region;

    /**
     * Passes each argument to j.b with its parameter name before any field is assigned.
     */
    public CryptKeyBackupModel(String key, String user, String region) {
        j.b(key, "key");
        j.b(user, "user");
        j.b(region, "region");
        this.key = key;
        this.user = user;
        this.region = region;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Alias of getKey, named after the "private_key" JSON key.
     */
    public final String getPrivateKey() {
        return getKey();
    }

    public final String getUser() {
        return this.user;
    }

    public final String getRegion() {
        return this.region;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CryptKeyBackupModel) {
                CryptKeyBackupModel that = (CryptKeyBackupModel)other;
                if (j.a(this.key, that.key) && j.a(this.user, that.user) && j.a(this.region, that.region)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String first = this.key;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.user;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.region;
        // The last field, region, is added without a further multiply, so an instance whose only
        // non-null field is region "a" (hash 97) hashes to 97.
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "CryptKeyBackupModel(key=" + this.key + ", user=" + this.user + ", region=" + this.region + ")";
    }
}
