/*
 * Carries app update details: name, version string, update text and URL, and two int flags. It
 * implements Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the six
 * fields in a fixed order, and the Parcel constructor reads them back in that same order, so
 * CREATOR can rebuild an equal copy.
 */
package com.zm.tsz.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionData implements Parcelable {
    /**
     * CREATOR is the static field Android looks up to unparcel this type; it hands each Parcel to
     * the protected constructor below.
     */
    public static final Creator<VersionData> CREATOR = new Creator<VersionData>() {
        @Override
        public VersionData createFromParcel(Parcel in) {
            return new VersionData(in);
        }

        @Override
        public VersionData[] newArray(int size) {
            return new VersionData[size];
        }
    };
    String appName;
    int forceUpdate;
    String updateInfo;
    String updateUrl;
    String clientVersion;
    int isUpdate;

    /**
     * The no-argument constructor leaves strings null and ints 0 until setters run.
     */
    public VersionData() {
    }

    /**
     * Reads strings and ints in exactly the order writeToParcel writes them. Adding or reordering
     * a field in one place but not the other shifts every later value.
     */
    protected VersionData(Parcel in) {
        appName = in.readString();
        forceUpdate = in.readInt();
        updateInfo = in.readString();
        updateUrl = in.readString();
        clientVersion = in.readString();
        isUpdate = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Keep this write order matched to the Parcel constructor: string, int, string, string,
     * string, int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeInt(forceUpdate);
        dest.writeString(updateInfo);
        dest.writeString(updateUrl);
        dest.writeString(clientVersion);
        dest.writeInt(isUpdate);
    }
}
