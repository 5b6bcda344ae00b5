package com.vallevel.platform.module.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendState;

/**
 * The profile of a new account (its number proven by SMS, its login name chosen),
 * the region picker on it, and the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterInfoSubmitActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The profile form as the login-name screen opens it; the number was proven by SMS just before. */
    private RegisterInfoSubmitActivity form(String phone, String name) {
        server.state().proveMobile(phone, server.state().sendCode(phone));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoSubmitActivity.class)
                .putExtra("phone", phone).putExtra("userName", name).putExtra("passWord", "pass123");
        return Robolectric.buildActivity(RegisterInfoSubmitActivity.class, intent).setup().get();
    }

    /** The region picker's list, once it shows this region; its position there. */
    private static int shown(ListView list, String region) throws InterruptedException {
        int[] at = {-1};
        Backend.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (region.equals(list.getAdapter().getItem(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    private static void pick(Dialog picker, String region) throws InterruptedException {
        ListView list = (ListView) ((ViewGroup) picker.findViewById(R.id.mAddressSelector)).getChildAt(1);
        int at = shown(list, region);
        list.performItemClick(null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog openPicker(RegisterInfoSubmitActivity form) {
        Backend.tap(form.findViewById(R.id.ll_location));
        return ShadowDialog.getLatestDialog();
    }

    /** The full profile: submitted, the new account signed in, on to the success page; the server keeps it. */
    @Test
    public void submitProfile() throws Exception {
        RegisterInfoSubmitActivity form = form("13900000202", "xinghe202");
        RecyclerView groups = form.findViewById(R.id.recyclerView);
        Backend.await(() -> groups.getChildCount() > 0); // the working groups, from the server
        Backend.tap(groups.getChildAt(0));
        SignIn.type(form, R.id.etRealName, "王小二");
        Backend.tap(form.findViewById(R.id.btnWoman));
        SignIn.type(form, R.id.etQQName, "10001");
        Dialog picker = openPicker(form);
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "天河区");
        SignIn.type(form, R.id.etDetailAddress, "体育西路1号");
        Backend.tap(form.findViewById(R.id.btnSubmitAudit));

        Intent success = SignIn.started(RegisterSuccessActivity.class);
        UserBean user = CommonUtil.getInstance().getUserInfo();
        assertEquals("xinghe202", user.getLogin_name());
        assertEquals(user.getId(), success.getStringExtra("user_id"));
        JsonObject saved = server.state().registerInfo(
                server.state().passwordLogin("xinghe202", BackendState.md5("pass123")));
        assertEquals("王小二", saved.get("user_manage_name").getAsString());
        assertEquals("女", saved.get("user_manage_sex").getAsString());
        assertEquals("天河区", saved.get("company_county_name").getAsString());
        assertEquals(1, saved.get("user_company_type").getAsInt());
    }

    /** The profile form as the speed-certification screen opens it (lunch(context), no extras): it shows its groups. */
    @Test
    public void formOpenedWithoutExtras() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoSubmitActivity.class);
        RegisterInfoSubmitActivity form = Robolectric.buildActivity(RegisterInfoSubmitActivity.class, intent).setup().get();
        RecyclerView groups = form.findViewById(R.id.recyclerView);
        Backend.await(() -> groups.getChildCount() > 0);
    }

    /** The profile skipped, the account is signed in all the same; the success page leads home, back to the personal tab. */
    @Test
    public void skipProfileThenSuccessPage() throws Exception {
        RegisterInfoSubmitActivity form = form("13900000203", "xinghe203");
        Backend.tap(form.findViewById(R.id.btn_skip));
        Intent success = SignIn.started(RegisterSuccessActivity.class);
        assertEquals("xinghe203", CommonUtil.getInstance().getUserInfo().getLogin_name());

        RegisterSuccessActivity page = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        Backend.tap(page.findViewById(R.id.tv_visited));
        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        assertTrue(page.isFinishing());

        RegisterSuccessActivity again = Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get();
        again.onBackPressed();
        assertEquals(4, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
    }

    /** Province, city and county come from the server level by level; another province starts its levels again. */
    @Test
    public void regionPicker() throws Exception {
        RegisterInfoSubmitActivity form = form("13900000207", "xinghe207");
        Dialog picker = openPicker(form);
        ViewGroup selector = picker.findViewById(R.id.mAddressSelector);
        ViewGroup tabs = (ViewGroup) selector.getChildAt(0);
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        shown((ListView) selector.getChildAt(1), "西湖区");

        Backend.tap(tabs.getChildAt(0));
        pick(picker, "广东省");
        assertEquals("请选择", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) tabs.getChildAt(2)).getText().toString());
        pick(picker, "深圳市");
        pick(picker, "南山区");
        assertFalse(picker.isShowing());
        assertEquals("广东省 深圳市 南山区", SignIn.text(form, R.id.tv_location));
    }

    /** The checks: the profile goes only complete (the company address missing here); back asks before leaving the sign-up. */
    @Test
    public void profileChecks() throws Exception {
        RegisterInfoSubmitActivity form = form("13900000208", "xinghe208");
        SignIn.type(form, R.id.etRealName, "王小二");
        SignIn.type(form, R.id.etQQName, "10001");
        Backend.tap(form.findViewById(R.id.btnSubmitAudit));
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());

        form.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("返回上一步将中断注册，填写的信息将不会保存，你确定要返回吗？", SignIn.text(confirm, R.id.tkui_dialog_message));
        Backend.tap(confirm.findViewById(R.id.tkui_dialog_negative));
        assertEquals(4, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        assertTrue(form.isFinishing());
    }
}
