/*
 * Reads the account and password, hands them to LoginUser and reacts through two callbacks.
 * Success reopens the home screen and closes this form; failure writes the message under the
 * fields. The callbacks are protected fields and login() is a protected hook, so the reporter form
 * reuses both and swaps only the sign-in call.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.helper.rri30.LoginUser;

/**
 * Member login form. On success the home is opened again (CLEAR_TOP makes a new one), so its
 * drawer greets the member and shows the member items; a failure shows the server's message.
 */
public class RRI30LoginPublicActivity extends AppCompatActivity {

    protected EditText userInput, passwordInput;
    private TextView messageText;

    protected LoginUser.LoginSuccess loginSuccess = new LoginUser.LoginSuccess() {
        @Override
        public void onLoginSuccess() {
            Intent homeIntent = new Intent(RRI30LoginPublicActivity.this, RRI30HomeActivity.class);
            // With CLEAR_TOP, the screens above an existing home are finished, so Back from the
            // new home does not lead to this form.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        }
    };

    protected LoginUser.LoginFailed loginFailed = new LoginUser.LoginFailed() {
        @Override
        public void onLoginFailed(String message) {
            messageText.setText(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_login);
        userInput = (EditText) findViewById(R.id.login_user);
        passwordInput = (EditText) findViewById(R.id.login_password);
        messageText = (TextView) findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so an older failure message does not stay on screen while the new
                // attempt runs.
                messageText.setText("");
                login(userInput.getText().toString(), passwordInput.getText().toString());
            }
        });
    }

    protected void login(String email, String password) {
        new LoginUser(getApplicationContext(), this, loginSuccess, loginFailed, null, null).userPublicLogin(email, password);
    }
}
