/*
 * Carries an image url list and a starting index between Android components as a Parcelable.
 * writeToParcel writes the index and then the list. The Parcel constructor reads them back in that
 * same order, and the two orders must stay matched.
 */
package com.vallevel.platform.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Images to look at full screen (PhotoViewActivity): the list of their urls and the one shown first.
 */
public class DescribeBean implements Parcelable {
    private int index;
    /**
     * Starts empty, not null. A null list set through setList is written as a null list and comes
     * back null.
     */
    private List<String> list = new ArrayList<>();

    public DescribeBean() {
    }

    protected DescribeBean(Parcel in) {
        index = in.readInt();
        list = in.createStringArrayList();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeStringList(list);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the contents is a file descriptor.
        return 0;
    }

    public static final Creator<DescribeBean> CREATOR = new Creator<DescribeBean>() {
        @Override
        public DescribeBean createFromParcel(Parcel in) {
            return new DescribeBean(in);
        }

        @Override
        public DescribeBean[] newArray(int size) {
            return new DescribeBean[size];
        }
    };
}
