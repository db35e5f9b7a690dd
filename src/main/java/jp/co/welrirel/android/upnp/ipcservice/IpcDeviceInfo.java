package jp.co.welrirel.android.upnp.ipcservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IPC (Inter Processes Communication) Device information
 *
 */
public final class IpcDeviceInfo implements Parcelable {
    
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<IpcDeviceInfo> CREATOR = new Parcelable.Creator<IpcDeviceInfo>() {
        // Parcel readers need this creator to rebuild instances in the receiving process.
        @Override
        public IpcDeviceInfo createFromParcel(Parcel source) {
            return new IpcDeviceInfo(source);
        }

        @Override
        public IpcDeviceInfo[] newArray(int size) {
            // Elements are null until filled.
            return new IpcDeviceInfo[size];
        }
    };

    // Constructor
    /**
     * IpcDeviceInfo
     */
    public IpcDeviceInfo() {
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    /**
     * The order is one long, then four strings. readFromParcel must read in this exact order, or
     * values land in the wrong fields. Null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Write Parcel
        dest.writeLong(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.ipAddress);
        dest.writeString(this.certificationId);
        dest.writeString(this.certificationPass);
    }

    /**
     * read from Parcel
     *
     * @param source Source - [in]
     */
    public void readFromParcel(Parcel source) {
        // Read from Parcel
        this.deviceId = source.readLong();
        this.deviceName = source.readString();
        this.ipAddress = source.readString();
        this.certificationId = source.readString();
        this.certificationPass = source.readString();
    }

    /**
     * set deviceId
     *
     * @param deviceId device Id
     */
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * get deviceId
     *
     * @return deviceId
     */
    public long getDeviceId() {
        return deviceId;
    }

    /**
     * set deviceName
     *
     * @param deviceName device name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * get deviceName
     *
     * @return deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * set ipAddress
     *
     * @param ipAddress IP Address
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * get ipAddress
     *
     * @return ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * set certification id.
     *
     * @param id certification id
     */
    public void setCertificationId(String id) {
        this.certificationId = id;
    }

    /**
     * get certification id.
     *
     * @return certification id
     */
    public String getCertificationId() {
        return this.certificationId;
    }

    /**
     * set certification pass.
     *
     * @param pass certification pass
     */
    public void setCertificationPass(String pass) {
        this.certificationPass = pass;
    }

    /**
     * get certification pass.
     *
     * @return certification pass
     */
    public String getCertificationPass() {
        return this.certificationPass;
    }

    // Constructor
    /**
     * IpcDeviceInfo Constructor
     *
     * @param source parcel
     */
    private IpcDeviceInfo(Parcel source) {
        // Used only by CREATOR; fills fields in write order.
        readFromParcel(source);
    }

    // Declare member
    private long deviceId;
    /**
     * With the no-arg constructor, unset strings stay null and deviceId stays 0.
     */
    private String deviceName;
    private String ipAddress;
    private String certificationId;
    private String certificationPass;
}
