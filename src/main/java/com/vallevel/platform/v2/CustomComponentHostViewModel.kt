/*
 * Fetches a page's tab configuration and share data through DataRepo and republishes each Resource
 * on read-only LiveData. Each request's LiveData is added as a source of a MediatorLiveData, which
 * copies every value across and detaches that source once a non-Loading value arrives. Share
 * results are also cached for the life of the instance, keyed by nav id and page id.
 */
package com.vallevel.platform.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.vallevel.components.model.PageTabConfig
import com.vallevel.components.repo.DataRepo
import com.vallevel.share.model.ShareWeChatMini
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.repo.Resource.Loading

import java.util.HashMap

class CustomComponentHostViewModel : ViewModel() {
    private val repo = DataRepo()

    private val mPageTabConfig = MediatorLiveData<Resource<PageTabConfig>>()

    val tabConfigLiveData: LiveData<Resource<PageTabConfig>>
        get() = mPageTabConfig

    fun loadConfig(groupId: String, pageId: String, navId: String, extras: String?) {
        // A null decode result becomes a bare Any(), so carry_params is always non-null.
        val carry_params = JsonUtil.decode(extras) ?: Any()
        val source = repo.getPageTabConfig(
            mapOf(
                "nav_group_id" to groupId,
                "page_id" to pageId,
                "nav_id" to navId,
                "carry_params" to carry_params
            )
        )
        // The source is dropped after its first non-Loading value, so later emissions from it no
        // longer reach tabConfigLiveData.
        mPageTabConfig.addSource(source) {
            if (it !is Loading) {
                mPageTabConfig.removeSource(source)
            }
            mPageTabConfig.value = it
        }
    }


    // 分享数据
    private val pageShareData = HashMap<String, Resource<ShareWeChatMini>>()
    private val pageShare = MediatorLiveData<Resource<ShareWeChatMini>>()

    val pageShareLiveData: LiveData<Resource<ShareWeChatMini>>
        get() = pageShare

    fun getPageShareData(pageId: String, nav_id: Long) {
        // For nav_id 12 and pageId "home" the key is "12_home".
        val key = "$nav_id" + "_$pageId"
        if (pageShareData.containsKey(key)) {
            pageShare.value = pageShareData[key]
        } else {
            // A nav_id of 0 or above is sent; -1 or below queries by page_id alone.
            val params = if (nav_id > -1) {
                mapOf("nav_id" to nav_id, "page_id" to pageId)
            } else {
                mapOf("page_id" to pageId)
            }
            val source = repo.getPageShareInfo(params)
            pageShare.addSource(source) {
                if (it !is Loading) {
                    pageShare.removeSource(source)
                }
                // Loading results are cached too, so a repeat call with the same key replays the
                // cached value and starts no new request; a failure is not kept, so a repeat
                // call asks again.
                if (it is Resource.Error) pageShareData.remove(key) else pageShareData[key] = it
                pageShare.value = it
            }
        }
    }
}
