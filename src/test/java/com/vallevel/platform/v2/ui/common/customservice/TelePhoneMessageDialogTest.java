/*
 * Signs a member in on the local backend, opens shop 1's page and taps its service button, then
 * checks the contact dialog that appears: its message lists the shop's own service line beside the
 * platform's, and its positive button starts a dial intent for the shop's number. The shop page is
 * first started through ShopActivity.lunch and then built from the intent SignIn.started returns,
 * so that order is needed.
 */
package com.vallevel.platform.v2.ui.common.customservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.shop.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A shop's customer-service list, in the contact dialog its shop page opens. */
@RunWith(RobolectricTestRunner.class)
public class TelePhoneMessageDialogTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server returned here is kept so the test can register its member on it.
        server = SignIn.start();
    }

    /** The shop's service button lists the shop's own contacts beside the platform's; "拨打" dials the shop's. */
    @Test
    public void shopServiceContacts() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        ShopActivity.lunch(RuntimeEnvironment.getApplication(), 1L);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, SignIn.started(ShopActivity.class)).setup().get();
        // Waits for the shop's name so the page's data has loaded before the button is tapped.
        Member.awaitText(shop.getWindow().getDecorView(), "绿橙云仓旗舰店");

        Backend.tap(shop.findViewById(R.id.fab_service));
        // Taken as the dialog the tap just showed; any later dialog would be picked instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Awaited because the contact lines arrive asynchronously after the dialog opens.
        Backend.await(() -> message.getText().toString().contains("小橙：0571-88886666（9:00-18:00）"));
        assertTrue(message.getText().toString().contains("平台客服"));
        Backend.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());
    }
}
