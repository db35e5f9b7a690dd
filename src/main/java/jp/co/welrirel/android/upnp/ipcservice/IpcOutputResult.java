package jp.co.welrirel.android.upnp.ipcservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IPC (Inter Processes Communication) Output result
 *
 */
public final class IpcOutputResult implements Parcelable {
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<IpcOutputResult> CREATOR = new Parcelable.Creator<IpcOutputResult>() {
        // Parcel readers need this creator to rebuild instances in the receiving process.
        @Override
        public IpcOutputResult createFromParcel(Parcel source) {
            return new IpcOutputResult(source);
        }

        @Override
        public IpcOutputResult[] newArray(int size) {
            return new IpcOutputResult[size];
        }
    };

    // Constructor
    /**
     * IpcOutputResult
     */
    public IpcOutputResult() {
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    /**
     * All five fields are strings, so a reordering would not fail when read. Values would silently
     * swap fields unless readFromParcel keeps this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Write data
        dest.writeString(this.outputString);
        dest.writeString(this.powerStatus);
        dest.writeString(this.inputpadStatus);
        dest.writeString(this.appStatus);
        dest.writeString(this.updateInfo);
    }

    /**
     * read from Parcel
     *
     * @param source Source - [in]
     */
    public void readFromParcel(Parcel source) {
        // Get data
        this.outputString = source.readString();
        // Must stay in the same position as in writeToParcel.
        this.powerStatus = source.readString();
        this.inputpadStatus = source.readString();
        this.appStatus = source.readString();
        this.updateInfo = source.readString();
    }

    /**
     * set Output String
     *
     * @param outputString output String
     */
    public void setOutputString(String outputString) {
        this.outputString = outputString;
    }

    /**
     * get Output String
     *
     * @return Output String
     */
    public String getOutputString() {
        return outputString;
    }

    /**
     * set powerStatus
     *
     * @param powerStatus power status
     */
    public void setPowerStatus(String powerStatus) {
        this.powerStatus = powerStatus;
    }

    /**
     * get powerStatus
     *
     * @return powerStatus
     */
    public String getPowerStatus() {
        return powerStatus;
    }

    /**
     * set inputpadStatus
     *
     * @param inputpadStatus inputpad status
     */
    public void setInputpadStatus(String inputpadStatus) {
        this.inputpadStatus = inputpadStatus;
    }

    /**
     * get inputpadStatus
     *
     * @return inputpadStatus
     */
    public String getInputpadStatus() {
        return inputpadStatus;
    }

    /**
     * set appStatus
     *
     * @param appStatus application status
     */
    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * get appStatus
     *
     * @return appStatus
     */
    public String getAppStatus() {
        return appStatus;
    }

    /**
     * set updateInfo
     *
     * @param  updateInfo update information
     */
    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * get updateInfo
     *
     * @return updateInfo
     */
    public String getUpdateInfo() {
        return updateInfo;
    }
    
    // Constructor
    /**
     * IpcOutputResult
     *
     * @param source parcel
     */
    private IpcOutputResult(Parcel source) {
        // Used only by CREATOR; reads fields in write order.
        readFromParcel(source);
    }

    // Declare member
    private String outputString;
    /**
     * Unset fields stay null and are written as null strings.
     */
    private String powerStatus;
    private String inputpadStatus;
    private String appStatus;
    private String updateInfo;
}
