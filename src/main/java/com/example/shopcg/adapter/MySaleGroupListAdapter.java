/*
 * Binds group-buy list entries into item_sale_group_list rows, each showing name, price, a
 * struck-through market price, a square image and a live countdown to the entry's spike_end. The
 * constructor records a start Date and an elapsed-realtime reading. Every convert call combines
 * these with the current elapsed-realtime, so a row bound later starts from a shorter remaining
 * time. When a row's countdown finishes, a "groupEnd" EventMsg carrying that row's adapter
 * position is posted to the default EventBus. Any exception while binding is caught and printed,
 * and the rest of that row is left unbound.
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
import com.example.shopcg.root.SaleGroupListRoot;
import com.example.shopcg.utils.EventMsg;
import com.example.shopcg.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySaleGroupListAdapter extends BaseQuickAdapter<SaleGroupListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    int w;
    private Date startTime;
    private long createdAt;

    public MySaleGroupListAdapter(Context context, @Nullable List<SaleGroupListRoot.DataBean.ListBean> data, Date startTime) {
        super(R.layout.item_sale_group_list, data);
        mContext = context;
        // Half the screen width in pixels less 30, e.g. a 1080 px wide screen gives 1080 / 2 - 30
        // = 510.
        w = mContext.getResources().getDisplayMetrics().widthPixels / 2 - 30;
        // Every row measures its remaining time against this one instant plus the time elapsed
        // since, so all countdowns in the list share a single "now".
        this.startTime = startTime;
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so changes to the
        // device's wall clock after construction do not shift the countdowns.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void convert(final BaseViewHolder helper, SaleGroupListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper
                    .setText(R.id.tv_good_name, item.getName())            // 商品名
                    .setText(R.id.tv_good_price, "¥" + item.getPrice())    // 拼团价
                    .setText(R.id.tv_price_original, "¥" + item.getPrice_market());        // 原价
            // The pattern must match spike_end exactly. A null or differently formatted value
            // makes parse throw, the catch below swallows it, and that row gets no countdown,
            // strike-through or image. Parsing uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = sdf.parse(item.getSpike_end());// 拼团结束时间
            Log.e("endTime", "endTime---------" + (endTime.getTime() - startTime.getTime()));//剩余毫秒数
            CountDownView countdownView = (CountDownView) helper.itemView.findViewById(R.id.countdownView);
            // Remaining seconds are the end, minus the start, minus the time since construction,
            // truncated by integer division. Example: start 12:00:00, end 12:10:00, row bound 30.4
            // s after construction gives (600000 - 30400) / 1000 = 569.
            countdownView.setCountTime((endTime.getTime() - startTime.getTime() - (SystemClock.elapsedRealtime() - createdAt)) / 1000)//倒计时的时间（秒）
                    //--------------小时部分设置
                    .setHourTvBackgroundRes(R.drawable.bg_countdown_time)//小时部分背景
                    .setHourTvTextColorHex("#FFFFFF")//小时部分文本的字色
                    .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)//小时部分文本的显示位置
                    .setHourTvTextSize(12f)//小时部分文本的字大小
                    .setHourTvPadding(10, 5, 10, 5)//小时部分文本的内边距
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
                    .setMinuteTvPadding(10, 5, 10, 5)//分钟 控件padding
                    //--------------秒部分设置
                    .setSecondTvBackgroundRes(R.drawable.bg_countdown_time)//秒背景
                    .setSecondTvTextColorHex("#FFFFFF")//秒数字字色
                    .setSecondTvTextSize(12f)//设置秒数字字体大小
                    .setSecondTvPadding(10, 5, 10, 5)//秒控件padding
                    .startCountDown()//开始计时倒计时
                    .setCountDownEndListener(new CountDownView.CountDownEndListener() {//倒计时结束
                        @Override
                        public void onCountDownEnd() {
                            Log.e("spike", "倒计时结束------------------------------position--" + helper
                                    .getAdapterPosition());
                            // The position is read when the countdown ends rather than at bind
                            // time, so it reflects where the row sits then. Subscribers receive it
                            // together with the "groupEnd" tag.
                            EventBus.getDefault().post(new EventMsg("groupEnd", helper.getAdapterPosition()));
                        }
                    });
            TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_price_original);
            // OR-ing keeps the paint's existing flags, such as anti-aliasing, while adding
            // strike-through.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线，加上删除线
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
