/*
 * Each method fills the paramsMap inherited from BaseModel with one request's fields. It passes
 * the map through getParams to the default Retrofit service, unwraps the reply with RxResultCompat
 * and delivers the result on the main thread. Every public method clears the map first, because
 * the map is reused across calls on one instance; without the clear, an earlier request's
 * "keyword" or "id" would be sent again. Add and edit share putAddress, so both send the same
 * field names, and edit only adds "id".
 */
package com.vallevel.platform.module.main.my.setting.model;

import android.text.TextUtils;

import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.my.NewAddressBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * The user's address book on the server (/personal_user_address/*): the lists, add, edit, delete,
 * default, one address, and the parsing of a pasted address text.
 */
public class AddressModelImpl extends BaseModel implements AddressContract.Model, NewAddressContract.Model {
    /**
     * Sent as pageSize with both list requests, so one page holds at most ten addresses.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public Observable<List<AddressBean>> getAddressList(int addressType, int page, String keyword) {
        paramsMap.clear();
        paramsMap.put("address_type", addressType);
        // index is the page number exactly as the caller gives it; searchAddressList always asks
        // for index 1.
        paramsMap.put("index", page);
        paramsMap.put("pageSize", PAGE_SIZE);
        // keyword is sent only when it is non-empty; with null or "" the request carries only the
        // type and paging fields.
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap.put("keyword", keyword);
        }
        return RetrofitUtil.getDefault().getAddressList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(AddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /** Addresses of both kinds whose receiver, phone or address contain the keyword (first page). */
    public Observable<List<AddressBean>> searchAddressList(String keyword) {
        paramsMap.clear();
        // Unlike getAddressList, no address_type is sent. Only index 1 is asked for, so at most
        // ten matches come back, and this method never requests later pages.
        paramsMap.put("index", 1);
        paramsMap.put("pageSize", PAGE_SIZE);
        paramsMap.put("keyword", keyword);
        return RetrofitUtil.getDefault().getAddressList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(AddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> deleteAddress(int id) {
        paramsMap.clear();
        paramsMap.put("id", id);
        // Delete and set-default replies carry nothing the callers read, hence Observable<Object>.
        return RetrofitUtil.getDefault().delAddress(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> editDefaultAddress(int id) {
        paramsMap.clear();
        paramsMap.put("id", id);
        return RetrofitUtil.getDefault().editDefaultAddress(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> addNewAddress(int addressType, String name, int provinceId, int cityId, int countyId,
                                            String details, String phone, String postcode, int isDefault) {
        paramsMap.clear();
        // The map is cleared and then filled by putAddress, so an add request carries exactly the
        // nine address fields and no id.
        putAddress(addressType, name, provinceId, cityId, countyId, details, phone, postcode, isDefault);
        return RetrofitUtil.getDefault().addNewAddress(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> updateAddressInfo(int id, int addressType, String name, int provinceId, int cityId, int countyId,
                                                String details, String phone, String postcode, int isDefault) {
        paramsMap.clear();
        // id picks the stored address to overwrite; every other field is the same set an add
        // sends.
        paramsMap.put("id", id);
        putAddress(addressType, name, provinceId, cityId, countyId, details, phone, postcode, isDefault);
        return RetrofitUtil.getDefault().updataAddress(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<AddressBean> getAddress(int id) {
        paramsMap.clear();
        paramsMap.put("id", id);
        return RetrofitUtil.getDefault().getAddressFind(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(AddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<NewAddressBean> analysisAddress(String text, String type) {
        paramsMap.clear();
        paramsMap.put("address", text);
        // type is passed through unchanged, and the reply is unwrapped as a single NewAddressBean
        // rather than a list.
        paramsMap.put("type", type);
        return RetrofitUtil.getDefault().analysisAddressString(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(NewAddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    /**
     * The keys are the server's form field names, so changing one here changes both add and edit.
     * The region is sent as three numeric ids (province, city and county), not as names.
     */
    private void putAddress(int addressType, String name, int provinceId, int cityId, int countyId,
                            String details, String phone, String postcode, int isDefault) {
        paramsMap.put("address_type", addressType);
        paramsMap.put("receiving_name", name);
        paramsMap.put("receiving_phone", phone);
        paramsMap.put("receiving_address_province_id", provinceId);
        paramsMap.put("receiving_address_city_id", cityId);
        paramsMap.put("receiving_address_county_id", countyId);
        paramsMap.put("receiving_address_details", details);
        paramsMap.put("receiving_postcode", postcode);
        paramsMap.put("is_default", isDefault);
    }
}
