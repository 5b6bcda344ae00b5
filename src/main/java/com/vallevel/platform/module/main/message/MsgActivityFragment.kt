/*
 * Shows the activity messages by supplying only the request; paging, the list, and read handling
 * come from MsgListFragment, and no extra params are sent.
 */
package com.vallevel.platform.module.main.message

import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.utils.http.RetrofitUtil
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * The activity messages (/message/message_activity/list).
 */
class MsgActivityFragment : MsgListFragment() {
    override fun request(body: RequestBody): Observable<RequestParams<String>> =
        RetrofitUtil.getDefault().getMsgActivityData(body)
}
