/*
 * Shows an order's pre-order facts in a layout that is inflated on demand. bindViewStub must
 * receive the stub before the first bindData, which inflates it once and keeps the result for
 * later calls.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderDetailPreInfo;

/**
 * The pre-order part of the legacy order detail: a ViewStub that is inflated only for an order
 * made from a pre-order, then shows the pre-order's number, deposit and date.
 */
public class StubOrderDetailHelper {
    private final Activity activity;
    private ViewStub viewStub;
    private View preInfoView;

    public StubOrderDetailHelper(Activity activity) {
        this.activity = activity;
    }

    public void bindViewStub(View stub) {
        // Any other view is ignored, and a stub bound earlier stays in place.
        if (stub instanceof ViewStub) {
            viewStub = (ViewStub) stub;
        }
    }

    public void bindData(OrderDetailPreInfo preInfo) {
        if (preInfo == null || activity.isFinishing()) {
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is kept and reused; without a
        // bound stub nothing is shown.
        if (preInfoView == null) {
            if (viewStub == null) {
                return;
            }
            preInfoView = viewStub.inflate();
        }
        preInfoView.setVisibility(View.VISIBLE);
        ((TextView) preInfoView.findViewById(R.id.tv_stub_pre_order_number)).setText("预售单号：" + text(preInfo.getPre_order_number()));
        ((TextView) preInfoView.findViewById(R.id.tv_stub_pre_order_earnest)).setText("已付定金：¥" + text(preInfo.getEarnest_money()));
        ((TextView) preInfoView.findViewById(R.id.tv_stub_pre_order_date)).setText("下单时间：" + text(preInfo.getCreate_date()));
    }

    /**
     * Keeps the word null out of the labels: a missing deposit shows as 已付定金：¥ with nothing after
     * it.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
