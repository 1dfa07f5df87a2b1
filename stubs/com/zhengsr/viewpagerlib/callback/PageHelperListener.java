// Stand-in for ViewPagerHelper (com.zhengsr.viewpagerlib): fills the view inflated for one page.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
