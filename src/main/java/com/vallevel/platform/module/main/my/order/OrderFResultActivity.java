/*
 * Shows order search results by placing one OrderFragment, of type 0, with the search key into the
 * layout's frame container. The key comes in through the Intent that lunch builds, and the screen
 * adds no other logic.
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.vallevel.platform.R;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

public class OrderFResultActivity extends TkAppActivity {



    /**
     * The key is stored under "searchKey", the same name initViews reads back.
     */
    public static void lunch(Context context,String searchKey) {
        Intent intent = new Intent(context, OrderFResultActivity.class);
        intent.putExtra("searchKey",searchKey);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(attachLayoutRes());

        initViews();
    }


    private void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        // The toolbar id comes from another module's R class, because the view is declared in that
        // module's layout.
        initToolBar((Toolbar)findViewById(com.vallevel.live.R.id.toolbar), true, "订单搜索结果");

        // The key is null when the screen is started without lunch. The fragment replaces whatever
        // the frame container already holds.
        String searchKey=getIntent().getStringExtra("searchKey");
        //加载所有类型的订单fragment
        getSupportFragmentManager().beginTransaction().replace(com.vallevel.components.R.id.frame, OrderFragment.newInstance(0,searchKey)).commit();
    }


    private int attachLayoutRes() {
        return R.layout.activity_f_pre_result;
    }

}
