/*
 * Runs one in-app payment at a time against a server gateway and reports it as a LiveData that
 * first holds Progress and then Failed or Success. tryPay stores the request in currentPayParams
 * and posts it to "pay/gateway". payStepTwo then either finishes a balance-only payment or routes
 * the returned parameters by paymentType and "pay_type" to a union-pay H5 screen, a Sand pay
 * screen, an Alipay web URL or a WeChat mini program. For external flows, activity lifecycle
 * callbacks notice when the launched screen is destroyed or a cashier screen resumes, and
 * maybePaySuccess then polls "pay/check" through queryPayResult. The companion's init must run
 * before any other companion call, because sInstance and sWxApi are lateinit.
 */
package com.dorletec.payment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pay.paytypelibrary.OrderInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.encode.json.JsonUtil
import com.dorletec.payment.alipay.SandPayAliActivity
import com.dorletec.payment.unionpay.UnionPayH5Activity
import com.dorletec.payment.weichat.SandPayWeChatActivity
import com.dorletec.payment.weichat.WXEntryActivity
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * The constructor is private, and the only creation shown is in the companion's init, which runs
 * at most once per process.
 */
class DorleTecPay private constructor(private val context: Context) {

    @Volatile
    private var currentPayParams: PayParams? = null

    /**
     * This is set when a Sand WeChat screen is destroyed or when the Alipay web or mini program
     * flow starts. While it is set, the next resume of a cashier screen starts one server check.
     */
    private var shanDeWeiChatStarted: Boolean = false

    /**
     * This is the delay in milliseconds that queryPayResult sleeps before checking. It is 2000
     * after every activity resume and 0 just before a mini program launch.
     */
    var time: Long = 0

    /**
     * push adds to the front and peek reads the front, so the head is the most recently created
     * activity that is still alive.
     */
    private val activityCallStack: LinkedList<Activity> = LinkedList()

    /**
     * Parsed with toInt as the miniprogramType of the mini program request, so it must stay a
     * numeric string.
     */
    private var wxMiniType = "0"

    /**
     * Null when no activity is alive. Launch paths then fall back to the context passed to init.
     */
    private val callActivity: Activity?
        get() = activityCallStack.peek()

    private val activityLifecycleCallbacks =
        object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // Pushing on creation keeps callActivity pointing at the newest screen, which Sand
                // and union-pay launches use as their starting context.
                activityCallStack.push(activity)
                if (activity is WXEntryActivity) {
                    // Creating WXEntryActivity clears the flag, so a cashier screen that resumes
                    // afterwards does not start a check from onActivityResumed.
                    shanDeWeiChatStarted = false
                }
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
            }


            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                // Every resume resets the delay, so a check started after returning to the app
                // waits 2000 ms, even when the mini program path had set it to 0.
                time = 2000
                if (shanDeWeiChatStarted) {
                    val className: String = activity::class.java.simpleName
                    // Matching is a substring test on simpleName, so both "PayCashierActivity" and
                    // "OrderPayCashierActivity" qualify.
                    if (className.contains("PayCashierActivity")) {
                        maybePaySuccess()
                        // The flag is cleared after the check starts, so each launched flow
                        // triggers only one check from resumes.
                        shanDeWeiChatStarted = false
                    }
                }
            }


            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity is SandPayWeChatActivity) {
                    // A destroyed Sand WeChat screen only arms the flag. The check waits until a
                    // cashier screen resumes.
                    shanDeWeiChatStarted = true
                }
                // Removal works at any position in the stack, so screens finished out of order are
                // still dropped.
                activityCallStack.remove(activity)
                // The union-pay H5 and Sand Alipay screens start a server check as soon as they
                // are destroyed, whether the user paid or backed out. The server answer decides
                // the result.
                if (activity is UnionPayH5Activity || activity is SandPayAliActivity) {
                    isWeChatSandPay = false
                    maybePaySuccess()
                }
            }
        }

    // 可能从这个线程调用数据层，因此此线程不能替换为主线程！
    private val payExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // 将任务投递到主线程执行
    private val mainThreadExecutor = object : Executor {
        // Bound to the main looper, so every posted command runs on the UI thread, where LiveData
        // values and sources may be changed.
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Each accepted tryPay pushes its live data here, and the head is the one maybePaySuccess
     * reports into. A duplicate request rejected at the in-flight check is not pushed.
     */
    private val payResultLiveDataStack: LinkedList<MediatorLiveData<PayResult>> = LinkedList()

    /**
     * Null until the first accepted tryPay.
     */
    private val currentPayResultLiveData: MediatorLiveData<PayResult>?
        get() = payResultLiveDataStack.peek()

    /**
     * This observer is attached forever to every tryPay result. It ignores Progress, and on the
     * first Failed or Success it frees the in-flight slot.
     */
    private val payResultObserver = object : Observer<PayResult> {
        override fun onChanged(result: PayResult) {
            if (result is PayResult.Progress) {
                return
            }
            // Clearing the params here is what lets the next tryPay pass the in-flight check.
            currentPayParams = null
            // The observer detaches from the live data at the head of the stack, not from the
            // emitter it was passed.
            currentPayResultLiveData?.removeObserver(this)
        }
    }

    /**
     * The callbacks are only registered when the given context, or its application context, is an
     * Application. Without them, lifecycle-driven result checks never happen.
     */
    init {
        val application =
            if (context is Application) {
                context
            } else {
                context.applicationContext
            }
        if (application is Application) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    /**
     * The WeChat response content is not inspected. The outcome comes from the server check
     * started by maybePaySuccess.
     */
    internal fun onWeiChatPayResult(response: BaseResp) {
        if (currentPayResultLiveData == null) {
            Log.e(TAG, "Invalid client state: pay result livedata is null")
            return
        }

        maybePaySuccess()
    }

    /**
     * Reads the in-flight params and the head live data, and needs both before querying. Callers
     * include the lifecycle callbacks, onWeiChatPayResult, requestPaySuccess and the retry branch
     * of queryPayResult.
     */
    internal fun maybePaySuccess() {
        val payParams = currentPayParams
        val resultLiveData = currentPayResultLiveData
        if (resultLiveData == null) {
            Log.e(TAG, "Invalid client state: pay result livedata is null")
            return
        }
        if (payParams == null) {
            Log.e(TAG, "客户端状态异常，请联系管理员")
            return
        }
        queryPayResult(payParams, resultLiveData)
    }

    /**
     *  发起支付，返回的 LiveData 先给出进度，再给出最终结果。
     */
    fun tryPay(
        userId: String,
        payId: String,
        total: String,
        opType: Int,
        paymentType: PaymentType? = null,
        password: String? = null,
        balance: String? = null,
        credit: String? = null,
        remark: String? = null,
        verifyCode: String? = null,
    ): LiveData<PayResult> {
        // Each call returns a new live data. Because Progress and Failed are set with value,
        // tryPay must be called on the main thread.
        val payResultLiveData = MediatorLiveData<PayResult>()

        // Setting Progress synchronously guarantees that observers see it before any Failed or
        // Success.
        payResultLiveData.value = PayResult.Progress()

        // For example, if a first call is still awaiting the gateway, a second call immediately
        // gets Failed(-1, …) instead of starting another request.
        if (currentPayParams != null) {
            payResultLiveData.value = PayResult.Failed(-1, "订单正在支付中，请不要重复发起")
        } else {
            val payNew = PayParams(
                userId,
                payId,
                opType,
                total,
                balance,
                credit,
                paymentType,
                password,
                remark,
                verifyCode,
            )
            // The slot is taken before the validity check. An invalid request's Failed reaches
            // payResultObserver, which frees the slot again.
            currentPayParams = payNew

            // valid and reason come from PayParams. Without a reason, the fallback message asks
            // the user to check the amount.
            if (payNew.valid) {
                payStepOne(payNew, payResultLiveData)
            } else {
                payResultLiveData.value = PayResult.Failed(-1, payNew.reason ?: "请检查支付金额")
            }

            // This is pushed even when validation failed, so the stack head is always the latest
            // accepted call.
            payResultLiveDataStack.push(payResultLiveData)
        }

        // A MediatorLiveData only subscribes to its sources while it has an active observer. This
        // forever observer keeps payStepOne's request delivering even if the caller never
        // observes. It also receives the current value at once.
        payResultLiveData.observeForever(payResultObserver)

        return payResultLiveData
    }


    private var isWeChatSandPay = false


    /**
     * Only requestCode 100 with RESULT_OK and a serializable OrderInfo extra launches the mini
     * program. Other codes leave the returned live data without a value. The result is neither
     * pushed on the stack nor watched by payResultObserver.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): LiveData<PayResult> {
        val payResultLiveData = MediatorLiveData<PayResult>()
        if (data != null) {
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data.getSerializableExtra("orderInfo")
                    val orderInfo = bundle as? OrderInfo
                    if (orderInfo != null) {
                        startWxPay(orderInfo, payResultLiveData)
                    } else {
                        payResultLiveData.value = PayResult.Failed(
                            -1,
                            "微信支付异常,请稍后再试!"
                        )
                    }
                }
            }
        } else {
            payResultLiveData.value = PayResult.Failed(
                -1,
                "微信支付异常,请稍后再试!"
            )
        }


        return payResultLiveData
    }

    /**
     * Success here means WeChat accepted the launch request, not that the order was paid.
     */
    private fun startWxPay(
        orderInfo: OrderInfo,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val isWXAppInstalled = sWxApi.isWXAppInstalled
        if (!isWXAppInstalled) {
            // 不支持微信支付
            payResultLiveData.value = PayResult.Failed(
                -1,
                "您还未安装微信客户端!"
            )
        } else {
            val appId: String = orderInfo.getWxAppId()
            // The app id comes from the order rather than the companion's constant, so
            // registration follows each order.
            sWxApi.registerApp(appId)

            val request = WXLaunchMiniProgram.Req().apply {
                userName = orderInfo.getGhOriId()
                // No separator is added, so the path URL must end with one. For example,
                // "pages/pay?" plus "token_id=" plus "abc" gives "pages/pay?token_id=abc".
                path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId()
                // toInt throws NumberFormatException for a non-numeric type, and nothing here
                // catches it.
                miniprogramType = orderInfo.getMiniProgramType().toInt()
            }
            sWxApi.sendReq(request).let {
                if (!it) {
                    payResultLiveData.value = PayResult.Failed(
                        -1,
                        "微信支付异常,请稍后再试!"
                    )
                } else {
                    payResultLiveData.value =
                        PayResult.Success()
                }
            }
        }


    }


    /**
     * Sends payParams.payParams to "pay/gateway". The gateway's JSON reply is either handed to
     * payStepTwo or turned into a failure.
     */
    private fun payStepOne(payParams: PayParams, payResultLiveData: MediatorLiveData<PayResult>) {
        val requestBody = payParams.payParams
        val payParamsLiveData: LiveData<Resource<JsonElement>> =
            AppDataRepository.get().requestObjectResult(
                "pay/gateway",
                requestBody,
                JsonElement::class.java
            )

        payResultLiveData.addSource(payParamsLiveData, Observer { resource ->
            if (resource !is Resource.Loading<*>) {
                // The source is dropped at the first Success or Error, so later emissions from the
                // same request are ignored.
                payResultLiveData.removeSource(payParamsLiveData)
            }

            if (resource is Resource.Success<*>) {
                payStepTwo(payParams, resource.data, payResultLiveData)
            } else if (resource is Resource.Error<*>) {
                val reason = resource.reason
                // A ResponseException keeps the server's code and message. Any other error becomes
                // a generic failure with code -1.
                if (reason is ResponseException) {
                    payResultLiveData.value =
                        PayResult.Failed(reason.code, reason.message ?: "支付失败")
                } else {
                    payResultLiveData.value = PayResult.Failed(-1, "支付失败")
                }
            }
        })
    }

    private fun payStepTwo(
        payParams: PayParams,
        thirdPartPayParams: JsonElement?,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        // A null gateway payload or a request that needs no third-party payment counts as a
        // balance-only payment and succeeds at once.
        if (!payParams.needThirdPartPay || thirdPartPayParams == null) {
            // No need third part pay.
            // Pay with balance only.
            payResultLiveData.value = PayResult.Success()
        } else {
            // Need third part pay.
            try {
                // AliWeb and AliPay share payWithAliPay, which decides between web and Sand by the
                // payload's pay_type, not by paymentType.
                when (payParams.paymentType) {
                    PaymentType.UniPay -> payWithUnionPay(
                        payParams,
                        thirdPartPayParams,
                        payResultLiveData
                    )

                    PaymentType.WeChat -> payWithWeiChatPay(
                        payParams,
                        thirdPartPayParams,
                        payResultLiveData
                    )

                    PaymentType.AliWeb -> payWithAliPay(
                        payParams,
                        thirdPartPayParams,
                        payResultLiveData
                    )

                    PaymentType.AliPay ->
                        payWithAliPay(payParams, thirdPartPayParams, payResultLiveData)

                    else -> {
                        payResultLiveData.value = PayResult.Failed(-1, "未知支付类型")
                    }
                }

            } catch (e: Exception) {
                payResultLiveData.value = PayResult.Failed(-1, "客户端支付异常，请联系管理员")
            }
        }
    }

    /**
     * Opens orderStr as a VIEW intent. On a successful launch no value is set, and the result
     * arrives later from a check once a cashier screen resumes.
     */
    private fun payWithAlipayWeb(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        time = 2000
        // The flag is armed before decoding, so it stays set even when the parameters turn out to
        // be bad.
        shanDeWeiChatStarted = true
        val payParamsObj = JsonUtil.decode(thirdPartPayParams, AliPayParams::class.java)
        if (payParamsObj == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }

        val orderInfo = payParamsObj.orderStr
        if (!TextUtils.isEmpty(orderInfo)) {
            val parse = Uri.parse(orderInfo)
            val intent = Intent("android.intent.action.VIEW", parse)
            context.startActivity(intent)
        } else {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数异常，请联系管理员")
        }

    }

    /**
     * Decodes the order string and needs a live activity. It then runs the Alipay PayTask on the
     * single pay thread, because payV2 returns its result map synchronously.
     */
    private fun payWithNativeAliPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val payParamsObj = JsonUtil.decode(thirdPartPayParams, AliPayParams::class.java)
        if (payParamsObj == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }

        val activity = callActivity
        if (activity == null) {
            payResultLiveData.value = PayResult.Failed(-1, "客户端状态异常，请联系管理员")
            return
        }

        val orderInfo = payParamsObj.orderStr
        if (TextUtils.isEmpty(orderInfo)) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数异常，请联系管理员")
            return
        }

        payExecutor.execute {
            val payRunnable = Runnable {
                // 构造PayTask 对象
                val alipay = PayTask(activity)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(orderInfo, true)

                var payResult: PayResult? = null
                // The three listed statuses map to failures, with -2 for cancellation as the
                // inline comments say. Any other status, including a missing one, falls through to
                // a server check.
                when (result["resultStatus"] ?: "") {
                    "4000" -> {
                        // 订单支付失败
                        payResult = PayResult.Failed(-1, "订单支付失败")
                    }
                    "6001" -> {
                        // 支付取消
                        payResult = PayResult.Failed(-2, "支付取消")
                    }
                    "6002" -> {
                        // 网络连接出错
                        payResult = PayResult.Failed(-1, "网络连接出错，请稍后重试")
                    }
                }

                if (payResult != null) {
                    // postValue is used because this runs on the pay thread, not the main thread.
                    payResultLiveData.postValue(payResult)
                    return@Runnable
                }


                // Runs on the pay thread, so the sleep in queryPayResult happens off the main
                // thread here.
                queryPayResult(payParams, payResultLiveData)
            }


            // The Runnable wrapper runs inline on the same executor thread. It exists so that
            // return@Runnable can leave early.
            payRunnable.run()
        }
    }

    /**
     * Requires a JSON object with a numeric "pay_type". 6 opens the Sand Alipay screen, 4 opens
     * the web URL, and anything else fails.
     */
    private fun payWithAliPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        if (thirdPartPayParams is JsonObject && thirdPartPayParams.has("pay_type")) {
            when (thirdPartPayParams["pay_type"].asInt) {
                6 -> {
                    payWithSandAliPay(payParams, thirdPartPayParams, payResultLiveData)
                }

                4 -> {
                    payWithAlipayWeb(
                        payParams,
                        thirdPartPayParams,
                        payResultLiveData
                    )

                }

                else -> payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            }
        } else {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
        }
    }

    /**
     * Requires a JSON object with a numeric "pay_type". 5 opens the Sand WeChat screen, 1 launches
     * the mini program, and anything else fails.
     */
    private fun payWithWeiChatPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        if (thirdPartPayParams is JsonObject && thirdPartPayParams.has("pay_type")) {


            when (thirdPartPayParams["pay_type"].asInt) {
                5 -> {
                    payWithSandWeiChatPay(payParams, thirdPartPayParams, payResultLiveData)
                }

                1 -> {
                    payWithWechatMiniPay(payParams, payResultLiveData)
                }

                else -> payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            }
        } else {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
        }
    }

    /**
     * Uses the original request body, not the gateway reply, and serializes it with org.json into
     * the mini program path's "params" query value. Only failures are set here. Success or failure
     * comes from a later server check.
     */
    private fun payWithWechatMiniPay(
        payParams: PayParams,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        // The delay and the flag are set before the install check, so they stay changed even when
        // WeChat is missing.
        time = 0
        val weChatMiniRequestBody = payParams.payParams
        shanDeWeiChatStarted = true
        if (!sWxApi.isWXAppInstalled) {
            payResultLiveData.value = PayResult.Failed(
                -1,
                "您还未安装微信客户端!"
            )
            return
        }
        if (weChatMiniRequestBody == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")

            return
        }
        val req = WXLaunchMiniProgram.Req().apply {
            userName = "YOUR_MINI_PROGRAM_ID"
            path = "pages/pay/minipay?params=${JSONObject(weChatMiniRequestBody).toString()}"
            miniprogramType = wxMiniType.toInt()
        }
        // The boolean result is ignored, so a rejected launch reports nothing until a later check.
        sWxApi.sendReq(req)


    }

    /**
     * Builds a native PayReq from the decoded parameters with the fixed package value
     * "Sign=WXPay". Only launch failures are reported here.
     */
    private fun payWithNativeWeiChatPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val isWXAppInstalled = sWxApi.isWXAppInstalled
        if (!isWXAppInstalled) {
            // 不支持微信支付
            payResultLiveData.value = PayResult.Failed(
                -1,
                "您还未安装微信客户端!"
            )
            return
        }
        val payParamsObj = JsonUtil.decode(thirdPartPayParams, WeChatPayParams::class.java)
        if (payParamsObj == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }
        val appId: String = payParamsObj.appId

        sWxApi.registerApp(appId)

        val request = PayReq().apply {
            this.appId = appId
            partnerId = payParamsObj.partnerId
            prepayId = payParamsObj.prePayId
            packageValue = "Sign=WXPay"
            nonceStr = payParamsObj.randomStr
            timeStamp = payParamsObj.ts
            sign = payParamsObj.sign
        }

        sWxApi.sendReq(request).let {
            if (!it) {
                payResultLiveData.value = PayResult.Failed(
                    -1,
                    "微信支付异常,请稍后再试!"
                )
            }
        }
    }


    /**
     * Needs Sand parameters and an installed Alipay app. It then opens SandPayAliActivity, whose
     * destruction triggers the server check.
     */
    private fun payWithSandAliPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val payParamsObj = JsonUtil.decode(thirdPartPayParams, ShanDePayParams::class.java)
        val key = payParamsObj?.sandPayParams
        if (key == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }


        if (!isAliPayInstalled(context)) {
            payResultLiveData.value =
                PayResult.Failed(-1, "您还没有安装支付宝APP应用，请先安装支付宝。")
            return
        }

        val activity = callActivity
        SandPayAliActivity.lunch(activity ?: context, key)
    }

    /**
     * Checks whether any activity resolves the "alipays" scheme. On Android 11 and later, package
     * visibility rules in the manifest also affect the result.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }


    /**
     * Needs WeChat installed and Sand parameters. The launched SandPayWeChatActivity arms the
     * resume-triggered check when it is destroyed.
     */
    private fun payWithSandWeiChatPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val isWXAppInstalled = sWxApi.isWXAppInstalled
        if (!isWXAppInstalled) {
            // 不支持微信支付
            payResultLiveData.value = PayResult.Failed(
                -1,
                "您还未安装微信客户端!"
            )
            return
        }

        val payParamsObj = JsonUtil.decode(thirdPartPayParams, ShanDePayParams::class.java)
        val key = payParamsObj?.sandPayParams
        if (key == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }

        val activity = callActivity
        SandPayWeChatActivity.lunch(activity ?: context, key)
    }


    /**
     * The gateway payload is decoded as a plain string and passed with payId to the H5 screen,
     * whose destruction starts the server check.
     */
    private fun payWithUnionPay(
        payParams: PayParams,
        thirdPartPayParams: JsonElement,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        val payParamsObj = JsonUtil.decode(thirdPartPayParams, String::class.java)
        if (payParamsObj == null) {
            payResultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }

        val activity = callActivity

        UnionPayH5Activity.lunch(activity ?: context, payParamsObj, payParams.payId)


    }

    /**
     * This retry counter is shared by every check. It runs from 1 to 3 and is reset to 1 when a
     * final Failed or Success is set.
     */
    var count: Int = 1;

    /**
     * Sleeps time milliseconds on the calling thread, then asks "pay/check" whether the payment
     * went through. Observation of the reply is moved to the main thread.
     */
    private fun queryPayResult(
        payParams: PayParams,
        payResultLiveData: MediatorLiveData<PayResult>
    ) {
        // 查询前先等待 time 毫秒

        Thread.sleep(time)

        // The check identifies the order only by its payid.
        val requestBody = mapOf(Pair("payid", payParams.payId))
        val payResultLiveDataTrue: LiveData<Resource<Int>> =
            AppDataRepository.get().requestObjectResult(
                "pay/check",
                requestBody,
                Int::class.java
            )

        // addSource and value must run on the main thread, and this method can be called from the
        // pay thread.
        mainThreadExecutor.execute {

            payResultLiveData.addSource(payResultLiveDataTrue, Observer { resource ->
                if (resource !is Resource.Loading<*>) {
                    payResultLiveData.removeSource(payResultLiveDataTrue)
                    val result = resource.data
                    // Only a reply of exactly 1 counts as paid. For example, replies of 0, 0, 0
                    // move count from 1 to 2 to 3, and the third reply sets Failed and resets
                    // count to 1.
                    if (result == null || result != 1) {
                        //判断请求还有没有
                        if (count == 3) {
                            count = 1
                            payResultLiveData.value = PayResult.Failed(-1, "支付失败")
                        } else {
                            count += 1
                            // The retry goes through maybePaySuccess, which reads the current
                            // params and the stack head again and sleeps again before the next
                            // request.
                            maybePaySuccess()
                        }
                    } else {
                        count = 1

                        payResultLiveData.value = PayResult.Success()
                    }
                }
            })
        }
    }

    companion object {
        private val TAG = DorleTecPay::class.java.simpleName

        private const val WXAppId = "YOUR_WECHAT_APP_ID"

        /**
         * compareAndSet lets only the first init create the instance. Later calls with other
         * contexts are ignored.
         */
        private val sInitializer = AtomicBoolean(false)

        private lateinit var sInstance: DorleTecPay

        private lateinit var sWxApi: IWXAPI

        @JvmStatic
        internal fun init(context: Context) {
            if (sInitializer.compareAndSet(false, true)) {
                sInstance = DorleTecPay(context)
                // The WeChat API is created with signature checking turned on and registered under
                // the fixed app id.
                sWxApi = WXAPIFactory.createWXAPI(context, WXAppId, true)
                sWxApi.registerApp(WXAppId)
            }
        }

        /**
         * Lets host code trigger a server check for the in-flight payment, for example after its
         * own screen detects a return.
         */
        @JvmStatic
        fun requestPaySuccess() {
            sInstance.maybePaySuccess()
        }

        @JvmStatic
        @JvmOverloads
        fun requestPay(
            userId: String,
            payId: String,
            total: String,
            opType: Int,
            paymentType: PaymentType? = null,
            password: String? = null,
            balance: String? = null,
            credit: String? = null,
            remark: String? = null,
            verifyCode: String? = null,
        ): LiveData<PayResult> {
            return sInstance.tryPay(
                userId,
                payId,
                total,
                opType,
                paymentType,
                password,
                balance,
                credit,
                remark,
                verifyCode,
            )
        }

        /**
         * Throws if called before init, because sInstance is lateinit.
         */
        internal fun get(): DorleTecPay {
            return sInstance
        }

        internal val wxApi: IWXAPI
            get() = sWxApi

        /**
         * Host screens forward their activity results here so that request code 100 can continue
         * into the WeChat mini program.
         */
        @JvmStatic
        fun onSandPayOnActivityForResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): LiveData<PayResult> {
            return sInstance.onActivityResult(requestCode, resultCode, data)
        }

        /**
         * Returns the live data of the most recently accepted tryPay. The stack is empty until the
         * first one.
         */
        @JvmStatic
        fun lastPayResultLiveData(): LiveData<PayResult> {
            return sInstance.payResultLiveDataStack.peek()
        }
    }
}
