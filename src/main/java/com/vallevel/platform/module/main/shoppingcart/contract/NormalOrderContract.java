package com.vallevel.platform.module.main.shoppingcart.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartDataResult;
import com.vallevel.platform.module.base.IRxBusPresenter;

import java.math.BigDecimal;
import java.util.List;

import io.reactivex.Observable;

/**
 * The normal cart: its rows by warehouse, what is checked, the counts and the totals.
 */
public interface NormalOrderContract {

    interface View extends IBaseListView<MultiItemEntity> {
        /** The cart, flattened into rows. */
        void loadOrderListData(List<MultiItemEntity> itemEntityList);

        /** Totals of what is checked. */
        void loadTotalInfo(BigDecimal totalPrice, int totalQty);

        /** Lines were removed (message empty when the removal failed). */
        void loadRemoveCommon(String message);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getCartData();

        /** Sets the counts of these cart lines (ids and counts comma-separated, in the same order). */
        void getUpdateCount(String cartIds, String counts);

        /** Removes cart lines by their ids, or (product_ids) every line of those products. */
        void deleteCommonProductSku(String cartIds, String productIds);

        void removeCheckedProductSku(List<MultiItemEntity> datas);

        void checkWarehouseState(boolean checked, Long warehouseId, List<MultiItemEntity> datas);

        void checkProductState(boolean checked, MultiItemEntity product, List<MultiItemEntity> datas);

        void checkAll(boolean checked, List<MultiItemEntity> datas);

        /** Recounts what is checked and the totals after a row's checked state or count changed. */
        void checkStandardState(List<MultiItemEntity> datas);
    }

    interface Model {
        Observable<CommonCartDataResult> getCartData();

        Observable<String> getUpdateCount(String cartIds, String counts);

        Observable<String> getRemoveCommon(String cartIds, String productIds);
    }
}
