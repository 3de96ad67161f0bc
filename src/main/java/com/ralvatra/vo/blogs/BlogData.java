/*
 * Holds one blog entry: its ids, titles, descriptions, image, links, flags and times as strings,
 * plus the list of BlogContent blocks that make up its body. BlogBase carries it as its payload.
 * It crosses Parcels by writing its strings and then handing the list to BlogContent's own parcel
 * code. Six fields have getters, and the rest are seen only through toString and the Parcel.
 */
package com.ralvatra.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BlogData implements Parcelable {
    private String large_image;
    private String new_blog;
    private String category_id;
    private String live_tv;
    private String short_desc;
    /**
     * May be null: writeTypedList then writes a count of -1 and createTypedArrayList returns null,
     * so a missing list stays missing after a Parcel round-trip.
     */
    private List<BlogContent> blog_content;
    private String sub_title;
    private String blog_type;
    private String id;
    private String category_title;
    private String title;
    private String share_link;
    private String published_datetime;

    public List<BlogContent> getBlogContent() {
        return blog_content;
    }

    public String getId() {
        return id;
    }

    public String getLargeImage() {
        return large_image;
    }

    public String getShareLink() {
        return share_link;
    }

    public String getShortDesc() {
        return short_desc;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Appending blog_content calls the list's toString, which prints each BlogContent through
        // its own toString.
        return "ClassPojo [large_image = " + large_image + ", new_blog = " + new_blog + ", category_id = " + category_id + ", live_tv = " + live_tv + ", short_desc = " + short_desc + ", blog_content = " + blog_content + ", sub_title = " + sub_title + ", blog_type = " + blog_type + ", id = " + id + ", category_title = " + category_title + ", title = " + title + ", share_link = " + share_link + ", published_datetime = " + published_datetime + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The twelve strings and then the content list are written in a fixed order that the
        // constructor reads back one by one. A new field must go in at the same position in both methods.
        dest.writeString(this.large_image);
        dest.writeString(this.new_blog);
        dest.writeString(this.category_id);
        dest.writeString(this.live_tv);
        dest.writeString(this.short_desc);
        dest.writeString(this.sub_title);
        dest.writeString(this.blog_type);
        dest.writeString(this.id);
        dest.writeString(this.category_title);
        dest.writeString(this.title);
        dest.writeString(this.share_link);
        dest.writeString(this.published_datetime);
        // writeTypedList writes the element count and then each element's fields without any class
        // name. That is why the read side must name BlogContent.CREATOR explicitly.
        dest.writeTypedList(this.blog_content);
    }

    /**
     * Reads the strings and the content list in the exact order writeToParcel writes them. A field outside that
     * sequence keeps its default.
     */
    protected BlogData(Parcel in) {
        this.large_image = in.readString();
        this.new_blog = in.readString();
        this.category_id = in.readString();
        this.live_tv = in.readString();
        this.short_desc = in.readString();
        this.sub_title = in.readString();
        this.blog_type = in.readString();
        this.id = in.readString();
        this.category_title = in.readString();
        this.title = in.readString();
        this.share_link = in.readString();
        this.published_datetime = in.readString();
        // A written empty list comes back as an empty ArrayList, not as null.
        this.blog_content = in.createTypedArrayList(BlogContent.CREATOR);
    }

    public static final Parcelable.Creator<BlogData> CREATOR = new Parcelable.Creator<BlogData>() {
        @Override
        public BlogData createFromParcel(Parcel source) {
            return new BlogData(source);
        }

        @Override
        public BlogData[] newArray(int size) {
            return new BlogData[size];
        }
    };
}
