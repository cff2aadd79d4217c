/*
 * Rebuilds a ListParcel from a parcel by reading field headers up to the object's end position.
 */
package app.measurement.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ParcelReader;

import java.util.ArrayList;

public final class UploadBatchesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        ArrayList list = null;
        // The loop stops at end; if field 1 never appears, list stays null and the ListParcel is
        // built with null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // only field 1 holds data; other fields are skipped
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                list = ParcelReader.readList(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ListParcel(list);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a ListParcel array of the given size with every slot null.
        return new ListParcel[size];
    }
}
