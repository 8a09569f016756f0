// Replacement for Fast Android Networking, which no registry here serves: only what the app calls.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
