/*
 * Records an internet audio stream into an .mp3 file on external storage. The constructor fixes a
 * temporary file name from the stream alias and the current time. startRecord copies the stream
 * into that file on a background thread and posts each stage to the callback on the UI thread.
 * stopRecord closes the output, which makes the next write fail and so ends the copy. renameFile
 * then gives the file its chosen name. The recordRunning flag is shared by both threads so that
 * stopping is not reported as an error.
 */
package com.brivovik.rrimobile.helper.rriplay;

import android.app.Activity;
import android.content.Context;

import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.model.rriplay.StreamingModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RecordStreamHelper {

    Context context;
    MainApplication mainApplication;
    private Activity activity;
    private String streamUrl;
    private URL openStreamUrl;
    private StreamingModel streaming;
    private InputStream inputStream;
    private FileOutputStream outputStream;
    private CommonFunction commonFunction;

    private String tmpFileUri;
    private String tmpFileName;
    private String sdCardUrl;
    private String targetName;
    private boolean recordRunning = false;

    private RecordStreamHelperCallbackProcess callbackProcess;

    public RecordStreamHelper(Context context,
                              String streamUrl,
                              StreamingModel streaming,
                              RecordStreamHelperCallbackProcess callbackProcess) {
        commonFunction = new CommonFunction(context);
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException; every callback
        // from the background thread is posted through its runOnUiThread.
        this.activity = (Activity) context;
        this.streamUrl = streamUrl;
        this.streaming = streaming;
        // For an alias "pro1" this gives "pro1_" followed by the formatted time and ".mp3", so
        // each recording starts with its own temporary name.
        this.tmpFileName = streaming.getAlias()+"_"+commonFunction.getFormattedDateTime()+".mp3";
        this.sdCardUrl = commonFunction.getSdCardUrl("RRIplayGo");
        this.callbackProcess = callbackProcess;
    }

    /**
     * Returns true as soon as the thread starts. A failure to open the URL or create the file is
     * reported only through onRecordException.
     */
    public boolean startRecord() {
        Thread recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Set before anything can fail, so an error while opening the stream is still
                    // reported. stopRecord clears it, so the write error caused by stopping stays
                    // silent.
                    recordRunning = true;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackProcess.onRecordStarted();
                        }
                    });

                    openStreamUrl = new URL(streamUrl);
                    inputStream = openStreamUrl.openStream();
                    tmpFileUri = commonFunction.generateSdCardUrl("RRIplayGo", tmpFileName);
                    outputStream = new FileOutputStream(new File(tmpFileUri));

                    long start = System.currentTimeMillis();
                    int b;

                    // Copy the stream byte by byte until it ends or the output is closed by stopRecord
                    while ((b = inputStream.read()) != -1) {
                        // onRecordRunning is posted once for every byte copied, not once per
                        // chunk.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() { callbackProcess.onRecordRunning(); }
                        });
                        outputStream.write(b);
                    }

                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(recordRunning) { callbackProcess.onRecordException(); }
                        }
                    });
                } finally {
                    // However the copy ends, the stream and the file are closed. stopRecord may
                    // have closed the file already; closing it again does nothing.
                    try {
                        if (inputStream != null) inputStream.close();
                        if (outputStream != null) outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
        recordThread.start();
        return true;
    }

    /**
     * Returns false if the background thread has not yet created the output file or if closing
     * fails. Unlike the other callbacks, onRecordStopped runs on the thread that calls this
     * method.
     */
    public boolean stopRecord() {
        try {
            if(outputStream != null) {
                outputStream.close();
                recordRunning = false;
                callbackProcess.onRecordStopped();
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean renameFile(String targetName) {
        this.targetName = targetName;
        // Renames within the same directory, from the temporary name to targetName plus ".mp3".
        // The result is whatever renameFilename reports.
        if(commonFunction.renameFilename(sdCardUrl, tmpFileName, sdCardUrl, targetName + ".mp3")) {
            return true;
        }
        return false;
    }

    public String getTmpFileUri() {
        return tmpFileUri;
    }

    public void setTmpFileUri(String tmpFileUri) {
        this.tmpFileUri = tmpFileUri;
    }

    public String getTmpFileName() {
        return tmpFileName;
    }

    /**
     * Changing the name does not move any file written earlier. renameFile uses the new value as
     * its source name.
     */
    public void setTmpFileName(String tmpFileName) {
        this.tmpFileName = tmpFileName;
    }

    public String getSdCardUrl() {
        return sdCardUrl;
    }

    public void setSdCardUrl(String sdCardUrl) {
        this.sdCardUrl = sdCardUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
