/*
 * Shows the same confirmation dialog shape for withdrawals: onStart resets the state and shows the
 * window, and the yes button marks the dialog confirmed and posts the event that flag selects. The
 * dismiss listener runs on every close and reads confirmed to decide whether to post the cancel
 * event. isOpen lets callers check whether the dialog is currently showing.
 */
package com.example.shopcg.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.Constant;
import com.example.shopcg.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a withdrawal. flag picks the event posted on "yes": "0" one order, "1" one
 * member's amount, "2" everything, "3" one member's amount from the detail screen. Closing it
 * any other way posts "accountWithDrawCancle".
 */
public class PopupWithdraw implements View.OnClickListener {

    /**
     * Indexed by the position of flag in "0123", so this order must match the flag values.
     */
    private static final String[] EVENTS = {Constant.Event_withdraw_dialog_single,
            Constant.Event_withdraw_dialog_person, Constant.Event_withdraw_dialog_all,
            Constant.Event_withdraw_dialog_person_detail};

    private PopupWindow w;
    private Activity mContext;
    private int rootView;
    private String flag;

    private TextView tv_yes;
    private TextView tv_no;

    private boolean isOpen;
    /**
     * Reset in onStart so a reused popup starts unconfirmed.
     */
    private boolean confirmed;

    public boolean isOpen() {
        return isOpen;
    }

    public PopupWithdraw(Activity ctx, int rootView, String flag) {
        mContext = ctx;
        this.rootView = rootView;
        this.flag = flag;
        View vContent = View.inflate(ctx, R.layout.item_pop_delete, null);
        tv_yes = (TextView) vContent.findViewById(R.id.tv_yes);
        tv_no = (TextView) vContent.findViewById(R.id.tv_no);
        ((TextView) vContent.findViewById(R.id.tv_delete)).setText(flag.equals("2") ? "您确定要全部提现么？" : "您确定要提现么？");
        w = new PopupWindow(vContent, ctx.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    /**
     * 控制窗口
     */
    public PopupWindow onStart() {
        isOpen = true;
        confirmed = false;
        Tools.closeJp(mContext);
        View vContent = View.inflate(mContext, rootView, null);
        Tools.backgroundAlpha(mContext, 0.5f);
        w.showAtLocation(vContent, Gravity.CENTER, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpen = false;
                Tools.backgroundAlpha(mContext, 1f);
                // Any close without yes, such as the no button, an outside touch or back, posts
                // the cancel event.
                if (!confirmed) EventBus.getDefault().post(Constant.Event_account_withdraw_cancle);
            }
        });
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_yes) {
            // Set before dismiss so the dismiss listener sees it and skips the cancel event.
            confirmed = true;
            // E.g. "2" gives index 2 and the all event; "" returns index 0 and "12" returns 1, but
            // the length check rejects both, so no event is posted and no cancel either.
            int i = "0123".indexOf(flag);
            if (flag.length() == 1 && i >= 0) EventBus.getDefault().post(EVENTS[i]);
        }
        w.dismiss();
    }
}
