/*
 * Holds one receiving address that Gson fills from JSON and that screens pass to one another as a
 * Parcelable. Alternate keys let the region ids and the details fill from either the long
 * receiving_address_* names or the short province_id, city_id, county_id and receiving_address
 * names. The Parcel constructor and writeToParcel handle the same fifteen fields in one fixed
 * order, because a Parcel is read back by position, and CREATOR is how Android rebuilds the
 * object. Only is_default and the selection flag can change after the object is built.
 */
package com.vallevel.platform.bean.main.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A receiving address of the user (/personal_user_address/list, /default, /find). Parcelable so the
 * address list can hand the chosen address back to the confirm-order screens.
 * An id of 0 means the user has no (default) address.
 */
public class AddressBean implements Parcelable {

    private int id;
    private int address_type;//地址类型 1 普通地址 2 承接(代发)地址
    private String receiving_name;//收货人
    private String receiving_phone;//收货电话
    /**
     * Gson accepts either key for this field, so a response that uses the short province_id name
     * still fills it.
     */
    @SerializedName(value = "receiving_address_province_id", alternate = {"province_id"})
    private int receiving_address_province_id;
    @SerializedName(value = "receiving_address_city_id", alternate = {"city_id"})
    private int receiving_address_city_id;
    @SerializedName(value = "receiving_address_county_id", alternate = {"county_id"})
    private int receiving_address_county_id;
    private String province_name;
    private String city_name;
    private String county_name;
    /**
     * The same rule applies to the details: a response keyed receiving_address lands here too.
     */
    @SerializedName(value = "receiving_address_details", alternate = {"receiving_address"})
    private String receiving_address_details;//详细地址
    private String receiving_postcode;//邮编
    private int is_default;//2 默认地址
    private int is_exist;//非0 地址库升级后需重新编辑
    /**
     * This flag is parcelled along with the rest, so the selection survives when the address is
     * handed to another screen.
     */
    private boolean isSelect;//列表中是否选中（本地）

    /**
     * Gson builds instances through this constructor; ints stay 0, strings null and the flag false
     * until they are filled.
     */
    public AddressBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method but not at the
     * same place in the other shifts every later read onto the wrong value.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        address_type = in.readInt();
        receiving_name = in.readString();
        receiving_phone = in.readString();
        receiving_address_province_id = in.readInt();
        receiving_address_city_id = in.readInt();
        receiving_address_county_id = in.readInt();
        province_name = in.readString();
        city_name = in.readString();
        county_name = in.readString();
        receiving_address_details = in.readString();
        receiving_postcode = in.readString();
        is_default = in.readInt();
        is_exist = in.readInt();
        // Any non-zero byte reads back as true; writeToParcel writes 1 or 0.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to recreate the address from a Parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(address_type);
        dest.writeString(receiving_name);
        dest.writeString(receiving_phone);
        dest.writeInt(receiving_address_province_id);
        dest.writeInt(receiving_address_city_id);
        dest.writeInt(receiving_address_county_id);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(county_name);
        dest.writeString(receiving_address_details);
        dest.writeString(receiving_postcode);
        dest.writeInt(is_default);
        dest.writeInt(is_exist);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public int getAddress_type() {
        return address_type;
    }

    public String getReceiving_name() {
        return receiving_name;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public int getReceiving_address_province_id() {
        return receiving_address_province_id;
    }

    public int getReceiving_address_city_id() {
        return receiving_address_city_id;
    }

    public int getReceiving_address_county_id() {
        return receiving_address_county_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getReceiving_address_details() {
        return receiving_address_details;
    }

    public String getReceiving_postcode() {
        return receiving_postcode;
    }

    public int getIs_default() {
        return is_default;
    }

    /**
     * Changes only this copy; nothing here sends the change to the server.
     */
    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
