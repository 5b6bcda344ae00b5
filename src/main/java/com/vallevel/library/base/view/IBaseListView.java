package com.vallevel.library.base.view;

import java.util.List;

/**
 * A screen that shows a paged list: first page, further pages, and their failures.
 */
public interface IBaseListView<T> extends IBaseView {
    void loadDataList(List<T> datas);

    void loadMoreDataList(List<T> datas);

    void loadListDataError();

    void loadMoreDataError();
}
