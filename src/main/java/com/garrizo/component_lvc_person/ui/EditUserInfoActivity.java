/*
 * Single-field text editor. The caller passes the title and the current value in the "title" and
 * "oldStr" extras. Tapping the right bar button returns the field's text under "result" with
 * RESULT_OK and closes the screen. Empty input is rejected with a toast, and the screen stays
 * open.
 */
package com.garrizo.component_lvc_person.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;

public class EditUserInfoActivity extends BaseActivity {

    @BindView(R2.id.et_content)
    ClearEditText etContent;

    private String title, oldStr;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        // Either extra is null when the caller omits it; the value is passed on unchanged to the
        // title and field.
        title = getIntent().getStringExtra("title");
        oldStr = getIntent().getStringExtra("oldStr");
        setCurrentTitle(title);
        etContent.setText(oldStr);
        showAndSetBarRightText("保存");
        mBarRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mBarRightTextView.setBackgroundResource(R.drawable.shape_title_right);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void onRightTxtClicked(View v) { // 点击右边按钮
        // Returning here skips setResult and finish, so an empty value is never sent back.
        if (StringUtil.viewGetTextIsEmpty(etContent)) {
            ToastUtil.showToast("请填写内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", StringUtil.viewGetText(etContent));
        // A caller started for result reads the new value from "result"; leaving with back instead
        // yields the default canceled result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
