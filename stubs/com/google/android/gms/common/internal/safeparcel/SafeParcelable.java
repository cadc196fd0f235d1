// Small stand-in for the Google Play services type com.google.android.gms.common.internal.safeparcel.SafeParcelable, written for this project from its caller
// (hm$b), not the real library.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
