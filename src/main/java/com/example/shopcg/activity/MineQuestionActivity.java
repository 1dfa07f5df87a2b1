/*
 * Shows a paged list of common questions, 20 per page, with pull to refresh and load more. Tapping
 * a row opens a detail screen with its title, creation time and content. The adapter and listeners
 * are set up after init has found the views, and then getData requests page pageNumber. flush
 * handles "GetMineQuestion": it ends both spinners, enables load more only when the server reports
 * another page, clears the list when page 1 came back, appends the rows and toggles the empty
 * text.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyQuestionListAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineQuestionListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//常见问题
public class MineQuestionActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    
    //适配器
    private MyQuestionListAdapter adapter;
    //数据
    private ArrayList<MineQuestionListRoot.DataBean.ListBean> data;
    
    //分页
    private int pageNumber  = 1;
    /**
     * Page to request next. It starts at 1, is reset to 1 on refresh and is incremented before
     * each load more.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        
        // Must run before the adapter is bound and the listener is set, since it assigns rl and
        // srl.
        init();

        data = new ArrayList<>();
        adapter = new MyQuestionListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into data, the list shared with the adapter, so the detail
                // screen gets the tapped row's fields.
                SkipUtils.toNoticeDetailActivity(MineQuestionActivity.this, data.get(position).getTitle()
                        , data.get(position).getCreateAt()
                        , data.get(position).getContent());
            }
        });
            
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Incremented before the request, so after pages 1 and 2 are loaded, the next load
                // more asks for page 3.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to page 1 so that flush clears the old rows before adding the first page.
                pageNumber = 1;
                getData();
            }
        });

        getData();
    }
    

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        // Fixed page size of 20, sent as a string like the page number.
        map.put("pageSize", "20");
        String param = new JSONObject(map).toString();
        HttpUtil.loadOk(MineQuestionActivity.this, Constant.Url_GetMineQuestion, param, this, "GetMineQuestion", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("常见问题");

        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        
        srl.setEnableOverScrollDrag(true);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    @Override
    public void flush(String data, String flag) {
        super.flush(data, flag);
        switch (flag) {
            case "GetMineQuestion":
                // Both finish calls are made whatever gesture started the request, so whichever
                // spinner is running stops.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);

                MineQuestionListRoot root = JSON.parseObject(data, MineQuestionListRoot.class);
                // A hasNextPage of false turns load more off, so no request goes past the last
                // page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                
                // Only page 1 replaces the list and later pages append; for example, page 2 with
                // 20 rows gives 40 rows shown.
                if (pageNumber == 1) {
                    this.data.clear();
                }
                
                this.data.addAll(root.getData().getList());
                // The empty text appears only when the whole list has no rows, not when a later
                // page comes back empty.
                tvEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);

                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

}
