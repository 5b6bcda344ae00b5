package com.vallevel.platform.model.main.my;

import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.List;

import io.reactivex.Observable;

/**
 * The user's saved products: one page of the list, and removing one.
 */
public class CollectionModelImpl extends BaseModel implements CollectionContract.Model {
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<List<CollectionBean>> getCollectionList(int page) {
        paramsMap.clear();
        paramsMap.put("index", page);
        paramsMap.put("pageSize", PAGE_SIZE);
        return RetrofitUtil.getDefault().list_collected_product(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(CollectionBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> cancelCollection(String floorId) {
        paramsMap.clear();
        paramsMap.put("sale_product_id", floorId);
        return RetrofitUtil.getDefault().cancelCollected(getParams(paramsMap))
                .compose(RxResultCompat.<Object>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
