/*
 * Stores the signed-in user's data in a SharedPreferences file named app_data, opened lazily on
 * first use. The key "user" holds the current user id, and setUser must run before the per-user
 * getters and setters reach the intended entries; token and password use fixed keys instead. Model
 * objects (profile, wallet, games) are stored as Gson JSON strings and parsed back on read.
 * Missing or empty strings come back as null.
 */
package io.fenlenix.neeogames.application.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.collections.ArraysKt;
import app.jvm.collections.j;

import com.google.gson.Gson;

import io.fenlenix.neeogames.model.domain.GameModel;
import io.fenlenix.neeogames.model.domain.UserProfileModel;
import io.fenlenix.neeogames.model.domain.WalletModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserPreferences {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion;

    private final Context context;
    private final Lazy preferences$delegate;
    private final Gson gson;

    public UserPreferences(Context context, Gson gson) {
        j.b(context, "context");
        j.b(gson, "gson");
        this.context = context;
        this.gson = gson;
        this.preferences$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return (Object) UserPreferences.access$getNamedPreferences(UserPreferences.this, "app_data");
            }
        });
    }

    public static final SharedPreferences access$getNamedPreferences(UserPreferences preferences, String name) {
        return preferences.getNamedPreferences(name);
    }

    private final SharedPreferences getNamedPreferences(String prefsName) {
        return this.context.getSharedPreferences(prefsName, 0);
    }

    private final SharedPreferences getPrefs() {
        Lazy lazy = this.preferences$delegate;
        return (SharedPreferences) lazy.getValue();
    }

    // Per-user entries are stored under keys prefixed with the current user.
    public final String getUser() {
        String user = getPrefs().getString("user", "");
        return TextUtils.isEmpty(user) ? null : user;
    }

    public final String getPrivateKey() {
       // getUser() is read on every call, so switching users with setUser changes which key this
       // reads; when no user is stored the null concatenates as the text null, giving the key
       // nullprivate_key.
       String privateKey = getPrefs().getString(getUser() + "private_key", "");
        return TextUtils.isEmpty(privateKey) ? null : privateKey;

    }
    public final String getPublicKey() {
        String publicKey = getPrefs().getString(getUser() + "public_key", "");
        return TextUtils.isEmpty(publicKey) ? null : publicKey;

    }




    public final Long getValidUntil() {
        // A stored 0 stands for no value: saveValidUntil(null) writes 0, so it reads back as null,
        // and a real timestamp of 0 would also read as null.
        Long valid_until = getPrefs().getLong(getUser() + "valid_until", 0L);
        return  valid_until != 0 ? valid_until : null;
    }




    public final UserProfileModel getUserDetails() { String userDetailsString = getPrefs().getString(((getUser() + "user_details")), (""));


   if(TextUtils.isEmpty(userDetailsString)) {
       return null;
   }
   // Parses the JSON text written earlier by saveUserDetails back into a profile.
   UserProfileModel userDetails=gson.fromJson(userDetailsString , UserProfileModel.class);
    // Only a profile with both phone and name is returned.
    if(!TextUtils.isEmpty(userDetails.getPhone())&& !TextUtils.isEmpty(userDetails.getName()))
return userDetails;
    else
        return null;
    }

    public final List<GameModel> getGames() {
        String gamesString = getPrefs().getString(getUser() + "games" ,"");


        if(TextUtils.isEmpty(gamesString)) {
            return null;
        }
        // saveGames stores the list as a JSON array, which is read back as GameModel[] and turned
        // into a List; an empty stored string gives null rather than an empty list.
        GameModel[] games = this.gson.fromJson(gamesString , GameModel[].class);
        j.a(games ,"gson.fromJson(\n         …:class.java\n            )");
        return ArraysKt.toList(games);
    }

    public final String getToken() {
        // Fixed key rather than a per-user one, so the token is shared by whichever user is
        // stored.
        String token = getPrefs().getString("token", "");
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * The name LoginStorage stores the current user by.
     */
    public final void saveUser(String userId) {
        setUser(userId);
    }

    /**
     * The name SubscriptionManager reads the session token by.
     */
    public final String getAuthToken() {
        return getToken();
    }

    public final WalletModel getWallet() {
        String string = getPrefs().getString(getUser() + "wallet" ,"");

        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // Unlike getUserDetails, the parsed wallet is returned without checking any of its fields.
        WalletModel walletModel =  gson.fromJson(string, WalletModel.class);

        return  walletModel;
    }

    public final String getPassword() {
        String password = getPrefs().getString("password", "");
        return TextUtils.isEmpty(password) ? null : password;
    }

    public final String getActivationKey() {
        String activationKey = getPrefs().getString(getUser() + "activation_key" ,  "");
        return TextUtils.isEmpty(activationKey) ? null : activationKey;
    }

    public final void savePrivateKey(String phone, String privateKey) {
        j.b(phone, "phone");
        j.b(privateKey, "privateKey");
            // Keys by the phone argument instead of getUser(), so getPrivateKey finds this value
            // only when the stored user equals phone; setPrivateKey writes the same key using the
            // current user.
            getPrefs().edit().putString(phone + "private_key", privateKey).apply();

    }
    public final void saveValidUntil(Long validUntil) {
        SharedPreferences.Editor prefs = getPrefs().edit();
        String PhoneString=(getUser() +"valid_until");
        long validUntilValue;

        // Null is mapped to 0, the value getValidUntil treats as absent.
        if (validUntil != null) {
            validUntilValue = validUntil.longValue();
        } else {
            validUntilValue = 0;
        }
        ; prefs.putLong(PhoneString, validUntilValue).apply();
    }

    public final String getActivationKeyValue() {

        String activation_key_value = getPrefs().getString( getUser() + "activation_key_value", "");
        return TextUtils.isEmpty(activation_key_value) ? null : activation_key_value;
    }

    public final void setUser(String userId) {
        // Changes the prefix that every per-user method builds its key from, while entries saved
        // under the previous user stay in the file; apply updates the in-memory map at once, so a
        // following getUser already returns the new id.
        getPrefs().edit().putString("user", userId).apply();

    }

    public final void setToken(String token) {
        getPrefs().edit().putString("token", token).apply();
    }

    public final void setPassword(String password) {
        getPrefs().edit().putString("password", password).apply();
    }

    public final void setPrivateKey(String privateKey) {
        getPrefs().edit().putString(getUser()+"private_key", privateKey).apply();

    }

    public final void setPublicKey(String publicKey) {
        getPrefs().edit().putString(getUser()+"public_key", publicKey).apply();
    }

    public final void setActivationKey(String activationKey) {
        getPrefs().edit().putString(getUser()+"activation_key", activationKey).apply();

    }

    public final void setActivationKeyValue(String activationKeyValue) {
        getPrefs().edit().putString(getUser()+"activation_key_value", activationKeyValue).apply();
    }

    public final void saveWallet(WalletModel wallet) {
        // The wallet is written as Gson JSON under the current user's prefix and is read back by
        // getWallet.
        getPrefs().edit().putString(getUser() +"wallet", gson.toJson(wallet)).apply();
    }

    public final void saveUserDetails(UserProfileModel userProfileModel) {
        getPrefs().edit().putString(getUser()+"user_details", gson.toJson(userProfileModel)).apply();

    }

    public final void saveGames(List<GameModel> games) {
        getPrefs().edit().putString(getUser() + "games", gson.toJson(games)).apply();

    }

    static {
        Companion = new Companion(null);
    }
}
