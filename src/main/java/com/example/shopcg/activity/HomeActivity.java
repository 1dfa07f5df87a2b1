package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.fragment.CartFragment;
import com.example.shopcg.fragment.CateFragment;
import com.example.shopcg.fragment.HomeFragment;
import com.example.shopcg.fragment.MiddleFragment;
import com.example.shopcg.fragment.MineFragment;
import com.example.shopcg.fragment.MsgFragment;
import com.example.shopcg.root.LoginRoot;
import com.example.shopcg.root.MiddleNumRoot;
import com.example.shopcg.utils.ActivityCollector;
import com.example.shopcg.utils.AppUtil;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;
import com.tencent.bugly.Bugly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    public static final int VIEW_HOME_INDEX = 0;
    public static final int VIEW_CATE_INDEX = 1;
    public static final int VIEW_MIDDLE_INDEX = 2;
    public static final int VIEW_CART_INDEX = 3;
    public static final int VIEW_MINE_INDEX = 4;
    private int flag;
    private RadioButton navHome;
    private RadioButton navCate;
    private RadioButton navMiddle;
    private RadioButton navCart;
    private RadioButton navMine;
    private TextView tvMiddleNum;
    private TextView tvExamineNum;
    private RadioButton[] bottomRadios; //下方导航radioButton的数组
    private RadioGroup mNavGroup;
    private FragmentTransaction mTransaction;
    private int temp_position_index = -1;
    HomeFragment homeFragemnt;
    Fragment cateFragment;
    Fragment middleFragment;
    Fragment cartFragment;
    Fragment mineFragment;
    MsgFragment msgFragment;

    private Dialog dialog = null;

    private boolean isRefresh;

    private MyConnectionListener connectionListener = new MyConnectionListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        EventBus.getDefault().register(this);
        init();

        getMiddleNum();
        //注册消息监听和连接状态监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        tvExamineNum.setVisibility(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        getKefuMsg();
    }

    /**
     * 版本更新
     */
    private void initVersion() {
        int VersionCode = AppUtil.getAppVersionCode(mContext);
    }

    private void init() {
        setSwipeBackEnable(false);
        mNavGroup = (RadioGroup) findViewById(R.id.id_navcontent);
        navHome = (RadioButton) findViewById(R.id.nav_home);
        navCate = (RadioButton) findViewById(R.id.nav_cate);
        navMiddle = (RadioButton) findViewById(R.id.nav_middle);
        navCart = (RadioButton) findViewById(R.id.nav_cart);
        navMine = (RadioButton) findViewById(R.id.nav_mine);
        tvMiddleNum = (TextView) findViewById(R.id.tv_middle_num);
        tvExamineNum = (TextView) findViewById(R.id.tv_examine_num);
        homeFragemnt = HomeFragment.newInstance(0);
        cateFragment = CateFragment.newInstance();
        msgFragment = MsgFragment.newInstance();
        middleFragment = MiddleFragment.newInstance();
        cartFragment = CartFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        flag = getIntent().getIntExtra("flag", 0);
        bottomRadios = new RadioButton[]{navHome, navCate, navMiddle, navCart, navMine};

        if (flag == VIEW_HOME_INDEX) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, homeFragemnt);
            mTransaction.commit();
            temp_position_index = 0;
        } else if (flag == VIEW_CATE_INDEX) {
            homeFragemnt = HomeFragment.newInstance(1);
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, homeFragemnt);
            mTransaction.commit();
            temp_position_index = 0;
        } else if (flag == 2) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, msgFragment);
            mTransaction.commit();
            temp_position_index = 1;
            setBottomSelected();
        } else if (flag == 3) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, middleFragment);
            mTransaction.commit();
            temp_position_index = 2;
            setBottomSelected();
        } else if (flag == 4) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cartFragment);
            mTransaction.commit();
            temp_position_index = 3;
            setBottomSelected();
        }
    }

    public void switchView(View view) {
        switch (view.getId()) {
            case R.id.nav_home:
                if (temp_position_index != 0) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, homeFragemnt);
                    mTransaction.commit();
                }
                temp_position_index = 0;
                break;
            case R.id.nav_cate:
                if (temp_position_index != 1) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, msgFragment);
                    mTransaction.commit();
                }
                temp_position_index = 1;
                break;
            case R.id.nav_middle:
                EventBus.getDefault().post("middleUpdate");
                if (temp_position_index != 2) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, middleFragment);
                    mTransaction.commit();
                }
                temp_position_index = 2;
                break;
            case R.id.nav_cart:
                if (temp_position_index != 3) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, cartFragment);
                    mTransaction.commit();
                }
                temp_position_index = 3;
                break;
            case R.id.nav_mine:
                if (temp_position_index != 4) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, mineFragment);
                    mTransaction.commit();
                }
                temp_position_index = 4;
                break;

        }

    }

    private void getMiddleNum() {

        HashMap<String, String> map = new HashMap<>();

        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(HomeActivity.this, Constant.Url_GetMiddleNum, params, this, "GetMiddleNum", false);
    }

    @Override
    public void flush(String json, String url) {
        super.flush(json, url);
        switch (url) {
            case "GetMiddleNum":
                MiddleNumRoot listRoot = JSON.parseObject(json, MiddleNumRoot.class);
                tvMiddleNum.setVisibility(listRoot.getData().getNumber6() <= 0 ? View.GONE : View.VISIBLE);
                tvMiddleNum.setText(listRoot.getData().getNumber6() > 99 ? "99+" : String.valueOf(listRoot.getData().getNumber6()));
                break;

            case "GetUserMsgByPhone":
                LoginRoot loginRoot = JSON.parseObject(json, LoginRoot.class);

                String msg = SharedPreferencesUtils.getKefuMsg(mContext);
                HashMap<String, String> map;
                if (!TextUtils.isEmpty(msg)) {
                    map = JSON.parseObject(msg, HashMap.class);
                } else {
                    map = new HashMap<>();
                }
                map.put(loginRoot.getData().getPhone(), loginRoot.getData().getName());
                map.put(loginRoot.getData().getPhone() + "Avator", loginRoot.getData().getAvator());

                String params = new JSONObject(map).toString();

                SharedPreferencesUtils.saveKefuMsg(mContext, params);

                if (isRefresh) {
                    refreshUIWithMessage();
                }

                break;

        }

    }

    public void setBottomSelected() {
        bottomRadios[temp_position_index].setChecked(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("onNewIntent", "---------------" + intent.getIntExtra("flag", 0));
        if (intent.getIntExtra("flag", 0) == 4) {
            flag = 4;
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cartFragment);
            mTransaction.commitAllowingStateLoss();
            temp_position_index = 3;
            setBottomSelected();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        return false;
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "homeCate":
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.id_fragment_content, msgFragment);
                mTransaction.commit();
                temp_position_index = 1;
                setBottomSelected();
                break;
            case "homeMiddle":
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.id_fragment_content, middleFragment);
                mTransaction.commit();
                temp_position_index = 2;
                setBottomSelected();
                break;
            case "homeMine":
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.id_fragment_content, mineFragment);
                mTransaction.commit();
                temp_position_index = 4;
                setBottomSelected();
                break;
            case "userPwd":
                Log.e("event", "修改密码--------------");
                break;
            case "userLogout":
                Log.e("event", "退出登录--------------");
                break;
            case "collectUpdate":
                Log.e("Event_collect_update", "Event_collect_update----------------------");
                break;

            case "collectOperate":
                //收藏操作
                break;
            case "middleUpdate":
            case "middleNumUpdate":
                //更新订单数量
                getMiddleNum();
                break;

            case "msgNum":
                //更新消息数量
                Log.e("Event_msg_num", "getUnreadMessageCount----------------------" + EMClient.getInstance().chatManager().getUnreadMessageCount());
                tvExamineNum.setVisibility(EMClient.getInstance().chatManager().getUnreadMessageCount() <= 0 ? View.GONE : View.VISIBLE);
                break;

            case "examineUpdate":
                break;

        }
    }

    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次，退出App", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   isExit = false; //取消退出标志
                                   tExit.cancel();
                               }
                           }
                    , 2000); // 2秒后重置退出标志
        } else {

            finish();
        }
    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            Log.e("onDisconnected", "onDisconnected----------" + error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == 207) {
                        // 帐号已经被移除
                    } else if (error == 206) {
                        // 帐号在其他设备登录
                        Log.e("onDisconnected", "onDisconnected----------账号在另外一台设备登录");
                        //执行退出登录操作
                        logout();
                    } else {
                        if (NetUtils.hasNetwork(HomeActivity.this)) {

                            //连接不到聊天服务器
                        } else {
                            //当前网络不可用，请检查网络设置
                        }
                    }
                }
            });
        }
    }

    private void showLoginOtherDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_other_tip, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    Intent in = new Intent(mContext, LoginActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(in);
                }
            });
        }
        dialog.show();
    }


    private void getUserMsgByPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);

        String params = new JSONObject(map).toString();

        HttpUtil.loadOk(this, Constant.Url_GetUserMsgByPhone, params, this, "GetUserMsgByPhone", false);
    }

    private void logout() {
        JPushInterface.deleteAlias(mContext, 2);
        EMClient.getInstance().logout(true, null);
        SharedPreferencesUtils.saveUserId(mContext, "");
        ToastUtils.showToast(this, "你的账号在另一台设备登录，可能密码已泄露");

        if (ActivityCollector.activitys.size() > 0) {
            ActivityCollector.finishAll();
        }

        Intent in = new Intent(mContext, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Log.e("onMessageReceived", "onMessageReceived---------------num---" + EMClient.getInstance().chatManager().getUnreadMessageCount());
            Message messageNum = new Message();
            messageNum.what = 200;
            handler.sendMessage(messageNum);

            //获取当前本地保存的客服信息
            String msg = SharedPreferencesUtils.getKefuMsg(mContext);
            HashMap<String, String> map;
            if (!TextUtils.isEmpty(msg)) {
                map = JSON.parseObject(msg, HashMap.class);
            } else {
                map = new HashMap<>();
            }

            //刷新UI
            isRefresh = true;
            for (int i = 0; i < messages.size(); i++) {
                Message message = new Message();
                message.what = 100;
                message.obj = messages.get(i).getFrom();
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            Log.e("onMessageReceived", "onCmdMessageReceived---------------");
            refreshUIWithMessage();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("GetOrderTip", "handler----------what---------------" + 100);
            switch (msg.what) {
                case 100:

                    getUserMsgByPhone(String.valueOf(msg.obj));

                    break;
                case 200:
                    //UI线程
                    tvExamineNum.setVisibility(EMClient.getInstance().chatManager().getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);

                default:
                    break;
            }
        }
    };

    /**
     * update unread message count
     */
    public void updateUnreadLabel() {
        //获取未读消息数
        getUnreadMsgCountTotal();
    }

    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgFragment != null) {
                    msgFragment.refresh();
                }
            }
        });
    }

    /**
     * get unread message count
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMessageCount();
        return unreadMsgCountTotal;
    }

    private int kefuCount = 0;     //有消息的客服数量
    private int kefuTotal = 0;    //所有客服数量

    public void getKefuMsg() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        kefuTotal = conversations.size();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {

                    kefuCount++;

                    Message message = new Message();
                    message.what = 100;
                    message.obj = conversation.getLastMessage().conversationId();
                    handler.sendMessage(message);
                }
            }

        }
    }

}
