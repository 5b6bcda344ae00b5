package com.vallevel.platform.module.main.shoppingcart.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import java.math.BigDecimal;
import java.util.List;

import io.reactivex.Observable;

/**
 * The booking (pre-order) cart: its rows by activity, what is checked, the counts and the totals.
 */
public interface BookingOrderContract {

    interface View extends IBaseListView<MultiItemEntity> {
        /** The cart, flattened into rows. */
        void loadOrderListData(List<MultiItemEntity> itemEntityList);

        /** Totals of what is checked; showDownPayBanner is the deposit amount. */
        void loadTotalInfo(BigDecimal totalPrice, int totalQty, int waveRoomQty, String showDownPayBanner);

        /** The counts of the hand-picked spec at this row changed. */
        void updataHandSku(int position);

        void loadUpdateCount(String activityId);

        /** Lines were removed (message empty when the removal failed). */
        void loadRemoveCommon(String message);

        void submitOrderSuccess(String orderId);
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getCartData();

        void removeCheckedProductSku(List<MultiItemEntity> checkedData);

        void getRemoveProduct(List<MultiItemEntity> testData, int position);

        void cleanLoseProduct(List<MultiItemEntity> testData);

        /** Removes cart lines by their ids, or every line of the given products. */
        void deleteReserveProductSku(String product_sku_ids, String activityId);

        void getUpdateCount(String productSkuId, String activityId, String count);

        void getSubmitOrder(String product_sku_ids, String order_remark, long shipping_id, String activityId, String union_mode, int use_user_money_flag);

        void checkWarehouseState(boolean checkedValue, long activityId, List<MultiItemEntity> datas);

        void checkProductItemState(boolean checkedValue, long activityId, String product_id, List<MultiItemEntity> datas);

        void checkSkuState(List<MultiItemEntity> datas, long activityId);

        void checkStandardState(List<MultiItemEntity> datas);

        void setStandardChecked(List<MultiItemEntity> reserveProductSpecsBeans);

        void _handSkuIncrease(int position, ReserveProductSpecsBean productSpecsBean);

        void _handSkuDecrease(int position, ReserveProductSpecsBean productSpecsBean);

        void _postDeleteHandSku(ReserveProductSpecsBean productSpecsBean);
    }

    interface Model {
        Observable<PreCartDataResult> getCartData();

        /** Removes booking-cart lines: by line ids, or (product_ids) every line of those products. */
        Observable<String> getRemoveReserve(String product_sku_ids, String product_ids);

        /** Sets the counts of these lines (ids and counts comma-separated, in the same order). */
        Observable<String> getUpdateCount(String product_sku_ids, String activity_ids, String counts);

        Observable<PayEarnestMoneyBean> getSubmitOrder(String product_sku_ids, String order_remark, long shipping_id, String activityId, String union_mode, int use_user_money_flag);
    }
}
