/*
 * Fills order rows of the item_rl_order_all layout with the same status labels, button texts and
 * button-visibility rules as MyRlOrderAllAdapter. Taps on the goods area and on tv_btn3 go to the
 * ItemClick given at construction, tagged goodMsg or btn3, and are dropped when that callback is
 * null. tv_btn1, tv_btn2 and ll_all get no direct listener here and are only registered through
 * addOnClickListener. Binding errors are shown as a toast and printed.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.List;

public class MyRlOrderExamineAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.DataListBean.ListBean,BaseViewHolder> {
    private Context mContext;
    private ItemClick click;

    public MyRlOrderExamineAdapter(Context mContext, ItemClick itemClick, @Nullable List<OrderListRoot.DataBean.DataListBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext=mContext;
        this.click=itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListRoot.DataBean.DataListBean.ListBean item) {
        try {

            boolean isor=false;
            if(item.getStatus()==0||item.getStatus()==1||item.getStatus()==2)isor=true;
            boolean isShip = item.getStatus() == 6;
            boolean isReceive = item.getStatus() == 7;
            boolean isCollect = item.getStatus() == 8;
            boolean isTk = item.getStatus()==3||item.getStatus()==4||item.getStatus()==5;

            helper
                    .setText(R.id.tv_title,item.getName())
                    .setText(R.id.tv_spec,item.getSpec())
                    .setText(R.id.tv_num,"x"+item.getTotal())
                    .setText(R.id.tv_price,"¥"+item.getPrice_f())
                    .setText(R.id.tv_btn1,isor||isShip?"":isReceive?"查看物流" : "删除订单")
                    .setText(R.id.tv_btn2,isor||isShip?"":isReceive?"确认收货" : "")
                    .setText(R.id.tv_order_create_time,"订单号:"+item.getOrder_sn())
                    .setText(R.id.tv_fee,"运费险:"+ (item.getInsurance()==0?"无":item.getPost_insurance()))
                    .setText(R.id.tv_fee3,"运费:"+item.getPost_fee())
                    .setText(R.id.tv_order_status,isor?"审核中" : isTk?"被拒绝" : item.getStatus()==6?"待发货" : item.getStatus()==7?"待收货":item.getStatus()==8?"已完成":item.getStatus()==9?"退货中":item.getStatus()==10?"退货成功":item.getStatus()==11?"换货中":item.getStatus()==12?"部分退货中":"已完成")
                    .setBackgroundRes(R.id.tv_btn2,R.drawable.login_style8y)
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)
                    .setText(R.id.tv_num2,"共"+item.getTotal()+"件商品 合计: ")
                    .setText(R.id.tv_total,item.getAll_price_f());

            ImgUtils.loaderSquare(mContext,item.getImgurl(),helper.getView(R.id.iv));

            // Status 7 shows both buttons, 8 and 3 to 5 show only tv_btn1, and everything else
            // shows neither. tv_btn3's visibility is never changed here, so it stays as the layout
            // defines it.
            if(isReceive){
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            }else if(isCollect||isTk){
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            }else {
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            }

            helper.itemView.findViewById(R.id.ll_good_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets a month list built without a callback reuse this
                    // adapter; the tap is then ignored.
                    if (click != null) {
                        click.onItemClickListener(helper.getAdapterPosition(),item,"goodMsg");
                    }
                }
            });

            helper.itemView.findViewById(R.id.tv_btn3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time and is the index within this nested
                    // list.
                    if (click != null) {
                        click.onItemClickListener(helper.getAdapterPosition(),item,"btn3");
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Receives the position in this adapter, the order entry, and a tag, goodMsg or btn3, naming
     * the tapped view.
     */
    public interface ItemClick {
        void onItemClickListener(int position, OrderListRoot.DataBean.DataListBean.ListBean shopDetailListBean, String msg);
    }
}
