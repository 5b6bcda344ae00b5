/*
 * Loads the current user's authentication info and republishes it through authLiveData. getData
 * adds the repository's LiveData as a source. Loading results raise the loading state, a Success
 * result becomes the new value, and an Error result becomes a toast message.
 */
package com.vallevel.platform.module.main.my.account

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.my.auth.AuthAccountInfoData
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class AccountInfoViewModel : BaseViewModel() {
    val authLiveData = MediatorLiveData<AuthAccountInfoData>()

    /**
     * Each call starts a new request and attaches a new source, so repeated onResume calls each
     * issue their own request.
     */
    fun getData() {
        val repoLiveData = AppDataRepository.get()
            .requestObjectResult("/authentication/info",
                params = mapOf<String,Any>("user_id" to CommonUtil.getInstance().userID),
                resultType = AuthAccountInfoData::class.java)
        authLiveData.addSource(repoLiveData,object : Observer<Resource<AuthAccountInfoData>> {
            override fun onChanged(resultRes: Resource<AuthAccountInfoData>) {
                LogUtils.d(resultRes)
                if (resultRes !is Resource.Loading) {
                    // The source is detached on its first result that is not Loading. After that,
                    // later emissions from this request are ignored, and sources from earlier
                    // calls do not build up.
                    authLiveData.removeSource(repoLiveData)
                    updateLoadingState(false)
                } else {
                    updateLoadingState(true)
                }
                if (resultRes is Resource.Success){
                    authLiveData.value = resultRes.data

                } else if (resultRes is Resource.Error) {
                    updateToastMessage(resultRes.reason.message)
                }
            }

        })
    }
}
