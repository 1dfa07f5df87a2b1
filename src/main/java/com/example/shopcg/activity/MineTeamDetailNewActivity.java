/*
 * Shows one team member's profile header and a paged list of detail rows filtered by month. init
 * reads the member bean from the "bean" extra and fills the header from it. It also sets the first
 * month and builds a year-month picker bounded by the bean's createTime and nowTime. getData posts
 * the member id, page and chosen month, and flush parses the reply, updates the count text, and
 * replaces or extends the list. Refresh is disabled, so new data comes only from load-more, which
 * increments pageNumber, or from a month pick, which resets it to 1.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyTeamDetailNewAdapter;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineTeamRoot;
import com.example.shopcg.root.TeamDetailNewRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTeamDetailNewActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty, tvRight, tvTime, tvUserLevel, tvUserNick, tvTotalMoney, tvDateStart;
    private ImageView ivUserImg;
    private String id;
    private String startTime, endTime;
    private LinearLayout llDateStart;
    private TimePickerView pickerViewStart;
    /**
     * Shared with the adapter; flush changes it in place.
     */
    private ArrayList<TeamDetailNewRoot.DataBean.ListBean> data;
    private MyTeamDetailNewAdapter adapter;
    private int pageNumber = 1, type = 0;
    /**
     * The member passed in by the caller. init dereferences it at once, so the activity needs the
     * "bean" extra in order to start.
     */
    private MineTeamRoot.DataBean.ListBean bean;
    private boolean isClear = true;
    private Date start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team_detail_new);

        init();

        data = new ArrayList<>();
        adapter = new MyTeamDetailNewAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的团队");

        Intent intent = getIntent();
        // Cast to the serializable list-item type from the team list. A missing extra leaves bean
        // null, and the next line then throws.
        bean = (MineTeamRoot.DataBean.ListBean) intent.getSerializableExtra("bean");
        id = bean.getId();
        startTime = bean.getCreateTime();
        endTime = bean.getNowTime();

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight = findViewById(R.id.tv_right_text);
        tvTime = findViewById(R.id.tv_time);
        tvUserNick = findViewById(R.id.tv_user_nick);
        tvUserLevel = findViewById(R.id.tv_user_level);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvDateStart = findViewById(R.id.tv_date_start);
        llDateStart = findViewById(R.id.ll_date_start);
        ivUserImg = findViewById(R.id.iv_user_img);

        ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
        tvUserNick.setText(bean.getName());
        // Levels 0, 1 and 2 map to three fixed labels, and any other value shows a fallback label,
        // all wrapped in parentheses.
        tvUserLevel.setText("(" + (bean.getLevel() == 0 ? "分销商" : bean.getLevel() == 1 ? "核心" : bean.getLevel() == 2 ? "联创" : "未知") + ")");
        // flush replaces this header value with the reply's price once the first response arrives.
        tvTotalMoney.setText("单数:" + bean.getPrice());
        // Keeps the first ten characters of createAt; a shorter string throws
        // StringIndexOutOfBoundsException.
        tvTime.setText(bean.getCreateAt().substring(0, 10));

        // This overrides the createTime assignment in init, so the first request filters on
        // nowTime and the label shows nowTime.
        startTime = bean.getNowTime();
        tvDateStart.setText(startTime);

        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off, so only load-more and the month picker start new requests.
        srl.setEnableRefresh(false);

        tvRight.setOnClickListener(this);
        llDateStart.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(lm);


        // Lower picker bound: createTime is parsed as "yyyy-MM", passed through
        // Tools.addDayOfMonth with -1 and formatted by Tools.getDateMonth. The year and month
        // parts of that result are then set as year, Calendar's zero-based month field and day 1.
        Calendar startDate = Calendar.getInstance();
        SimpleDateFormat ssdff = new SimpleDateFormat("yyyy-MM");
        Date startDateTime = null;
        try {
            startDateTime = ssdff.parse(bean.getCreateTime());
            String[] s = Tools.getDateMonth(Tools.addDayOfMonth(startDateTime, -1)).split("-");
            startDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]), 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Built the same way as the lower bound but from nowTime; a parse failure likewise leaves
        // the current time.
        SimpleDateFormat eesdff = new SimpleDateFormat("yyyy-MM");
        Date endDateTime = null;
        try {
            endDateTime = eesdff.parse(bean.getNowTime());
            String[] e = Tools.getDateMonth(Tools.addDayOfMonth(endDateTime, -1)).split("-");
            endDate.set(Integer.valueOf(e[0]), Integer.valueOf(e[1]), 1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the year and month columns are shown (the first two type flags), with empty unit
        // labels, limited to the range computed above.
        pickerViewStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date becomes the month string sent as time. Paging restarts at 1 so
                // flush replaces the rows instead of appending another month's.
                startTime = Tools.getDateMonth(date);
                tvDateStart.setText(startTime);
                pageNumber = 1;
                getData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setRangDate(startDate, endDate)
                .build();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Reads bean.getId() directly; init set the id field from the same value.
        map.put("id", bean.getId());
        map.put("pageNumber", String.valueOf(pageNumber));
        // Twenty rows per page, where the team list asks for ten.
        map.put("pageSize", "20");
        map.put("time", startTime);
        String json = new JSONObject(map).toString();
        // flush switches on the flag "GetMineTeamDetail".
        HttpUtil.loadOk(this, Constant.Url_GetMineTeamDetail, json, this, "GetMineTeamDetail", true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_start:
                // The picker's selection handler refetches page 1 for the chosen month.
                pickerViewStart.show();
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        String result = json;
        super.flush(json, flag);
        switch (flag) {
            case "GetMineTeamDetail":

                TeamDetailNewRoot root = JSON.parseObject(result, TeamDetailNewRoot.class);
                // The header count now comes from the root object's price instead of the bean's.
                tvTotalMoney.setText("单数:" + root.getPrice());
                // Load-more stays enabled only while hasNextPage is true.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the rows and later pages append, so a month pick followed by two
                // load-mores leaves up to 60 rows.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty text shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
