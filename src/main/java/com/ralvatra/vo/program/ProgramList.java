/*
 * Wraps a program-list response (a numeric status code, a message and a ProgramListData payload)
 * so Gson can parse it and Android components can pass it around as a Parcelable. The parcel
 * constructor must read the values in the same order writeToParcel writes them: int, then string,
 * then the payload.
 */
package com.ralvatra.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProgramList implements Parcelable {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    private ProgramListData data;

    protected ProgramList(Parcel in) {
        statusCode = in.readInt();
        statusMessage = in.readString();
        // readValue finds the payload's type from what writeValue recorded and loads it through
        // this class loader; a null data is written and read back as null.
        data = (ProgramListData) in.readValue(ProgramListData.class.getClassLoader());
    }

    public static final Creator<ProgramList> CREATOR = new Creator<ProgramList>() {
        @Override
        public ProgramList createFromParcel(Parcel in) {
            return new ProgramList(in);
        }

        @Override
        public ProgramList[] newArray(int size) {
            return new ProgramList[size];
        }
    };

    public ProgramListData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(statusCode);
        parcel.writeString(statusMessage);
        parcel.writeValue(data);
    }
}
