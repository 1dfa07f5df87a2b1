/*
 * Shows the signed-in user's invite list in a one-column grid and lets each row copy its invite
 * code to the system clipboard. onCreate fetches the clipboard service first. Then init wires the
 * views, the shared data list and the adapter, and only after that does initData post the user id
 * to the invite endpoint. The reply arrives in flush under the "GetMineInvite" flag. There the
 * parsed rows are appended to the same list the adapter was built on, so one notifyDataSetChanged
 * call redraws them.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyMineInviteAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.InviteListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//我的邀请
public class MineInviteActivity extends BaseActivity {
    private List<InviteListRoot.DataBean> data;
    private MyMineInviteAdapter inviteAdapter;
    private InviteListRoot inviteListRoot;
    private RecyclerView rl;
    //1.利用android.content包中的ClipboardManager创建ClipboardManager
    private ClipboardManager myClipboard;
    //2.利用上述创建的ClipboardManager对象,myClipboard
    //创建剪贴板中放置的内容的对象,myClip
    private ClipData myClip;

    private FrameLayout fl_root;
    private LinearLayout rl_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite);

        // Fetched before init so that the copy listener set up there always finds a clipboard
        // manager when a row is tapped.
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleGone();
        rl = findViewById(R.id.rl_invite);
        fl_root = findViewById(R.id.fl_root);
        rl_title = findViewById(R.id.rl_title);
        
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Pads the title bar down by the status bar height so its content sits below the system
        // bar, then gives it match-parent params on both axes.
        rl_title.setPadding(0, (int) getStatusBarHeight(),0,0);
        rl_title.setLayoutParams(lp);
        
        // The adapter is built on this instance, and flush adds rows to it and then notifies, so
        // this list must not be replaced by a new one.
        data = new ArrayList<>();
        GridLayoutManager gm = new GridLayoutManager(MineInviteActivity.this, 1);
        rl.setLayoutManager(gm);
        
        inviteAdapter = new MyMineInviteAdapter(mContext, data);
        inviteAdapter.bindToRecyclerView(rl);
        
        inviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_copy:
                        // position indexes into data, the same list the adapter displays, so the
                        // copied code is the one shown on the tapped row.
                        myClip = ClipData.newPlainText("text", data.get(position).getInviteCode());
                        myClipboard.setPrimaryClip(myClip);
                        ToastUtils.showToast(mContext, "复制成功");
                        break;
                }
                
            }
        });
        
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(MineInviteActivity.this);
        switch (view.getId()) {
        }
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String param = new JSONObject(map).toString();
        // This activity is passed as the callback, and the response comes back later in flush
        // tagged "GetMineInvite".
        HttpUtil.loadOk(MineInviteActivity.this, Constant.Url_GetMineInvite, param, this, "GetMineInvite", true);
    }

    @Override
    public void flush(String data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            case "GetMineInvite":
                inviteListRoot = JSON.parseObject(data, InviteListRoot.class);
                // Rows are appended without clearing first, so each call to initData adds its rows
                // after those already shown; here it runs once, from onCreate.
                this.data.addAll(inviteListRoot.getData());
                inviteAdapter.notifyDataSetChanged();
                break;
        }
    }
}
