/*
 * Gives fragments the shared setup that screens get from BaseActivity. onAttach stores the context
 * and the preference file, and the title helpers look inside the fragment's own root view rather
 * than the activity's. Each HttpUtil callback stops the registered refresh layout's refresh and
 * load-more, and a timeout also shows the error text. A subclass registers its layout through
 * setSmartRefreshLayout and calls super.flush in its override so the spinners stop.
 */
package com.example.shopcg.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of the tab and page fragments: the same request callbacks and refresh handling as
 * BaseActivity. It does not register with EventBus; subclasses do.
 */
public class BaseFragment extends Fragment implements HttpUtil.CallBack, View.OnClickListener {

    protected Context mContext;
    protected SharedPreferences sp;
    /**
     * Refuses emoji in input fields.
     */
    protected InputFilter inputFilter = EmojiFilter.INSTANCE;
    private SmartRefreshLayout srl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // This is the same "shopcg" preference file as BaseActivity's, so activities and fragments
        // share stored values.
        sp = context.getSharedPreferences("shopcg", Context.MODE_PRIVATE);
    }

    /**
     * Title of a layout_title included in the fragment's own view.
     */
    public void setTitleTxt(View root, String title) {
        TextView tv = root.findViewById(R.id.tv_title_txt);
        if (tv != null) tv.setText(title);
    }

    public void setBackGone(View root) {
        View v = root.findViewById(R.id.iv_back);
        if (v != null) v.setVisibility(View.GONE);
    }

    public void setSmartRefreshLayout(SmartRefreshLayout srl, String flag) {
        // Registering srl lets flush and timeOut stop its refresh and load-more spinners.
        this.srl = srl;
    }

    //状态栏高度(px)
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimen; an id of 0 means none was found, and 0
        // px is returned.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    //隐藏软键盘
    public void hideInput() {
        View v = getActivity().getCurrentFocus();
        // When no view has focus, the fragment's root view still provides a window token for
        // hiding the keyboard.
        if (v == null) v = getView();
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void finish() {
        getActivity().finish();
    }

    private void finishRefresh() {
        if (srl != null) {
            srl.finishRefresh(true);
            srl.finishLoadMore(true);
        }
    }

    @Override
    public void flush(String json, String flag) {
        finishRefresh();
    }

    @Override
    public void flush(byte[] bytes, String flag) {
        finishRefresh();
    }

    @Override
    public void timeOut(String flag, String err) {
        finishRefresh();
        // mContext is set in onAttach, so this toast needs the fragment to have been attached.
        ToastUtils.showToast(mContext, err);
    }

    @Override
    public void onClick(View v) {
    }
}
