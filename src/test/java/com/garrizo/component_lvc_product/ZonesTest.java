/*
 * Drives two list screens against the test backend and checks what their rows show. Each test
 * builds the activity, waits until its RecyclerView's adapter holds the expected row count, then
 * lays out the window so view holders exist before it reads any row. The video test also checks
 * the player manager: starting a row's player makes it the current one, and pausing then stopping
 * the activity clears it and returns the player to idle.
 */
package com.garrizo.component_lvc_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_product.ui.LogShelvesActivity;
import com.garrizo.component_lvc_product.ui.VideoPlayerActivity;
import com.garrizo.lvchengmall.Backend;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The off-shelf log and the video zone. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so the await checks can run before the
        // screen attaches its adapter without throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Products taken off the shelves, with their shop, order number and off time. */
    @Test
    public void offShelfLog() throws Exception {
        LogShelvesActivity a = Robolectric.buildActivity(LogShelvesActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        Backend.await(() -> count(list) == 1);
        // RecyclerView creates view holders only during layout; without this pass
        // findViewHolderForAdapterPosition returns null for the row read below.
        Backend.layOut(a.getWindow().getDecorView(), 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老款三联龙头", ((TextView) row.findViewById(R.id.tv_under_name)).getText().toString());
        assertEquals("恒洁卫浴", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("订货号：HJ-106", ((TextView) row.findViewById(R.id.order_no)).getText().toString());
        assertEquals("下架时间：2024-05-01 18:00:00", ((TextView) row.findViewById(R.id.tv_under_time)).getText().toString());
    }

    /** One inline player per video; starting one makes it the current player, leaving releases it. */
    @Test
    public void videoZone() throws Exception {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        VideoPlayerActivity a = controller.get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        Backend.await(() -> count(list) == 2);
        Backend.layOut(a.getWindow().getDecorView(), 1920);
        // Position 1 is the second of the two videos, so the URL check shows that row got its own
        // source and not the first row's.
        NiceVideoPlayer player = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nice_video_player);
        assertEquals("https://video.example/v2.mp4", player.getUrl());
        player.start();
        assertSame(player, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
        // Pause runs before stop, the order the activity goes through when left; the checks below
        // show what leaving releases.
        controller.pause().stop();
        assertEquals(null, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
        assertEquals(NiceVideoPlayer.STATE_IDLE, player.getCurrentState());
    }
}
