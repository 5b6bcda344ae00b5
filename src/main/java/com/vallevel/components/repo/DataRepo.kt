/*
 * Builds request parameters for the page-decoration endpoints and returns the shared repository's
 * LiveData of Resource results, with one method per endpoint. Each method hands AppDataRepository
 * a path, a parameter map and the class to decode into. Caller-supplied maps lose their null
 * entries through withoutNulls first. Only getPageComponents reshapes the result, decoding into
 * the private PageComponentResult wrapper and mapping it to a plain list. The only state held is
 * the repository from AppDataRepository.get().
 */
package com.vallevel.components.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.PageTabConfig
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.share.model.ShareWeChatMini
import com.dorletec.repo.Resource

class DataRepo {

    private val mRepo = AppDataRepository.get()

    fun getPageTabConfig(params: Map<String, Any?>): LiveData<Resource<PageTabConfig>> {
        return mRepo.requestObjectResult(
            "platform_decorate/top_menu",
            params.withoutNulls(),
            PageTabConfig::class.java
        )
    }

    fun getPageShareInfo(params: Map<String, Any?>): LiveData<Resource<ShareWeChatMini>> {
        return mRepo.requestObjectResult(
            "/decorate/page/share",
            params.withoutNulls(),
            ShareWeChatMini::class.java
        )
    }

    fun getPageComponents(pageId: String): LiveData<Resource<List<PageComponent>>> {
        val params = mapOf(
            "page_id" to pageId
        )

        val liveData = PageComponentResult::class.java.let {
            mRepo.requestObjectResult("platform_decorate/control/all_data", params, it)
        }
        // Each Resource emitted by the request is mapped in turn, so a missing result or a null
        // list reaches observers as an empty list rather than null.
        return Transformations.map(liveData) { resource ->
            // unwrap the component list from the result wrapper
            resource.map { result -> result?.list ?: emptyList() }
        }
    }

    fun getComponentData(
        componentId: String,
        sort: Int,
        pageIndex: Int
    ): LiveData<Resource<PageComponent>> {
        // The explicit Any? type lets this map pass through withoutNulls, though every value here
        // is a non-null String or Int.
        val params = mapOf<String, Any?>(
            "page_control_id" to componentId,
            "control_sort" to sort,
            "page_index" to pageIndex
        )

        return mRepo.requestObjectResult(
            "platform_decorate/control/data",
            params.withoutNulls(),
            PageComponent::class.java
        )
    }

    fun getPagedComponentData(
        componentId: String,
        sort: Int,
        index: Int,
        pageIndex: Int,
        pageSize: Int
    ): LiveData<Resource<PageComponent>> {
        // Unlike getComponentData, this map is sent as is: all five values are non-null Ints or a
        // String, so there is nothing to filter.
        val params = mapOf(
            "page_control_id" to componentId,
            "control_sort" to sort,
            "select_index" to index,
            "page_index" to pageIndex,
            "page_size" to pageSize
        )

        return mRepo.requestObjectResult(
            "platform_decorate/control/page_data",
            params,
            PageComponent::class.java
        )
    }

    /**
     * Decoding target for the all_data response. list stays null when the response carries no
     * list, and getPageComponents turns that into an empty list.
     */
    private data class PageComponentResult(
        var list: List<PageComponent>? = null
    )

    /** The repository sends no null values: an absent parameter is left out. */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> =
        filterValues { it != null } as Map<String, Any>
}
