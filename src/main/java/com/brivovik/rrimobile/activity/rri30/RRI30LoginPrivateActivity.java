/*
 * Reuses the member login screen, changing only the account hint and routing the sign-in to the
 * reporter call.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.os.Bundle;

import com.brivovik.rrimobile.helper.rri30.LoginUser;

/**
 * Reporter login: the member form, signing in with the reporter account.
 */
public class RRI30LoginPrivateActivity extends RRI30LoginPublicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInput.setHint("Akun reporter");
    }

    @Override
    protected void login(String account, String password) {
        // The shared callbacks go in the constructor's last two slots, the reporter ones, where
        // the member form fills the first two.
        new LoginUser(getApplicationContext(), this, null, null, loginSuccess, loginFailed).userPrivateLogin(account, password);
    }
}
