/*
 * Holds one filter cell and can travel in an Intent or Bundle as a Parcelable. The parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them: int, string,
 * string, then byte. Adding or moving a field therefore means changing both in step, or every
 * later field is read wrongly.
 */
package com.obveria.flamingocustomer.entity.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the customer filter screen. itemType 1 is a group title; 2 time, 3 star, 4 source are
 * options whose param is sent as timeType, starId or customerSource.
 */
public class CustomerFiltrateBean implements Parcelable {
    private int itemType;
    private String name;
    private String param;
    private boolean selected;

    /**
     * Needed because declaring the parcel constructor removes the implicit no-argument one.
     */
    public CustomerFiltrateBean() {
    }

    protected CustomerFiltrateBean(Parcel in) {
        itemType = in.readInt();
        name = in.readString();
        param = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written below.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(name);
        dest.writeString(param);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild cells, and arrays of cells, from a
     * parcel.
     */
    public static final Creator<CustomerFiltrateBean> CREATOR = new Creator<CustomerFiltrateBean>() {
        @Override
        public CustomerFiltrateBean createFromParcel(Parcel in) {
            return new CustomerFiltrateBean(in);
        }

        @Override
        public CustomerFiltrateBean[] newArray(int size) {
            return new CustomerFiltrateBean[size];
        }
    };

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
