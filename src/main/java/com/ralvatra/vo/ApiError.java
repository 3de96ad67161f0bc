/*
 * Carries an API failure between components as a Parcelable, holding a status code, a message, the
 * causing Throwable and the raw error body.
 */
package com.ralvatra.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiError implements Parcelable {
    /**
     * Stays 0 unless setStatusCode is called.
     */
    private int statusCode;
    private Throwable throwable;
    private String errorStringBody;
    private String message;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order statusCode, message, throwable, errorStringBody must match the Parcel
        // constructor. writeValue stores the Throwable through Java serialization, because
        // Throwable is Serializable, so any non-serializable object it holds makes the write
        // throw.
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeValue(throwable);
        dest.writeString(errorStringBody);
    }

    public ApiError() {
    }

    protected ApiError(Parcel in) {
        this.statusCode = in.readInt();
        this.message = in.readString();
        // readValue gives back null when null was written.
        this.throwable = (Throwable) in.readValue(Throwable.class.getClassLoader());
        this.errorStringBody = in.readString();
    }

    public static final Parcelable.Creator<ApiError> CREATOR = new Parcelable.Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel source) {
            return new ApiError(source);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setErrorStringBody(String errorStringBody) {
        this.errorStringBody = errorStringBody;
    }
}
