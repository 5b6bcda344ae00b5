/*
 * Runs per-tab countdowns for a component. The tab's timestamp is read from the component's JSON,
 * multiplied by 1000 and used as the remaining milliseconds. A single shared Timer then ticks
 * every 100 ms and posts the time left to a LiveData kept per code+page key. Starting a countdown
 * again for the same key cancels its earlier task, and clearing the ViewModel cancels the Timer
 * with all its tasks.
 */
package com.vallevel.components.ui

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabDataModel
import com.vallevel.components.model.TabInfo
import com.dorletec.encode.json.JsonUtil
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

class LimitedSaleProductListViewModel : ViewModel() {

    companion object {
        private const val COUNT_DOWN_PERIOD = 100L // 100ms
    }

    private val mTimerTasks = ConcurrentHashMap<String, TimerTask>()

    private val mManagedCountDownLiveData = HashMap<String, LiveData<Long>>()
    private val mTimer = Timer()

    private fun generateKey(component: PageComponent, pageIndex: Int): String {
        // Code and index are joined without a separator, so "flash_sale" with page 2 gives
        // "flash_sale2".
        return component.code + pageIndex
    }

    /**
     * Throws when the JSON yields no tabs; a tab with no matching index gives 0. A timestamp of
     * 3600 gives 3600000.
     */
    private fun getCountDownTimestamp(component: PageComponent, pageIndex: Int): Long {
        val jsonData = component.data
        val model = JsonUtil.decode(jsonData, TabDataModel::class.java)
        val tabs: List<TabInfo> = model?.tabs ?: emptyList()
        val count = tabs.size
        if (count == 0) throw IllegalArgumentException("Invalid component data")
        val tabInfo = tabs.find { pageIndex == it.index }
        return (tabInfo?.timestamp ?: 0L) * 1000
    }

    fun getCountDownLiveData(
        component: PageComponent, tabIndex: Int
    ): LiveData<Long> {
        val key = generateKey(component, tabIndex)
        return getCountDownLiveData(key)
    }

    private fun getCountDownLiveData(key: String): LiveData<Long> {
        var countDown = mManagedCountDownLiveData[key]
        if (countDown == null) {
            countDown = MutableLiveData()
            mManagedCountDownLiveData[key] = countDown
        }
        return countDown
    }

    fun startCountDown(component: PageComponent, pageIndex: Int) {
        val key = generateKey(component, pageIndex)
        // Read before any cancel, so invalid data throws and leaves a running countdown untouched.
        val timestamp = getCountDownTimestamp(component, pageIndex)

        mTimerTasks[key]?.let {
            it.cancel()
        }

        val liveData = getCountDownLiveData(key) as MutableLiveData
        // Set on the caller's thread so observers see the full value before the first tick, which
        // is scheduled with no delay.
        liveData.value = timestamp
        val timerTask = CountDownTask(key, timestamp)
        mTimer.schedule(timerTask, 0, COUNT_DOWN_PERIOD)
        mTimerTasks[key] = timerTask
    }

    override fun onCleared() {
        mTimer.cancel()
        super.onCleared()
    }

    /**
     * Runs on the Timer's thread, hence postValue. Remaining time is the starting value minus
     * elapsedRealtime since the task was built, so 5000 with 1200 ms passed gives 3800. At zero or
     * less the task cancels without posting, and remove(key, this) leaves a newer task under the
     * same key in place.
     */
    private inner class CountDownTask(private val key: String, timeMillis: Long) : TimerTask() {

        private val remainTimeMillis = timeMillis

        private val startSystemTs = SystemClock.elapsedRealtime()

        override fun run() {
            val currentSystemTs = SystemClock.elapsedRealtime()
            val offset = currentSystemTs - startSystemTs
            val remainTime = remainTimeMillis - offset
            if (remainTime <= 0) {
                cancel()
                mTimerTasks.remove(key, this)
            } else {
                val liveData = getCountDownLiveData(key) as MutableLiveData
                liveData.postValue(remainTime)
            }
        }
    }
}
