/*
 * Tests the zone video page against the test backend. openZone signs in, follows a
 * business-type-31 link carrying a category id and title, builds the UnContentActivity that the
 * link started and waits for the first video. One test checks the zone's two videos and that
 * tapping a video's info row starts the product detail. The other downloads a video and checks the
 * saved file.
 */
package com.vallevel.platform.module.main.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.utils.http.download.DownloadManager;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The product video page of a zone, opened from a link (business type 31). */
@RunWith(RobolectricTestRunner.class)
public class VideoPageFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The link's zone (a category) lists the videos of its products; a video's product line opens the product. */
    @Test
    public void zoneVideosOpenTheirProduct() throws Exception {
        UnContentActivity page = openZone();
        View root = page.getWindow().getDecorView();
        RecyclerView videos = root.findViewById(R.id.recyclerView);
        assertEquals(2, videos.getAdapter().getItemCount());
        // Scrolling to the second of the zone's two videos brings its row into view for the text
        // lookup and the tap below.
        videos.scrollToPosition(1);
        Member.awaitText(root, "【TX-002】条纹短袖T恤");
        assertTrue(Member.texts(root).contains("T恤专区"));
        // A product outside this zone must not appear among the shown texts.
        assertFalse(Member.texts(root).contains("【NZ-001】修身牛仔裤"));

        Member.tapInRow(root, "【TX-002】条纹短袖T恤", R.id.rl_video_info);
        Intent detail = shadowOf(page).getNextStartedActivity();
        // The started intent carries the tapped video's product number as a string extra.
        assertEquals("2002", detail.getStringExtra("com.vallevel:product_item_number"));
    }

    /** 下载 saves the video's file from its address (the video host the server stands in for), showing the progress. */
    @Test
    public void downloadSavesTheVideo() throws Exception {
        UnContentActivity page = openZone();
        View root = page.getWindow().getDecorView();
        File saved = new File(DownloadManager.getFilePath(), "2001.mp4");
        // Deleted first so that a file left by an earlier run cannot satisfy the size check below.
        saved.delete();
        Member.tapInRow(root, "【TX-001】纯棉圆领T恤", R.id.item_video_download_id);
        Backend.await(() -> "视频下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, root.findViewById(R.id.tv_download_progress).getVisibility());
        // More than 64 KiB (65536 bytes) means real video content was written, not an empty or
        // tiny file.
        assertTrue(saved.length() > 64 * 1024);
    }

    /** Signed in, the link's zone page, once its first video shows. */
    private UnContentActivity openZone() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        TkNavHelper.navToNativePage(RuntimeEnvironment.getApplication(),
                "{\"businessType\":31,\"carryParams\":{\"category_id\":\"111\",\"title\":\"T恤专区\"}}");
        // Robolectric only records a started intent, so the screen is built here from the one the
        // link produced.
        UnContentActivity page = Robolectric.buildActivity(UnContentActivity.class,
                SignIn.started(UnContentActivity.class)).setup().get();
        // Waiting for the first video's title ensures the rows are bound before callers look for
        // them.
        Member.awaitText(page.getWindow().getDecorView(), "【TX-001】纯棉圆领T恤");
        return page;
    }
}
