/*
 * Base model that holds a JSONObject and its ObjectFactory, and supplies both through the
 * overridden getters. init sets them up, or the Parcel constructor rebuilds them. writeToParcel
 * writes the factory first and then the JSON text, and the Parcel constructor reads them back in
 * that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONObject;

import app.core.ObjectFactory;

public class BaseModel extends JsonBase implements Parcelable {

    public JSONObject jsonObject;
    public ObjectFactory objectFactory;

    public BaseModel() {
    }

    /**
     * Subclasses must call this constructor first and read their own fields only after it, to
     * match the order that writeToParcel writes.
     */
    public BaseModel(Parcel source) {
        ObjectFactory factory = source.readParcelable(BaseModel.class.getClassLoader());
        this.objectFactory = factory;
        this.jsonObject = factory.createJsonObject(source.readString());

    }

    @Override
    public void init(final ObjectFactory host, final ObjectFactory.Options options) {
        super.init(host, options);
        this.objectFactory = host;
        // When the "AbstractJson" option is present, its value is used directly as the backing
        // JSON. Otherwise the model starts with a new empty object.
        if (options != null &&
                options.containsKey("AbstractJson")) {
            this.jsonObject = (JSONObject) options.get("AbstractJson");
        } else {
            Objects.requireNonNull(getObjectFactory());
            this.jsonObject = new JSONObject();
        }
    }

    @Override
    public JSONObject getJsonObject() {
        return this.jsonObject;
    }

    @Override
    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    public JSONObject toJsonObject() {
        return getJsonObject();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the JSON as text, so only its content crosses the Parcel and the object itself
     * does not.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(objectFactory, flags);
        dest.writeString(getJsonObject().toString());
    }

    public static final Parcelable.Creator<BaseModel> CREATOR = new Parcelable.Creator<BaseModel>() {
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
