/*
 * Renders a dealer authorization certificate from the MineRoot.DataBean passed in the "bean"
 * extra, underlining the holder's name and account id inside the body text and showing a one-year
 * term. The title-bar right button snapshots the certificate layout into a PNG under the external
 * storage shopcg folder. A bottom sheet then offers to share that file to the com.tencent.mm
 * friend or timeline share screens. fileImg is the state shared between saving and sharing: it is
 * cleared before each save, filled by the background writer, and read when a share option is
 * tapped. showLoading must run before outShareToPhoto, because the writer's callbacks close the
 * dialog that showLoading creates.
 */
package com.example.shopcg.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.MineRoot;
import com.example.shopcg.utils.Power;
import com.example.shopcg.utils.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineCertificateActivity extends BaseActivity {

    private FrameLayout frameRoot;
    private TextView tvRight, tvCertContent, tvTime;
    private String certLeft = "　　兹授权 ";
    private String certRight = " 为优选商城旗下经销商，所在网络销售的产品均由本公司授权销售，保证产品全部为优质产品，未获得授权书所销售产品本司均不负责，同时获得授权书的经销商必须遵守我司各项规章制度。";
    private MineRoot.DataBean bean;
    private BottomSheetDialog bsdWx;
    private List<File> fileImg;
    private LoadingDialog dialog;
    private Bitmap bmp;
    private String imgPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_certificate);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("授权书");
        setTitleRightTxt("保存并分享");
        fileImg = new ArrayList<>();
        // The extra must be present, and getCreateAt must begin with a four-digit year and be at
        // least ten characters long, because both substring calls below rely on that.
        bean = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");
        // The end year of the term is the first four characters of the creation timestamp, parsed,
        // plus one.
        int input = Integer.valueOf(bean.getCreateAt().substring(0, 4)) + 1;
        tvRight = findViewById(R.id.tv_right_text);
        tvCertContent = findViewById(R.id.tv_cert_content);
        tvTime = findViewById(R.id.tv_time);
        frameRoot = findViewById(R.id.frame_root);
        tvRight.setOnClickListener(this);
        SpannableString spanText = new SpannableString(certLeft + bean.getName() + " 微信号 " + bean.getWechat() + certRight);
        // These spans only style text: updateDrawState forces black underlined text. certLeft is
        // six characters, so a name of length n sits at indexes 6 to 5+n. This span runs from 5 up
        // to 7+n exclusive, which takes the space before the name, the name, and the space after
        // it.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
            }
        }, certLeft.length() - 1, certLeft.length() + bean.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The five-character separator " 微信号 " starts at 6+n, so the account id starts at 11+n.
        // For an id of length w, this span runs from 10+n up to 12+n+w exclusive, again taking one
        // space on each side.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
            }
        }, certLeft.length() + bean.getName().length() + 4, certLeft.length() + bean.getName().length() + 6 + bean.getWechat().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCertContent.setText(spanText);
        // The term runs from the first ten characters of the timestamp to input followed by
        // characters 4 to 9. That is the same month and day, one year later.
        tvTime.setText("授权期限:" + bean.getCreateAt().substring(0, 10) + "至" + input + bean.getCreateAt().substring(4, 10));
        // The share sheet is built once here and shown only after a save succeeds.
        bsdWx = new BottomSheetDialog(this);
        bsdWx.setCanceledOnTouchOutside(true);
        LinearLayout llWx = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llWx.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llWx.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llWx.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdWx.setContentView(llWx);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text: {
                // Saving starts only when Power.getWritePower returns true. Clearing fileImg first
                // means the sheet shares only the image from this save.
                if (Power.getWritePower(this)) {
                    fileImg.clear();
                    showLoading();
                    outShareToPhoto();
                }
                break;
            }
            case R.id.ll_wx_friend: {//微信好友
                bsdWx.cancel();
                // Both share handlers read fileImg as it was filled by the last successful save.
                shareWxFriend(fileImg);
                break;
            }
            case R.id.ll_wx_circle: {//微信朋友圈
                bsdWx.cancel();
                shareWxCircle(fileImg);
                break;
            }
            case R.id.tv_cancle: {//取消分享
                bsdWx.cancel();
                break;
            }
        }
    }

    public void outShareToPhoto() {
        //生成图片
        bmp = Bitmap.createBitmap(frameRoot.getWidth(), frameRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bmp);
        frameRoot.draw(bmpCanvas);
        File f = new File(Environment.getExternalStorageDirectory() + "/shopcg/");
        if (!f.exists()) {
            f.mkdirs();
        }
        // The file name uses the current time in milliseconds, so repeated saves create separate
        // files rather than overwriting one.
        imgPath = Environment.getExternalStorageDirectory() + "/shopcg/" + System.currentTimeMillis() + ".png";
        // Compression and writing run off the UI thread, and every UI change after them goes back
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {

                    File file = new File(imgPath);
                    FileOutputStream outStream = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                    // The media scanner broadcast makes the new PNG visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    sendBroadcast(intent);

                    // The file is added only after it has been fully written and closed, so the
                    // share handlers never receive a partial image.
                    fileImg.add(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片已保存至：/shopcg/文件夹下");
                            // The share sheet opens only on success; on failure the user sees just
                            // a toast.
                            bsdWx.show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片保存失败");
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * Creates a new dialog on every call and stores it in dialog, which the save thread later
     * closes on the UI thread.
     */
    public void showLoading() {
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("正在生成图片，请稍等")
                .setSuccessText("")
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
    }

    private void shareWxFriend(List<File> files) {
        //分享微信好友
        Intent wechatIntent = new Intent();
        // Targets a fixed share activity of the com.tencent.mm package; if that activity cannot be
        // started, the catch below shows a failure toast.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        wechatIntent.setComponent(comp);
        wechatIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        wechatIntent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        try {

            for (File file : files) {
                // Entries that are not existing regular files are skipped.
                if (file.isFile() && file.exists()) {
                    Uri uri;
                    Log.e("file", "file-----------" + file.getAbsolutePath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    imageUris.add(uri);
                }
            }

            wechatIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(wechatIntent);
        } catch (Exception e) {
            ToastUtils.showToast(mContext.getApplicationContext(), "分享失败");
        }
    }

    private void shareWxCircle(List<File> files) {
        //分享朋友圈
        Intent it = new Intent();
        // Uses ACTION_SEND with a single stream, and only the first file in the list is attached
        // as EXTRA_STREAM.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        it.setComponent(comp);
        it.setAction(Intent.ACTION_SEND);
        it.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        Iterator<File> iterator = files.iterator();
        while (iterator.hasNext()) {
            File nextFile = iterator.next();
            imageUris.add(Uri.fromFile(nextFile));
        }

        Uri uri;
        if (files.get(0).isFile() && files.get(0).exists()) {
            // On API 24 and later the URI comes from FileProvider. The authority string must match
            // a provider declared for this app, otherwise getUriForFile throws.
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = "com.example.shopcg.fileprovider";
                uri = FileProvider.getUriForFile(mContext, authority, files.get(0));
            } else {
                uri = Uri.fromFile(files.get(0));
            }
            imageUris.add(uri);
            it.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivity(it);
    }

    @Override
    public void flush(String code, String key) {
        super.flush(code, key);
        switch (key) {
            case "GetMineMsg": {
                MineRoot root = JSON.parseObject(code, MineRoot.class);
                break;
            }
        }
    }
}
