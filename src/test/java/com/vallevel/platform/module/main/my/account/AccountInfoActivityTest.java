/*
 * Runs real-name authentication against the backend: the account info screen, the form hosted in
 * UnContentActivity, the camera step and the server's checks. Each screen opened by another screen
 * is rebuilt from the intent SignIn.started gives, and fragments are found by a tag equal to their
 * class's simple name. The photo path reaches the form through onActivityResult, and the upload is
 * watched through the form's view model. At the end, the address the server stored is fetched over
 * HTTP and compared byte for byte with the file written.
 */
package com.vallevel.platform.module.main.my.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.main.my.auth.AuthAccountInfoData;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;
import com.vallevel.ui.widgets.TableInputLine2View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import backend.BackendServer;

/** Account information, real-name authentication with the ID photo uploaded to the object store. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * Used for the submission that succeeds; formChecks enters a different number, which the
     * server refuses.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    private static String row(Activity screen, int id) {
        // Each account row is a compound view, and its value sits in the child with id
        // tv_subtitle.
        return ((TextView) screen.findViewById(id).findViewById(R.id.tv_subtitle)).getText().toString();
    }

    /**
     * Sets the text straight on the input's EditText, without typing or key events.
     */
    private static void input(Activity screen, int id, String text) {
        ((TableInputLine2View) screen.findViewById(id)).getInputEditText().setText(text);
    }

    private static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The real-name form the account screen opened. */
    private static FragmentActivity form() throws InterruptedException {
        // Building from the started intent gives the form the fragment class and arguments its
        // launcher put in.
        Intent intent = SignIn.started(UnContentActivity.class);
        return Robolectric.buildActivity(UnContentActivity.class, intent).setup().get();
    }

    private static Fragment fragment(FragmentActivity host, Class<? extends Fragment> type) {
        // Returns null when no fragment carries that tag.
        return host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Account info, then "去认证": name, ID number and the ID photo taken (uploaded to the object store
     * with the server's temporary credentials); submitted, the success page shows and the account info
     * shows the review in progress; the photo is in the store under the submitted address.
     */
    @Test
    public void authenticateWithIdPhoto() throws Exception {
        // This account signs in by login name and password, not through Member.signIn's mobile
        // lookup.
        SignIn.signIn(server, "lanlan", "ll123456");
        // the personal centre's "个人信息" opens it for a certified account
        assertTrue(CommonUtil.getInstance().checkUserState(RuntimeEnvironment.getApplication()));
        // The controller is kept so the screen can later be paused and resumed, which makes it
        // load the authentication state again.
        ActivityController<AccountInfoActivity> controller = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        AccountInfoActivity info = controller.get();
        Backend.await(() -> "lanlan".equals(row(info, R.id.table_user)));
        assertEquals("13800000026", row(info, R.id.table_user_phone));
        assertTrue(shown(info, R.id.tv_auth_state_init));
        Backend.tap(info.findViewById(R.id.tv_auth_go));

        FragmentActivity form = form();
        input(form, R.id.table_input_name, "李美丽");
        input(form, R.id.table_input_id_card, ID_NUMBER);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_front.jpg");
        // A few bytes stand in for the photo; the end of the test compares them with what the
        // store returns.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        Fragment auth = fragment(form, AuthAccountFragment.class);
        // the camera step hands back the photo's path (request 1000, "data")
        auth.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("data", photo.getAbsolutePath()));
        // The fragment is the owner, so the provider returns the fragment's existing view model
        // rather than a new one.
        AuthAccountViewModel model = new ViewModelProvider(auth).get(AuthAccountViewModel.class);
        // The upload runs asynchronously, and the image address stays empty until it finishes.
        Backend.await(() -> !model.getUser_manage_cardid_img().isEmpty());
        // The stored name keeps the file's base name and adds digits, for example
        // ".../vallevel-auth/auth/idcard/id_front_123.jpg".
        assertTrue(model.getUser_manage_cardid_img().matches(".*/vallevel-auth/auth/idcard/id_front_\\d+\\.jpg"));

        // Submitting finishes the form and starts another UnContentActivity, whose contentClass
        // extra names the success fragment.
        Backend.tap(form.findViewById(R.id.btn_sub));
        Intent success = SignIn.started(UnContentActivity.class);
        assertEquals(AuthSuccessFragment.class.getName(), success.getStringExtra("com.vallevel:contentClass"));
        assertTrue(form.isFinishing());

        // Pausing and resuming the info screen makes it show the review state, without building a
        // new activity.
        controller.pause().resume();
        Backend.await(() -> shown(info, R.id.tv_auth_state_process));
        assertFalse(shown(info, R.id.tv_auth_go));
        assertEquals("李美丽", row(info, R.id.table_user_name));
        AuthAccountInfoData data = new ViewModelProvider(info).get(AccountInfoViewModel.class).getAuthLiveData().getValue();
        // The image address comes from the info screen's view model, so the bytes fetched are the
        // ones the server recorded for this account.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(data.getUser_manage_cardid_img()));
    }

    /**
     * The camera step: the camera app writes the full-size photo into the file it is given; the photo is
     * previewed, and "use" hands its path back to the form.
     */
    @Test
    public void cameraStepHandsBackThePhoto() throws Exception {
        // Each test has its own data folder, while FileProvider keeps the folders of the first app it served.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so reflection needs access, and get(null) reads
        // it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SignIn.signIn(server, "dawei", "dw123456");
        UnContentActivity.Companion.intentFor(RuntimeEnvironment.getApplication(), AuthAccountFragment.class,
                AuthAccountFragment.Companion.getArgs("", "", ""), "实名认证", "AuthAccountFragment");
        FragmentActivity form = form();
        // Tapping the photo slot opens a choice dialog, and its take-photo option starts the
        // camera step in another UnContentActivity.
        Backend.tap(form.findViewById(R.id.iv_shadow_img));
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        Intent cameraIntent = SignIn.started(UnContentActivity.class);
        ActivityController<UnContentActivity> camera = Robolectric.buildActivity(UnContentActivity.class, cameraIntent).setup();
        // The camera host starts the system capture intent, which the shadow hands back without
        // any camera app running.
        Intent capture = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] taken = {(byte) 0xFF, (byte) 0xD8, 5, 6, 7, 8, (byte) 0xFF, (byte) 0xD9};
        // the camera app writes the cache file that the provider's address names
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // Writes to the cache-directory file named by the output URI's last segment, doing the
        // camera app's part.
        Files.write(new File(camera.get().getCacheDir(), output.getLastPathSegment()).toPath(), taken);
        // The result intent is empty, because the photo is in the file and not in the result.
        shadowOf(camera.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());

        // The capture result opens a preview screen, built from its started intent just as the
        // form is.
        FragmentActivity preview = form();
        Backend.tap(preview.findViewById(R.id.camera_capture_commit));
        assertTrue(preview.isFinishing());
        Intent used = shadowOf(preview).getResultIntent();
        String path = used.getStringExtra("data");
        assertArrayEquals(taken, Files.readAllBytes(new File(path).toPath()));
        // The preview's code and intent are fed back to the camera host, which finishes and passes
        // the same path on to the form.
        shadowOf(camera.get()).receiveResult(cameraIntent, shadowOf(preview).getResultCode(), used);
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        assertEquals(path, shadowOf(camera.get()).getResultIntent().getStringExtra("data"));
    }

    /** The checks: the name and the ID number are required; the server takes only a valid ID number. */
    @Test
    public void formChecks() throws Exception {
        SignIn.signIn(server, "dawei", "dw123456");
        UnContentActivity.Companion.intentFor(RuntimeEnvironment.getApplication(), AuthAccountFragment.class,
                AuthAccountFragment.Companion.getArgs("", "", ""), "实名认证", "AuthAccountFragment");
        FragmentActivity form = form();
        // With the form empty, the name check answers first.
        Backend.tap(form.findViewById(R.id.btn_sub));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        input(form, R.id.table_input_name, "大伟");
        Thread.sleep(1100); // a second tap within a second is dropped
        Backend.tap(form.findViewById(R.id.btn_sub));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // A complete number that the server refuses. The refusal comes back from a request, so the
        // toast is awaited.
        input(form, R.id.table_input_id_card, "110105194912310021");
        Thread.sleep(1100);
        Backend.tap(form.findViewById(R.id.btn_sub));
        Backend.await(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open.
        assertFalse(form.isFinishing());
    }
}
