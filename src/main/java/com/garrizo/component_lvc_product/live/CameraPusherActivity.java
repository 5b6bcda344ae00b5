/*
 * Runs a seller's live broadcast: it pushes the camera stream over RTMP with a TXLivePusher and
 * hosts a text chat room for that stream through the Tencent IM SDK. initUI reads the seller and
 * stream URL from the launching intent, builds the pusher and starts the chain of IM sign-in
 * steps. initData starts pushing and preview and wires the message list. Both incoming and
 * outgoing text go through notifyMsg, which appends to the shared mArrayListChatEntity on the UI
 * thread. Closing through the dialog, the back key or onDestroy dissolves the room, stops the
 * stream and logs out of IM.
 */
package com.garrizo.component_lvc_product.live;

import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.CloseLiveDialog;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.CameraLiveBean;
import com.garrizo.component_lvc_product.bean.ImSignBean;
import com.garrizo.component_lvc_product.msg.TCChatEntity;
import com.garrizo.component_lvc_product.msg.TCChatMsgListAdapter;
import com.garrizo.component_lvc_product.msg.TCInputTextMsgDialog;
import com.garrizo.component_lvc_product.msg.TCSimpleUserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.UserUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameraPusherActivity extends BaseActivity implements TCInputTextMsgDialog.OnTextSendListener,TIMMessageListener {
    private static final String TAG = CameraPusherActivity.class.getSimpleName();
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    /**
     * Set only when the chat room has been created; until then onTextSend drops outgoing messages
     * without sending or showing them.
     */
    private TIMConversation conversation;
    private ListView  mLvMessage;
    /**
     * Backing list of the chat adapter; it is changed only inside notifyMsg, which runs on the UI
     * thread and trims it once it passes 1000 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    private CameraLiveBean.ResultBean seller;
    /**
     * Group id as returned by createGroup's success callback; DissolveChatRoom deletes this id.
     */
    private String GroupId;
    String rtmpURL = "";

    @Override
    protected void initUI() {
        seller = new CameraLiveBean.ResultBean();
        // The seller comes from the launching intent under "seller"; its image and title fill the
        // header, and its id later becomes the requested chat room id.
        seller = (CameraLiveBean.ResultBean) getIntent().getSerializableExtra("seller");
        Glide.with(mContext)
                .load(seller.getSellerImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_logo).error(R.mipmap.ic_logo))
                .into(ivShop);

        tvShopName.setText(seller.getTitle());
        // startRTMPPush in initData reads rtmpURL and mLivePusher, so both are set here first.
        rtmpURL = getIntent().getStringExtra("rtmpURL");
        initPusher();
        //登录IM
        ImSgin();
    }

    @Override
    protected void initData() {
        startRTMPPush();
        mLvMessage = findViewById(R.id.im_msg_listview);
        mArrayListChatEntity = new ArrayList<>();
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        // The adapter shares mArrayListChatEntity, so changes made in notifyMsg show up after
        // notifyDataSetChanged.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
        mLvMessage.setAdapter(mChatMsgListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pusher;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * These steps are chained in order: sign request, then login, then chat room creation. If the
     * sign request fails, onFail shows a toast; there is no login and conversation stays null.
     */
    private void ImSgin(){
        int sdkAppId = 0;        //App标识

        final TIMSdkConfig config = new TIMSdkConfig(sdkAppId);
        // Registered before init so that incoming messages reach onNewMessages; onDestroy removes
        // the listener again.
        TIMManager.getInstance().addMessageListener(this);
        TIMManager.getInstance().init(getApplicationContext(), config);

        //基本用户配置
        TIMUserConfig userConfig = new TIMUserConfig()
                //设置用户状态变化的监听器
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Log.i("tag", "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        Log.i("tag", "onUserSigExpired");
                    }
                })
                //设置连接状态事件监听器
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i("tag", "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i("tag", "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i("tag", "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Log.i("tag", "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                });

        //禁止存储用户资料
        userConfig.disableStorage();
        //设置用户配置
        TIMManager.getInstance().setUserConfig(userConfig);
        // The sign request is posted with no form fields.
        HashMap<String, String> map = new HashMap<>();
        PostFormBuilder get = OkHttpUtils.post().url("https://api.live-shop.example:443/br/mobile/live/sign");

        get.params(map).build().execute(new HttpArrayCallback<ImSignBean>(this,false) {
            @Override
            protected void onSuccess(ImSignBean bean) {
                Log.e("data====",   UserUtil.getUser().getId()+ "请求成功");
                // Login id is "member_" plus the current user id, e.g. user id 42 gives
                // "member_42", and the sign string from the response is the password.
                login("member_"+UserUtil.getUser().getId(),bean.getResult());
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                Log.e("sign_failed", "sign failed. code: " + errorCode + " errmsg: " + msg);
                Toast.makeText(CameraPusherActivity.this, "聊天室连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //登录
    private void login(String id,String sig){
        TIMManager.getInstance().login(id,sig,new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Only logged; no chat room is created, so conversation stays null and sending is
                // silently skipped.
                Log.e("login_failed", "login failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Log.e("登录成功","登录成功");
                CreateChatRooms();

            }
        });
    }
    //创建直播聊天室
    private void CreateChatRooms() {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", "星河直播聊天室");
        // Requested group id is the seller id as a string, e.g. seller id 7 gives "7".
        param.setGroupId(""+seller.getId());
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GroupId=s;
                Log.d("groupId==", "create group succ, groupId:" + s);
                // Opening the group conversation here is what enables onTextSend to actually send.
                conversation =TIMManager.getInstance().getConversation(TIMConversationType.Group,s);
            }

            @Override
            public void onError(int i, String s) {
                Log.d("create_group_failed", "create group failed. code: " + i + " errmsg: " + s);
            }
        });
    }
    //解散群
    private void DissolveChatRoom() {
        // This can run more than once per session, because onBackPressed or the close dialog calls
        // it and the finish that follows leads to onDestroy, which calls it again.
        TIMGroupManager.getInstance().deleteGroup(GroupId,new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d("delete_Group_failed", "=="+GroupId+"==login failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Log.d("delete_Group_success", "onSuccess=="+GroupId);
            }
        });
    }
    private void initPusher() {
        mLivePusher = new TXLivePusher(this);
        // The default config is kept in a field so that stopRTMPPush can clear its pause image
        // later.
        mLivePushConfig = new TXLivePushConfig();
        mLivePusher.setConfig(mLivePushConfig);
    }

    @OnClick(R.id.image_close)
    void close() {
        final CloseLiveDialog closeLiveDialog = new CloseLiveDialog(mContext);
        closeLiveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm tears down the room and stream before finishing; cancel only dismisses;
                // any other id is ignored.
                if (view.getId() == R.id.dialog_affirm_btn) {
                    closeLiveDialog.dismiss();
                    DissolveChatRoom();
                    stopRTMPPush();
                    finish();
                } else if (view.getId() == R.id.dialog_cancel_btn) {
                    closeLiveDialog.dismiss();
                }
            }
        });
        closeLiveDialog.show("确认关闭直播吗？");
    }
    @OnClick(R.id.tv_chat)
    void tvChat() {
        showInputMsgDialog();
    }
    /*
    * 开始推流
    * */
    private void startRTMPPush() {
        // The URL is trimmed, so stray whitespace from the intent does not reach the pusher.
        int ret = mLivePusher.startPusher(rtmpURL.trim());
        Log.e("ret===",ret+"");
        // Only -5 gets its own log line; any other return value is just logged above, and camera
        // preview starts whatever the result.
        if (ret == -5) {
            Log.i(TAG, "startRTMPPush: license 校验失败");
        }
        TXCloudVideoView mCaptureView = findViewById(R.id.pusher_tx_cloud_view);
        mLivePusher.startCameraPreview(mCaptureView);
    }
    /*
    * 停止推流
    * */
    private void stopRTMPPush() {
        //停止播放背景音乐
        mLivePusher.stopBGM();
        //停止视频推流的摄像头预览
        mLivePusher.stopCameraPreview(true);
        //停止视频监听器
        mLivePusher.setPushListener(null);
        //停止RTMP视频推流
        mLivePusher.stopPusher();
        //清除暂停时的图片
        mLivePushConfig.setPauseImg(null);

        //IM登出
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("logout_failed", "logout failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Log.e("登出成功","登出成功");
            }
        });

    }
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        Log.e("接收到消息==","接收到消息");
        for (TIMMessage msg : list) {
            //消息的内容
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.GroupSystem) {
                    break;
                }
                // Text and type are captured into finals now, because the profile callback below
                // runs later.
                final String textTips = elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : null;
                final TIMElemType elemType = elem.getType();
                Log.d("tag", "elem type: " + elemType.name());
                // The chat entry is added only after the sender profile arrives; if that lookup
                // fails, the message is dropped with no log.
                msg.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        // Only text elements become chat entries; other types are just logged.
                        if (elemType == TIMElemType.Text) {//文字

                                    TCSimpleUserInfo userInfo = new TCSimpleUserInfo(msg.getSender(), timUserProfile.getIdentifier(), "");
                                    handleTextMsg(userInfo,textTips);

                        }

                }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

            }
        }
        return false;
    }
    protected void handleTextMsg(TCSimpleUserInfo userInfo,String textTips) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(textTips);
        // Type 0 is the same type onTextSend uses for the user's own lines.
        entity.setType(0);
        notifyMsg(entity);
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // Matches the dialog width to the display so the input bar spans the screen.
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        // Opens the soft keyboard together with the dialog.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty input is ignored without feedback.
        if (msg.length() == 0) return;
        try {
            // Limit is on UTF-8 bytes, not characters: 53 three-byte Chinese characters (159
            // bytes) pass, and 54 (162 bytes) are refused with a toast.
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // Entry is built before sending but shown only at the end, after sendMessage is called,
        // whether or not the send later succeeds.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContent(msg);
        entity.setType(0);


        TIMMessage message = new TIMMessage();

            //添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(msg);


            //将elem添加到消息
            if (message.addElement(elem) != 0) {
                return;
            }
            // 聊天室尚未创建时无法发送
            if (conversation == null) {
                return;
            }
            //发送消息
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调

                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    //错误码code含义请参见错误码表
                    Log.d("tag", "send message failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    Log.e("tag", "SendMsg ok");
                }
            });

            notifyMsg(entity);
    }

    private void notifyMsg(final TCChatEntity entity) {
        // IM callbacks can arrive off the main thread, and the adapter's list must be changed on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trim is hysteretic: at 1001 entries the oldest are removed down to 900, and the
                // new one makes 901, so trimming happens again only after another 100 entries.
                if (mArrayListChatEntity.size() > 1000){
                    while (mArrayListChatEntity.size() > 900)
                        mArrayListChatEntity.remove(0);
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy; the listener is removed last so it stays registered
        // until the stream and session are stopped.
        DissolveChatRoom();
        stopRTMPPush();
        TIMManager.getInstance().removeMessageListener(this);

    }
    @Override
    public void onBackPressed() {
        // Room and stream are stopped before super.onBackPressed finishes the activity.
        DissolveChatRoom();
        stopRTMPPush();
        super.onBackPressed();
    }
}
