/*
 * Builds the request parameters for one product list page and for the total page count, sends each
 * to the HTTP service and unwraps the response. Both methods rebuild the inherited paramsMap on
 * every call. Caller entries go in first, then the fixed paging, keyword, sort and search keys,
 * which override caller entries of the same name.
 */
package com.vallevel.platform.module.main.category.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ProductModelImpl extends BaseModel implements ProductListContract.Model {



    @Override
    public Observable<List<ProductBean>> getProductList(int pageIndex,
                                                        String filter,
                                                        String searchKey,
                                                        Map<String, Object> params,
                                                        boolean isSearch) {
        // Clearing first keeps keys from an earlier call, such as keyword or is_search, out of
        // this request.
        paramsMap.clear();
        paramsMap.putAll(params);
        // Pages are fetched 20 at a time. For example, pageIndex 2, filter "price" and an empty
        // searchKey give index=2, pageSize=20, sort=price and no keyword key.
        paramsMap.put("index", (pageIndex));
        paramsMap.put("pageSize", (20));
        if (!StringUtils.isEmpty(searchKey)) {
            paramsMap.put("keyword", searchKey);
        }
        paramsMap.put("sort", filter);
        // When a sort is given, the caller's own map loses its sort entry, while the request copy
        // keeps the new value. With an empty or null filter, sort is still put into the request
        // with that value and the caller's map is left untouched.
        if (!StringUtils.isEmpty(filter)) {
            params.remove("sort");
        }

        if (isSearch) {
            paramsMap.put("is_search", 1);
        }

        return RetrofitUtil.getDefault()
                .getProductList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(ProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getTotalPageCount(int pageIndex,
                                                 String filter,
                                                 String searchKey,
                                                 Map<String, Object> params,
                                                 boolean isSearch) {
        // Builds exactly the same parameters as getProductList, page index included; only the
        // endpoint and the result type differ.
        paramsMap.clear();
        paramsMap.putAll(params);
        paramsMap.put("index", (pageIndex));
        paramsMap.put("pageSize", (20));
        if (!StringUtils.isEmpty(searchKey)) {
            paramsMap.put("keyword", searchKey);
        }
        paramsMap.put("sort", filter);
        if (!StringUtils.isEmpty(filter)) {
            params.remove("sort");
        }

        if (isSearch) {
            paramsMap.put("is_search", 1);
        }
        return RetrofitUtil.getDefault()
                .getProductPageCount(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

}
