package jp.co.welrirel.android.upnp.ipcservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IPC (Inter Processes Communication) Event information
 *
 */
public final class IpcEventInfo implements Parcelable {
    
    /**
     * CREATOR
     */
    public static final Parcelable.Creator<IpcEventInfo> CREATOR = new Parcelable.Creator<IpcEventInfo>() {
        // Parcel readers need this creator to rebuild instances in the receiving process.
        @Override
        public IpcEventInfo createFromParcel(Parcel source) {
            return new IpcEventInfo(source);
        }

        @Override
        public IpcEventInfo[] newArray(int size) {
            return new IpcEventInfo[size];
        }
    };

    // Constructor
    /**
     * IpcEventInfo
     */
    public IpcEventInfo() {
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    /**
     * The wire order is string, int, long, string, int. readFromParcel must mirror it exactly, or
     * the int and long reads misalign.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Write data
        dest.writeString(this.valueXml);
        // This is sent as stored; nothing here ties it to the actual length of valueXml.
        dest.writeInt(this.valueXmlLength);
        dest.writeLong(this.id);
        dest.writeString(this.notifySubType);
        dest.writeInt(this.existence);
    }

    /**
     * read from Parcel
     *
     * @param source parcel
     */
    public void readFromParcel(Parcel source) {
        // Get data
        this.valueXml = source.readString();
        this.valueXmlLength = source.readInt();
        this.id = source.readLong();
        this.notifySubType = source.readString();
        this.existence = source.readInt();
    }

    /**
     * set ValueXML
     *
     * @param valueXml value XML
     */
    public void setValueXml(String valueXml) {
        this.valueXml = valueXml;
    }

    /**
     * get ValueXml
     *
     * @return ValueXml
     */
    public String getValueXml() {
        return valueXml;
    }

    /**
     * set ValueXML Length
     *
     * @param valueXmlLength value XML Length
     */
    public void setValueXmlLength(int valueXmlLength) {
        this.valueXmlLength = valueXmlLength;
    }

    /**
     * get ValueXml Length
     *
     * @return ValueXml Length
     */
    public int getValueXmlLength() {
        return valueXmlLength;
    }

    /**
     * set ID
     *
     * @param id ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * get ID
     *
     * @return ID
     */
    public long getId() {
        return id;
    }

    /**
     * set notify sub type
     *
     * @param notifySubType notify sub type
     */
    public void setNotifySubType(String notifySubType) {
        this.notifySubType = notifySubType;
    }

    /**
     * get notify sub type
     *
     * @return notify sub type
     */
    public String getNotifySubType() {
        return notifySubType;
    }

    /**
     * set existence
     *
     * @param existence existence
     */
    public void setExistence(int existence) {
        this.existence = existence;
    }

    /**
     * get existence
     *
     * @return existence
     */
    public int getExistence() {
        return existence;
    }

    // Constructor
    /**
     * IpcEventInfo
     *
     * @param source parcel
     */
    private IpcEventInfo(Parcel source) {
        // Used only by CREATOR; reads fields in write order.
        readFromParcel(source);
    }

    // Declare member
    private String valueXml;
    /**
     * Numeric fields default to 0 and strings to null when left unset.
     */
    private int valueXmlLength;
    private long id;
    private String notifySubType;
    private int existence;
}
