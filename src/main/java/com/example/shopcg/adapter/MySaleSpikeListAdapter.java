/*
 * Flash-sale counterpart of the group list: binds SaleSpikeListRoot entries into rows with name,
 * spike price, struck-through market price, square image and a countdown. Each bind estimates the
 * current time from the constructor's start Date and elapsed-realtime reading. It subtracts that
 * from the parsed spike_end and starts the row's CountDownView with the remaining whole seconds.
 * On expiry the row posts a "spikeEnd" EventMsg with its adapter position on the default EventBus.
 * Exceptions during binding are caught and printed per row.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ibooker.zcountdownviewlib.CountDownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.SaleSpikeListRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds flash-sale items into item_sale_spike_list. Each row counts down from the shared start
 * time, advanced by the time elapsed since the adapter was created, to the item's spike_end.
 */
public class MySaleSpikeListAdapter extends BaseQuickAdapter<SaleSpikeListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    int w;
    private Date startTime;
    /**
     * Elapsed-realtime reading taken together with startTime. The pair forms the anchor that every
     * row's "now" is measured from.
     */
    private long createdElapsed;
    public MySaleSpikeListAdapter(Context context, @Nullable List<SaleSpikeListRoot.DataBean.ListBean> data, Date startTime) {
        super(R.layout.item_sale_spike_list, data);
        mContext = context;
        // Half the screen width minus 30 px, e.g. a 1080 px wide screen gives 510.
        w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
        this.startTime = startTime;
        createdElapsed = SystemClock.elapsedRealtime();
    }

    @Override
    protected void convert(final BaseViewHolder helper, SaleSpikeListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper
                    .setText(R.id.tv_good_name, item.getName())            // 商品名
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())    // 秒杀价
                    .setText(R.id.tv_price_original, "¥" + item.getPrice_market());        // 原价

            // spike_end must match this pattern. A null or malformed value throws, and the catch
            // below then skips the countdown, strike-through and image for that row.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = sdf.parse(item.getSpike_end());//秒杀结束时间
            // Estimated current wall time is the start plus the monotonic time since construction,
            // e.g. start 10:00:00.000 with 45500 ms elapsed gives 10:00:45.500. Using
            // elapsedRealtime keeps the estimate independent of later changes to the device clock.
            long now = startTime.getTime() + (SystemClock.elapsedRealtime() - createdElapsed);
            // The logged figure is the full span from startTime to the end, without the elapsed
            // correction used for the countdown.
            Log.e("endTime", "endTime---------" + (endTime.getTime() - startTime.getTime()));//剩余毫秒数
            CountDownView countdownView = (CountDownView) helper.itemView.findViewById(R.id.countdownView);
            // Remaining whole seconds come from integer division, e.g. end 10:05:00 with now
            // 10:00:45.500 gives 254500 / 1000 = 254.
            countdownView.setCountTime((endTime.getTime() - now) / 1000)//倒计时的时间（秒）
                          //--------------小时部分设置
                          .setHourTvBackgroundRes(R.drawable.bg_countdown_time)//小时部分背景
                          .setHourTvTextColorHex("#FFFFFF")//小时部分文本的字色
                          .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//小时部分文本的显示位置
                          .setHourTvTextSize(12f)//小时部分文本的字大小
                          .setHourTvPadding(10,5,10,5)//小时部分文本的内边距
                          //--------------小时分割冒号设置
                          .setHourColonTvBackgroundColorHex("#00FFFFFF")//小时部分分割冒号的背景色
                          .setHourColonTvSize(18, 0)//小时部分分割冒号的控件大小
                          .setHourColonTvTextColorHex("#FF7198")//小时部分分割冒号的文本颜色
                          .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//设置冒号的位置
                          .setHourColonTvTextSize(12f)//分割冒号的文本大小
                          //--------------分钟部分设置
                          .setMinuteTvBackgroundRes(R.drawable.bg_countdown_time)//分钟背景
                          .setMinuteTvTextColorHex("#FFFFFF")//分钟字色
                          .setMinuteTvTextSize(12f)//设置分钟大小
                          //--------------分钟分割冒号设置
                          .setMinuteColonTvSize(18, 0)//分钟冒号控件大小
                          .setMinuteColonTvTextColorHex("#FF7198")//分钟冒号字色
                          .setMinuteColonTvTextSize(12f)//分钟冒号字大小
                          .setMinuteTvPadding(10,5,10,5)//分钟 控件padding
                          //--------------秒部分设置
                          .setSecondTvBackgroundRes(R.drawable.bg_countdown_time)//秒背景
                          .setSecondTvTextColorHex("#FFFFFF")//秒数字字色
                          .setSecondTvTextSize(12f)//设置秒数字字体大小
                          .setSecondTvPadding(10,5,10,5)//秒控件padding
                          .startCountDown()//开始计时倒计时
                          .setCountDownEndListener(new CountDownView.CountDownEndListener() {//倒计时结束
                              @Override
                              public void onCountDownEnd() {
                                  Log.e("spike", "倒计时结束------------------------------position--" + helper.getAdapterPosition());
                                  // The adapter position is looked up when the countdown ends, so
                                  // it reflects the row's position at that moment. It travels to
                                  // subscribers with the "spikeEnd" tag.
                                  EventBus.getDefault().post(new EventMsg("spikeEnd", helper.getAdapterPosition()));
                              }
                          });
            TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_price_original);
            // OR-ing keeps the existing paint flags and adds strike-through.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线，加上删除线
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
