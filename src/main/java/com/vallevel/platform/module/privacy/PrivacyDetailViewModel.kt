package com.vallevel.platform.module.privacy

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorletec.repo.Resource
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.ui.BaseAppViewModel
import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * Asks the server for the privacy agreement in force, telling it which one this device agreed to
 * last; the answer says whether it changed. The id agreed to is kept on the device.
 */
class PrivacyDetailViewModel(application: Application) : BaseAppViewModel(application) {

    private val prefs = SharedPrefs(application)
    private val _privacyAgreement = MediatorLiveData<PrivacyAgreement>()

    fun getPrivacyAgreement(): LiveData<PrivacyAgreement> = _privacyAgreement

    /**
     * One request per call; a failed request leaves the last value as it was.
     */
    fun loadPrivacy() {
        val source = AppDataRepository.get().requestObjectResult(
            "common/privacy_agreement",
            mapOf("agreement_id" to (prefs.getString(KEY_AGREEMENT_ID, "") ?: "")),
            PrivacyAgreement::class.java
        )
        _privacyAgreement.addSource(source) {
            if (it !is Resource.Loading) {
                _privacyAgreement.removeSource(source)
                if (it is Resource.Success && it.data != null) {
                    _privacyAgreement.value = it.data
                }
            }
        }
    }

    /**
     * Records the agreement the user confirmed, so the next check reports it unchanged.
     */
    fun saveAgreement(id: String?) {
        prefs.putString(KEY_AGREEMENT_ID, id ?: "")
    }

    companion object {
        private const val KEY_AGREEMENT_ID = "com.vallevel.platform.privacy_agreement_id"
    }
}
