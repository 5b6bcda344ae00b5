/*
 * Declares the bill-record screen's model, view and presenter: pages of records filtered by record
 * type and transaction classification, and the list of classifications offered as filters.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.fund.RecordBean;

import io.reactivex.Observable;

import java.util.List;

public interface MyBillContract {

    interface RecordModel{
        Observable<List<RecordBean>>getRecordDataList(int page, String recordType,String trans_classify);
        Observable<List<String>> getTransClassify();
    }

    interface View extends IBaseListView<RecordBean> {
        void loadTransClassify(List<String> classifyList);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * isRefresh tells the presenter whether the full loading view should be skipped.
         */
        void getData(String recordType,String transClassify,boolean isRefresh);
        void getMoreData(String recordType,String transClassify);
        void getMyTransClassify();
    }


}
