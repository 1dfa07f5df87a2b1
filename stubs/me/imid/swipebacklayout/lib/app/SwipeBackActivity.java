// Stand-in for SwipeBackLayout's SwipeBackActivity: a drag rightwards from the left edge closes the activity, unless turned off.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    /** Where a drag from the edge started, or -1 when the current gesture did not start there. */
    private float downX = -1, downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A gesture that starts within 20dp of the left edge and ends over a third of the width to the right finishes the activity. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() <= 20 * density ? ev.getX() : -1;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - downX;
                    boolean swiped = downX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f
                            && Math.abs(ev.getY() - downY) < dx;
                    downX = -1;
                    if (swiped) {
                        finish();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
