/*
 * Robolectric tests of the address book and the add / edit screen against the in-process backend,
 * signed in over HTTP so the app's client carries the session. Regions are chosen through three
 * dialogs opened one after another: province, city, district. pickFirst tells the next dialog
 * apart by comparing it with the dialog returned by the previous pick, so its calls must be
 * chained in that order. After each save the list screen is cycled through stop and restart so it
 * loads its rows again.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.ui.address.AddAddressActivity;
import com.garrizo.component_lvc_person.ui.address.AddressListActivity;
import com.garrizo.lvchengmall.Backend;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.PayDesk;

/** Address book, add / edit an address with its province, city and district. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
        CommonUtil.signOutSuccess();
        // Every test starts as this user; the second test signs in again as a fresh one.
        Me.signIn("wangfang", "pass1234");
    }

    /** Picks the first row of the region dialog that opens next, and confirms it. */
    static Dialog pickFirst(Dialog previous) throws InterruptedException {
        Dialog[] dialog = new Dialog[1];
        // The dialog must differ from the previous one, be showing and hold a list view, so the
        // old dialog and any dialog without a list are skipped.
        Backend.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0] != previous
                && dialog[0].isShowing() && dialog[0].findViewById(R.id.list_view) != null);
        ListView list = dialog[0].findViewById(R.id.list_view);
        // Clicking position 0 with a view the adapter builds selects the first region; confirm
        // then opens the next level's dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Backend.tap(dialog[0].findViewById(R.id.tv_confirm));
        return dialog[0];
    }

    /** An address added with the region dialogs is listed (the first is the default); a row opens it for a change. */
    @Test
    public void addThenEdit() throws Exception {
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class).setup();
        Backend.tap(list.get().findViewById(R.id.tv_toolbar_right));
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        Backend.tap(add.findViewById(R.id.tv_submit));
        // The missing-region check answers at once on the screen, so the toast is read without
        // waiting.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // the screen takes one tap per 500 ms
        Backend.tap(add.findViewById(R.id.ll_select_province));
        Dialog province = pickFirst(null);
        Dialog city = pickFirst(province);
        pickFirst(city);
        // The first row of each of the three lists yields this region from the backend's region
        // data.
        assertEquals("广东省广州市越秀区", Me.text(add, R.id.tv_province));
        Me.type(add, R.id.et_user_name, "王芳");
        Me.type(add, R.id.et_mobile, "13800000003");
        Me.type(add, R.id.et_addr_detail, "环市东路1号");
        Backend.tap(add.findViewById(R.id.tv_submit));
        Backend.await(add::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());

        // Stopping and restarting the list lets it load its rows again after the save.
        list.pause().stop().restart().resume();
        Me.awaitText(list.get(), "广东省广州市越秀区环市东路1号");
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        Backend.tap(rows.getChildAt(0).findViewById(R.id.rl_addr));
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        AddAddressActivity change = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("修改地址", Me.text(change, R.id.title));
        Me.type(change, R.id.et_addr_detail, "环市东路2号");
        Backend.tap(change.findViewById(R.id.tv_submit));
        Backend.await(change::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());

        list.pause().stop().restart().resume();
        Me.awaitText(list.get(), "广东省广州市越秀区环市东路2号");
        // The old detail being gone shows that the edit replaced the address rather than adding a
        // second one.
        assertTrue(!Me.texts(list.get()).contains("广东省广州市越秀区环市东路1号"));
    }

    /** A province picked anew whose city dialog is cancelled leaves the region as it was, also in the saved address. */
    @Test
    public void newProvinceWithoutCityKeepsRegion() throws Exception {
        // A fresh user, so its address book holds only what this test saves.
        PayDesk.newUser(Backend.server(), "13900001437", "address1437");
        Me.signIn("address1437", "pay12345");
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        Thread.sleep(600); // the screen takes one tap per 500 ms
        Backend.tap(add.findViewById(R.id.ll_select_province));
        // The province, city and district picks chain through their dialogs; the district dialog
        // is kept to tell it apart from the province dialog that opens next.
        Dialog district = pickFirst(pickFirst(pickFirst(null)));
        Thread.sleep(600);
        Backend.tap(add.findViewById(R.id.ll_select_province));
        Dialog[] dialog = new Dialog[1];
        Backend.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != district && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.list_view) != null);
        Dialog province = dialog[0];
        ListView provinces = province.findViewById(R.id.list_view);
        // Position 1 is a different province from the one the region currently holds.
        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        Backend.tap(province.findViewById(R.id.tv_confirm));
        // the city dialog, not a loading dialog of the city list's request
        Backend.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != province && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.list_view) != null);
        // Cancelling the city dialog leaves the new province unconfirmed.
        Backend.tap(dialog[0].findViewById(R.id.tv_cancel));
        assertEquals("广东省广州市越秀区", Me.text(add, R.id.tv_province));

        Me.type(add, R.id.et_user_name, "王五");
        Me.type(add, R.id.et_mobile, "13900001437");
        Me.type(add, R.id.et_addr_detail, "中山路3号");
        Backend.tap(add.findViewById(R.id.tv_submit));
        Backend.await(add::isFinishing);
        // A newly created list loads from the server, so the row shows the region as it was saved,
        // not only as the form showed it.
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        Me.awaitText(list, "广东省广州市越秀区中山路3号");
    }
}
