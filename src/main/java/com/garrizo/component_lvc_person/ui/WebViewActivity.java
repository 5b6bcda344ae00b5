/*
 * Shows an agreement page chosen by the int extra "type". initUI reads that extra and sets the
 * title. initData fetches the page's HTML for that type from a remote template endpoint and
 * renders it in the WebView; a failed request shows the server's message as a toast. loadAgreement
 * sends whatever type holds when it runs, so it depends on initUI having read the extra first;
 * otherwise it sends 0.
 */
package com.garrizo.component_lvc_person.ui;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.bean.WebViewBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/mine/web")
public class WebViewActivity extends BaseActivity{

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.text1)
    TextView textView;
    /**
     * Defaults to 0, the user privacy agreement; only 0, 2 and 3 have titles here, and any other
     * value keeps the default title.
     */
    private int type = 0;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {

        loadAgreement();
    }

    @Override
    protected void initUI() {
        type= getIntent().getIntExtra("type",0);
        if (type==0){
            setCurrentTitle("用户隐私协议");
        }else if (type==2){
            setCurrentTitle("云果直播协议");
        }else if (type==3){
            setCurrentTitle("云果网隐私协议");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_views;
    }


    /**
     * Renders a page supplied as a string rather than a URL, with JavaScript and DOM storage
     * turned on for that page.
     */
    private void LoadWebView(String html){

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//js交互
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置网页自适应
        setting.setLoadWithOverviewMode(true);//自适应宽高
        setting.setDomStorageEnabled(true);//缓存
        setting.setDefaultTextEncodingName("utf-8");//进行utf-8解码

        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);//加载网页内容
    }

    /**
     * 获取协议内容
     */
    private void loadAgreement(){
        Map<String,String> map=new HashMap<>();
        // The type goes out as a string query parameter, so 2 is sent as "2".
        map.put("type",""+type);
        OkHttpUtils.get()
                .url("https://api.shop.example:443/br/site/template/templateInfo")
                .params(map)
                .build()
                .execute(new HttpArrayCallback<WebViewBean>(mContext,false) {
                    @Override
                    protected void onSuccess(WebViewBean bean) {
                        Log.e("webview_html",""+bean.getResult().getDetails());
                        // The page HTML is read from result.details of the parsed response.
                        LoadWebView(bean.getResult().getDetails());
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // On failure the page stays blank and only the message is shown.
                        Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
