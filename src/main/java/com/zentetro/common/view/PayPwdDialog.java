/*
 * Builds a rounded white password dialog in code and wires its two ways out. The number field is
 * capped at six digits, and its watcher fires once the sixth digit lands: it dismisses the dialog
 * and hands the text to the InputOver set through setInputOver. The cancel label dismisses the
 * dialog and calls onCancel. Open it through show, which empties the field first and then focuses
 * it. The listener is read at event time, so it can be set or changed between shows.
 */
package com.zentetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the 6-digit trade password. When the sixth digit is typed the dialog closes and
 * InputOver.onInputOver gets the password; "取消" closes it and calls onCancel. The dialog can be
 * shown again; each show starts with an empty field.
 */
public class PayPwdDialog {
    private static final int PWD_LENGTH = 6;

    private final Dialog dialog;
    private final EditText etPwd;
    private InputOver inputOver;

    public PayPwdDialog(Context context) {
        // Sizes are in dp, converted with the screen density: at density 3, the 16dp padding is
        // 48px and the corner radius 24px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("请输入交易密码");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        etPwd = new EditText(context);
        etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input at six characters, so the watcher below never sees more
        // than PWD_LENGTH.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        etPwd.setGravity(Gravity.CENTER);
        etPwd.setHint("6位数字密码");
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.topMargin = padding;
        root.addView(etPwd, etLp);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#666666"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding / 2, 0, 0);
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // The title feature has to be dropped before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets root's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is 80% of the screen width, e.g. 864px on a 1080px screen.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PWD_LENGTH) {
                    // The text is copied before dismissing, and the callback runs after the dialog
                    // is gone. With no InputOver set, the dialog just closes.
                    String pwd = s.toString();
                    dialog.dismiss();
                    if (inputOver != null) {
                        inputOver.onInputOver(pwd);
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (inputOver != null) {
                    inputOver.onCancel();
                }
            }
        });
    }

    public void setInputOver(InputOver inputOver) {
        this.inputOver = inputOver;
    }

    public void show() {
        // Clearing the field fires the watcher with length 0, which does nothing, so a reopened
        // dialog does not report the previous password.
        etPwd.setText("");
        dialog.show();
        // Focus is requested after showing so the field is ready for typing.
        etPwd.requestFocus();
    }

    public interface InputOver {
        void onInputOver(String password);

        void onCancel();
    }
}
