/*
 * Holds one block of blog content as six strings: a title, the description with and without HTML,
 * an update time, a content id and a poster. Only the HTML description, the title and the update
 * time have getters, so the other fields leave the object only through toString and the Parcel.
 * BlogData writes and rebuilds a list of these blocks through writeTypedList and this class's
 * CREATOR.
 */
package com.ralvatra.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogContent implements Parcelable {
    private String desc_withouthtml;
    private String title;
    private String updated_datetime;
    private String desc_withhtml;
    private String content_id;
    private String posted_by;

    public String getDescWithhtml() {
        return desc_withhtml;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updated_datetime;
    }

    @Override
    public String toString() {
        return "ClassPojo [desc_withouthtml = " + desc_withouthtml + ", title = " + title + ", updated_datetime = " + updated_datetime + ", desc_withhtml = " + desc_withhtml + ", content_id = " + content_id + ", posted_by = " + posted_by + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc_withouthtml);
        dest.writeString(this.title);
        dest.writeString(this.updated_datetime);
        dest.writeString(this.desc_withhtml);
        dest.writeString(this.content_id);
        dest.writeString(this.posted_by);
    }

    /**
     * Reads the six strings back in the exact order writeToParcel writes them. Moving or adding a
     * field in one method without the other shifts every later value into the wrong field.
     */
    protected BlogContent(Parcel in) {
        this.desc_withouthtml = in.readString();
        this.title = in.readString();
        this.updated_datetime = in.readString();
        this.desc_withhtml = in.readString();
        this.content_id = in.readString();
        this.posted_by = in.readString();
    }

    public static final Parcelable.Creator<BlogContent> CREATOR = new Parcelable.Creator<BlogContent>() {
        @Override
        public BlogContent createFromParcel(Parcel source) {
            return new BlogContent(source);
        }

        @Override
        public BlogContent[] newArray(int size) {
            return new BlogContent[size];
        }
    };
}
