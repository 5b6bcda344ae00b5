/*
 * Shows the trade and logistics messages by supplying only the request; everything else, including
 * the paging params, comes from MsgListFragment.
 */
package com.vallevel.platform.module.main.message

import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.utils.http.RetrofitUtil
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * The trade and logistics messages (/message/message_order/list).
 */
class MsgLogisticsFragment : MsgListFragment() {
    override fun request(body: RequestBody): Observable<RequestParams<String>> =
        RetrofitUtil.getDefault().getMsgLogisticsData(body)
}
