/*
 * Plays a live stream in a video view and runs a group text chat beside it. initUI reads the
 * seller, the group id and the stream URL from the intent and starts the player. It then begins a
 * chain of async steps: fetch a signature over HTTP, log in to the IM service, join the group, and
 * only then keep the group conversation. Outgoing text goes through onTextSend and incoming text
 * through onNewMessages; both end in notifyMsg, which appends to the shared chat list on the UI
 * thread. Closing, back press and onDestroy stop the player, and they leave the group when a group
 * id is set.
 */
package com.garrizo.component_lvc_product.live;

import android.os.Bundle;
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
import com.zentetro.common.utils.ToastUtil;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ImSignBean;
import com.garrizo.component_lvc_product.bean.LiveListBean;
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
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.UserUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own play listener, IM message listener and input-dialog send listener, so all those
 * callbacks land on this activity.
 */
public class LivePlayerActivity extends BaseActivity
        implements ITXLivePlayListener, TIMMessageListener, TCInputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    /**
     * Created once in initUI and set to null by close() and onDestroy(); later methods null-check
     * it for that reason.
     */
    private TXLivePlayer mLivePlayer = null;
    private TXCloudVideoView mPlayerView;
    /**
     * Passed as the play type in startPlay and never changed here, so every start uses 0.
     */
    private int mPlayType = 0;
    private boolean mHWDecode = false;
    private int mCacheStrategy = 0;
    private TXLivePlayConfig mPlayConfig;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    private boolean mIsAcc = false;

    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private ListView mListViewMsg;
    /**
     * Backing list for the chat adapter; only notifyMsg adds or removes entries, and it always
     * does so on the UI thread.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();

    /**
     * Stays null until ApplyGroup succeeds; onTextSend drops messages while it is null.
     */
    private TIMConversation conversation;

    private LiveListBean.ResultBean item;
    /**
     * An empty value means no chat room: tvChat won't open input and the exit paths skip
     * quitGroup. The intent must carry the "groupId" extra, since the equals checks call methods
     * on it.
     */
    private String GroupId = "";
    String playUrl = "";

    @Override
    protected void initUI() {
        item=new LiveListBean.ResultBean();
        // The "seller" extra must be a LiveListBean.ResultBean, because its image and name fill
        // the header right below.
        item=(LiveListBean.ResultBean)getIntent().getSerializableExtra("seller");
        Log.e("item==",item+"");
        // The logo drawable is shown while the seller image loads and also if loading fails.
        Glide.with(mContext).load(item.getSellerImage()).apply(RequestOptions
                .placeholderOf(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo)).into(ivShop);
        tvShopName.setText(item.getSellerName());
        GroupId = getIntent().getStringExtra("groupId");
        playUrl = getIntent().getStringExtra("playUrl");
        // The config must exist before startPlay, which sets options on it and hands it to the
        // player.
        mPlayConfig = new TXLivePlayConfig();
        mPlayerView = findViewById(R.id.video_view);
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        mLivePlayer.setPlayerView(mPlayerView);
        // Playback starts at once with the playUrl read above; the boolean result is not checked
        // here, so a failed start only shows in the log.
        startPlay();

        // Starts the login chain; sending stays impossible until it reaches the success branch of
        // ApplyGroup.
        ImSgin();


    }

    @Override
    protected void initData() {
        mListViewMsg = findViewById(R.id.im_msg_listview);
        // The adapter must be built after this line: it keeps this list, and notifyMsg writes to
        // the same field.
        mArrayListChatEntity = new ArrayList<>();
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_player;
    }


    /**
     * Sets up the IM SDK and its listeners, then asks the server for a login signature. Login
     * happens in the HTTP success callback, so this method returns before any login is done.
     */
    private void ImSgin() {
        int sdkAppId = 0;   // 腾讯云 SDKAppId，需要替换为您自己账号下的 SDKAppId

        TIMSdkConfig config = new TIMSdkConfig(sdkAppId);
        // Registering here makes onNewMessages receive group messages once the group is joined;
        // onDestroy removes the listener.
        TIMManager.getInstance().addMessageListener(this);
        TIMManager.getInstance().init(getApplicationContext(), config);


        // 设置用户配置
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        Log.i("tag", "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        //用户签名过期了
                        Log.i("tag", "onUserSigExpired");
                    }
                })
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
        userConfig.disableStorage();
        TIMManager.getInstance().setUserConfig(userConfig);
        // The map stays empty, so the sign request carries no form fields.
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url("https://api.live-shop.example:443/br/mobile/live/sign")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<ImSignBean>(this,false){
                    @Override
                    protected void onSuccess(ImSignBean data) {
                        Log.e("data====",UserUtil.getUser().getId()+"请求成功=="+data.getResult());
                        // The IM user id is "member_" plus the app user id, e.g. user 42 logs in
                        // as member_42, with the signature from the response result.
                        login("member_"+UserUtil.getUser().getId(),data.getResult());

                    }

                    // A failed sign request ends the chain here: no login, no group join, and
                    // conversation stays null.
                    @Override
                    protected void onFail(int resultCode, String msg) {

                    }
                });


    }

    /**
     * 登录
     *
     */
    private void login(String userId, String userTigg) {
        // On success it goes on to join the group; on error it only writes a log, so chat stays
        // unavailable.
        TIMManager.getInstance().login(
                userId,
                userTigg,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        Log.e("login_failed", "login failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("登录成功","登录成功");
                        ApplyGroup();
                    }
                });
    }

    private void ApplyGroup(){
        // Joins with an empty request message; only on success is the group conversation fetched,
        // and that is what lets onTextSend send.
        TIMGroupManager.getInstance().applyJoinGroup(GroupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Log.e("tag", "applyJoinGroup err code = " + code + ", desc = " + msg);
            }

            @Override
            public void onSuccess() {
                Log.i("加入成功", "applyJoinGroup success");
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, GroupId);
            }
        });
    }

    /**
     * 退出聊天组
     */
    private void ExitChatRoom() {
        TIMCallBack callBack = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                Log.e("tag", "quit group succ");
            }
        };
        // Returns without waiting; the callback only logs success and ignores errors.
        TIMGroupManager.getInstance().quitGroup(GroupId, callBack);
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        final String text = msg;
        // Empty text is dropped before the size check.
        if (msg.length() == 0) {
            return;
        }
        try {
            // The limit counts UTF-8 bytes, not characters: 160 ASCII letters pass, but 54 Chinese
            // characters at 3 bytes each make 162 and are rejected with a toast.
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        final TCChatEntity entity = new TCChatEntity();
        // The local copy gets a fixed sender label instead of a profile name.
        entity.setSenderName("我:");
        entity.setContent(msg);
        entity.setType(0);


        //创建一个消息
        TIMMessage message = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        //添加消息内容
        if (message.addElement(elem) != 0) {
            return;
        }
        // 尚未加入聊天群时无法发送
        if (conversation == null) {
            // Returning here also skips the local echo below, so the typed text is not shown at
            // all.
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Log.d("tag", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("tag", "SendMsg ok");

            }
        });
        // The echo is added right away, without waiting for the send callback, so a send that
        // later fails still appears in the list.
        notifyMsg(entity);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Each element of each message is handled on its own; a group-system element ends the scan
        // of that message and skips its remaining elements.
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.GroupSystem) {
                    break;
                }

                //文本消息
                final String text = elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : null;
                final TIMElemType elemType = elem.getType();
                Log.d("tag", "elem type: " + elemType.name());
                // The sender profile is fetched asynchronously for each element, so display
                // happens in the callback; notifyMsg switches to the UI thread whichever thread
                // calls it.
                msg.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        //获取用户昵称
                        switch (elemType) {
                            case Text:
                                final TCSimpleUserInfo userInfo = new TCSimpleUserInfo(
                                        msg.getSender(),
                                        timUserProfile.getIdentifier(),
                                        "");
                                // handleTextMsg shows this object's nickname field as the sender
                                // name.
                                handleTextMsg(userInfo, text);
                                break;
                            case GroupTips:
                                break;
                            case Custom:
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
        return false;
    }

    protected void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setType(0);

        notifyMsg(entity);
    }

    /**
     * Every change to the list and the adapter notification run inside this Runnable on the UI
     * thread.
     */
    private void notifyMsg(final TCChatEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the list holds more than 1000 entries, the oldest are removed down to 900
                // before adding: at 1001 entries, 101 go, 900 stay, and the new entry makes 901.
                if (mArrayListChatEntity.size() > 1000) {
                    int removeCount = mArrayListChatEntity.size() - 900;
                    for (int i = 0; i < removeCount; i++) {
                        mArrayListChatEntity.remove(0);//删除多余消息
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stretches the input dialog to the full display width and asks for the soft keyboard with it;
     * these settings are applied again on every open.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mInputTextMsgDialog.show();

    }

    /**
     * Bound to the close image by the view binding. Asks for confirmation first; only the affirm
     * button tears down playback and the chat group.
     */
    @OnClick(R.id.image_close)
    void close() {
        CloseLiveDialog closeLiveDialog = new CloseLiveDialog(mContext);
        closeLiveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_affirm_btn) {
                    closeLiveDialog.dismiss();
                    if (mLivePlayer != null) {
                        mLivePlayer.stopPlay(true); // true代表清除最后一帧画面
                        // Nulling the player and the view lets the null checks in onDestroy skip a
                        // second release after finish().
                        mLivePlayer = null;
                    }

                    if (mPlayerView != null) {
                        mPlayerView.onDestroy();
                        mPlayerView = null;
                    }
                    mPlayConfig = null;

                    // onDestroy calls ExitChatRoom again under the same condition.
                    if (!GroupId.equals("")) {
                        ExitChatRoom();//退出聊天室
                    }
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
        // An empty group id marks a replay with no chat room, so the input dialog is not opened.
        if (GroupId.equals("")) {
            ToastUtil.showToast("回放视频，没有聊天室");
            return;
        }
        showInputMsgDialog();

    }

    /**
     * Needs mLivePlayer, mPlayerView, mPlayConfig and playUrl set beforehand, as initUI does;
     * returns true only when the player's start result is 0.
     */
    private boolean startPlay() {

        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setRenderMode(0);
        mPlayConfig.setEnableMessage(true);

        mLivePlayer.setConfig(mPlayConfig);
        int result = mLivePlayer.startPlay(playUrl, mPlayType); // result返回值：0 success
        Log.e("result===", result + "");
        return result == 0;
    }

    /**
     * Detaches the listener before stopping so no further play events reach this activity; unlike
     * close() and onDestroy() it keeps the player instance.
     */
    private void stopPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();

            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true); // true代表清除最后一帧画面
        }
    }

    @Override
    public void onBackPressed() {
        // Stops playback and leaves the group before the default back handling runs.
        stopPlay();
        if (!GroupId.equals("")) {
            ExitChatRoom();//退出聊天室
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The message listener added in ImSgin is removed first, so no new chat entries are posted
        // after teardown.
        TIMManager.getInstance().removeMessageListener(this);

        // After a back press the player is still non-null, since stopPlay does not clear it, so it
        // is stopped and released here.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true); // true代表清除最后一帧画面
            mLivePlayer = null;
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        mPlayConfig = null;
        if (!GroupId.equals("")) {
            ExitChatRoom();//退出聊天室
        }
    }

    /**
     * Play events and network status arrive here but are not acted on.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {

    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
