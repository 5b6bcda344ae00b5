/*
 * Builds the update request, raises the loading flag and feeds the repository's LiveData into the
 * mediator until the first result that is not Loading. Only a successful, non-null answer reaches
 * updateInfo(); a failure just lowers the flag.
 */
package com.vallevel.platform.v2.ui.common

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorletec.repo.Resource
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.BaseAppViewModel

/**
 * Asks the server ("version") whether a newer version than versionName exists; the answer
 * (Common.UpdateInfo) is posted whatever its updateType.
 */
class CheckUpdateViewModel(application: Application) : BaseAppViewModel(application) {

    private val _updateInfo = MediatorLiveData<Common.UpdateInfo>()

    fun updateInfo(): LiveData<Common.UpdateInfo> = _updateInfo

    fun checkUpdateInfo(versionName: String?) {
        // A null or empty version sends no request and leaves the loading flag as it was.
        if (versionName.isNullOrEmpty()) {
            return
        }
        val source = AppDataRepository.get().requestObjectResult(
            "version",
            mapOf("version" to versionName, "system" to "android", "type" to "2"),
            Common.UpdateInfo::class.java
        )
        updateLoadingState(true)
        _updateInfo.addSource(source) {
            if (it !is Resource.Loading) {
                // Detaching at the first final result means later emissions from the source cannot
                // post again. A second call while one is in flight adds a source of its own.
                _updateInfo.removeSource(source)
                updateLoadingState(false)
                if (it is Resource.Success && it.data != null) {
                    _updateInfo.value = it.data
                }
            }
        }
    }
}
