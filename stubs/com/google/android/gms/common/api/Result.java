// Small stand-in for the Google Play services type com.google.android.gms.common.api.Result, written for this project from its caller
// (hm$b), not the real library.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
