/*
 * Holds one blog entry that Gson decodes from the JSON keys named in the annotations, and passes
 * it between Android components as a Parcelable. Instances are built either by Gson or by CREATOR
 * reading a Parcel. The Parcel constructor reads the six strings in exactly the order
 * writeToParcel writes them.
 */
package com.ralvatra.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NBlog implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("new_blog")
    private String new_blog;

    @SerializedName("live_tv")
    private String live_tv;

    @SerializedName("short_desc")
    private String short_desc;

    @SerializedName("sub_title")
    private String sub_title;

    @SerializedName("blog_type")
    private String blog_type;

    /**
     * Reads fields in the same sequence writeToParcel uses, because Parcel values carry no names.
     * Adding a field means putting its read and its write at matching positions, or every later
     * field shifts.
     */
    protected NBlog(Parcel in) {
        id = in.readString();
        new_blog = in.readString();
        live_tv = in.readString();
        short_desc = in.readString();
        sub_title = in.readString();
        blog_type = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * empty typed array.
     */
    public static final Creator<NBlog> CREATOR = new Creator<NBlog>() {
        @Override
        public NBlog createFromParcel(Parcel in) {
            return new NBlog(in);
        }

        @Override
        public NBlog[] newArray(int size) {
            return new NBlog[size];
        }
    };

    public String getBlogType(){
        return blog_type;
    }

    public String getId(){
        return id;
    }

    public String getShortDesc(){
        return short_desc;
    }

    public String getSubTitle(){
        return sub_title;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [id = "+id+", new_blog = "+new_blog+", live_tv = "+live_tv+", short_desc = "+short_desc+", sub_title = "+sub_title+", blog_type = "+blog_type+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(new_blog);
        dest.writeString(live_tv);
        dest.writeString(short_desc);
        dest.writeString(sub_title);
        dest.writeString(blog_type);
    }
}
