/*
 * Binds the cart items of an order-creation screen to rows showing name, spec, quantity, price,
 * the shipping-insurance offer, postage and a per-item message box. Two callbacks carry user input
 * back to the owner: ItemClick fires when the insurance row is tapped, and ItemTextChanged fires
 * after every edit of the message box. Both report the row's live adapter position together with
 * the constructor-supplied position, which is the same for every row. Because rows are recycled,
 * each bind first detaches the text watcher left on the message box by the previous bind, then
 * sets the texts, then attaches a fresh watcher.
 */
package com.example.shopcg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.shopcg.R;
import com.example.shopcg.root.OrderCreateListRoot;
import com.example.shopcg.utils.ImgUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class MyRlOrderGoodAdapter extends BaseQuickAdapter<OrderCreateListRoot.DataBean.CartListBean, BaseViewHolder> {
    private Context mContext;
    private ItemClick itemClick;
    private ItemTextChanged click;
    public HashMap<Integer, String> contents = new HashMap<>();
    /**
     * Fixed value from the constructor, passed unchanged as the second argument of both callbacks
     * for every row.
     */
    private int position;
    private List<OrderCreateListRoot.DataBean.CartListBean> data;

    public interface ItemClick {
        void onItemClickListener(int adapterPosition, int position, int isSel,String status);
    }

    public interface ItemTextChanged {
        void onItemTextChangedListener(int adapterPosition, int position, String text,String status);
    }

    public MyRlOrderGoodAdapter(Context mContext,ItemTextChanged click, ItemClick itemClick, int position, @Nullable List<OrderCreateListRoot.DataBean.CartListBean> data) {
        super(R.layout.item_rl_order_good, data);
        this.mContext = mContext;
        this.click = click;
        this.itemClick=itemClick;
        this.position = position;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderCreateListRoot.DataBean.CartListBean item) {
        try {
            EditText prevEt = (EditText) helper.itemView.findViewById(R.id.et_notice);
            // The watcher from the last bind is kept in the EditText's tag under R.id.et_notice.
            // Removing it before the setText below stops the recycled row's new text from being
            // reported against the item it showed before, and stops watchers piling up on one
            // view.
            Object prevWatcher = prevEt.getTag(R.id.et_notice);
            if (prevWatcher instanceof TextWatcher) {
                prevEt.removeTextChangedListener((TextWatcher) prevWatcher);
            }
            // Quantity is prefixed with x and price with ￥, so num 2 gives "x2"; an isSel of 0
            // shows the moren icon and any other value shows morenhong.
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getNum())
                    .setText(R.id.tv_price, "￥" + item.getPrice())
                    .setText(R.id.tv_fee, "购买运费险(" + item.getPost_insurance() + ")")
                    .setText(R.id.et_notice, item.getMsg())
                    .setText(R.id.tv_fee2,item.getPost_fee())
                    .setImageResource(R.id.iv_isSel,item.getIsSel()==0?R.mipmap.moren:R.mipmap.morenhong)
                    ;

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_tx));

           helper.itemView.findViewById(R.id.ll_fee).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The adapter does not change isSel itself; it reports the current value with
                   // the tag "isSel" and leaves toggling and rebinding to the listener.
                   itemClick.onItemClickListener(helper.getAdapterPosition(),position,  item.getIsSel(),"isSel");
               }
           });

            EditText etNum = ((EditText) helper.itemView.findViewById(R.id.et_notice));
            // The hint asks for a required message only when getMessage() equals "0"; an empty,
            // null or any other value gives the optional hint.
            etNum.setHint(!TextUtils.isEmpty(item.getMessage()) && item.getMessage().equals("0") ? "请输入留言内容(必填)" : "请输入留言内容(选填)");
            MyTextChangedListener watcher = new MyTextChangedListener(helper, contents);
            // Attached only after the setText above, so filling in the bound message does not
            // itself trigger a callback.
            etNum.addTextChangedListener(watcher);
            etNum.setTag(R.id.et_notice, watcher);
        } catch (Exception e) {
            // Any failure while binding shows its message as a toast instead of ending the bind
            // with an exception.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach the adapter's click listener and position; the holder is
     * captured at bind time so that its position is read only when an edit happens.
     */
    public class MyTextChangedListener implements TextWatcher {
        public HashMap<Integer, String> contents;
        public BaseViewHolder holder;

        public MyTextChangedListener(BaseViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (holder != null) {
                if (contents != null) {
                    // Read at edit time because recycling can move the holder; RecyclerView
                    // returns NO_POSITION (-1) while the row is being removed or the layout is
                    // pending an update.
                    int adapterPosition = holder.getAdapterPosition();
                    Log.d(TAG, "adapterPosition===================" + adapterPosition + "------position------" + position + "------et------" + editable.toString());
                    // Sends the full current text, not just the changed part, tagged "textChange".
                    click.onItemTextChangedListener(holder.getAdapterPosition(), position, editable.toString(), "textChange");
                }
            }
        }
    }

}
