/*
 * Sends content to WeChat through its open SDK: web links, single images, mini-program cards, and
 * a system share sheet for several local images, plus a shortcut that launches the WeChat app. The
 * companion object holds one shared instance and one IWXAPI. Each of its static entry points
 * forwards to a private instance method, so init must run first. Each WeChat send checks that the
 * client is installed, re-registers the app id, builds a WXMediaMessage with an optional JPEG
 * thumbnail, picks a scene from ShareType and calls sendReq. The mini-program path first loads its
 * thumbnail asynchronously with Glide and only sends once the bitmap is ready.
 */
package com.vallevel.share.utils

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vallevel.share.ShareType
import com.vallevel.share.model.ShareWeChatMini
import com.vallevel.share.model.WeChatShareData
import com.vallevel.share.utils.imageloader.ShareImageTarget
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so the only instance is the one init creates. instanceContext keeps
 * the context from that first call.
 */
class DorleTecShare private constructor(private val instanceContext: Context) {

    companion object {
        private const val WXAppId = "WX_APP_ID_PLACEHOLDER"//微信AppID
        /**
         * compareAndSet is atomic, so even concurrent or repeated init calls create the instance
         * and the IWXAPI exactly once.
         */
        private val sInitializer = AtomicBoolean(false)//微信Api步骤必须
        private lateinit var sInstance: DorleTecShare
        private lateinit var sWxApi: IWXAPI
        /**
         * Unlike sInstance, this is reassigned on every init call, so it holds the latest context
         * passed in rather than the first.
         */
        lateinit var context: Context
            private set

        @JvmStatic
        fun init(context: Context) {
            this.context = context
            if (sInitializer.compareAndSet(false, true)) {
                sInstance = DorleTecShare(context)
                // The third argument asks the SDK to check the app signature; the API object must
                // exist before any isWXAppInstalled or sendReq call below.
                sWxApi = WXAPIFactory.createWXAPI(context, WXAppId, true)
                sWxApi.registerApp(WXAppId) //初始化 微信分享Api 微信appID
            }
        }

        /**
         * sInstance is lateinit, so calling this or any companion share method before init throws
         * UninitializedPropertyAccessException.
         */
        fun get(): DorleTecShare {
            return sInstance
        }

        fun shareToWeChatURL(title: String, url: String, des: String, thumb: ByteArray, sharePlace: ShareType) {
            sInstance.shareToWeChatURL(WeChatShareData(url, des, title, thumb), sharePlace);
        }

        fun shareToWeChatImage(bitmap: Bitmap, shareType: ShareType, dst_width: Int, dst_height: Int) {
            sInstance.shareImageToWx(bitmap, shareType, dst_width, dst_height)
        }

        @Throws(FileNotFoundException::class)
        fun shareMultiPic2Wx(context: Context, pathList: MutableList<String>) {
            sInstance.shareMultiPic2Wx(context, pathList)
        }

        fun shareToWeChatMini(context: Context, weChatMiniObj: ShareWeChatMini) {
            sInstance.shareToWeChatMini(context, weChatMiniObj)
        }

    }

    /**
     * isWXInstalled returns true when WeChat is missing, so the first branch is the not-installed
     * toast.
     */
    private fun shareImageToWx(bitmap: Bitmap, shareType: ShareType, dst_width: Int, dst_height: Int) {
        when {
            isWXInstalled() -> ToastUtils.showShort("您还未安装微信客户端!")
            else -> {
                registerApp()
                val imgObj = WXImageObject(bitmap) // 创建媒体对象
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                // The thumbnail is scaled to exactly dst_width by dst_height with filtering,
                // without keeping the aspect ratio.
                val thumbBitmap =
                    Bitmap.createScaledBitmap(bitmap,
                        dst_width,
                        dst_height,
                        true)
                // The caller's bitmap is recycled here and must not be drawn or reused after this
                // call. Only the scaled copy is used from here on.
                bitmap.recycle()
                val thumbData = bmpToByteArray(thumbBitmap, 30 * 1024)
                // bmpToByteArray aims for 30 * 1024 = 30720 bytes but stops lowering quality at
                // 20. A result that is still 32768 bytes or more is dropped, and the message is
                // sent without a thumbnail.
                if (thumbData.size < 32768) {
                    msg.thumbData = thumbData
                }
                val req = SendMessageToWX.Req()
                req.transaction = getCurrTime()
                req.message = msg
                // Any other ShareType leaves req.scene at the SDK default.
                when (shareType) {
                    ShareType.Friend -> req.scene = SendMessageToWX.Req.WXSceneSession
                    ShareType.Zone -> req.scene = SendMessageToWX.Req.WXSceneTimeline
                    ShareType.Favorites -> req.scene = SendMessageToWX.Req.WXSceneFavorite
                    else -> {}
                }
                sWxApi.sendReq(req)
            }
        }
    }

    /**
     * The thumbnail bytes are passed through as given, with no size check or compression.
     */
    private fun shareToWeChatURL(shareModel: WeChatShareData, sharePlace: ShareType) {
        when {
            !sWxApi.isWXAppInstalled -> ToastUtils.showShort("您还未安装微信客户端!")
            else -> {
                registerApp()
                val webPage = WXWebpageObject()
                webPage.webpageUrl = shareModel.url
                val msg = WXMediaMessage(webPage)
                msg.title = shareModel.title
                msg.description = shareModel.description
                msg.thumbData = shareModel.thumbData

                val req = SendMessageToWX.Req()
                req.transaction = getCurrTime()
                req.message = msg
                when (sharePlace) {
                    ShareType.Friend -> req.scene = SendMessageToWX.Req.WXSceneSession
                    ShareType.Zone -> req.scene = SendMessageToWX.Req.WXSceneTimeline
                    ShareType.Favorites -> req.scene = SendMessageToWX.Req.WXSceneFavorite
                    else -> {}
                }
                sWxApi.sendReq(req)
            }
        }
    }

    // 获取文件的媒体库Uri，查不到时插入媒体库
    @Throws(FileNotFoundException::class)
    private fun getFileContentUri(context: Context, sFile: File, isFileVideo: Boolean = false): Uri {
        if (!checkAndroidNotBelowN()) {
            return Uri.fromFile(sFile)
        } else {
            val filePath = sFile.absolutePath
            var cursor: Cursor?
            cursor = if (isFileVideo) {
                context.contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.Media._ID),
                    MediaStore.Video.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            } else {
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            }

            var uri: Uri? = null
            if (cursor != null) {
                // Only the first row matching the DATA path is used. Its _ID is appended to the
                // collection Uri, for example .../images/media/42.
                if (cursor.moveToFirst()) {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    val baseUri = if (isFileVideo) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    uri = Uri.withAppendedPath(baseUri, "" + id)
                }
                cursor.close()
            }
            // When no row exists, the file is added to the media store. Videos get a bare row
            // holding only the path, while images go through insertImage, which returns a Uri
            // string or null.
            if (uri == null) {
                val values = ContentValues()
                if (isFileVideo) {
                    values.put(MediaStore.MediaColumns.DATA, filePath)
                    uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    uri = MediaStore.Images.Media.insertImage(context.contentResolver, filePath, null, null)?.let { Uri.parse(it) }
                }
            }
            LogUtils.d(uri)
            // A null Uri after both lookup and insert becomes FileNotFoundException carrying the
            // path, which the multi-image share lets propagate.
            return uri ?: throw FileNotFoundException(filePath)
        }
    }


    private fun checkVersionValid(context: Context): Boolean {
        return sWxApi.wxAppSupportAPI >= 0x27000D00
    }

    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * The caller's list is sorted in place, so their order changes too.
     */
    @Throws(FileNotFoundException::class)
    private fun shareMultiPic2Wx(context: Context, shareFilePathList: MutableList<String>) {
        when {
            isWXInstalled() -> ToastUtils.showShort("您还未安装微信客户端!")
            else -> {
                // 字符串比较，比较的是字符串中的字符编码大小
                Collections.sort(shareFilePathList)
                // The sort compares character codes, so "img10.jpg" comes before "img2.jpg".
                LogUtils.d(shareFilePathList)

                //Android7.0 获得本地图片Uri路径
                val imageUris = ArrayList<Uri>()
                // One path that cannot be resolved throws and aborts the whole share before any
                // chooser is shown.
                for (filePath in shareFilePathList) {
                    imageUris.add(getFileContentUri(context, File(filePath), false))
                }
                LogUtils.d(imageUris)
                shareMultiPic2Wx(context, imageUris)
            }
        }
    }

    private fun shareToWeChatMini(context: Context, weChatMiniObj: ShareWeChatMini) {
        when {
            isWXInstalled() -> ToastUtils.showShort("您还未安装微信客户端!")
            else ->{
                // thumbData here is an image URL, not bytes.
                var image_path=weChatMiniObj.thumbData
                // Resize and quality parameters are appended only when the URL has no query string
                // yet. A URL that already contains "?" is loaded unchanged.
                if(!image_path.contains("?")){
                    image_path+="?x-oss-process=image/resize,m_fill,w_450,h_360/quality,q_80"
                }
                // Loading is asynchronous, so this method returns before anything is sent. The
                // request is built inside onResourceReady.
                Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(image_path)
                    .into(object : ShareImageTarget<Bitmap>() {
                        // On a failed load nothing is sent and no message is shown.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            registerApp()
                            val miniProgramObj = WXMiniProgramObject()
                            miniProgramObj.webpageUrl = weChatMiniObj.webpageUrl // 要兼容低版本的网页处理
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = weChatMiniObj.appid     // 小程序原始id
                            miniProgramObj.path = weChatMiniObj.path            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                            val msg = WXMediaMessage(miniProgramObj)
                            msg.title = weChatMiniObj.title
                            msg.description = weChatMiniObj.description
                            // The mini-program thumbnail is allowed up to 120 * 1024 = 122880
                            // bytes, and no size check follows, unlike the image share.
                            msg.thumbData = bmpToByteArray(resource, 120 * 1024)

                            val req = SendMessageToWX.Req()
                            req.transaction = getCurrTime()
                            req.message = msg
                            req.scene =
                                SendMessageToWX.Req.WXSceneSession  // 目前只支持会话

                            sWxApi.sendReq(req)
                        }
                    })
            }
        }
    }


    private fun registerApp() {
        sWxApi.registerApp(WXAppId)
    }

    /**
     * A system chooser is shown for all apps that accept several images, not WeChat alone.
     * EXTRA_STREAM carries the Uris built above.
     */
    private fun shareMultiPic2Wx(context: Context, imageUris: ArrayList<Uri>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "image/*"
        context.startActivity(Intent.createChooser(intent, "分享"))
    }

    fun bitmap2Bytes(bitmap: Bitmap, format: Bitmap.CompressFormat?): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(format, 100, baos)
        return baos.toByteArray()
    }


    /**
     * Size limits are in bytes, despite the parameter name. With isOptionCompress false, one
     * quality-100 JPEG is returned whatever its size.
     */
    fun bmpToByteArray(bitmap: Bitmap, maxKb: Int, isOptionCompress:Boolean=true): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        if(isOptionCompress){
            var options = 100
            // The first pass re-encodes at quality 100, then at 90, 80 and so on. The last encode
            // is quality 20, because options then becomes 10 and the loop ends, so the result may
            // still exceed maxKb.
            while (baos.toByteArray().size > maxKb && options != 10) {
                baos.reset()// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                options -= 10
            }
        }
        return baos.toByteArray()
    }


    private fun bmpToCompress(bitmap: Bitmap, maxKb: Int): Bitmap {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100
        while (baos.toByteArray().size > maxKb && options != 10) {
            baos.reset()// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        return bitmap
    }

    /**
     * Timestamps have one-second resolution, for example "20240105093015" for 09:30:15. Requests
     * sent within the same second therefore carry the same transaction string.
     */
    private fun getCurrTime(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        return sdf.format(date)

    }

    fun openWxApp(context: Context) {
        when {
            isWXInstalled() -> ToastUtils.showShort("您还未安装微信客户端!")
            else -> {
                val intent = Intent()
                // The explicit component opens WeChat's launcher activity directly.
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                context.startActivity(intent)
            }
        }
    }

    // 返回 true 表示未安装微信
    private fun isWXInstalled(): Boolean {
        // The result is negated on purpose, so callers show the not-installed toast when this
        // returns true.
        return !sWxApi.isWXAppInstalled
    }

}
