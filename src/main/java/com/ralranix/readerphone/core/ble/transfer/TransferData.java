/*
 * Parcelable record of one Bluetooth transfer: a type code, file name and length, text content,
 * transferred length and result. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them (int, String, long, String, long, byte). Reordering or adding a field
 * on one side without the other misreads every field that follows.
 */
package com.ralranix.readerphone.core.ble.transfer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:蓝牙传输数据
 */
public class TransferData implements Parcelable {
    public int type;
    //文件名
    public String name;
    //文件长度
    public long fileLength;
    //文本内容
    public String content;
    //传输长度
    public long transLength;
    //传输结果
    public boolean transResult;

    public TransferData() {
    }

    protected TransferData(Parcel in) {
        type = in.readInt();
        name = in.readString();
        fileLength = in.readLong();
        content = in.readString();
        transLength = in.readLong();
        // The boolean travels as a single byte: 1 for true, 0 for false. Any nonzero byte reads
        // back as true.
        transResult = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<TransferData> CREATOR = new Creator<TransferData>() {
        @Override
        public TransferData createFromParcel(Parcel in) {
            return new TransferData(in);
        }

        @Override
        public TransferData[] newArray(int size) {
            return new TransferData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeLong(fileLength);
        dest.writeString(content);
        dest.writeLong(transLength);
        dest.writeByte((byte) (transResult ? 1 : 0));
    }

    @Override
    public String toString() {
        return "TransferData{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", fileLength=" + fileLength +
                ", content='" + content + '\'' +
                ", transLength=" + transLength +
                ", transResult=" + transResult +
                '}';
    }
}
