/*
 * Declares the MVP contract for a paged collection list: the model returns one page of
 * CollectionBean items as an Observable and cancels an entry by id, the view receives first-page
 * or next-page results, errors and cancel success, and the presenter separates a refresh from
 * loading more.
 */
package com.vallevel.platform.module.main.my.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.CollectionBean;

import io.reactivex.Observable;

import java.util.List;

public interface CollectionContract {

    interface Model {
        Observable<List<CollectionBean>> getCollectionList(int page);
        Observable<Object> cancelCollection(String floorId);
    }

    interface View extends IBaseView {
        void loadCollectionList(List<CollectionBean> list);
        void loadMoreCollectionList(List<CollectionBean> list);
        void refreshError();
        void loadMoreError();
        void cancelSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getCollectionList(boolean isRefresh);
        void getMoreCollectionList();
        void cancelCollection(String collectionId);
    }
}
