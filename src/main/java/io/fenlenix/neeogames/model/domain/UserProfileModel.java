/*
 * Holds a user's name, phone and profile photo address in final fields that the constructor sets
 * once, with no JSON mapping. Equality and hashing use all three fields.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.j;

public final class UserProfileModel {
    private final String name;
    private final String phone;
    private final String profilePhotoUrl;

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getProfilePhotoUrl() {
        return this.profilePhotoUrl;
    }

    /**
     * Stores the arguments as given without checking them, so any of the three may be null.
     */
    public UserProfileModel(String name, String phone, String profilePhotoUrl) {
        this.name = name;
        this.phone = phone;
        this.profilePhotoUrl = profilePhotoUrl;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserProfileModel) {
                UserProfileModel that = (UserProfileModel)other;
                if (j.a(this.name, that.name) && j.a(this.phone, that.phone) && j.a(this.profilePhotoUrl, that.profilePhotoUrl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Null fields count as 0, so a profile with all three fields null hashes to 0.
     */
    public int hashCode() {
        String first = this.name;
        int result = (first != null ? first.hashCode() : 0) * 31;
        String text = this.phone;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.profilePhotoUrl;
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "UserProfileModel(name=" + this.name + ", phone=" + this.phone + ", profilePhotoUrl=" + this.profilePhotoUrl + ")";
    }
}
