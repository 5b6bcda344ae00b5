/*
 * Builds the restock sheet requests in the inherited paramsMap. Each method clears that map first,
 * so no key from an earlier call is sent along. The map goes through getParams to the default
 * Retrofit service. The returned Observable already unwraps the result and switches schedulers;
 * nothing is sent until the caller subscribes.
 */
package com.vallevel.platform.module.main.home.model;

import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * The products of one restock sheet, a page at a time, and removing products from a sheet.
 */
public class SupplementSheetModelImpl extends BaseModel implements SupplementSheetContract.SupplementModel {
    /**
     * Each page request asks for ten products, and index is the caller's page number as given.
     * Example: sheet 7, page 2 sends sheet_id=7, index=2 and pageSize=10.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<List<SupplementProductBean>> getSupplementProductList(int sheetId, int pageIndex) {
        paramsMap.clear();
        paramsMap.put("sheet_id", sheetId);
        paramsMap.put("index", pageIndex);
        paramsMap.put("pageSize", PAGE_SIZE);
        return RetrofitUtil.getDefault().getSocialReplenish(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(SupplementProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> deleteSupplementProduct(int sheetId, String productIds) {
        paramsMap.clear();
        paramsMap.put("sheet_id", sheetId);
        // All the product ids travel as one string under sale_product_ids. The answer is unwrapped
        // only as a plain Object.
        paramsMap.put("sale_product_ids", productIds);
        return RetrofitUtil.getDefault().remove_replenish_product(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
