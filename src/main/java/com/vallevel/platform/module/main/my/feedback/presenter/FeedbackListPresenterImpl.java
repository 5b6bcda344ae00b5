/*
 * Loads feedback entries page by page from the model into a RecyclerView, driven by the
 * pull-to-refresh and load-more callbacks, and opens a detail screen when an entry is tapped. The
 * listener sets currentPage and refreshFlag before it calls getFeedbackData, and the response
 * handlers read both fields to decide whether to show the loading view, step the page back or
 * finish the refresh layout. initRecyclerView must run before any response arrives, because it
 * creates mData, which every successful response appends to. The presenter also fetches a phone
 * number into phoneStr and opens a phone dialog.
 */
package com.vallevel.platform.module.main.my.feedback.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.Content;
import com.vallevel.platform.adapter.feedback.FeedbackListAdapter;
import com.vallevel.platform.bean.feedback.FeedbackListBean;
import com.vallevel.platform.bean.feedback.PhoneNumberBean;
import com.vallevel.platform.module.main.my.feedback.FeedbackDetailActivity;
import com.vallevel.platform.module.main.my.feedback.FeedbackListActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract;
import com.vallevel.platform.module.main.my.feedback.model.FeedbackListModelImpl;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.SmartRefreshHelper;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog;
import com.vallevel.platform.widgets.RecyclerViewDivider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListPresenterImpl extends BasePresenter<FeedbackListContract.View> implements FeedbackListContract.Presenter {

    /**
     * 页数
     */
    private int currentPage = 1;
    /**
     * 刷新标识(10 下拉标识   20 上拉标识  0 普通加载数据)
     */
    private int refreshFlag = 0;

    private FeedbackListAdapter listAdapter;
    private List<FeedbackListBean> mData;

    private Context mContext;

    private String phoneStr = "";

    private final FeedbackListContract.FeedbackListModel mModel;
    public FeedbackListPresenterImpl(Context context , FeedbackListContract.View view) {
        super(view);
        this.mContext = context;
        mModel = new FeedbackListModelImpl();
    }


    @Override
    public void initRecyclerView() {
        // mData is the one list handed to the adapter; later pages are appended to it rather than
        // replacing it.
        mData = new ArrayList<>();
        RecyclerViewHelper.initLinerLayout(mContext , 0 , getView().getRecyclerView());
        // 0.5dp is converted to pixels for the current screen density before it is passed to the
        // divider.
        getView().getRecyclerView().addItemDecoration(new RecyclerViewDivider(1 , ConvertUtils.dp2px(0.5f)));
    }

    @Override
    public void initSmartRefreshLayout() {
        getView().getSmartRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if that request fails, _onError steps
                // it back.
                currentPage ++ ;
                refreshFlag = 20;
                getFeedbackData(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets the page to 1 and empties the list at once, so old rows
                // disappear before the new response arrives.
                clearPageData();
                refreshFlag = 10;
                getFeedbackData(currentPage);
            }
        });
    }

    private void clearPageData() {
        currentPage = 1;
        // The null checks let this run before initRecyclerView or before the first load has
        // created the adapter.
        if (mData != null) {
            mData.clear();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getFeedbackData(int page) {

        mModel.getFeedbackListData(page)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // Only a plain load (flag 0) shows the full loading view, so a refresh or
                        // load-more does not cover the list.
                        if (refreshFlag == 0) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribe(new MySubscriber<List<FeedbackListBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showError(throwable.message);
                        getView().hideProgress();
                        // The page is rolled back only for a failed load-more whose page is still
                        // current; for example, if page 3 fails it returns to 2, so the next
                        // load-more asks for 3 again.
                        if (refreshFlag == 20 && page == currentPage) {
                            currentPage -- ;
                        }
                    }

                    @Override
                    public void _onNext(List<FeedbackListBean> feedbackListBeans) {
                        getView().hideProgress();

                        // A page-1 response replaces the list: it is cleared here and then
                        // refilled below.
                        if (page == 1) {
                            clearPageData();
                        }
                        mData.addAll(feedbackListBeans);
                        // The check runs after the append, so the empty view shows only when no
                        // page has returned any entries.
                        if (mData.size() == 0) {
                            getView().showEmpty("");
                        } else {
                            getView().showContent();
                        }
                        // The adapter is created on the first successful load; after that the same
                        // mData list is passed back through setNewData.
                        if (listAdapter == null) {
                            listAdapter = new FeedbackListAdapter(mContext , mData);
                            getView().getRecyclerView().setAdapter(listAdapter);
                        } else {
                            listAdapter.setNewData(mData);
                        }
                        // The helper receives only this response's entries, not the whole list,
                        // together with the flag saying which kind of load finished.
                        SmartRefreshHelper.setRefreshLoadState(refreshFlag , getView().getSmartRefreshLayout() , feedbackListBeans);
                        // The click listener is set again after every successful load, because the
                        // first load may have only just created the adapter.
                        initItemListener();
                    }
                });
    }



    @Override
    public void getPhoneNumber() {
        mModel.getPhoneNumber()
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<String>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {

            }

            @Override
            public void _onNext(String s) {
                LogUtils.e("客服电话号码" , s);
                try {
                    // The response arrives as a raw JSON string; phoneStr changes only when the
                    // parsed code is 200. A parse failure is logged and leaves the earlier value,
                    // which starts as "".
                    PhoneNumberBean phoneNumberBean = GsonUtil.getInstance().fromJson(s,PhoneNumberBean.class);
                    if (phoneNumberBean != null) {
                        if (200 == phoneNumberBean.getCode()) {
                            PhoneNumberBean.ObjBean objBean = phoneNumberBean.getObj();
                            phoneStr = objBean.getFeedback_phone();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("获取客服电话异常.." ,e.toString());
                }
            }
        });
    }

    @Override
    public void showCallPhoneDialog() {

        // Only the context is passed to the dialog; phoneStr is not handed over here.
        TelePhoneMessageDialog.lunch(mContext);
    }

     private void callPhone() {

          // The cast requires the presenter to have been built with a FeedbackListActivity as its
          // context.
          RxPermissions rxPermissions = new RxPermissions((FeedbackListActivity) mContext);
          rxPermissions.request(Content.CALL_PHONE_PERMISSIONS)
                  .subscribe(new Consumer<Boolean>() {
                      @Override
                      public void accept(Boolean aBoolean) throws Exception {
                          // On denial it opens the app's settings through RomUtils and shows a
                          // toast. On approval ACTION_DIAL opens the dialer with phoneStr filled
                          // in, without placing the call.
                          if (!aBoolean) {
                              RomUtils.getAppDetailSettingIntent(mContext);
                              FlexibleToast.Companion.showCustomToast(mContext , "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                              return;
                          }
                          Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:" + phoneStr));
                          mContext.startActivity(intent);
                      }
                  });
      }



    private void initItemListener() {

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, which relies on the adapter showing mData in
                // the same order.
                if (mData == null || mData.size() <= 0) {
                    return;
                }
                FeedbackListBean bean  = mData.get(position);
                if (bean != null) {
                    FeedbackDetailActivity.lunch(mContext , bean.getId());
                }

            }
        });

    }
}
