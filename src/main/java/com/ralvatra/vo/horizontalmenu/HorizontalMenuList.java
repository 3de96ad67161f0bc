/*
 * One horizontal-menu entry. Gson fills it from JSON through the public no-argument constructor,
 * and it can then be passed through an Android Parcel. writeToParcel and the private Parcel
 * constructor move the seven string fields in one fixed order. The subcategory list is not part of
 * that exchange.
 */
package com.ralvatra.vo.horizontalmenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HorizontalMenuList implements Parcelable
{
    @SerializedName("is_new")
    private String isNew;
    private String id;
    @SerializedName("has_subcategory")
    private String hasSubcategory;
    private String title;
    /**
     * The JSON key "order" maps to this field.
     */
    @SerializedName("order")
    private String horizontalMenuOrder;
    private String type;
    @SerializedName("webview_url")
    private String webviewUrl;
    /**
     * Not written to the Parcel, so an instance rebuilt through CREATOR has a null subcategory
     * list even if the original had entries.
     */
    private ArrayList<HorizontalMenuSubcategory> subcategory;

    public String getId()
    {
        return id;
    }

    public ArrayList<HorizontalMenuSubcategory> getSubcategory()
    {
        return subcategory;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    /**
     * The platform calls createFromParcel to rebuild an entry and newArray to size an array of
     * them, so the class can travel in Bundles and Intents.
     */
    public static final Parcelable.Creator<HorizontalMenuList> CREATOR = new Parcelable.Creator<HorizontalMenuList>()
    {
        @Override
        public HorizontalMenuList createFromParcel(Parcel in)
        {
            return new HorizontalMenuList(in);
        }

        @Override
        public HorizontalMenuList[] newArray(int size)
        {
            return new HorizontalMenuList[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is isNew, id, hasSubcategory, title, order, type, webviewUrl. Adding a field
        // means adding it at the same place on both sides.
        dest.writeString(isNew);
        dest.writeString(id);
        dest.writeString(hasSubcategory);
        dest.writeString(title);
        dest.writeString(horizontalMenuOrder);
        dest.writeString(type);
        dest.writeString(webviewUrl);
    }

    /**
     * Gives Gson a constructor to call when it builds an entry from JSON.
     */
    public HorizontalMenuList()
    {

    }

    // Reads fields in the same order writeToParcel writes them.
    private HorizontalMenuList(Parcel in)
    {
        isNew = in.readString();
        id = in.readString();
        hasSubcategory = in.readString();
        title = in.readString();
        horizontalMenuOrder = in.readString();
        type = in.readString();
        webviewUrl = in.readString();
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }
}
