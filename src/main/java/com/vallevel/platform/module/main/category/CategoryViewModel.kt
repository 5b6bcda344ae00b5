/*
 * Loads the category groups from the group-list endpoint and turns each response into two lists
 * for a two-pane screen. The left list holds group names, and the right list holds an optional ad
 * item followed by titled child sections. getCategoryData feeds the request into responseLiveData,
 * and onSuccess stores the response and sets the page status. Both public lists are mapped from
 * that one stored value, so they always change together.
 */
package com.vallevel.platform.module.main.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.category.CateResponseData
import com.vallevel.platform.bean.main.category.CategoryChildAdData
import com.vallevel.platform.bean.main.category.CategoryChildData
import com.vallevel.platform.bean.main.category.CategoryChildTitleData
import com.vallevel.platform.bean.main.category.CategoryParentData
import com.vallevel.platform.bean.main.category.CategorySecondData
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class CategoryViewModel : BaseViewModel(), ResultCallBack<CateResponseData> {

    private val responseLiveData = MediatorLiveData<CateResponseData>()

    /**
     * Example: with a non-empty advertising list and three groups, the left entries get positions
     * 1, 2 and 3; without ads they get 0, 1 and 2.
     */
    val categoryParentLiveData: LiveData<List<CategoryParentData>> = Transformations.map(responseLiveData) { responseData ->
        return@map mutableListOf<CategoryParentData>().apply {
            val parent =
                if (responseData.advertising.isNotEmpty()) 1 else 0 //如果有广告数据，左侧列表就从1开始。
            // 不然从0开始
            responseData.data_list.forEachIndexed { index, data ->
                add(CategoryParentData(index + parent, false, data.groupName))
            }
        }
    }

    /**
     * Order is the ad item first (only when advertising is non-empty), then one title item for
     * each child of each group.
     */
    val cateRightLiveData: LiveData<List<CategorySecondData>> = Transformations.map(responseLiveData) { responseData ->
        return@map mutableListOf<CategorySecondData>().apply {
            // 右边列表广告
            if (responseData.advertising.isNotEmpty()) add(CategoryChildAdData(responseData.advertising))
            responseData.data_list.forEachIndexed { index, data ->
                data.children_list.forEach {
                    // A group with two children yields two title items that carry the same group
                    // index. That index is the plain loop index, without the ad offset used on the
                    // left.
                    add(
                        CategoryChildTitleData(
                            index,
                            it.children_list.map { main ->
                                CategoryChildData(
                                    main.getCornerText(),
                                    main.group_name,
                                    main.icon_link,
                                    main.getIconImgUrl()
                                )
                            }.toMutableList(),
                            it.groupName, it.more_link, it.moreText
                        )
                    )
                }
            }
        }
    }


    /**
     * The loading status is shown before the request, so the status view leaves any earlier
     * content or error.
     */
    fun getCategoryData() {
        onResponseStart()
        val requestObjectResult =
            AppDataRepository.get().requestObjectResult(
                "/product/group_list",
                ParamsUtil.getBaseMapParams(),
                CateResponseData::class.java
            )

        // Each emission of the request is handled here until the request reaches a final state.
        responseLiveData.addSource(requestObjectResult) {
            LogUtils.d(it)
            // Any emission that carries data, including data that arrives alongside an error, goes
            // through onSuccess and updates both lists.
            it.data?.let(this::onSuccess)
            if (it is Resource.Error) {
                // An error shows the error page only when nothing has been loaded yet. Otherwise
                // the earlier lists stay visible with the content status.
                if (responseLiveData.value == null) {
                    onFailure(ExceptionHandle.handleException(BaseException(it.reason.message ?: it.reason.toString())))
                } else {
                    updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                }
            }
            // Detaching after the first non-loading emission means a later call to getCategoryData
            // adds its own new source and does not stack listeners on old requests.
            if (it !is Resource.Loading) responseLiveData.removeSource(requestObjectResult)
        }
    }

    override fun onResponseStart() {
        super.onResponseStart()
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
    }

    override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {

        updateMultipleError(responseThrowable.responseMessage)
    }

    override fun onSuccess(result: CateResponseData) {
        responseLiveData.value = result

        // The empty status is chosen only when there are neither groups nor ads; ads alone still
        // count as content.
        if (result.data_list.isEmpty() && result.advertising.isEmpty()) {
            updateMultipleStatus(MultipleLoadState.STATUS_EMPTY)
        } else {
            updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
        }
    }
}
