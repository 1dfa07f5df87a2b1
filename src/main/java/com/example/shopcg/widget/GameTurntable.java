/*
 * Hosts a prize wheel of six segments, each with label text, an image and an alternating colour,
 * on a SurfaceView drawn from its own thread. surfaceCreated starts the loop and surfaceDestroyed
 * clears isRunning to end it. Each pass locks the canvas, calls draw and posts the frame.
 */
package com.example.shopcg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.shopcg.R;

public class GameTurntable extends SurfaceView implements SurfaceHolder.Callback,Runnable {

    /**
     * 与SurfaceHolder绑定的Canvas
     */
    private Canvas mCanvas;
    /**
     * 用于绘制的线程
     */
    private Thread t;
    /**
     * 绘制线程是否运行
     */
    private volatile boolean isRunning;
    /**
     * 奖项文字
     */
    private String[]mStrs = new String[]{"奖项一","奖项二","奖项三","奖项四","奖项五","奖项六"};
    /**
     * 与文字对应的图片
     */
    private int[]mImgs = new int[]{R.mipmap.mine_invite,R.mipmap.mine_invite,R.mipmap.mine_invite,R.mipmap.mine_invite,R.mipmap.mine_invite,R.mipmap.mine_invite};
    /**
     * 每个Item的颜色
     */
    private int[]mColors = new int[]{0xFFFFC300,0xFFF17E01,0xFFFFC300,0xFFF17E01,0xFFFFC300,0xFFF17E01};
    /**
     * 与文字对应的图片的bitmap数组
     */
    private Bitmap[]mImgsBitmap;
    /**
     * 整个盘块的个数
     */
    private int mItemCount = 6;
    /**
     * 绘制盘块的范围
     */
    private RectF mRange = new RectF();
    /**
     * 圆的半径
     */
    private int mRadius;
    /**
     * 绘制盘快的画笔
     */
    private Paint mArcPaint;
    /**
     * 绘制文本的画笔
     */
    private Paint mTextPaint;
    /**
     * 滚动的速度
     */
    private double mSpeed;
    /**
     * 滚动开始的角度,初始化0
     */
    private volatile int mStartAngle = 0;
    /**
     * 判断是否点击了停止按钮
     */
    private boolean isShouldEnd;
    /**
     * 转盘的中心位置
     */
    private int mCenter;
    /**
     * 控件的padding
     */
    private int mPadding;
    private SurfaceHolder mHolder;

    public GameTurntable(Context context){
            super(context);
    }
    public GameTurntable(Context context, AttributeSet attrs){
        super(context, attrs);
        // The render thread starts only through the callback registered here; the one-argument
        // constructor registers none and leaves mHolder unset.
        mHolder = getHolder();
        mHolder.addCallback(this);
        //设置可获得焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        //设置常亮
        setKeepScreenOn(true);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // isRunning is volatile because the UI thread writes it and the render thread reads it;
        // setting it before start lets the loop enter at once.
        isRunning = true;
        t = new Thread(this);
        t.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    private void draw(){

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The render loop reads this flag on its next check and stops after the frame in progress.
        isRunning = false;
    }
    @Override
    public void run() {
        while(isRunning){
            try {
                //获得canvas
                mCanvas = mHolder.lockCanvas();
                // lockCanvas returns null when the surface is not ready; continue still runs the
                // finally block, which then skips posting.
                if(mCanvas == null){
                    continue;
                }
                draw();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Each canvas that was locked is posted back even if draw throws, so the surface
                // is never left locked for the next pass.
                if(mCanvas != null){
                    mHolder.unlockCanvasAndPost(mCanvas);
                }
            }
        }
    }
}
