/*
 * Implements the gift-list Model. getSellerGiftList obtains ProductService from the repository
 * manager held by BaseModel, requests the gifts for the given seller id and passes the Flowable
 * through RxUtils.handleResult.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class GiftListModel extends BaseModel implements GiftListContract.Model {
    @Inject
    public GiftListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<List<Gift>> getSellerGiftList(int sellerId) {
        // sellerId is forwarded as given; the list that comes back is neither filtered nor sorted
        // here.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getSellerGiftList(sellerId)
                .compose(RxUtils.handleResult());
    }
}
