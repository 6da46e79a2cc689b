/*
 * Extends HttpModel with clazz, a class name for the JSON response's data type, and appends it to
 * the parent's Parcel layout. writeToParcel writes clazz after all HttpModel fields, and the
 * Parcel constructor reads it after super(source), so both sides keep the same order.
 */
package com.gallenia.libs.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonModel extends HttpModel {

    private static final long serialVersionUID = -5578298539928665054L;

    /**
     * Has its own Creator so that unparcelling yields a JsonModel with clazz restored, not a plain
     * HttpModel.
     */
    public static final Parcelable.Creator<JsonModel> CREATOR = new Parcelable.Creator<JsonModel>() {

        @Override
        public JsonModel createFromParcel(Parcel source) {
            return new JsonModel(source);
        }

        @Override
        public JsonModel[] newArray(int size) {
            return new JsonModel[size];
        }
    };

    /**
     * Json数据对应的数据类的全路径
     */
    public String clazz = "";

    public JsonModel() {
        super();
    }

    public JsonModel(Parcel source) {
        super(source);
        // Must be read after super(source) has consumed every HttpModel field.
        clazz = source.readString();
    }

    public JsonModel(String sourceUrl) {
        super(sourceUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended last, matching the read in the Parcel constructor.
        dest.writeString(clazz);
    }

}
