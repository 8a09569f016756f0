package com.brivovik.rrimobile.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.rrionline.InitCategoryAndNewsRRIOnline;
import com.brivovik.rrimobile.helper.rriplay.InitStreamingList;
import com.brivovik.rrimobile.model.SettingsModel;
import com.brivovik.rrimobile.service.ClearService;

/**
 * Launcher. Starts the clear service, loads what the screens read from MainApplication (settings
 * and station, the streaming list, the news categories), then opens the dashboard, passing the
 * error type in "initDataStatus" when the categories could not be loaded.
 */
public class StartUpActivity extends AppCompatActivity {
    MainApplication mainApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        mainApplication = (MainApplication) getApplicationContext();
        startService(new Intent(this, ClearService.class));

        // The news requests read the station from the first settings row; a first start has none
        // yet, so station 1 is stored.
        mainApplication.initSettingsModel = mainApplication.databaseHelperRRIOnline.selectSettings();
        if (mainApplication.initSettingsModel.size() == 0) {
            SettingsModel settingsModel = new SettingsModel();
            settingsModel.setIdStation(1);
            mainApplication.databaseHelperRRIOnline.insertSettings(settingsModel);
            mainApplication.initSettingsModel = mainApplication.databaseHelperRRIOnline.selectSettings();
        }

        // The streaming list fills in the background: on failure it falls back to its cache by
        // itself, and no failure callback is passed, so the dashboard does not wait for it.
        new InitStreamingList(mainApplication, this, new InitStreamingList.InitStreamingSuccess() {
            @Override
            public void onInitStreamingSuccess() {
            }
        }, null).initialStreamingRequest(true);

        new InitCategoryAndNewsRRIOnline(mainApplication, this, new InitCategoryAndNewsRRIOnline.InitCategorySuccess() {
            @Override
            public void onInitCategorySuccess() {
                openDashboard("");
            }
        }, new InitCategoryAndNewsRRIOnline.InitCategoryFailed() {
            @Override
            public void onInitCategoryFailed(String errorType) {
                openDashboard(errorType);
            }
        }, null, null).fetchNewsCategories(true);
    }

    private void openDashboard(String initDataStatus) {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("initDataStatus", initDataStatus);
        startActivity(intent);
        finish();
    }
}
