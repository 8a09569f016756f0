/*
 * Posts credentials to the login endpoint with AndroidNetworking and, on a success status, writes
 * the returned user fields through keep, which puts each value into both the preferences editor
 * and globalVariable. The public and private flows share login and logout and differ only in the
 * endpoint segment, the credential field name and the extra fields stored. Login listeners are
 * fixed in the constructor, while logout returns its result directly.
 */
package com.brivovik.rrimobile.helper.rri30;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a member ("public") or a reporter ("private") in and out. The session is kept in
 * MainApplication.sharedPreferences and mirrored into globalVariable under the keys that
 * RRI30HomeActivity.initSharedPreferences reads.
 */
public class LoginUser {

    private MainApplication mainApplication;

    /**
     * Each login call reports only to the pair for its type.
     */
    private LoginSuccess publicSuccess, privateSuccess;
    private LoginFailed publicFailed, privateFailed;

    public interface LoginSuccess {
        void onLoginSuccess();
    }

    public interface LoginFailed {
        void onLoginFailed(String message);
    }

    public LoginUser(Context context, Activity activity, LoginSuccess publicSuccess, LoginFailed publicFailed,
                     LoginSuccess privateSuccess, LoginFailed privateFailed) {
        // The context's application object must be MainApplication, otherwise this cast throws
        // ClassCastException.
        this.mainApplication = (MainApplication) context.getApplicationContext();
        this.publicSuccess = publicSuccess;
        this.publicFailed = publicFailed;
        this.privateSuccess = privateSuccess;
        this.privateFailed = privateFailed;
    }

    public void userPublicLogin(String email, String password) {
        login("public", "email", email, password, publicSuccess, publicFailed);
    }

    /**
     * Sends the identifier under body key account, where the public login uses email.
     */
    public void userPrivateLogin(String account, String password) {
        login("private", "account", account, password, privateSuccess, privateFailed);
    }

    public Boolean userPublicLogout() {
        return logout("public", "public_user_id", "public_user_name", "public_user_email");
    }

    /**
     * Besides the flag, removes every private field that login stores.
     */
    public Boolean userPrivateLogout() {
        return logout("private", "private_user_id", "private_user_name", "private_user_account",
                "private_user_id_daerah", "private_user_id_group", "private_user_hak_akses");
    }

    /**
     * type is both the path segment and the key prefix, so "public" produces public_login,
     * public_user_id and public_user_name.
     */
    private void login(String type, String userKey, String user, String password, LoginSuccess success, LoginFailed failed) {
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("rri30_login");
        urlBuilderHelper.setController3(type);
        AndroidNetworking.post(urlBuilderHelper.UrlFormat())
                .addBodyParameter(userKey, user)
                .addBodyParameter("password", password)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (!response.getString("status").equalsIgnoreCase("success")) {
                                // The server's own message goes to the listener; a missing message
                                // key throws and falls to the generic text below instead.
                                failed.onLoginFailed(response.getString("message"));
                                return;
                            }
                            JSONObject result = response.getJSONObject("result");
                            // keep changes globalVariable key by key at once, while the
                            // preferences change only when apply runs after the last field.
                            SharedPreferences.Editor editor = mainApplication.sharedPreferences.edit();
                            keep(editor, type + "_login", true);
                            keep(editor, type + "_user_id", result.getInt("id_user"));
                            keep(editor, type + "_user_name", result.getString("nama_user"));
                            if (type.equals("public")) {
                                keep(editor, "public_user_email", result.getString("email"));
                            } else {
                                keep(editor, "private_user_account", result.getString("account"));
                                keep(editor, "private_user_id_daerah", result.getInt("id_daerah"));
                                keep(editor, "private_user_id_group", result.getInt("id_group"));
                                keep(editor, "private_user_hak_akses", result.getString("hak_akses"));
                            }
                            // apply writes asynchronously and runs only after every field has
                            // parsed, so the preferences never get the login flag without its user
                            // fields.
                            editor.apply();
                            success.onLoginSuccess();
                        } catch (JSONException e) {
                            failed.onLoginFailed("Login gagal, coba beberapa saat lagi");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Request failures share one fixed message; the ANError is not passed on.
                        failed.onLoginFailed("Login gagal, cek koneksi anda");
                    }
                });
    }

    /**
     * Picks the typed put by runtime class: Boolean and Integer have their own, anything else is
     * cast to String, so only those three types may be passed.
     */
    private void keep(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        mainApplication.globalVariable.put(key, value);
    }

    /**
     * The login flag stays in both places as false (RRI30HomeActivity unboxes it); the user
     * fields go. Returns whether the preferences were written.
     */
    private Boolean logout(String type, String... keys) {
        SharedPreferences.Editor editor = mainApplication.sharedPreferences.edit().putBoolean(type + "_login", false);
        mainApplication.globalVariable.put(type + "_login", false);
        for (String key : keys) {
            editor.remove(key);
            mainApplication.globalVariable.remove(key);
        }
        // commit writes synchronously and returns false if the write failed, which becomes the
        // logout result.
        return editor.commit();
    }
}
