/*
 * Requests an order's parcels through the model, switches the view between loading, empty and
 * content, and hands it the rows built by toRows. toRows turns the flat server beans into
 * expandable rows by adding sub-items to the beans themselves, so a parcel row carries its steps
 * and its products.
 */
package com.vallevel.platform.module.main.my.order.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.order.ExpressProductBean;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.module.main.my.order.contract.LogisticsContract;
import com.vallevel.platform.module.main.my.order.model.LogisticsModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an order's parcels and turns them into the rows of the logistics list: each parcel
 * (numbered from 1) holds its tracking steps (the newest marked 0, the oldest -1) and then its
 * products, each holding its sizes.
 */
public class LogisticsPresenterImpl extends BasePresenter<LogisticsContract.View> implements LogisticsContract.Presenter {
    private final LogisticsContract.Model model = new LogisticsModelImpl();

    public LogisticsPresenterImpl(LogisticsContract.View view) {
        super(view);
    }

    @Override
    public void getBoxList(String orderNumber) {
        model.getBoxList(orderNumber)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<List<ExpressProductBean>>() {
                    @Override
                    public void _onNext(List<ExpressProductBean> boxes) {
                        // An empty list still reaches loadData, with no rows and a count of 0,
                        // after the empty page is shown.
                        if (boxes.isEmpty()) {
                            getView().showEmpty("暂无物流信息");
                        } else {
                            getView().showContent();
                        }
                        getView().loadData(toRows(boxes), boxes.size());
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                    }
                });
    }

    /**
     * Appends to the beans' own sub-item lists, so it expects beans fresh from the request; if the
     * same beans were passed twice, each sub-item would be added again.
     */
    static List<MultiItemEntity> toRows(List<ExpressProductBean> boxes) {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            ExpressProductBean box = boxes.get(i);
            // Parcel numbers count from 1, so the third parcel in the list gets 3.
            box.setExpressPosition(i + 1);
            List<LastExpressBean> steps = box.getExpress_list();
            if (steps != null) {
                for (int s = 0; s < steps.size(); s++) {
                    LastExpressBean step = steps.get(s);
                    // With a single step only this branch runs, so that step is marked 0, not -1.
                    // With three steps the marks are 0, unchanged, -1; middle steps keep whatever
                    // position they already had.
                    if (s == 0) {
                        step.setItemPosition(0);
                    } else if (s == steps.size() - 1) {
                        step.setItemPosition(-1);
                    }
                    // Steps are added before the products, so an expanded parcel lists its
                    // tracking first.
                    box.addSubItem(step);
                }
            }
            List<ListProductBean> products = box.getList_product();
            if (products != null) {
                // Each product gets its sizes as sub-items before it is added, so the product row
                // expands to them. Null step, product or size lists are skipped.
                for (ListProductBean product : products) {
                    if (product.getList_sku() != null) {
                        for (ListSkuBean sku : product.getList_sku()) {
                            product.addSubItem(sku);
                        }
                    }
                    box.addSubItem(product);
                }
            }
            rows.add(box);
        }
        return rows;
    }
}
