package com.vallevel.platform.module.main.my.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment;
import com.vallevel.platform.module.main.my.Member;

import com.vallevel.platform.SignIn;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The order screens' tests: zhangsan (seed: three orders) signed in, and what a screen shows. */
public final class Orders {

    private Orders() {
    }

    /** A fresh process with zhangsan signed in, as a password sign-in leaves it. */
    public static BackendServer signedIn() throws Exception {
        BackendServer server = SignIn.start();
        SignIn.signIn(server, "zhangsan", "123456");
        return server;
    }

    /** The row of a list that shows the text (null: none). */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The dialog of this class that the screen shows (waiting for it). */
    public static <T extends DialogFragment> T dialog(FragmentActivity screen, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        Backend.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Picks a delivery company in the v1 confirm page's sheet, waits for the total it gives and closes the sheet. */
    public static void deliverBy(ConfirmOrderActivity confirm, String company, String total) throws InterruptedException {
        Backend.tap(confirm.findViewById(R.id.view_express_parent));
        View sheet = dialog(confirm, ChooseLogisticsFragment.class).requireView();
        Member.awaitText(sheet, company);
        Member.tapText(sheet, company);
        Backend.await(() -> SignIn.text(confirm, R.id.tv_submit_money).equals(total));
        Backend.tap(sheet.findViewById(R.id.btn_bottom_close));
    }

    /** The texts shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
