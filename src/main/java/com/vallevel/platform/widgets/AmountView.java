/*
 * Quantity stepper with a minus button, an editable number field and a plus button, keeping an int
 * count capped by an upper limit (goods_storage). Button clicks only rewrite the field's text.
 * Every text change, whether typed, set by a click or set through setAmountEdtCount, passes
 * through afterTextChanged, which parses it into amount, caps it at the limit and reports it to
 * the registered listener. setAmountEdtCount is the only path that lets a value above the limit
 * stand.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.platform.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private Button btnDecrease, btnIncrease;
    private EditText etAmount;
    /**
     * Current count; it mirrors the last number parsed from the field, or the last value set by a
     * click or setAmountEdtCount.
     */
    private int amount = 0;
    /**
     * Upper bound for the count; clicks and typed entries are capped to it. Defaults to 1.
     */
    private int goods_storage = 1;
    /**
     * True only while setAmountEdtCount writes the field, so afterTextChanged skips the cap for
     * that one write.
     */
    private boolean isFirst = false;
    private OnAmountChangeListener mListener;

    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public interface OnAmountChangeListener {

        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the three child views into this layout and registers itself as click and text
     * listener, then applies the optional AmountView attributes.
     */
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = a.getDimensionPixelSize(R.styleable.AmountView_btnWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without the attribute the field is 80 pixels wide.
        int tvWidth = a.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);

        // A size of 0 means the attribute was absent; the checks below then keep the text size
        // from the layout.
        int tvTextSize = a.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);
        int btnTextSize = a.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);

        a.recycle();

        // Both buttons share this one LayoutParams instance, at full parent height.
        LayoutParams btnParams = new LayoutParams(btnWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        if (tvTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

        // Goes through the override below, which sets the shared background.
        setEnabled(isEnabled());
    }

    @Override
    public void onClick(View v) {
        // The local copy is read only by the lower-bound check; the branches below read and update
        // the field.
        int amount = this.amount;
        switch (v.getId()) {
            case R.id.btnDecrease:
                if (amount > 0) {
                    // A count above the limit (possible after setAmountEdtCount) drops straight to
                    // the limit instead of by one: with limit 5 and count 8, one press gives 5.
                    if (this.amount > goods_storage) {
                        this.amount = goods_storage;
                        etAmount.setText(String.valueOf(goods_storage));
                    } else {
                        // Otherwise step down by one; the amount > 0 check keeps the count from
                        // going below zero.
                        this.amount--;
                        etAmount.setText(String.valueOf(this.amount));
                    }
                }
                break;

            case R.id.btnIncrease:
                // Below the limit, step up by one. At or above it, pin to the limit, so with limit
                // 5 a count of 5 stays 5 and 8 becomes 5. Each setText reaches the listener
                // through afterTextChanged.
                if (this.amount < goods_storage) {
                    this.amount++;
                    etAmount.setText(String.valueOf(this.amount));
                } else {
                    this.amount = goods_storage;
                    etAmount.setText(String.valueOf(goods_storage));
                }
                break;
        }
        etAmount.clearFocus();

    }

    /**
     * Raising the flag around setText lets the value exceed the limit while the listener is still
     * notified with it.
     */
    public void setAmountEdtCount(int count) {
        this.amount = count;
        isFirst = true;
        etAmount.setText(String.valueOf(count));
        isFirst = false;
    }

    public int getAmountEdtCount() {
        return amount;
    }

    public void setAmountEdtEnable(boolean isEnable) {
        etAmount.setEnabled(isEnable);
    }

    public void setAddButtonEnable(boolean isEnable) {
        btnIncrease.setEnabled(isEnable);
    }

    public void setSubtractButtonEnable(boolean isEnable) {
        btnDecrease.setEnabled(isEnable);
    }

    public EditText getAmoutEdt() {
        return etAmount;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Sets the same background whether the view is enabled or disabled.
        setBackgroundResource(R.drawable.bg_amount_layout);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty text returns early, so amount keeps its previous value and the listener is not
        // called.
        if (s.toString().isEmpty()) {
            return;
        } else {
            amount = Integer.parseInt(s.toString());
            // An over-limit value rewrites the field with the limit and returns. That setText
            // re-enters this method with the limit, and the re-entry reaches the listener.
            // Example: limit 5, user types 9, amount becomes 9, the field is set to 5, and the
            // re-entry sets amount to 5 and reports 5.
            if (!isFirst && amount > goods_storage) {
                isFirst = false;
                etAmount.setText(String.valueOf(goods_storage));
                return;
            }

            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }


    }
}
