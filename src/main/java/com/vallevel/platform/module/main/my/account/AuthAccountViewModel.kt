/*
 * Holds the verification form's three values and submits them to /authentication/edit once the
 * name and ID number are non-empty. The image URL is sent as is, even when it is empty.
 */
package com.vallevel.platform.module.main.my.account

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class AuthAccountViewModel: BaseViewModel() {

    val editLiveData =  MediatorLiveData<Boolean>()

    var user_real_name: String = ""
    var user_manage_cardid: String = ""
    var user_manage_cardid_img: String = ""


    fun  authenticationEdit() {

        if(user_real_name.isEmpty()) {
            updateToastMessage("请输入姓名")
            return
        }

        if(user_manage_cardid.isEmpty()) {
            updateToastMessage("请输入身份证号")
            return
        }

        val params  = mapOf(
            "user_real_name" to user_real_name,
            "user_manage_cardid" to user_manage_cardid,
            "user_manage_cardid_img" to user_manage_cardid_img
        )

        val repo = AppDataRepository.get().requestObjectResult("/authentication/edit",params,String::class.java)

        // Each call adds a new request source. Loading turns loading on, and the first other state
        // removes the source and turns it off. Success sets editLiveData to true and Error shows
        // its reason as a toast.
        editLiveData.addSource(repo, Observer {

            if (it !is Resource.Loading) {
                editLiveData.removeSource(repo)
                updateLoadingState(false)
            } else {
                updateLoadingState(true)
            }
            if (it is Resource.Success) {
               editLiveData.value = true
            } else if (it is Resource.Error) {
                updateToastMessage(it.reason.message)
            }
        })

    }
}
