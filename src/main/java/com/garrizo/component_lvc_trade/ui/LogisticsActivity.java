/*
 * Screen where the user enters return-shipment details (carrier, waybill number and a return note)
 * for an order and posts them. The submit click checks that each field is non-empty in that order,
 * and shows a toast for the first empty one. submitHttp then sends the fields with the orderId
 * from the launching intent. On success it shows a toast and closes the screen.
 */
package com.garrizo.component_lvc_trade.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_trade.R;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.et_logistics_name)
    ClearEditText etLogisticsName;
    @BindView(R.id.et_waybill)
    ClearEditText etWaybill;
    @BindView(R.id.et_remark)
    ClearEditText etRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("填写物流信息");
    }

    /**
     * Validation stops at the first empty field, so only one toast appears per click and no
     * request is sent until all three are filled.
     */
    @OnClick(R.id.tv_submit)
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_submit:
                if (StringUtil.isEmpty(etLogisticsName.getText().toString())){
                    ToastUtil.showToast("请填写物流公司");
                    return;
                }
                if (StringUtil.isEmpty(etWaybill.getText().toString())){
                    ToastUtil.showToast("请填写运单号码");
                    return;
                }
                if (StringUtil.isEmpty(etRemark.getText().toString())){
                    ToastUtil.showToast("请填写退货说明");
                    return;
                }
                submitHttp();
                break;
        }
    }

    private void submitHttp(){
        Map<String,String> map=new HashMap<>();
        // The orderId extra defaults to 0 when absent and is sent as a string.
        map.put("orderId",getIntent().getIntExtra("orderId",0)+"");
        map.put("returnCompany",etLogisticsName.getText().toString());
        map.put("returnCode",etWaybill.getText().toString());
        map.put("returnMsg",etRemark.getText().toString());
        // The image parameter is always sent as an empty string.
        map.put("returnImage","");
        OkHttpUtils.post().url("https://api.shop.example:443/br/site/order/sendReturnOrder")
                .params(map).build().execute(new HttpArrayCallback<BaseBean>(this,false) {

            @Override
            protected void onSuccess(BaseBean bean) {
                ToastUtil.showToast("物流信息已提交");
                finish();
            }

            @Override
            protected void onFail(int errorCode, String msg) {

            }
        });
    }
}
