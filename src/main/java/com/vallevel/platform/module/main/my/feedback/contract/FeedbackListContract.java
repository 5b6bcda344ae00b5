package com.vallevel.platform.module.main.my.feedback.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.feedback.FeedbackListBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * The feedback list: pages of the user's feedback in a pull-to-refresh list, and the hotline.
 */
public interface FeedbackListContract {

    interface View extends IBaseView {
        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();
    }

    interface Presenter extends IBasePresenter<View> {
        void initRecyclerView();

        void initSmartRefreshLayout();

        void getFeedbackData(int page);

        void getPhoneNumber();

        void showCallPhoneDialog();
    }

    interface FeedbackListModel {
        /** One page (1-based) of the user's feedback. */
        Observable<List<FeedbackListBean>> getFeedbackListData(int page);

        /** The hotline answer as the decrypted envelope text ({code, obj{feedback_phone}}). */
        Observable<String> getPhoneNumber();
    }
}
