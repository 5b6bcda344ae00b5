package com.vallevel.platform.module.main.home.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 单据补货
 */
public interface SupplementSheetContract {

    /**
     * List view for the products of one restock sheet.
     */
    interface View extends IBaseListView<SupplementProductBean> {

        /**
         * 删除成功
         */
        void deleteProductSuccess();

    }

    /**
     * The page number restarts at 1 on getData and advances only after a page arrives.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 刷新数据
         *
         * @param sheetId   单据ID
         * @param isRefresh 是否刷新
         */
        void getData(int sheetId, boolean isRefresh);


        /**
         * 加载更多数据
         *
         * @param sheetId 单据ID
         */
        void getMoreData(int sheetId);

        /**
         * 删除补货商品
         *
         * @param sheetId    单据ID
         * @param productIds 商品ID
         */
        void deleteProduct(int sheetId, String productIds);

        /**
         * 取消收藏
         */
        void cancelColl(String collectionIds);
    }


    /**
     * Data source for sheet products. pageIndex is 1-based.
     */
    interface SupplementModel {
        /**
         * 补货商品列表
         *
         * @param sheetId 单据ID
         */
        Observable<List<SupplementProductBean>> getSupplementProductList(int sheetId, int pageIndex);

        /**
         * 删除补货商品
         *
         * @param sheetId    单据ID
         * @param productIds 商品ID
         */
        Observable<Object> deleteSupplementProduct(int sheetId, String productIds);

    }
}
