/*
 * Pairs list callbacks with a data source: the model emits CommonList pages as a Flowable for a
 * sorted parameter map, and the view receives either a page or an error code and message.
 */
package com.zentetro.common.appcommon.ui;

import com.zentetro.common.appcommon.entity.CommonList;
import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface CommonListContract {
    interface View<T> extends IView {

        void onGetListFailed(int code, String msg);

        void onGetListSuccess(CommonList<T> dataList);

    }

    interface Model<T> extends IModel {
        Flowable<CommonList<T>> getList(TreeMap<String, Object> map);
    }

}
