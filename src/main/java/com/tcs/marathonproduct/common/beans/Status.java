package com.tcs.marathonproduct.common.beans;

import android.os.Parcel;
import android.os.Parcelable;

/** The status block of a backend reply: a code ("0" is success) and a message. */
public class Status implements Parcelable {
    private String code;
    private String message;

    public Status() {
    }

    public Status(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) { return new Status(in.readString(), in.readString()); }

        @Override
        public Status[] newArray(int size) { return new Status[size]; }
    };
}
