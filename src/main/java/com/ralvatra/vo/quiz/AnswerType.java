/*
 * Holds the two feedback entries for a quiz answer, one shown for a correct pick and one for an
 * incorrect pick. Gson fills it from the "correct" and "incorrect" keys, and as a Parcelable it
 * travels inside Quiz between Android components.
 */
package com.ralvatra.vo.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerType implements Parcelable {
    @Expose
    @SerializedName("correct")
    private Correct correct;
    @Expose
    @SerializedName("incorrect")
    private Incorrect incorrect;

    /**
     * Reads correct and then incorrect, the same order writeToParcel writes them, because a Parcel
     * is matched by position and not by name. A field that was null when written comes back null.
     */
    protected AnswerType(Parcel in) {
        correct = in.readParcelable(Correct.class.getClassLoader());
        incorrect = in.readParcelable(Incorrect.class.getClassLoader());
    }

    public Correct getCorrect() {
        return correct;
    }

    public Incorrect getIncorrect() {
        return incorrect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(correct, flags);
        dest.writeParcelable(incorrect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnswerType> CREATOR = new Creator<AnswerType>() {
        @Override
        public AnswerType createFromParcel(Parcel in) {
            return new AnswerType(in);
        }

        @Override
        public AnswerType[] newArray(int size) {
            return new AnswerType[size];
        }
    };
}
