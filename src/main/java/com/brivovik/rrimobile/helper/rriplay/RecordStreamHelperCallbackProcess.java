package com.brivovik.rrimobile.helper.rriplay;

/**
 * What RecordStreamHelper tells its caller about a recording. All but onRecordStopped are called
 * on the UI thread through the helper's activity.
 */
public interface RecordStreamHelperCallbackProcess {
    void onRecordStarted();

    void onRecordRunning();

    void onRecordException();

    void onRecordStopped();
}
