// Replacement for Fast Android Networking, which no registry here serves: only what the app calls.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
