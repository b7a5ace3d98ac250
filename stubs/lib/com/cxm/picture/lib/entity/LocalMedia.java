// Stand-in for com.cxm.picture.lib.entity.LocalMedia of the PictureSelector fork (not served by any
// registry): one picked file. path is what the picker was given (a content URI on Android Q and later);
// androidQToPath is the app-private copy made when Android Q transform is on.
package com.cxm.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private String path;
    /**
     * Only a setter here; PictureSelector's LocalMedia also offers getRealPath.
     */
    private String realPath;
    private String androidQToPath;
    private String mimeType;
    private String fileName;
    private long size;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        androidQToPath = in.readString();
        mimeType = in.readString();
        fileName = in.readString();
        size = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(androidQToPath);
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
