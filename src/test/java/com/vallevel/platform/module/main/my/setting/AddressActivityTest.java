/*
 * Tests the address book list, its add form and its search screen under Robolectric, against the
 * backend that SignIn.start brings up. Before each test, setUp signs a seed account in through the
 * app's own Retrofit login and saves the returned user, so the screens act for an account whose
 * address book only these tests touch. The add helper drives the form from the list and then hands
 * the form's result back to the list. row and shows read what a RecyclerView row or any view tree
 * displays, and SettingActivityTest reuses shows.
 */
package com.vallevel.platform.module.main.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The address book of the personal centre's tool menu (AddressActivity) and its add/edit screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /** An account of the seed whose address book only these tests fill. */
    private static final String USER = "zhengshi", PASSWORD = "zs123456";

    @Before
    public void setUp() throws Exception {
        // The server handle is dropped here because these tests reach the backend only through the
        // app's Retrofit client.
        SignIn.start();
        // init runs only while the static client is still null, so a client that already exists is
        // reused.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(org.robolectric.RuntimeEnvironment.getApplication());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", USER);
        // The password is sent as the lower-case hex MD5 of the plain text; Locale.ROOT keeps the
        // lower-casing the same under any default locale.
        params.put("user_pwd", EncryptUtils.encryptMD5ToString(PASSWORD).toLowerCase(Locale.ROOT));
        // blockingFirst waits on this thread for the login to finish, so the UserBean is complete
        // before it is saved.
        UserBean user = RetrofitUtil.getDefault().login(new ApiRequestInfo("/login", params, Collections.emptyMap(), "", "test").body())
                .compose(RxResultCompat.handleLoginResult(UserBean.class)).blockingFirst();
        // Storing the user is what makes the activities below see a signed-in account.
        CommonUtil.getInstance().saveUserInfo(user);
    }

    private static AddressActivity open() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("canselector", false).putExtra("position", 0);
        // setup() runs create, start and resume, so the list is on screen and has issued its first
        // load.
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.rv);
    }

    /** The text of a view in the list's row. */
    private static String row(Activity screen, int position, int id) {
        // findViewByPosition gives null for a row that is not laid out yet; the helper then
        // returns an empty string, so await loops keep polling instead of throwing.
        android.view.View row = rows(screen).getLayoutManager().findViewByPosition(position);
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Whether a view of the tree shows this text. */
    public static boolean shows(android.view.View view, String text) {
        // contentEquals compares against any CharSequence, spanned text included. Visibility is
        // not checked, so a hidden TextView with the text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first search that stops at the first match.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds an address through the add screen the list opens, the region coming from a pasted text. */
    private static NewAddressActivity add(AddressActivity list, String pasted, boolean asDefault) throws Exception {
        Backend.tap(list.findViewById(R.id.btn_address_add));
        // The form is built from the exact intent the list started, so it gets the extras the list
        // set.
        Intent form = SignIn.started(NewAddressActivity.class);
        NewAddressActivity screen = Robolectric.buildActivity(NewAddressActivity.class, form).setup().get();
        SignIn.type(screen, R.id.tv_address_message, pasted);
        Backend.tap(screen.findViewById(R.id.tv_analysis));
        // Parsing the pasted text finishes asynchronously; the filled region field is the sign
        // that it has.
        Backend.await(() -> !SignIn.text(screen, R.id.tv_location).isEmpty());
        ((android.widget.CheckBox) screen.findViewById(R.id.chx_is_default)).setChecked(asDefault);
        Backend.tap(screen.findViewById(R.id.btn_save_address));
        // Saving finishes the form only after the server answers, so the test waits for that
        // before reading its result code.
        Backend.await(screen::isFinishing);
        // Delivers the form's result code to the list with the same intent, as a return from the
        // started activity would.
        shadowOf(list).receiveResult(form, shadowOf(screen).getResultCode(), null);
        return screen;
    }

    /** Add two addresses (the pasted text parsed), the second as default; delete the first; the list shows it. */
    @Test
    public void addSetDefaultDelete() throws Exception {
        AddressActivity list = open();
        // nothing yet: the empty view
        Backend.await(() -> shows(rows(list), "还没有收货地址哦"));

        // Saved with the default box unchecked, yet the detail assertion below still expects the
        // default prefix, because it is the account's first address.
        add(list, "郑十 13900000009 浙江省杭州市西湖区文三路1号", false);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> row(list, 0, R.id.tv_item_address_name).equals("郑十"));
        // the first receiving address becomes the default
        assertEquals("默认浙江省杭州市西湖区文三路1号", row(list, 0, R.id.tv_item_address_detail));

        // The second text uses labelled fields with full-width separators, testing the other
        // parsing form. Since it is saved as default, it takes row 0.
        add(list, "收货人：郑小十，手机号码：13900000019，所在地区：广东省 深圳市 南山区，详细地址：科技园南路8号", true);
        // Waits for both rows to be bound, so that row 1 can be read afterwards.
        Backend.await(() -> row(list, 0, R.id.tv_item_address_name).equals("郑小十")
                && !row(list, 1, R.id.tv_item_address_name).isEmpty());
        assertEquals("13900000019", row(list, 0, R.id.tv_item_address_mobile));
        assertEquals("默认广东省深圳市南山区科技园南路8号", row(list, 0, R.id.tv_item_address_detail));
        // The older address has moved to row 1 and lost the default prefix.
        assertEquals("浙江省杭州市西湖区文三路1号", row(list, 1, R.id.tv_item_address_detail));

        // swipe menu of the old one: delete, confirm
        Backend.tap(rows(list).getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_delete));
        // The row is looked up again after the first tap, because the swipe menu may rebind it.
        Backend.tap(rows(list).getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_confirm_delete));
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes before the list refreshes, so the adapter count is awaited separately.
        Backend.await(() -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals("郑小十", row(list, 0, R.id.tv_item_address_name));
    }

    /** The add screen's checks: the app's own (missing receiver), a text with no known region, a wrong number (the server's). */
    @Test
    public void addRefusesIncompleteAddresses() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewAddressActivity.class)
                .putExtra("type", NewAddressActivity.ADDRESS_NEW).putExtra("address_type", NewAddressActivity.ADDRESS_NORMAL);
        NewAddressActivity screen = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
        // An empty form is refused by the app before any request, so this toast is checked right
        // away without awaiting.
        Backend.tap(screen.findViewById(R.id.btn_save_address));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        // This text has a name and a number but no region the parser knows.
        SignIn.type(screen, R.id.tv_address_message, "王五 13900000001 火星基地1号");
        Backend.tap(screen.findViewById(R.id.tv_analysis));
        Backend.await(() -> "未能识别地址，请手动填写".equals(ShadowToast.getTextOfLatestToast()));

        // This text has a region but no number, so the number is typed in by hand below.
        SignIn.type(screen, R.id.tv_address_message, "王五，广东省广州市天河区天河路100号");
        Backend.tap(screen.findViewById(R.id.tv_analysis));
        Backend.await(() -> "广东省 广州市 天河区".equals(SignIn.text(screen, R.id.tv_location)));
        assertEquals("王五", SignIn.text(screen, R.id.edt_name));
        assertEquals("天河路100号", SignIn.text(screen, R.id.edt_detail));
        // Five digits pass the app's own checks. The refusal comes from the server, so the toast
        // is awaited.
        SignIn.type(screen, R.id.edt_phone, "12345");
        Backend.tap(screen.findViewById(R.id.btn_save_address));
        Backend.await(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused save the form must stay open.
        assertTrue(!screen.isFinishing());
    }

    /** Search (the list's menu): both kinds of address, by place or receiver; a drop-ship address carries its tag. */
    @Test
    public void searchFindsBothKinds() throws Exception {
        // Switches the session to a second seed account, whose addresses the search expects.
        // Unlike setUp, the user is not saved.
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", "zhangsan");
        params.put("user_pwd", EncryptUtils.encryptMD5ToString("123456").toLowerCase(Locale.ROOT));
        RetrofitUtil.getDefault().login(new ApiRequestInfo("/login", params, Collections.emptyMap(), "", "test").body())
                .compose(RxResultCompat.handleLoginResult(UserBean.class)).blockingFirst();
        AddressSearchActivity screen = Robolectric.buildActivity(AddressSearchActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_address_search);

        SignIn.type(screen, R.id.edt_address_search, "深圳");
        Backend.tap(screen.findViewById(R.id.tv_address_search));
        // Waits for exactly one match and for its row to be laid out before reading it.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getLayoutManager().findViewByPosition(0) != null);
        android.view.View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("广东省深圳市南山区科技园南路8号", ((TextView) row.findViewById(R.id.tv_item_address_detail)).getText().toString());
        // The tag is GONE for an ordinary address.
        assertEquals(android.view.View.GONE, row.findViewById(R.id.tv_item_df_tag).getVisibility());

        SignIn.type(screen, R.id.edt_address_search, "李客户");
        Backend.tap(screen.findViewById(R.id.tv_address_search));
        // A search by receiver: the matching row is recognised by the mobile number it shows.
        Backend.await(() -> list.getLayoutManager().findViewByPosition(0) != null
                && shows(list.getLayoutManager().findViewByPosition(0), "13900000011"));
        // A drop-ship address shows the tag.
        assertEquals(android.view.View.VISIBLE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_df_tag).getVisibility());
    }
}
