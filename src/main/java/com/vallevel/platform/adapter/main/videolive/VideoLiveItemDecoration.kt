/*
 * Spaces the cards of a video-live list according to the view type the adapter reports for each
 * position. Every known type gets equal 10dp left and right insets. Consecutive type-1 rows are
 * separated by a bottom gap. Preview and record items (types 2 and 3) get a top gap unless their
 * positionType is 0. Offsets are recomputed per child on each layout pass, so they follow data
 * changes without stored state.
 */
package com.vallevel.platform.adapter.main.videolive

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData

class VideoLiveItemDecoration : RecyclerView.ItemDecoration() {

    val paddingSize: Int = ConvertUtils.dp2px(10f)
    val halfSize: Int = ConvertUtils.dp2px(3.5f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildLayoutPosition(view)

        // The cast throws if this decoration is attached to a list backed by any other adapter.
        val adapter = parent.adapter as VideoLiveDataAdapter

        val itemViewType = adapter.getItemViewType(itemPosition)

        when (itemViewType) {

            1 -> {
                outRect.left = paddingSize
                outRect.right = paddingSize
                // The gap is added only between two type-1 rows. Example with types [1,1,2]:
                // position 0 gets a bottom gap, and position 1 gets none because the next row is
                // type 2.
                if (itemPosition < adapter.data.size - 1
                    //不是最后一个
                    && adapter.getItemViewType(itemPosition + 1) == 1
                ) {
                    outRect.bottom = paddingSize
                }
            }

            2 -> {
                val item = adapter.data[itemPosition] as LivePreViewData

                val row = (item.positionType) % 2
                // A positionType of 0 means no top gap; any other value adds 10dp above the item.
                if (item.positionType != 0) {
                    outRect.top = paddingSize
                }
                outRect.left = paddingSize
                outRect.right = paddingSize
            }

            3 -> {
                val item = adapter.data[itemPosition] as LiveRecordData

                val row = (item.positionType) % 2
                if (item.positionType != 0) {
                    outRect.top = paddingSize
                }
                outRect.left = paddingSize
                outRect.right = paddingSize
            }
        }
    }
}
