/*
 * Holds a seller's gift and how many the buyer picked, made Parcelable by hand. writeToParcel
 * writes the fields in one fixed order. The Parcel constructor, which CREATOR calls, reads them
 * back in that same order. The price crosses as a string, so the BigDecimal arrives exact and a
 * null price stays null.
 */
package com.garrizo.common_service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A gift a seller offers with an order; selectNum is how many the buyer picked. Parcelable, as
 * the picked gifts travel back to the submit-order screen in an ArrayList extra.
 */
public class Gift implements Parcelable {

    private int id;
    private String giftName;
    private String giftImage;
    private BigDecimal giftPrice;
    /**
     * The only field with a setter, so it is the one value that changes after a gift is built or
     * parsed.
     */
    private int selectNum;

    public Gift() {
    }

    /**
     * Each read must mirror writeToParcel field for field. Adding or reordering a field on one
     * side only shifts every later read.
     */
    protected Gift(Parcel in) {
        id = in.readInt();
        giftName = in.readString();
        giftImage = in.readString();
        // A null string means the price was null. Otherwise a string such as "12.50" becomes
        // BigDecimal 12.50 again.
        String price = in.readString();
        giftPrice = price == null ? null : new BigDecimal(price);
        selectNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(giftName);
        dest.writeString(giftImage);
        // toPlainString avoids exponent form, so a value of 1E+3 is written as "1000" and parses
        // back unchanged.
        dest.writeString(giftPrice == null ? null : giftPrice.toPlainString());
        dest.writeInt(selectNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public BigDecimal getGiftPrice() {
        return giftPrice;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
