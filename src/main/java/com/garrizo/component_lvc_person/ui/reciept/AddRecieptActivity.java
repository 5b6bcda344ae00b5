/*
 * Lets the user add a new invoice record, or edit one passed in through the intent, and then
 * submits it through AddRecieptPresenter. initUI fills the form from the passed Reciept and wires
 * the type selector, which keeps recieptType and the visibility of the number row in step.
 * submitReciept validates the fields, builds a TreeMap of request parameters and hands it to the
 * presenter. onAddRecieptSuccess shows a toast and closes the screen.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddRecieptPresenter;

import java.util.TreeMap;

public class AddRecieptActivity extends BaseActivity<AddRecieptPresenter> implements AddRecieptContract.View {

    @BindView(R2.id.rb_enterprise)
    RadioButton rbEnterprise;
    @BindView(R2.id.rb_personnal)
    RadioButton rbPersonnal;
    @BindView(R2.id.rg_reciept_type)
    RadioGroup rgRecieptType;
    @BindView(R2.id.et_reciept_name)
    ClearEditText etRecieptName;
    @BindView(R2.id.et_reciept_no)
    ClearEditText etRecieptNo;
    @BindView(R2.id.ll_reciept_no)
    LinearLayout llRecieptNo;

    private Reciept reciept;
    /**
     * A value of 1 means the enterprise button is selected and the number row is shown and
     * required. A value of 0 means the other choice was made.
     */
    private int recieptType=1;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {

        // A null extra means a new record and selects the first title. Otherwise the form edits
        // that record, and its id is sent back on submit.
        reciept= (Reciept) getIntent().getSerializableExtra("reciept");

        setCurrentTitle(reciept==null?"新增发票":"修改发票");

        if(reciept!=null){
            // The type is copied directly here because the checked-change listener is only
            // registered at the end of initUI, so the setChecked calls below do not update
            // recieptType. A stored type other than 1, such as 2, checks the personal button but
            // keeps its own value until the user changes the selection.
            recieptType=reciept.getInvoiceType();
            if(reciept.getInvoiceType()==1){
                rbEnterprise.setChecked(true);
                etRecieptNo.setText(reciept.getInvoiceNo());
                llRecieptNo.setVisibility(View.VISIBLE);
            }else{
                rbPersonnal.setChecked(true);
                llRecieptNo.setVisibility(View.GONE);
            }
            etRecieptName.setText(reciept.getInvoiceName());
        }

        setListeners();
    }

    @Override
    protected void initData() {

    }

    private void setListeners(){
        rgRecieptType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getCheckedRadioButtonId() == R.id.rb_enterprise){
                    recieptType=1;
                    llRecieptNo.setVisibility(View.VISIBLE);
                }else {
                    recieptType=0;
                    llRecieptNo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_reciept;
    }

    @OnClick(R2.id.tv_submit)
    void submitReciept(){
        if(checkEmpty(etRecieptName))return;

        // The number is required only for type 1. For any other type the row is hidden and its
        // text is ignored.
        if(recieptType==1&&checkEmpty(etRecieptNo))return;

        TreeMap<String,Object> params=new TreeMap<>();
        if(reciept!=null){
            params.put("id",reciept.getId());
        }
        params.put("invoiceName",StringUtil.viewGetText(etRecieptName));
        // Example: editing a type 0 record named A sends id, invoiceName A, an empty invoiceNo and
        // invoiceType 0, in TreeMap key order.
        params.put("invoiceNo",recieptType==1?StringUtil.viewGetText(etRecieptNo):"");
        params.put("invoiceType",recieptType);

        mPresenter.addReciept(params);
    }

    /**
     * Returns true when the field is empty and shows the field's hint as the toast message, so
     * each field's hint doubles as its error text.
     */
    private boolean checkEmpty(TextView textView){
        if(StringUtil.viewGetTextIsEmpty(textView)){
            ToastUtil.showToast(String.valueOf(textView.getHint()));
            return true;
        }
        return false;
    }

    @Override
    public void onAddRecieptSuccess(Object o) {
        ToastUtil.showToast("提交成功");
        finish();
    }

    @Override
    public void onAddRecieptFailed() {

    }
}
