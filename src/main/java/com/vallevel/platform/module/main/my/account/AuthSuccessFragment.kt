/*
 * Shows the verification success layout, whose back control finishes the hosting activity; the
 * form's activity was already finished when this page was opened.
 */
package com.vallevel.platform.module.main.my.account

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppFragment

class AuthSuccessFragment : TkAppFragment() {
    override fun getLayoutId() = R.layout.tk_fragment_auth_success

    override fun onCreateView(mainView: View?) {

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_success_back).setOnClickListener{
            requireActivity().finish()
        }
    }


}
