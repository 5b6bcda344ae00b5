/*
 * Keeps one LiveData stream and one AtomicBoolean loading flag per page or component key, so
 * repeated requests reuse the same stream and a request already in progress is not started twice.
 * Each load attaches a repository LiveData as a source and detaches it at the first non-Loading
 * result. A page load fetches the page's component list and then starts data loads for its
 * components whose loadType is "1", one after another. Paged component loads remember the last
 * successful page per code-controlId-tab key, and a separate stream carries pre-order pay detail
 * results.
 */
package com.vallevel.components.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.repo.DataRepo
import com.dorletec.repo.Resource
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MediatorLiveData.addSource and setValue must run on the main thread, and the plain HashMaps
 * below are only touched from those same calls.
 */
open class CustomPageViewModel : ViewModel() {

    companion object {
        private val TAG = CustomPageViewModel::class.java.simpleName
        /**
         * Each mock value is built on first access, by the mock helpers at the end of the class.
         */
        private val sMockData: PageComponent by lazy { createSMockData() }
        private val mockProductList: List<ComponentProduct> by lazy { createMockProductList() }
        private val sPagedMockData: PageComponent by lazy { createSPagedMockData() }
        private val sMockPageComponents: List<PageComponent> by lazy { createSMockPageComponents() }
    }

    private val mRepo = DataRepo()

    /**
     * Keys come from pagedComponentKey or from a component's hashCode string, and both kinds share
     * this map and mComponentLoadState.
     */
    private val mManagedComponentData = HashMap<String, MediatorLiveData<Resource<PageComponent>>>()
    private val mComponentLoadState = HashMap<String, AtomicBoolean>()
    /**
     * Last page index that loaded with Success for each paged key, with 0 meaning no page yet.
     */
    private val mManagedPageIndex = HashMap<String, Int>()

    private val mManagedPageLiveData = HashMap<String, MediatorLiveData<Resource<List<PageComponent>>>>()
    private val mManagedPageLoadState = HashMap<String, AtomicBoolean>()

    /**
     * Creates the stream once per pageId, so observers stay attached to the same instance across
     * reloads.
     */
    fun liveDataForPage(pageId: String): LiveData<Resource<List<PageComponent>>> {
        var data = mManagedPageLiveData[pageId]
        if (data == null) {
            data = MediatorLiveData<Resource<List<PageComponent>>>()
            mManagedPageLiveData[pageId] = data
        }
        return data
    }

    fun stateForPage(pageId: String): AtomicBoolean {
        var state = mManagedPageLoadState[pageId]
        if (state == null) {
            state = AtomicBoolean(false)
            mManagedPageLoadState[pageId] = state
        }
        return state
    }

    fun loadPageComponents(pageId: String, force: Boolean = false) {
        val state = stateForPage(pageId)
        // Setting the flag from false to true claims the load, so a second call while a load runs
        // returns without effect.
        if (!state.compareAndSet(false, true)) { // already loading?
            return
        }

        val targetLiveData = liveDataForPage(pageId) as MediatorLiveData<Resource<List<PageComponent>>>
        val value = targetLiveData.value
        // Without force, any existing value, even an error, counts as already loaded, and the flag
        // is released so a later forced call can run.
        if (force.not() && value != null) {
            state.compareAndSet(true, false) // no more loading
            return
        }

        val liveData = mRepo.getPageComponents(pageId)

        // The source stays attached through Loading emissions; the first other result detaches it
        // and clears the flag, so each call ends with one final result.
        targetLiveData.addSource(liveData, object : Observer<Resource<List<PageComponent>>> {
            override fun onChanged(resource: Resource<List<PageComponent>>) {
                var loadingEnd = true
                if (resource is Resource.Loading) {
                    loadingEnd = false
                }
                if (loadingEnd) {
                    targetLiveData.removeSource(liveData)
                    state.set(false)
                    val list = resource.data
                    if (list != null && list.isNotEmpty()) {

                    }
                }
                targetLiveData.setValue(resource)
                // Runs on every emission, Loading included, with an empty list when there is no
                // data; per-component flags stop duplicate requests while a component is still
                // loading.
                loadAllPageComponentData(resource.data ?: emptyList())
            }
        })
    }

    /**
     * Links are built from the last index down, so the head is the first matching component; for
     * A("1"), B("0"), C("1") the chain is A then C.
     */
    private fun loadAllPageComponentData(components: List<PageComponent>) {
        if (components.isEmpty()) {
            return
        }
        var nextLoader: ComponentDataLoaderChain? = null
        for (i in (components.size - 1) downTo 0) {
            val component = components[i]
            if (component.loadType != "1") continue
            nextLoader = ComponentDataLoaderChain(component, nextLoader)
        }
        nextLoader?.loadComponentData()
    }

    private inner class ComponentDataLoaderChain(
        val component: PageComponent,
        val nextLoader: ComponentDataLoaderChain? = null
    ) {

        /**
         * The callback fires on every emission of this link, Loading included, so nextCalled
         * starts the next link only once, at this link's first emission. If this component is
         * already loading, no callback comes and later links do not start.
         */
        fun loadComponentData() {
            loadComponentData(component) {
                if (!nextCalled) {
                    nextLoader?.loadComponentData()
                    nextCalled = true
                }
            }
        }

        var nextCalled = false
    }

    private fun pagedComponentKey(component: PageComponent, tabIndex: Int): String {
        // For example, code "banner", controlId 12 and tab 0 give "banner-12-0", so each tab of a
        // component has its own stream and page index.
        return "${component.code}-${component.controlId}-$tabIndex"
    }

    private fun componentLoadState(key: String): AtomicBoolean {
        var state = mComponentLoadState[key]
        if (state == null) {
            state = AtomicBoolean(false)
            mComponentLoadState[key] = state
        }
        return state
    }

    private fun pagedComponentPageIndex(key: String): Int {
        var pageIndex = mManagedPageIndex[key]
        if (pageIndex == null) {
            pageIndex = 0
            mManagedPageIndex[key] = pageIndex
        }
        return pageIndex
    }

    /**
     * Returns the stored index when the stream holds a Success and a page has loaded; otherwise it
     * returns stored + 1. Nothing loaded gives 0 + 1 = 1, and Success after page 2 gives 2.
     * Calling it also creates the stream if missing.
     */
    fun currentPageIndex(component: PageComponent, tabIndex: Int): Int {
        val liveData = pagedComponentLiveData(component, tabIndex)
        var currentIndex = pagedComponentPageIndex(pagedComponentKey(component, tabIndex))
        if (liveData.value is Resource.Success && currentIndex > 0) {
            return currentIndex
        }
        return ++currentIndex
    }

    fun componentLiveData(key: String): LiveData<Resource<PageComponent>> {
        var liveData = mManagedComponentData[key]
        if (liveData == null) {
            liveData = MediatorLiveData<Resource<PageComponent>>()
            mManagedComponentData[key] = liveData
        }
        return liveData
    }

    fun pagedComponentLiveData(
        component: PageComponent, tabIndex: Int
    ): LiveData<Resource<PageComponent>> {
        val key = pagedComponentKey(component, tabIndex)
        return componentLiveData(key)
    }

    /**
     * Clears the flag and page index so the next paged load requests page 1; the stream keeps its
     * last value.
     */
    fun resetComponentData(component: PageComponent, tabIndex: Int) {
        val key = pagedComponentKey(component, tabIndex)
        componentLoadState(key).set(false)
        mManagedPageIndex[key] = 0
    }

    fun loadPagedComponentData(component: PageComponent, tabIndex: Int, pageSize: Int = 9999) {
        val key = pagedComponentKey(component, tabIndex)
        val state = componentLoadState(key)
        if (!state.compareAndSet(false, true)) { // already loading?
            return
        }

        // The stored index plus one, so the first call requests page 1.
        val nextPageIndex = pagedComponentPageIndex(key) + 1
        val liveData = componentLiveData(key) as MediatorLiveData<Resource<PageComponent>>

        val componentLiveData = mRepo.getPagedComponentData(
            component.controlId.toString(), component.sort, tabIndex, nextPageIndex, pageSize
        )
        liveData.addSource(componentLiveData, object : Observer<Resource<PageComponent>> {
            override fun onChanged(resource: Resource<PageComponent>) {
                var loadingEnd = true
                if (resource is Resource.Loading) {
                    loadingEnd = false
                }
                if (loadingEnd) {
                    liveData.removeSource(componentLiveData)
                    state.set(false)
                    val product = resource.data
                    if (product != null) {
                        val list = product.data
                        if (list != null && !list.isJsonNull) {

                        }
                    }
                }
                // The index only advances on Success, so a failed page is requested again by the
                // next call.
                if (resource is Resource.Success) {
                    mManagedPageIndex[key] = nextPageIndex
                }
                liveData.setValue(resource)
            }
        })
    }

    fun loadComponentData(component: PageComponent, callback: (Resource<*>) -> Unit) {
        // The component's hashCode string picks the stream and flag, separate from the paged keys.
        val key = component.hashCode().toString()
        val state = componentLoadState(key)
        if (!state.compareAndSet(false, true)) { // already loading?
            return
        }

        val liveData = componentLiveData(key) as MediatorLiveData<Resource<PageComponent>>

        val componentLiveData = mRepo.getComponentData(component.controlId.toString(), component.sort, 1)

        liveData.addSource(componentLiveData, object : Observer<Resource<PageComponent>> {
            override fun onChanged(resource: Resource<PageComponent>) {
                var loadingEnd = true
                if (resource is Resource.Loading) {
                    loadingEnd = false
                }
                if (loadingEnd) {
                    liveData.removeSource(componentLiveData)
                    state.set(false)
                    val product = resource.data
                    if (product != null) {
                        val list = product.data
                        if (list != null && !list.isJsonNull) {

                        }
                    }
                }
                // For "flash_sale" only Loading emissions reach the stream and the final result
                // goes only to the callback; any other code publishes every emission.
                if (!loadingEnd || component.code != "flash_sale") {
                    liveData.setValue(resource)
                }
                callback(resource)
            }
        })
    }

    private val preOrderPayDetail = MediatorLiveData<Resource<PageComponent>>()

    val preOrderPayDetailLiveData: LiveData<Resource<PageComponent>> = preOrderPayDetail

    /**
     * Shares the hashCode flag with the other overload, so both cannot load the same component at
     * once, and results go to preOrderPayDetail instead of a per-component stream.
     */
    fun loadComponentData(component: PageComponent, page: Int) {
        val state = componentLoadState(component.hashCode().toString())
        if (!state.compareAndSet(false, true)) { // already loading?
            return
        }
        val liveData = mRepo.getComponentData(component.controlId.toString(),component.sort, page)
        preOrderPayDetail.addSource(liveData, object : Observer<Resource<PageComponent>> {
            override fun onChanged(data: Resource<PageComponent>) {
                var loadingEnd = true
                if (data is Resource.Loading) {
                    loadingEnd = false
                }
                if (loadingEnd) {
                    preOrderPayDetail.removeSource(liveData)
                    state.set(false)
                }
                // For "flash_sale" only Success reaches the stream, while Loading and errors are
                // dropped; other codes publish every emission.
                if (data is Resource.Success || component.code != "flash_sale") {
                    preOrderPayDetail.setValue(data)
                }
            }
        })
    }

    /**
     * These helpers set the value directly, so they must run on the main thread.
     */
    private fun mockComponentData(liveData: MediatorLiveData<Resource<PageComponent>>) {
        liveData.value = Resource.success(sMockData)
    }

    private fun mockPagedComponentData(liveData: MediatorLiveData<Resource<PageComponent>>) {
        liveData.value = Resource.success(sPagedMockData)
    }

    private fun mockPageComponents(liveData: MediatorLiveData<Resource<List<PageComponent>>>) {
        liveData.value = Resource.success(sMockPageComponents)
    }
}
