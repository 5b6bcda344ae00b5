/*
 * Lists messages through getMessagerList, adding the type stored in its arguments as the "type"
 * param next to MsgListFragment's paging keys. newInstance is the way the type gets set; without
 * arguments it is 0.
 */
package com.vallevel.platform.module.main.message.d

import android.os.Bundle
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.module.main.message.MsgListFragment
import com.vallevel.platform.utils.http.RetrofitUtil
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * The messages of one type (/message/list); type 0 asks for every type.
 */
class OldMessageFragment : MsgListFragment() {

    override fun request(body: RequestBody): Observable<RequestParams<String>> =
        RetrofitUtil.getDefault().getMessagerList(body)

    /**
     * With no arguments or no stored key, the type sent is 0.
     */
    override fun params(): Map<String, Any> = mapOf("type" to (arguments?.getInt(KEY_TYPE, 0) ?: 0))

    companion object {
        // This key has the same string as the activity's type extra, but here the value travels in
        // the fragment arguments set by newInstance.
        private const val KEY_TYPE = "com.vallevel.platform.message_type"

        @JvmStatic
        fun newInstance(type: Int): OldMessageFragment {
            val fragment = OldMessageFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            return fragment
        }
    }
}
