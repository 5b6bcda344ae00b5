/*
 * Drives the after-sales detail screen. Each request method builds a parameter map, wraps it with
 * BaseModel.getParams, sends it through RetrofitUtil's default service, unwraps the answer with
 * RxResultCompat and passes the outcome to the view. getDetailInfo uses the view's page states
 * (showLoading, showContent, showError). The reason, tracking, revoke and logistics requests share
 * withProgress instead, which shows a progress indicator while the request runs. Waybill photos
 * take a separate path: uploadImage sends each one to OSS and returns each address through
 * loadExpressImageList, and addLogistics later reads photo addresses from the ProductImgBean items
 * of the list it is given.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.presenter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.ExchangeDetailContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.oss.AliYunOSSManager;
import com.vallevel.platform.utils.oss.OssResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The after-sales (return) detail's requests (/return_refunds/*, /order/express) and the upload
 * of waybill photos to OSS.
 */
public class ExchangePresenterImpl extends BaseRxBusPresenter<ExchangeDetailContract.View> implements ExchangeDetailContract.Presenter {
    /**
     * One BaseModel serves every request here; only its getParams is used, to wrap each parameter
     * map before it is sent.
     */
    private final BaseModel model = new BaseModel();

    /**
     * The view goes to the base presenter, and every callback below reaches it again through
     * getView().
     */
    public ExchangePresenterImpl(ExchangeDetailContract.View view) {
        super(view);
    }

    @Override
    public void getDetailInfo(String returnNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_number", returnNumber);
        // This request uses the full page states rather than withProgress: loading on subscribe,
        // then content or error. loadDetailInfoFaild runs after showError, so the screen can react
        // to the failure beyond showing the error state.
        RetrofitUtil.getDefault().returnRefundsDetail(model.getParams(params))
                .compose(RxResultCompat.handleBaseResult(ExchangeDetailBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    // The subscription is registered with the base presenter through addDisposable
                    // before the loading state is shown.
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<ExchangeDetailBean>() {
                    @Override
                    public void _onNext(ExchangeDetailBean bean) {
                        getView().showContent();
                        getView().loadDetailInfo(bean);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                        getView().loadDetailInfoFaild();
                    }
                });
    }

    @Override
    public void getReturnReason(String returnNumber, String productSku) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_number", returnNumber);
        params.put("product_sku", productSku);
        // handleBaseListResult unwraps the answer into ReturnReasonBean items before withProgress
        // adds threading, the view's bindToLife and the progress indicator.
        withProgress(RetrofitUtil.getDefault().getReturnReason(model.getParams(params))
                .compose(RxResultCompat.handleBaseListResult(ReturnReasonBean.class)))
                .subscribe(new MySubscriber<List<ReturnReasonBean>>() {
                    @Override
                    public void _onNext(List<ReturnReasonBean> list) {
                        getView().loadReasonInfo(list);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // A failure only shows its message. loadReasonInfo is not called, so the
                        // view keeps whatever reasons it already had.
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void getLogisticsExpress(String logisticsNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("logistics_number", logisticsNumber);
        // One parcel's tracking is looked up by its number alone; the result arrives as a single
        // ExpressBean through loadExpress.
        withProgress(RetrofitUtil.getDefault().getOrderExpress(model.getParams(params))
                .compose(RxResultCompat.handleBaseResult(ExpressBean.class)))
                .subscribe(new MySubscriber<ExpressBean>() {
                    @Override
                    public void _onNext(ExpressBean bean) {
                        getView().loadExpress(bean);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void revokeReturnApply(String returnNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_number", returnNumber);
        // The body is typed as String but never read; only success matters. On success the view
        // first gets a message and then loadRevokeSuccess.
        withProgress(RetrofitUtil.getDefault().revoke_return_apply(model.getParams(params))
                .compose(RxResultCompat.<String>handleResult()))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        getView().showMessage("撤销成功");
                        getView().loadRevokeSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    /**
     * The tracking numbers typed in the rows on screen go comma-separated, the waybill photos as
     * their comma-separated addresses. A carrier and at least one number are needed.
     */
    @Override
    public void addLogistics(String returnNumber, String logisticsCompany, HashMap<Integer, RelativeLayout> conditions,
                             String remark, List<MultiItemEntity> waybillImages) {
        // Each row contributes the trimmed text of its number field. Blank rows and rows without
        // that field are skipped, so rows {0: "SF123 ", 1: "", 2: "YT9"} give ["SF123", "YT9"].
        // Rows are read in the order of conditions.values(), not the order in which they were
        // added.
        List<String> numbers = new ArrayList<>();
        for (RelativeLayout row : conditions.values()) {
            EditText numberEdt = row.findViewById(R.id.edt_return_logistics_number);
            String number = numberEdt == null ? "" : numberEdt.getText().toString().trim();
            if (!number.isEmpty()) {
                numbers.add(number);
            }
        }
        // Both checks run only after the rows are read, and each returns before any request is
        // built, so a missing carrier or number sends nothing. The carrier is checked first.
        if (TextUtils.isEmpty(logisticsCompany)) {
            getView().showMessage("请选择物流公司");
            return;
        }
        if (numbers.isEmpty()) {
            getView().showMessage("请填写物流单号");
            return;
        }
        // Only ProductImgBean entries with a non-null voucher_img_url are counted; any other item
        // type in the list is skipped.
        List<String> images = new ArrayList<>();
        for (MultiItemEntity item : waybillImages) {
            if (item instanceof ProductImgBean && ((ProductImgBean) item).getVoucher_img_url() != null) {
                images.add(((ProductImgBean) item).getVoucher_img_url());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("return_number", returnNumber);
        params.put("return_logistics_company", logisticsCompany);
        // Both lists are joined with commas, so two numbers give "SF123,YT9". With no photos,
        // logistics_images is sent as an empty string; the key is not left out.
        params.put("return_logistics_number", TextUtils.join(",", numbers));
        params.put("return_logistics_remark", remark);
        params.put("logistics_images", TextUtils.join(",", images));
        withProgress(RetrofitUtil.getDefault().add_logistics(model.getParams(params))
                .compose(RxResultCompat.<String>handleResult()))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        getView().showMessage("提交成功");
                        getView().addLogisticSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    /** Each picked photo goes to OSS; every one that arrives is handed to the screen. */
    @Override
    public void uploadImage(List<LocalMedia> selectMedia) {
        // A null list is ignored. So is a view that is not a LifecycleOwner, because each upload's
        // result is observed with the view as its owner.
        if (selectMedia == null || !(getView() instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner owner = (LifecycleOwner) getView();
        for (LocalMedia media : selectMedia) {
            // A compressed pick uploads its compressed file; otherwise the original path is used.
            // An item with an empty path is skipped.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // Each photo gets its own upload and observer. With three photos, loadExpressImageList
            // can run up to three times, in whatever order the uploads finish. A failed upload
            // shows a message while the others carry on, and results that are neither Success nor
            // Failed are ignored.
            AliYunOSSManager.Companion.uploadFile(AppApplication.getInstance(), path, owner).observe(owner, result -> {
                // The view may be gone by the time a result arrives, so it is checked again here.
                if (getView() == null) {
                    return;
                }
                if (result instanceof OssResult.Success) {
                    getView().loadExpressImageList(((OssResult.Success) result).getOssUrl());
                } else if (result instanceof OssResult.Failed) {
                    getView().showMessage("图片上传失败");
                }
            });
        }
    }

    /**
     * Shared pipeline for the requests that show progress. It applies io_main and the view's
     * bindToLife, registers the subscription and shows progress on subscribe. doFinally hides the
     * progress whether the request succeeds, fails or is disposed. The null check there guards
     * against getView() returning null by that time.
     */
    private <T> Observable<T> withProgress(Observable<T> request) {
        return request.compose(RxSchedulerHepler.io_main())
                .compose(getView().<T>bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                });
    }
}
