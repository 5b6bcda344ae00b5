package com.vallevel.platform.module.main.my.order.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.order.ExpressProductBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * The parcels of one order (LogisticsActivity): each parcel with its tracking steps and products.
 */
public interface LogisticsContract {

    interface Model {
        Observable<List<ExpressProductBean>> getBoxList(String orderNumber);
    }

    interface View extends IBaseView {
        /** The parcels as rows (parcel, its steps, its products and their sizes) and their number. */
        void loadData(List<MultiItemEntity> itemEntities, int boxSize);
    }

    interface Presenter extends IBasePresenter<View> {
        void getBoxList(String orderNumber);
    }
}
