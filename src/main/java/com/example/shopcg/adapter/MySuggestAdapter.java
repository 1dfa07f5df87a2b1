/*
 * Shows the user's feedback entries with time, content and reply. Whether the reply is empty
 * decides three things together: whether the reply block is shown, the status text, and its color.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.SuggestListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/*
* 意见反馈列表
* */
public class MySuggestAdapter extends BaseQuickAdapter<SuggestListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MySuggestAdapter(Context context, @Nullable List<SuggestListRoot.DataBean.ListBean> data) {
        super(R.layout.item_suggest_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // TextUtils.isEmpty treats null and "" alike, so an entry with no reply hides the
            // whole reply block.
            helper.itemView.findViewById(R.id.ll_reply).setVisibility(TextUtils.isEmpty(item.getReply())?View.GONE:View.VISIBLE);
            helper
                    //  时间
                    .setText(R.id.tv_time, item.getCreateAt())
                    //  状态
                    .setText(R.id.tv_status, TextUtils.isEmpty(item.getReply())?"未回复":"已回复")
                    .setTextColor(R.id.tv_status, mContext.getResources().getColor(TextUtils.isEmpty(item.getReply())?R.color.red: R.color.agree))
                    //  内容
                    .setText(R.id.tv_content, item.getContent())
                    //  回复
                    .setText(R.id.tv_reply, item.getReply())
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
