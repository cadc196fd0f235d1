// Small stand-in for the Google Play services type com.google.android.gms.internal.nh, written for this project from its caller
// (hm$b), not the real library.
// Encoding (this project's own): int version; int status flag (0 = null, 1 = present) followed by
// the int status code when present; then the values list via Parcel.writeList (which handles null).
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class nh implements Parcelable.Creator<hm$b> {

    public nh() {
    }

    static void a(hm$b b, Parcel parcel, int flags) {
        parcel.writeInt(b.c);
        if (b.a == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(b.a.getStatusCode());
        }
        parcel.writeList(b.b);
    }

    @Override
    public hm$b createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        Status status = parcel.readInt() != 0 ? new Status(parcel.readInt()) : null;
        List values = parcel.readArrayList(nh.class.getClassLoader());
        return new hm$b(version, status, values);
    }

    @Override
    public hm$b[] newArray(int size) {
        return new hm$b[size];
    }
}
