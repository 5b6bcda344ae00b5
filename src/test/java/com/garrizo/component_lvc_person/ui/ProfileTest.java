package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentetro.common.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Profile, settings / log out, seller sign-up's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        CommonUtil.signOutSuccess();
        SessionExpiredTest.logIn("zhengshi", "zs123456");
    }

    /** The signed-in user as the server has it (member/selectInfo). */
    private JsonObject serverUser() throws Exception {
        Request request = new Request.Builder().url(server.url() + "/br/site/member/selectInfo")
                .post(new FormBody.Builder().build()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonObject("result");
        }
    }

    /** The e-mail edited on its own screen is shown and stored by the server. */
    @Test
    public void editProfile() throws Exception {
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        Backend.tap(activity.findViewById(R.id.rl_email));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        Me.type(editor, R.id.et_content, "zhengshi@example.com");
        Backend.tap(editor.findViewById(R.id.tv_toolbar_right));
        assertTrue(editor.isFinishing());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("zhengshi@example.com", Me.text(activity, R.id.tv_email));
        Backend.await(() -> {
            try {
                return "zhengshi@example.com".equals(serverUser().get("email").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The picker's answer: the picked file, cropped (or not) and compressed. */
    static Intent picked(File file, boolean cut) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCut(cut);
        media.setCutPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /**
     * The avatar opens the picture picker; an uncropped pick is dropped, a cropped one is uploaded and
     * saved as the user's image. The seller sign-up's picture slots open the same picker.
     */
    @Test
    public void changeAvatar() throws Exception {
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        String before = CommonUtil.getUserInfo().getImage();
        Backend.tap(activity.findViewById(R.id.rl_logo));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = Backend.picture();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file, false));
        // the picker opens once in 800 ms (wall clock); no upload starts meanwhile
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, CommonUtil.getUserInfo().getImage());

        Backend.tap(activity.findViewById(R.id.rl_logo));
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file, true));
        Backend.await(() -> CommonUtil.getUserInfo().getImage() != null
                && CommonUtil.getUserInfo().getImage().startsWith(server.url()));
        String image = CommonUtil.getUserInfo().getImage();
        Backend.await(() -> {
            try {
                return image.equals(serverUser().get("image").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        Request get = new Request.Builder().url(image).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(get).execute()) {
            assertEquals(file.length(), response.body().bytes().length);
        }

        ManufacturerActivity seller = Robolectric.setupActivity(ManufacturerActivity.class);
        Thread.sleep(800);
        Backend.tap(seller.findViewById(R.id.ig_logo));
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(seller).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The seller sign-up's pictures picked one after another, each before the upload of the one
     * before is back: every upload lands in the slot it was picked for, so with the form filled the
     * sign-up is sent.
     */
    @Test
    public void sellerSignUpPicturesPickedQuickly() throws Exception {
        ManufacturerActivity seller = Robolectric.setupActivity(ManufacturerActivity.class);
        Me.type(seller, R.id.et_user_name, "huajie_sanitary");
        Me.type(seller, R.id.et_manufacturer, "华洁卫浴厂");
        Me.type(seller, R.id.et_company_name, "华洁卫浴有限公司");
        Me.type(seller, R.id.et_brand_name, "华洁");
        Me.type(seller, R.id.et_address_details, "工业大道8号");
        Me.type(seller, R.id.et_credit_code, "91440101MA59ABCD1X");
        Me.type(seller, R.id.et_legal_person, "李华");
        Me.type(seller, R.id.et_mobile, "13655550001");
        Me.type(seller, R.id.et_psd, "hj123456");
        Thread.sleep(600); // the screen takes one tap per 500 ms
        Backend.tap(seller.findViewById(R.id.tv_company_address));
        AddressTest.pickFirst(AddressTest.pickFirst(AddressTest.pickFirst(null)));

        File file = Backend.picture();
        for (int slot : new int[] {R.id.ig_business_license, R.id.ig_trademark, R.id.ig_card_font,
                R.id.ig_card_reverse, R.id.ig_logo}) {
            Thread.sleep(800); // the picker opens once in 800 ms
            // the looper runs only after the next slot's tap, so each upload is answered after that pick
            Backend.tap(seller.findViewById(slot));
            Intent picker = shadowOf(seller).getNextStartedActivityForResult().intent;
            shadowOf(seller).receiveResult(picker, Activity.RESULT_OK, picked(file, false));
        }
        // until the uploads are back, submitting only asks for the missing picture
        Backend.await(() -> {
            ShadowToast.reset();
            Backend.tap(seller.findViewById(R.id.tv_submit));
            String toast = ShadowToast.getTextOfLatestToast();
            return toast == null || !toast.startsWith("请上");
        });
        Backend.await(seller::isFinishing);
        assertEquals("入驻申请已提交", ShadowToast.getTextOfLatestToast());
    }

    /** Log out asks first, then forgets the user and opens the login screen. */
    @Test
    public void logOut() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Backend.tap(activity.findViewById(R.id.tv_log_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.tap(dialog.findViewById(R.id.dialog_affirm_btn));
        assertNull(CommonUtil.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
