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
