/*
 * Carries one subcategory's program list: identifiers, titles, layout and paging values kept as
 * strings, plus the list of ProgramPhotoListDetails items. Gson fills it from JSON, and the parcel
 * constructor and writeToParcel move the same ten fields through a Parcel in one fixed order.
 * Adding or reordering a field therefore means changing both methods together. setProgram lets
 * callers replace the list after parsing.
 */
package com.ralvatra.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgramListData implements Parcelable{

    protected ProgramListData(Parcel in) {
        subcategoryId = in.readString();
        id = in.readString();
        updatedDatetime = in.readString();
        title = in.readString();
        programCount = in.readString();
        // A marker byte comes before the list. 0x01 means list elements follow, and any other
        // value leaves program null, so a null list stays null instead of becoming an empty list.
        if (in.readByte() == 0x01) {
            program = new ArrayList<>();
            // readList appends into the fresh list and rebuilds each element through
            // ProgramPhotoListDetails.CREATOR, which it finds with this class loader.
            in.readList(program, ProgramPhotoListDetails.class.getClassLoader());
        } else {
            program = null;
        }
        programPaginationCap = in.readString();
        programDisplayCount = in.readString();
        subcategoryTitle = in.readString();
        layoutId = in.readString();
    }

    public static final Creator<ProgramListData> CREATOR = new Creator<ProgramListData>() {
        @Override
        public ProgramListData createFromParcel(Parcel in) {
            return new ProgramListData(in);
        }

        @Override
        public ProgramListData[] newArray(int size) {
            return new ProgramListData[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public ArrayList<ProgramPhotoListDetails> getProgram() {
        return program;
    }

    public String getProgramCount() {
        return programCount;
    }

    public String getProgramPaginationCap() {
        return programPaginationCap;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subcategoryId);
        dest.writeString(id);
        dest.writeString(updatedDatetime);
        dest.writeString(title);
        dest.writeString(programCount);
        // Writes the marker byte that the constructor checks. An empty but non-null list is
        // written as 0x01 followed by zero elements, and it comes back as an empty list.
        if (program == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(program);
        }
        dest.writeString(programPaginationCap);
        dest.writeString(programDisplayCount);
        dest.writeString(subcategoryTitle);
        dest.writeString(layoutId);
    }

    public void setProgram(ArrayList<ProgramPhotoListDetails> program) {
        this.program = program;
    }

    @SerializedName("subcategory_id")
    private String subcategoryId;
    private String id;

    @SerializedName("updated_datetime")
    private String updatedDatetime;
    private String title;

    /**
     * Counts and paging values such as program_count, program_pagination_cap and
     * program_display_count are kept as the strings received; for example "20" stays the text
     * "20".
     */
    @SerializedName("program_count")
    private String programCount;
    private ArrayList<ProgramPhotoListDetails> program;

    @SerializedName("program_pagination_cap")
    private String programPaginationCap;

    @SerializedName("program_display_count")
    private String programDisplayCount;

    @SerializedName("subcategory_title")
    private String subcategoryTitle;

    @SerializedName("layout_id")
    private String layoutId;

    public String getProgramDisplayCount() {
        return programDisplayCount;
    }
}
