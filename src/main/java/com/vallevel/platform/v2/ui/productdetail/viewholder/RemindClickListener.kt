/*
 * Sends the reminder request for the current product's activity and watches its LiveData result
 * until a final state arrives. On success it marks the activity as subscribed in memory and
 * rebinds the holder so the bar reflects it.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.dorletec.repo.Resource
import com.dorletec.util.android.ToastUtil
import com.vallevel.platform.repository.AppDataRepository

/**
 * "开抢提醒"/"开团提醒": asks to be reminded when the product's activity starts
 * (/product_detail/activity_reminding {activity_id}); done, the activity counts as subscribed and the
 * bottom bar is bound again ("已提醒"). Failures are toasted.
 */
internal class RemindClickListener(private val holder: DetailViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // Without product info or activity info, the click does nothing.
        val info = holder.viewModel.productInfo ?: return
        val activity = info.activityInfo ?: return
        val params = mapOf<String, Any>("activity_id" to activity.id)
        val result: LiveData<Resource<Any>> =
            AppDataRepository.get().requestObjectResult("product_detail/activity_reminding", params, Any::class.java)
        // Observing on the host ties the observer to the page's lifecycle. States other than
        // success and error fall to the empty branch and keep the observer attached.
        result.observe(holder.activityHost, object : Observer<Resource<Any>> {
            override fun onChanged(res: Resource<Any>) {
                when (res) {
                    is Resource.Success -> {
                        // The observer removes itself on the first final result, so a later
                        // emission cannot toast or rebind a second time.
                        result.removeObserver(this)
                        activity.hasSubscribed = 1
                        ToastUtil.toast(v.context, "设置提醒成功")
                        holder.bindData(info)
                    }
                    is Resource.Error -> {
                        result.removeObserver(this)
                        ToastUtil.toast(v.context, res.reason.message ?: "设置提醒失败")
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
