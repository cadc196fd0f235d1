// Small stand-in for the Google Play services type com.google.android.gms.common.api.Status, written for this project from its caller
// (hm$b), not the real library.
package com.google.android.gms.common.api;

/**
 * Unlike the Play services Status, which also implements Result and is parcelable, this stub only
 * stores the status code.
 */
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
