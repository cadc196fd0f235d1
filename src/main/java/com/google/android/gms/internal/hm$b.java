/*
 * Holds a Status and a list of values as a result that can be written to a Parcel, with a shared
 * static CREATOR for parcelling.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hm$b
implements Result, SafeParcelable {
    public static final nh CREATOR = new nh();
    final int c;
    public Status a;
    public List b;

    public hm$b() {
        // The public constructor fixes the version at 1 and leaves the status and list null until
        // they are assigned.
        this.c = 1;
    }

    /**
     * Stores all three arguments as given, without checks, so a null status or list is kept.
     */
    hm$b(int versionCode, Status status, List values) {
        this.c = versionCode;
        this.a = status;
        this.b = values;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        nh.a(this, parcel, flags);
    }
}
