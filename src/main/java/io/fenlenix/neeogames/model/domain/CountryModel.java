/*
 * Holds one country entry that Gson maps from "alpha_2", "country_name", "phone_code" and "max",
 * read through getters only. Equality and hashing use all four fields, while toString gives only
 * the name.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class CountryModel {
    @SerializedName("alpha_2")
    private String alpha2;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("phone_code")
    private String phoneCode;
    /**
     * Primitive int, so a missing "max" key leaves it at 0.
     */
    @SerializedName("max")
    private int max;

    public final String getAlpha2() {
        return this.alpha2;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final String getPhoneCode() {
        return this.phoneCode;
    }

    public final int getMax() {
        return this.max;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CountryModel) {
                CountryModel that = (CountryModel)other;
                if (j.a(this.alpha2, that.alpha2) && j.a(this.countryName, that.countryName) && j.a(this.phoneCode, that.phoneCode) && this.max == that.max) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String first = this.alpha2;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.countryName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.phoneCode;
        // Uses the same 31-based fold as the strings above and adds max last, so all-null strings
        // with max 5 give 5.
        return (result + (text != null ? text.hashCode() : 0)) * 31 + this.max;
    }

    /**
     * Returns countryName alone, so text built from this model shows just the name, and this
     * returns null when the name is absent.
     */
    public String toString() {
        return this.countryName;
    }
}
