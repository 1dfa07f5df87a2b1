/*
 * Fills one order row of item_rl_order_all from an order entry, turning the numeric status into a
 * status label, the texts and visibility of two action buttons, and the visibility of a third.
 * Statuses 0 to 2 read as under review, 3 to 5 as rejected, 6 as awaiting shipment, 7 as awaiting
 * receipt, 8 as completed, 9 as returning, 10 as returned, 11 as exchanging and 12 as partly
 * returning; any other value reads as completed. Taps on the buttons and the goods area go to the
 * ItemClick given at construction, with a tag naming the view. Binding errors are shown as a toast
 * and printed.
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

public class MyRlOrderAllAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.DataListBean.ListBean,BaseViewHolder> {
    private Context mContext;
    private ItemClick click;

    public MyRlOrderAllAdapter(Context mContext,ItemClick click, @Nullable List<OrderListRoot.DataBean.DataListBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext=mContext;
        this.click=click;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderListRoot.DataBean.DataListBean.ListBean item) {
        try {

            // Each flag below picks one status group; isor and isTk cover ranges, the others
            // single codes, and no two overlap.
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
                    .setText(R.id.tv_fee3,item.getPost_fee())
                    .setText(R.id.tv_order_status,isor?"审核中" : isTk?"被拒绝" : item.getStatus()==6?"待发货" : item.getStatus()==7?"待收货":item.getStatus()==8?"已完成":item.getStatus()==9?"退货中":item.getStatus()==10?"退货成功":item.getStatus()==11?"换货中":item.getStatus()==12?"部分退货中":"已完成")
                    .setBackgroundRes(R.id.tv_btn2,R.drawable.login_style8y)
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)
                    .addOnClickListener(R.id.tv_btn3)
                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)
                    .setText(R.id.tv_num2,"共"+item.getTotal()+"件商品 合计: ")
                    .setText(R.id.tv_total,item.getAll_price_f());

            ImgUtils.loaderSquare(mContext,item.getImgurl(),helper.getView(R.id.iv));

            // Text alone does not hide a button, so visibility is set on every bind. Status 7
            // shows both buttons, 8 and 3 to 5 show only tv_btn1, and all others hide both,
            // including 9 to 12, whose tv_btn1 text is delete order.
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

            // Statuses 9, 10 and 11 hide btn3; status 12 and the rest show it, because rows are
            // recycled.
            if(item.getStatus()==9||item.getStatus()==10||item.getStatus()==11){
                helper.itemView.findViewById(R.id.tv_btn3).setVisibility(View.GONE);
            }else {
                helper.itemView.findViewById(R.id.tv_btn3).setVisibility(View.VISIBLE);
            }

            // getAdapterPosition is read at tap time, so it gives the row's current index within
            // this nested list, not within an outer month list.
            helper.itemView.findViewById(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(),item,"btn1");
                }
            });

            helper.itemView.findViewById(R.id.tv_btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(),item,"btn2");
                }
            });

            helper.itemView.findViewById(R.id.tv_btn3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(),item,"btn3");
                }
            });

            helper.itemView.findViewById(R.id.ll_good_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClickListener(helper.getAdapterPosition(),item,"goodMsg");
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Receives the tapped row's position, its order entry, and one of btn1, btn2, btn3 or goodMsg
     * naming the view.
     */
    public interface ItemClick {
        void onItemClickListener(int position, OrderListRoot.DataBean.DataListBean.ListBean shopDetailListBean,String msg);
    }
}
