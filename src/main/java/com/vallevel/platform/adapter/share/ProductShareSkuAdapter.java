/*
 * Lists product specs for sharing, each with an editable sale price and add and subtract buttons.
 * convert shows the markup over the base product price, loads the current real price into the edit
 * box and attaches a per-row watcher. Each edit or Done press runs editChangeData, which cleans
 * the text, rounds it to a half step, stores it as the item's realPrice and caps it at base price
 * plus maxPrice. etFocusPos follows the row whose box has focus, and the EditOnFocusChangeListener
 * hears when focus moves to another row or Done is pressed.
 */
package com.vallevel.platform.adapter.share;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.widgets.TextEditTextView;

import java.math.BigDecimal;
import java.util.List;

public class ProductShareSkuAdapter extends BaseQuickAdapter<ShareSpecsBean, BaseViewHolder> {

    /**
     * -1 until any edit box gains focus, then the layout position of the focused row.
     */
    private int etFocusPos = -1;

    private InputMethodManager inputMethodManager;

    private EditOnFocusChangeListener onFocusChangeListener;

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String temp = editable.toString();
            String[] sNum = temp.split("\\.");
            //----------------------------------------------------------------------------------------
            //          只保留一位小数
            //----------------------------------------------------------------------------------------
            //如果已存在小数点
            if (temp.contains(".") && sNum.length == 2) {
                if (sNum[1].length() > 1) {
                    //将第2个小数位去掉
                    editable.delete(sNum[0].length() + 2, sNum[0].length() + 3);
                }
            }
            editChangeData(editable, getData().get(etFocusPos));
            //存储文本
            etTextAry.put(etFocusPos,editable.toString());
        }
    };

    private SparseArray<String> etTextAry = new SparseArray<>();

    /**
     * Largest allowed markup as a numeric string, parsed with BigDecimal; with the starting "0"
     * the cap equals the base price.
     */
    private String maxPrice;

    public ProductShareSkuAdapter(List<ShareSpecsBean> data, InputMethodManager inputMethodManager) {
        super(R.layout.item_share_product_sku_layout, data);
        this.inputMethodManager = inputMethodManager;
        this.maxPrice = "0";
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShareSpecsBean item) {
        helper.setText(R.id.tv_sku_size, item.getProduct_spec());
        // Both prices must be numeric strings, as BigDecimal throws on anything else. Real 130 and
        // base 100 give 30.0, which stripTrailingZeros and toPlainString show as "30"; 128 and
        // 100.37 give 27.63, cut down to 27.6.
        BigDecimal source = new BigDecimal(item.getRealPrice());
        BigDecimal target = new BigDecimal(item.getProduct_prize());
        helper.setText(R.id.tv_add_price, mContext.getString(R.string.share_sales_price_4,
                source.subtract(target).setScale(1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));
        final TextEditTextView editText = helper.getView(R.id.edt_sale_price);
        final Button subButton = helper.getView(R.id.btn_sub);
        final Button addButton = helper.getView(R.id.btn_add);
        // The holder is reused across items, so the watcher from an earlier bind, kept in the tag,
        // is removed first; left on, it would write into the old item, including during the
        // setText below.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                editText.setSelection(editText.getText().length());
            }
        });
        // Filled while no watcher is attached, so loading the stored price does not run
        // editChangeData.
        editText.setText(item.getRealPrice());
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When focus comes to a different row, the listener receives the previous
                    // position, which is -1 the first time, before etFocusPos moves to this row.
                    if (etFocusPos != helper.getLayoutPosition()) {
                        onFocusChangeListener.onFocusChange(editText, true, etFocusPos);
                    }
                    etFocusPos = helper.getLayoutPosition();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (onFocusChangeListener != null) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        editChangeData(editText.getText(), item);
                        onFocusChangeListener.onFocusChange(editText, true, helper.getLayoutPosition());
                    }
                }
                return false;
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (onFocusChangeListener != null) {
                    editChangeData(editText.getText(), item);
                }

            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        // compareTo below 1 means the real price is at or below the base, so subtracting is
        // disabled; 100 against 100 gives 0 and disables it.
        if (new BigDecimal(item.getRealPrice()).compareTo(new BigDecimal(item.getProduct_prize())) < 1) {
            subButton.setEnabled(false);
        } else {
            subButton.setEnabled(true);
        }
        helper.addOnClickListener(R.id.btn_add);
        helper.addOnClickListener(R.id.btn_sub);
    }

    /**
     * Changes the text only to drop a leading zero, prefix a lone point or undo an over-limit
     * price, and otherwise just sets realPrice. Empty text resets the price to the base while the
     * box stays empty.
     */
    private void editChangeData(Editable editable, ShareSpecsBean item) {


        String temp = editable.toString();
        String[] sNum = temp.split("\\.");
        //----------------------------------------------------------------------------------------
        // 限制用户输入第一位为0时的开头小数点
        //----------------------------------------------------------------------------------------
        if (TextUtils.isEmpty(temp)) {
            item.setRealPrice(item.getProduct_prize());
        } else if (editable.length() > 1 && editable.charAt(0) == '0' && editable.charAt(1) != '.') {
            editable.delete(0, 1);
            editChangeData(editable, item);
        } else if (temp.equals(".")) {
            //当首先输入为小数点时，自动填充0给前面
            editable.insert(0, "0");
            item.setRealPrice(item.getProduct_prize());
        } else if (temp.contains(".") && sNum.length == 1) {
            // This delete removes nothing. "12." splits into just "12", so this branch stores
            // "12.", which BigDecimal reads as 12.
            editable.delete(editable.length(), editable.length());
            item.setRealPrice(editable.toString());
        } else if (temp.contains(".") && sNum.length == 2) {
            // Only the stored price is rounded to a half step, and the text stays as typed. 12.2
            // gives 12 and 12.6 gives 12.5. A first decimal of 8 or 9 goes to the next whole
            // number, so 12.8 gives 13.
            String firstDecimal = sNum[1].substring(0, 1);
            if (firstDecimal.equals("0") || firstDecimal.equals("1") || firstDecimal.equals("2")) {
                item.setRealPrice(sNum[0]);
            } else if (firstDecimal.equals("3") || firstDecimal.equals("4") || firstDecimal.equals("5") || firstDecimal.equals("6") || firstDecimal.equals("7")) {
                item.setRealPrice(sNum[0] + ".5");
            } else {
                item.setRealPrice(String.valueOf(Integer.valueOf(sNum[0]) + 1));
            }
        } else {
            item.setRealPrice(editable.toString());
        }
        LogUtils.d(item.getRealPrice());
        // The check uses the stored, rounded price: base 100 with maxPrice 50 turns 160 back into
        // 100, while 150.2 is stored as 150 and kept.
        if (new BigDecimal(item.getRealPrice()).compareTo(new BigDecimal(item.getProduct_prize()).add(new BigDecimal(maxPrice))) > 0) {
            editable.clear();
            editable.append(item.getProduct_prize());
            item.setRealPrice(item.getProduct_prize());
        }
    }

    public void setNewData(@android.support.annotation.Nullable List<ShareSpecsBean> data, String maxPrice) {
        super.setNewData(data);
        this.maxPrice = maxPrice;
    }

    /**
     * Must be set before any edit box gains focus, since the focus handler calls it without a null
     * check; the watcher and the Done handler skip their work while it is null.
     */
    public void setOnFocusChangeListener(EditOnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }


    /**
     * view is the edit box and getFocus is true in every call made here; pos is the previous focus
     * position when focus moves, or the row's own position on Done.
     */
    public interface EditOnFocusChangeListener {
        void onFocusChange(View view, boolean getFocus, int pos);
    }

}
