/*
 * Tag record with ids, content and flags that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all eight fields in one fixed order, and CREATOR
 * rebuilds single objects or arrays from a Parcel. equals and hashCode use only tagGroupId, so
 * tags sharing a group count as equal in sets, maps and contains checks.
 */
package com.obveria.flamingocustomer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ShowTagInfo implements Parcelable {

    private String id;
    //关联id
    private int customerId;
    //标签id
    private int tagId;
    //标签内容
    private String tagContent;
    //标签组id
    private int tagGroupId;
    //是否默认
    private int isDefault;
    //是否显示
    private String isShow;
    private String rand;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShowTagInfo that = (ShowTagInfo) o;
        // Example: two tags with tagGroupId 3 but different tagId and tagContent are equal, so a
        // HashSet keeps only the first one added.
        return tagGroupId == that.tagGroupId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, keeping equal objects in one hash bucket.
        return Objects.hash(tagGroupId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public int getTagGroupId() {
        return tagGroupId;
    }

    public void setTagGroupId(int tagGroupId) {
        this.tagGroupId = tagGroupId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; add any new field at
        // the same position in both.
        dest.writeString(this.id);
        dest.writeInt(this.customerId);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagContent);
        dest.writeInt(this.tagGroupId);
        dest.writeInt(this.isDefault);
        dest.writeString(this.isShow);
        dest.writeString(this.rand);
    }

    public ShowTagInfo() {
    }

    protected ShowTagInfo(Parcel in) {
        // Reads in write order; a missing or swapped read shifts every later value.
        this.id = in.readString();
        this.customerId = in.readInt();
        this.tagId = in.readInt();
        this.tagContent = in.readString();
        this.tagGroupId = in.readInt();
        this.isDefault = in.readInt();
        this.isShow = in.readString();
        this.rand = in.readString();
    }

    /**
     * The platform looks up this static field by the name CREATOR to unparcel instances and
     * arrays.
     */
    public static final Parcelable.Creator<ShowTagInfo> CREATOR = new Parcelable.Creator<ShowTagInfo>() {
        @Override
        public ShowTagInfo createFromParcel(Parcel source) {
            return new ShowTagInfo(source);
        }

        @Override
        public ShowTagInfo[] newArray(int size) {
            return new ShowTagInfo[size];
        }
    };
}
