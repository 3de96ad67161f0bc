/*
 * Carries a response made of a status code, a status message and one BlogData payload, and lets
 * Android pass it between components as a Parcel. writeToParcel and the Parcel constructor handle
 * the same three fields in the same order, and CREATOR is the hook the platform uses to rebuild an
 * instance from a Parcel.
 */
package com.ralvatra.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogBase implements Parcelable {
    private String status_code;
    private String status_message;
    private BlogData data;

    public BlogData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ClassPojo [status_code = " + status_code + ", status_message = " + status_message + ", data = " + data + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_code);
        dest.writeString(this.status_message);
        // writeValue tags the payload with its type before writing it, so readValue in the
        // constructor needs BlogData's class loader to find that type's CREATOR; a null payload
        // comes back as null.
        dest.writeValue(this.data);
    }

    protected BlogBase(Parcel in) {
        this.status_code = in.readString();
        this.status_message = in.readString();
        this.data = (BlogData) in.readValue(BlogData.class.getClassLoader());
    }

    public static final Parcelable.Creator<BlogBase> CREATOR = new Parcelable.Creator<BlogBase>() {
        @Override
        public BlogBase createFromParcel(Parcel source) {
            return new BlogBase(source);
        }

        @Override
        public BlogBase[] newArray(int size) {
            return new BlogBase[size];
        }
    };
}
