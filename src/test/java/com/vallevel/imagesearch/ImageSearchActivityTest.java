/*
 * Tests the picture search reached from the scan screen's photo search entry. Before each test
 * SignIn.start brings up the backend and providers with nobody signed in and forgets screens
 * opened earlier, then a user is signed in. open replays the real path: tap the entry on the scan
 * screen, take the intent the app started, grant the permissions, and build the search screen from
 * that intent until its camera page shows. takePicture answers the capture request in the camera
 * app's place with a one-colour bitmap, and tests read results as visible texts through the Member
 * helpers.
 */
package com.vallevel.imagesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.scan.CaptureScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The picture search (ImageSearchActivity, from the scan screen's 拍照搜索): the permission check, the
 * camera page, the search result; its history.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the pending started intents too, so SignIn.started cannot match a screen opened
        // by a previous test.
        server = SignIn.start();
        MainActivityTest.signIn(server);
    }

    /** The picture search as the scan screen opens it, the permissions granted: its camera page. */
    private static ImageSearchActivity open() throws InterruptedException {
        CaptureScanActivity scan = Robolectric.buildActivity(CaptureScanActivity.class).setup().get();
        Backend.tap(scan.findViewById(com.vallevel.platform.R.id.ll_scan_photo_search));
        // Waits for and removes the first pending start of the search screen, so the tap itself
        // must open it.
        Intent opened = SignIn.started(ImageSearchActivity.class);
        // Granted before setup so the screen skips its permission request; the next test leaves
        // them out on purpose.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built from the intent the scan screen sent, so any extras it added reach the search
        // screen.
        ImageSearchActivity screen = Robolectric.buildActivity(ImageSearchActivity.class, opened).setup().get();
        // The shutter label appearing marks the camera page as shown.
        Member.awaitText(screen.getWindow().getDecorView(), "拍照");
        return screen;
    }

    /**
     * Opened without the camera and storage permissions, the picture search asks for them; once they
     * are granted it shows the camera page.
     */
    @Test
    public void missingPermissionsAreRequestedThenCameraShows() throws Exception {
        CaptureScanActivity scan = Robolectric.buildActivity(CaptureScanActivity.class).setup().get();
        Backend.tap(scan.findViewById(com.vallevel.platform.R.id.ll_scan_photo_search));
        Intent opened = SignIn.started(ImageSearchActivity.class);
        ImageSearchActivity screen = Robolectric.buildActivity(ImageSearchActivity.class, opened).setup().get();
        // Lets work posted during setup run, where the permission request may be made.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        // The three permissions are checked in this exact order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // Robolectric does not answer the request itself: the grant is recorded on the
        // application, then the result callback is called by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One granted result for each requested permission, matching the arrays' lengths.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Member.awaitText(screen.getWindow().getDecorView(), "拍照");
    }

    /** The camera page's shutter; the camera app answers a picture of this colour. */
    private static void takePicture(ImageSearchActivity screen, int colour) {
        Member.tapText(screen.getWindow().getDecorView(), "拍照");
        // The shutter must have started the capture intent for a result; receiveResult later
        // matches it by this intent.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A uniform 60 by 80 picture, so its whole area has the colour passed in.
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // The bitmap goes in the "data" extra, where a capture without an output file returns its
        // thumbnail.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** A blue picture from the camera app finds the catalogue's blue products. */
    @Test
    public void takenPictureFindsProductsOfItsColour() throws Exception {
        ImageSearchActivity screen = open();
        View window = screen.getWindow().getDecorView();
        takePicture(screen, Color.rgb(40, 70, 200));

        // Waits for one expected product so the result list is loaded before all texts are read.
        Member.awaitText(window, "修身牛仔裤");
        List<String> texts = Member.texts(window);
        // The screen's texts are the failure message, showing what was found instead.
        assertTrue(texts.toString(), texts.contains("条纹短袖T恤"));
        assertTrue(texts.toString(), !texts.contains("纯棉圆领T恤"));
    }

    /** A searched picture is in today's history; picked there, it is searched again. */
    @Test
    public void historyPictureIsSearchedAgain() throws Exception {
        ImageSearchActivity screen = open();
        View window = screen.getWindow().getDecorView();
        takePicture(screen, Color.rgb(20, 20, 20));
        Member.awaitText(window, "男士休闲夹克");
        // Back leaves the result for the camera page, where the history entry is shown.
        screen.onBackPressed();
        Member.awaitText(window, "历史记录");

        Member.tapText(window, "历史记录");
        // History is opened for a result; its intent is needed again to deliver that result.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        ImageSearchHistoryActivity history = Robolectric.buildActivity(ImageSearchHistoryActivity.class, opened.intent).setup().get();
        // Rows are headed by date, so today's heading in the default locale shows the search was
        // saved.
        String today = new java.text.SimpleDateFormat("MM月dd日", java.util.Locale.getDefault()).format(new java.util.Date());
        Member.awaitText(history.getWindow().getDecorView(), today);
        androidx.recyclerview.widget.RecyclerView pictures = history.findViewById(R.id.mGoodsRecyclerView);
        // Tapping the first picture row must finish the history screen with a result.
        Backend.tap(pictures.getChildAt(0));
        assertTrue(history.isFinishing());
        // The history's result is handed back as the platform would, and the same product
        // reappearing proves the picture was searched again.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        Member.awaitText(window, "男士休闲夹克");
    }
}
