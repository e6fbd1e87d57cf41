/*
 * Model that adds latitude and longitude fields to BaseModel. The fields are written to a Parcel
 * after the factory and JSON that BaseModel writes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Location extends BaseModel implements Parcelable {

    public double latitude;
    public double longitude;

    public Location() {

    }

    public Location(Parcel source) {
        super(source);
        // Must come after super(source), and latitude must be read before longitude to match
        // writeToParcel. Any other order misaligns or swaps the values.
        latitude = source.readDouble();
        longitude = source.readDouble();
    }

    public int describeContents() {
        return super.describeContents();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Hides BaseModel.CREATOR, so unparceling builds a Location with its coordinates rather than a
     * plain BaseModel.
     */
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator() {
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
