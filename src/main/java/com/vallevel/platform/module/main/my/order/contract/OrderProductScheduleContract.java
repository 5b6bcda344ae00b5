/*
 * Declares the three roles of the product-schedule screen and how they connect. The presenter is
 * asked for data by order number, the data model supplies it as an RxJava Observable, and the view
 * receives the loaded bean.
 */
package com.vallevel.platform.module.main.my.order.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.order.OrderProductScheduleBean;

import io.reactivex.Observable;

public interface OrderProductScheduleContract {
 interface View extends IBaseView {
     void loadProductSchedule(OrderProductScheduleBean data);
 }

 interface Presenter extends IBasePresenter<OrderProductScheduleContract.View> {
     void getData(String order_number);
 }

 interface ScheduleDataModel {
     Observable<OrderProductScheduleBean> getOrderProductScheduleDataList(String order_number);
 }
}
