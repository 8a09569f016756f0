package com.brivovik.rrimobile.helper;

public class MusicUtils {

    /**
     * Seek bars run 0..10000, so progress keeps two decimal places of a percent.
     */
    public static final int MAX_PROGRESS = 10000;

    // Converting milliseconds to minutes and seconds
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Minutes are padded to two digits when hours are shown, so 3,725,000 ms gives "1:02:05".
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    // Calculate progress seek bar percentage

    public int getProgressSeekBar(long currentDuration, long totalDuration) {
        Double percentage = 0.0;
        // calculating percentage
        percentage =(((double)currentDuration)/totalDuration)*MAX_PROGRESS;
        // return percentage
        return percentage.intValue();
    }

    // Change seek bar progress to song duration currentDuration in milliseconds

    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        // The total is cut to whole seconds first, so the result is a whole number of seconds.
        // Progress 2500 of 125,900 ms gives 31,000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / MAX_PROGRESS) * totalDuration);
        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
