/*
 * Robolectric test that an hm$b survives a Parcel round trip: the helper writes it, rewinds and
 * rebuilds it through CREATOR, and the test compares the copy with the values it was built from.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HmBParcelTest {

    private static hm$b roundTrip(hm$b original) {
        Parcel parcel = Parcel.obtain();
        try {
            original.writeToParcel(parcel, 0);
            // Reading starts at the cursor, which sits at the end after writing, so without this
            // rewind CREATOR would read nothing that was written.
            parcel.setDataPosition(0);
            return hm$b.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void roundTripsVersionStatusAndValues() {
        List<String> values = Arrays.asList("alpha", "beta", "gamma");
        hm$b copy = roundTrip(new hm$b(1, new Status(7), values));

        // The copy's c, status code and b must equal the first, second and third constructor
        // arguments.
        assertEquals(1, copy.c);
        assertEquals(7, copy.getStatus().getStatusCode());
        assertEquals(values, copy.b);
    }
}
