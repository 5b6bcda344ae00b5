/*
 * Sends the normal cart's three requests: list, count edit and removal. Each clears the inherited
 * paramsMap, puts only its own keys and composes the reply, the list into a CommonCartDataResult
 * and the edit and removal into a String.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import com.vallevel.platform.bean.main.shoppingcart.CommonCartDataResult;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The normal cart's requests: /user_cart/list, /user_cart/edit, /user_cart/remove.
 */
public class NormalOrderModelImpl extends BaseModel implements NormalOrderContract.Model {

    @Override
    public Observable<CommonCartDataResult> getCartData() {
        paramsMap.clear();
        // The list has no parameters of its own; the cleared map still goes through getParams.
        return RetrofitUtil.getDefault().getCartCommonList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CommonCartDataResult.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getUpdateCount(String cartIds, String counts) {
        paramsMap.clear();
        // The cart line ids go out under product_sku_ids, beside counts; for example ids "12,15"
        // with counts "3,1".
        paramsMap.put("product_sku_ids", cartIds);
        paramsMap.put("counts", counts);
        return RetrofitUtil.getDefault().getUpdateCommonCount(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<String> getRemoveCommon(String cartIds, String productIds) {
        paramsMap.clear();
        // A null argument leaves its key out entirely, so removeCheckedProductSku, which passes
        // null product ids, sends product_sku_ids alone.
        if (cartIds != null) {
            paramsMap.put("product_sku_ids", cartIds);
        }
        if (productIds != null) {
            paramsMap.put("product_ids", productIds);
        }
        return RetrofitUtil.getDefault().getRemoveCommon(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }
}
