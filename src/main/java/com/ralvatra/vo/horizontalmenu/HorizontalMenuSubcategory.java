/*
 * One subcategory of a horizontal-menu entry, parsed by Gson from keys with an "s_" prefix.
 * writeToParcel and the Parcel constructor move its five strings in one fixed order, and CREATOR
 * rebuilds it. Gson uses the no-argument constructor at the end of the class.
 */
package com.ralvatra.vo.horizontalmenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HorizontalMenuSubcategory implements Parcelable
{
    @SerializedName("s_is_new")
    private String sIsNew;
    @SerializedName("s_order")
    private String sOrder;
    @SerializedName("s_id")
    private String sId;
    /**
     * Has no annotation, so Gson fills it only from a key named "horizontalMenuId".
     */
    private String horizontalMenuId;
    @SerializedName("s_title")
    private String sTitle;

    /**
     * Reads sTitle before horizontalMenuId, matching the write order rather than the order in
     * which the fields are declared.
     */
    public HorizontalMenuSubcategory(Parcel in)
    {
        sIsNew = in.readString();
        sOrder = in.readString();
        sId = in.readString();
        sTitle = in.readString();
        horizontalMenuId = in.readString();
    }

    public String getSId()
    {
        return sId;
    }

    public String getSTitle()
    {
        return sTitle;
    }

    public static final Parcelable.Creator<HorizontalMenuSubcategory> CREATOR = new Parcelable.Creator<HorizontalMenuSubcategory>()
    {
        @Override
        public HorizontalMenuSubcategory createFromParcel(Parcel in)
        {
            return new HorizontalMenuSubcategory(in);
        }

        @Override
        public HorizontalMenuSubcategory[] newArray(int size)
        {
            return new HorizontalMenuSubcategory[size];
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
        // Must stay in step with the constructor: is_new, order, id, title, then horizontalMenuId.
        dest.writeString(sIsNew);
        dest.writeString(sOrder);
        dest.writeString(sId);
        dest.writeString(sTitle);
        dest.writeString(horizontalMenuId);
    }

    public HorizontalMenuSubcategory()
    {

    }
}
