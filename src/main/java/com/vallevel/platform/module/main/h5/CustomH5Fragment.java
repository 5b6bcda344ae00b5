/*
 * Shows a web page in an X5 WebView inside a pull-to-refresh layout, with a progress bar driven by
 * load progress and page start and end logging tied to visibility. The URL comes from the
 * arguments set by newInstance and is loaded by getData, which pull-to-refresh also calls. A
 * bridge named AndroidAPI lets the page report screen regions as JSON, stored as bounds in
 * mPagerDescList. On each touch-down the touch listener asks the page for regions and compares the
 * touch's screen Y with the stored list to decide whether parent views may intercept the gesture.
 */
package com.vallevel.platform.module.main.h5;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.PagerDesc;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.MenuRefreshEvent;
import com.vallevel.platform.widgets.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomH5Fragment extends BaseFragment {

    //H5页面中需由WebView自行处理触摸的区域
    private volatile List<PagerDesc> mPagerDescList;

    @BindView(R.id.BackWebView)
    WebView mWebView;
    @BindView(R.id.wb_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private String url;

    private WebChromeClient myWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the load is done, so any pending refresh animation is closed with no delay
            // and the bar hidden; lower values keep the bar shown at that percentage.
            if (newProgress == 100) {
                smartRefreshLayout.finishRefresh(0);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }


    };

    public static CustomH5Fragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        CustomH5Fragment fragment = new CustomH5Fragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which newInstance ensures; a missing "url" key
        // falls back to the default address.
        url = getArguments().getString("url", "https://m.shop.example");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TkLogAgent.onPageStart(getPage_token(), "common_page", null);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Map<String, Object> properties = new HashMap<>();
        properties.put("page_name", "自定义页面");
        TkLogAgent.onPageEnd(getPage_token(), "common_page", properties);
    }

    @Override
    protected void initViews() {
        mPagerDescList = new ArrayList<>();
        WebViewHelper.initX5WebViewSetting(mWebView);
        mWebView.addJavascriptInterface(new CustomPlatJs(requireActivity(), mWebView), "AndroidAPI");
        mWebView.setWebChromeClient(myWebChromeClient);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the page and posts a MenuRefreshEvent on the bus; the indicator is
                // closed at once here, and onProgressChanged closes it again when loading reaches
                // 100.
                getData();
                RxBus.getIntanceBus().post(new MenuRefreshEvent());
                smartRefreshLayout.finishRefresh();
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Y offset where page content starts on screen: status bar height plus 80dp, both
                // in pixels, so region dp values can be compared with raw screen coordinates.
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(_mActivity) + ConvertUtils.dp2px(80);
                float positionY = motionEvent.getRawY(); // 当前屏幕点击位置或者滑动后的位置
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { // 用户第一次点击屏幕
                    // Asks the page for its regions; the loop below uses whatever list is stored
                    // when it runs.
                    getHtmlDisablePosition();
                    try {
                        if (mPagerDescList.size() > 0) {
                            for (PagerDesc pagerDesc : mPagerDescList) {
                                int startY = pagerDesc.top;
                                int endY = pagerDesc.top + (pagerDesc.bottom - pagerDesc.top);
                                // Example: an offset of 312px (72px status bar plus 80dp at
                                // density 3) with top 100 and bottom 300 gives a band from 612px
                                // to 1212px, so a touch at raw Y 800 falls inside.
                                int startYpx = statusBarHeight + (int) (startY * getResources().getDisplayMetrics().density);
                                int endYpx = statusBarHeight + (int) (endY * getResources().getDisplayMetrics().density);
                                // A touch inside any region stops parent views such as the refresh
                                // layout from intercepting, so the page keeps the gesture; each
                                // non-matching region checked before a match clears that request,
                                // and an empty list leaves it untouched.
                                if (positionY > startYpx && positionY < endYpx) {
                                    mWebView.requestDisallowInterceptTouchEvent(true); // 让H5支持滑动
                                    return false;
                                }
                                mWebView.requestDisallowInterceptTouchEvent(false); // 不让H5支持滑动
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // Returning false on every path leaves the event to the WebView's own handling.
                return false;
            }
        });
    }

    private void getHtmlDisablePosition() {
        WebViewHelper.INSTANCE.webViewJavascript(mWebView, "getWebViewDisablePosition", "");
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_custom_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    private class CustomPlatJs extends PlatH5AndroidJs {
        public CustomPlatJs(Context context, View view) {
            super(context, view);
        }

        /**
         * 区域列表JSON,每项包含x、y、width、height
         **/
        @JavascriptInterface
        public void initAppTouchDisablePosition(String disablePosition) {
            try {
                List<PagerDesc> pagerDescs =
                        GsonUtil.getInstance().jsonToListParsing(disablePosition, PagerDesc.class);
                // If parsing or the loop throws, the old list stays because it is only
                // replaced once the new list is complete.
                List<PagerDesc> newList = new ArrayList<>();
                for (PagerDesc pagerDesc : pagerDescs) {
                    // Each value is truncated toward zero: x 10.7, y 20.2, width 100.9 and height
                    // 50.5 become 10, 20, 100 and 50, giving vertical bounds 20 to 70 and
                    // horizontal bounds 10 to 110.
                    int startX = Double.valueOf(pagerDesc.getX()).intValue();
                    int startY = Double.valueOf(pagerDesc.getY()).intValue();
                    int w = Double.valueOf(pagerDesc.getWidth()).intValue();
                    int h = Double.valueOf(pagerDesc.getHeight()).intValue();
                    PagerDesc pagerDesc1 = new PagerDesc(startY, startX, startX + w, startY + h);
                    newList.add(pagerDesc1);
                }
                mPagerDescList = newList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
