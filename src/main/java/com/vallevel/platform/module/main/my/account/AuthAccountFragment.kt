/*
 * Runs the identity verification form: a name, an ID number and an ID card image, mirrored into
 * AuthAccountViewModel and submitted through it. Text watchers copy each field into the view model
 * on every edit. The image comes from the gallery (request 111) or a camera flow (request 1000),
 * is uploaded with AliYunOSSManager, and its returned URL becomes user_manage_cardid_img.
 * Arguments built by getArgs prefill the form, and on success it opens AuthSuccessFragment and
 * finishes the current activity.
 */
package com.vallevel.platform.module.main.my.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.RealPathFromUriUtils
import com.vallevel.platform.utils.oss.AliYunOSSManager
import com.vallevel.platform.utils.oss.OssResult
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.dialog.AccountCardDialog
import com.vallevel.ui.widgets.TableInputLine2View
import com.dorletec.util.imageloader.ImageLoader

class AuthAccountFragment : TkAppFragment() {

    private val viewModel: AuthAccountViewModel by lazy {
        ViewModelProvider(this)[AuthAccountViewModel::class.java]
    }

    var imageUri: Uri? = null

    /**
     * Handles every upload state: Progress shows the progress dialog and any other state hides it.
     * Success stores the uploaded URL in the view model, so a later submit sends it, and shows it
     * in the card preview. Failed only shows a toast.
     */
    private val uploadFileObserver: Observer<OssResult> = object : Observer<OssResult>{
        override fun onChanged(t: OssResult?) {
            LogUtils.d(t)
            if(t is OssResult.Progress) {
                ProgressUtil.showProgressDialog(requireContext(),viewLifecycleOwner,null)
            } else {
                ProgressUtil.hideProgress(viewLifecycleOwner)
            }
            if(t is OssResult.Success) {
                viewModel.user_manage_cardid_img = t.ossUrl
                ImageLoader.with(requireActivity()).
                loadImage(t.ossUrl, requireView().findViewById(R.id.iv_upload_id_card))
            } else if(t is OssResult.Failed) {
                Toast.makeText(requireContext(),"图片上传失败",Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_auth_fragment
    }

    override fun onCreateView(mainView: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Watchers are attached before the arguments are applied below, so the setText prefill
        // also reaches the view model; in the other order a prefilled name would stay empty there
        // and fail the submit check.
        requireView().findViewById<TableInputLine2View>(R.id.table_input_name)
            .getInputEditText()?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(these: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(these: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(these: Editable?) {
                    LogUtils.d(these)
                    viewModel.user_real_name = these.toString()
                }

            })

        requireView().findViewById<TableInputLine2View>(R.id.table_input_id_card)
            .getInputEditText()?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(these: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(these: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(these: Editable?) {
                    LogUtils.d(these)
                    viewModel.user_manage_cardid = these.toString()
                }

            })

        // An empty name means none was supplied, so the field is enabled; a supplied name is
        // filled in and the field disabled.
        val name = requireArguments().getString(NAME,"")
        if(name.isEmpty()) {
            requireView().findViewById<TableInputLine2View>(R.id.table_input_name).setInputEnable(true)
            requireView().findViewById<TableInputLine2View>(R.id.table_input_name).setIsRequiredOptions(true,false)
        } else {
            requireView().findViewById<TableInputLine2View>(R.id.table_input_name).setIsRequiredOptions(false,true)
            requireView().findViewById<TableInputLine2View>(R.id.table_input_name).setInputEnable(false)
            requireView().findViewById<TableInputLine2View>(R.id.table_input_name)
                .getInputEditText()?.setText(name)
        }

        // Unlike the name, the ID number field's enabled state is left unchanged here.
        val idCard = requireArguments().getString(ID_CARD,"")

        if(idCard.isNotEmpty()) {
            requireView().findViewById<TableInputLine2View>(R.id.table_input_id_card)
                .getInputEditText()?.setText(idCard)
        }


        //传入的证件图片
        val idCardPath = requireArguments().getString(ID_CARD_PATH,"")
        // Set directly on the view model because no watcher covers the image; it is submitted as
        // is unless a new upload replaces it.
        if(idCardPath.isNotEmpty()) {
            viewModel.user_manage_cardid_img = idCardPath
            ImageLoader.with(requireActivity()).loadImage(idCardPath, requireView().findViewById(R.id.iv_upload_id_card))
        }


        //示例图片
        requireView().findViewById<TextView>(R.id.tv_show_id_card).setOnClickListener{
            val dialog = AccountCardDialog()
            dialog.show(childFragmentManager,null)
        }

        //选择图片
        requireView().findViewById<ImageView>(R.id.iv_shadow_img).setOnClickListener{
            selectPhoto()
        }


        //提交修改
        requireView().findViewById<Button>(R.id.btn_sub).setOnClickListener{
            // Returns early when isInvalidClick reports the click as invalid; validation and the
            // request itself live in the view model.
            if(AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            viewModel.authenticationEdit()
        }
        // Observing editLiveData below also keeps the view model's MediatorLiveData active, which
        // its request source needs in order to deliver results.
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner,toastMessageObserver)
        viewModel.loadingState.observe(viewLifecycleOwner,mFragmentLoadingState)

        // The view model only ever posts true, after a successful submit: the success page replaces the form.
        viewModel.editLiveData.observe(viewLifecycleOwner){
            if(it) {

                // Finishing right after starting the success page removes the form from the back
                // stack, so back does not return to it.
                UnContentActivity.intentFor(requireActivity(), AuthSuccessFragment::class.java, null, "实名认证", AuthSuccessFragment::class.java.simpleName)
                requireActivity().finish()
            }
        }
    }

    /**
     * Request 1000 comes from the camera flow and 111 from the gallery picker; both end in an
     * upload observed by uploadFileObserver for the view's lifetime.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1000) {
            LogUtils.d(data)
            // Any result with a non-null intent is uploaded using the "data" extra, the key
            // AuthPreImageViewerFragment sets on commit.
            if(null != data) {
                AliYunOSSManager.uploadFile(AppApplication.getInstance(), data.getStringExtra("data"),viewLifecycleOwner)
                    .observe(viewLifecycleOwner,uploadFileObserver)
            }
            return
        }
        if(requestCode == 111) {
            if(resultCode == Activity.RESULT_CANCELED) {
                return
            } else {
                try {

                    imageUri = data?.getData()

                    // A null intent makes data!! throw, and the catch turns that into the same
                    // failure toast; a URI with no resolvable file path is rejected before
                    // uploading.
                    val realPath = RealPathFromUriUtils.getRealPathFromUri(context,data!!.data)
                    if(realPath.isNullOrEmpty()) {
                        Toast.makeText(requireContext(),"图片上传失败",Toast.LENGTH_SHORT).show()
                        return
                    }

                    AliYunOSSManager.uploadFile(AppApplication.getInstance(), realPath,viewLifecycleOwner)
                        .observe(viewLifecycleOwner,uploadFileObserver)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(requireContext(),"图片上传失败",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The OK callback opens the system image picker with request 111, and takePhoto opens
     * AuthCameraFragment in a UnContentActivity with request 1000; both results arrive in
     * onActivityResult.
     */
    private fun selectPhoto() {
        val dialog = SelectPhtotoDialog(requireContext(),"","")
        dialog.setOnOkClickLisenter(object :  SelectPhtotoDialog.OnOkClickLisenter{
            override fun OnOK() {
                val intent = Intent()
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "image/*" // 查看类型
                startActivityForResult(intent, 111)
            }

            override fun takePhoto() {
                UnContentActivity.intentFragmentFor(this@AuthAccountFragment,AuthCameraFragment::class.java,null,"实名认证",AuthCameraFragment::class.java.simpleName, 1000)
            }
        })
        dialog.show()
    }



    companion object {
        private const val NAME = "auth_name"
        private const val ID_CARD = "auth_id_card"
        private const val ID_CARD_PATH = "auth_id_card_path"
        /**
         * The empty defaults match the isEmpty checks in onViewCreated, so omitted values leave
         * the form blank with the name field enabled.
         */
        fun getArgs(name: String = "", idCard: String = "", idCardPath: String = ""): Bundle {
            val bundle = Bundle()
            bundle.putString(NAME,name)
            bundle.putString(ID_CARD,idCard)
            bundle.putString(ID_CARD_PATH,idCardPath)
            return bundle
        }
    }
}
