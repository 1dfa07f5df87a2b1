/*
 * Shows a paged list of posts, each with text and a comma-separated list of image URLs, and lets
 * the user copy the text, save the images to a local folder, or download them and hand them to an
 * external share activity. getData sends the page request and flush takes the reply, either
 * replacing or appending the list depending on isClear. Saving and sharing both go through
 * downImg, which starts one download per image. The shared counters curSize and downImgSize,
 * together with isShare and shareType, decide in the completed callback when the loading dialog
 * closes and which share method runs. curPosition carries the chosen post from the item tap to the
 * sheet buttons handled in onClick.
 */
package com.example.shopcg.fragment;

import com.example.shopcg.utils.Constant;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.shopcg.R;
import com.example.shopcg.adapter.MyOfficialImgAdapter;
import com.example.shopcg.adapter.MyOfficialListAdapter;
import com.example.shopcg.base.BaseLazyFragment;
import com.example.shopcg.root.OfficialListRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.Power;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 素材列表：复制文案、保存图片、分享图片到微信
 */
public class HomeOfficialFragment extends BaseLazyFragment implements MyOfficialImgAdapter.ItemClick {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private LinearLayout llWxCircle;
    /**
     * Page requested by getData. It is reset to 1 on pull-to-refresh and incremented before each
     * load-more.
     */
    private int pageNumber = 1;
    private View view;
    private List<OfficialListRoot.DataBean.ListBean> data;
    private MyOfficialListAdapter adapter;
    private BottomSheetDialog bsdWx;
    /**
     * isPrepared becomes true once the view exists. mHasLoadedOnce stops lazyLoad from requesting
     * again after its first request.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private String picName;
    private LoadingDialog dialog;
    private List<File> shareFile;//分享的图片集合
    /**
     * The error callback also sets this to -1, so that no later completion can match curSize.
     */
    private int downImgSize = 0;//下载图片的个数
    private int curSize = 0;//当前下载图片的个数
    private boolean isShare;//保存图片还是分享图片
    private ClipData myClip;
    private ClipboardManager myClipboard;
    private String classId;
    private FileDownloadListener downloadListener;
    /**
     * Index into data of the post whose share sheet is open. onClick and shareWxCircle read it
     * after the tap that set it has returned.
     */
    private int curPosition;
    /**
     * True means the next GetOfficial reply replaces the list. Load-more sets it false so the
     * reply is appended, and flush sets it back to true afterwards.
     */
    private boolean isClear = true;
    /**
     * Set in onClick. After all downloads finish, 0 sends the files to shareWxFriend and any other
     * value sends them to shareWxCircle.
     */
    private int shareType = 0;//0微信好友

    /**
     * Stores classId in the arguments bundle so onCreateView can read it back, including when the
     * system recreates the fragment.
     */
    public static HomeOfficialFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        HomeOfficialFragment fragment = new HomeOfficialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read on every call, before the view check, so getData sends the classId from the
        // arguments.
        classId = getArguments().getString("classId");
        // The inflated view is kept in a field and reused, so init (listeners, adapter, first
        // request) runs only when the fragment has no view yet.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_official, container, false);
            init(view);
        }
        // Marks the view as ready, then lets lazyLoad decide whether to request data.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View view) {
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);

        srl.setEnableOverScrollDrag(true);
        // Load-more starts disabled. flush turns it on only when the reply reports a next page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);

        // One bottom sheet is built here and reused for every share. Its three buttons route their
        // clicks to this fragment's onClick.
        bsdWx = new BottomSheetDialog(mContext);
        bsdWx.setCanceledOnTouchOutside(true);
        LinearLayout llWx = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx,
                null);
        llWx.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llWx.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llWx.findViewById(R.id.tv_cancle).setOnClickListener(this);
        // Kept so the item tap can hide this button when the post has more than one image.
        llWxCircle = (LinearLayout) llWx.findViewById(R.id.ll_wx_circle);
        bsdWx.setContentView(llWx);

        myClipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);

        data = new ArrayList<>();
        shareFile = new ArrayList<>();
        adapter = new MyOfficialListAdapter(mContext, this, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_share:
                    case R.id.tv_share:
                        // Saved for onClick, which runs later when a sheet button is tapped.
                        curPosition = position;
                        // Only when Power.getWritePower returns true does the sheet open;
                        // otherwise this tap does nothing further.
                        if (Power.getWritePower(getActivity())) {
                            if (!TextUtils.isEmpty(data.get(curPosition).getImages())) {
                                // split(",") gives one entry per URL. For example, "a.jpg,b.jpg"
                                // gives 2, so this button is hidden and only ll_wx_friend remains;
                                // a single URL shows it.
                                llWxCircle.setVisibility(Arrays.asList(data.get(curPosition).getImages().split(",")).size() > 1 ?
                                        View.GONE : View.VISIBLE);
                                if (!TextUtils.isEmpty(data.get(position).getContent())) {
                                    myClip = ClipData.newPlainText("text", data.get(position).getContent());
                                    myClipboard.setPrimaryClip(myClip);
                                    ToastUtils.showToast(mContext, "内容已复制，粘贴即可使用");
                                }
                                // Prepares a share session. completed will call a share method
                                // instead of showing the saved toast, and the file list and
                                // counter start empty so only this post's downloads are counted.
                                isShare = true;
                                shareFile.clear();
                                curSize = 0;
                                // Downloads start only when a sheet button is tapped in onClick.
                                bsdWx.show();
                            } else {
                                ToastUtils.showToast(mContext, "暂无图片需要分享");
                            }
                        }
                        break;
                    case R.id.tv_save:
                        // Set before the permission check so the counter starts at zero for this
                        // save session.
                        isShare = false;
                        curSize = 0;
                        if (Power.getWritePower(getActivity()) && Power.getReadPower(getActivity())) {
                            if (!TextUtils.isEmpty(data.get(position).getImages())) {
                                List<String> imgs = Arrays.asList(data.get(position).getImages().split(","));
                                // The completed callback finishes the save when curSize reaches
                                // this count. For example, 3 URLs need 3 completions.
                                downImgSize = imgs.size();
                                // Must run before the downloads start, because their callbacks
                                // call close on this dialog instance.
                                showLoading();
                                for (int i = 0; i < imgs.size(); i++) {
                                    downImg(imgs.get(i), i);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "暂无图片需要保存");
                            }
                        }
                        break;
                    case R.id.tv_copy:
                        if (!TextUtils.isEmpty(data.get(position).getContent())) {
                            myClip = ClipData.newPlainText("text", data.get(position).getContent());
                            myClipboard.setPrimaryClip(myClip);
                            ToastUtils.showToast(mContext, "内容已复制，粘贴即可使用");
                        } else {
                            ToastUtils.showToast(mContext, "没有可复制粘贴的内容");
                        }
                        break;
                }

            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is still true here, so flush replaces the list with page 1.
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Clears the flag so flush appends the next page instead of replacing the list.
                // flush restores the flag after the reply.
                isClear = false;
                pageNumber++;
                getData();
            }
        });
        // Requests the first page as soon as the view is built.
        getData();
    }

    //获取数据
    private void getData() {
        // Sends pageNumber, a page size of 10 and classId as a JSON body, and passes this fragment
        // and the tag GetOfficial, the same tag flush switches on.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        map.put("classId", classId);
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), Constant.Url_GetOfficial, json, this, "GetOfficial", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both share buttons close the sheet, record shareType, then download every image of
            // the post at curPosition. The share method runs from downImg's completed callback
            // after the last file arrives.
            case R.id.ll_wx_friend:
                bsdWx.cancel();
                shareType = 0;
                // curPosition was set by the item tap that opened the sheet, and isShare,
                // shareFile and curSize were reset there.
                List<String> imgs = Arrays.asList(data.get(curPosition).getImages().split(","));
                downImgSize = imgs.size();
                showLoading();
                for (int i = 0; i < imgs.size(); i++) {
                    downImg(imgs.get(i), i);
                }
                break;
            case R.id.ll_wx_circle:
                bsdWx.cancel();
                shareType = 1;
                List<String> imgs2 = Arrays.asList(data.get(curPosition).getImages().split(","));
                downImgSize = imgs2.size();
                showLoading();
                for (int i = 0; i < imgs2.size(); i++) {
                    downImg(imgs2.get(i), i);
                }
                break;
            case R.id.tv_cancle:
                bsdWx.cancel();
                break;
        }
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetOfficial":
                // Ends whichever refresh or load-more animation started this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                OfficialListRoot root = (OfficialListRoot) JSON.parseObject(json, OfficialListRoot.class);

                // Load-more stays enabled only while the reply reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // isClear is false only for load-more replies, which are appended to the existing
                // items.
                if (isClear)
                    this.data.clear();
                this.data.addAll(root.getData().getList());
                // The empty text shows only when the combined list has no items.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Restored so that a later refresh replaces the list again.
                isClear = true;
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only after onCreateView has set isPrepared and while the base class's isVisible
        // is true.
        if (!isPrepared || !isVisible) {
            return;
        }

        //填充各控件的数据
        if (mHasLoadedOnce) {
            // After the first request this path never loads again; later loads come from the
            // refresh listener.
            return;
        }
        getData();
        //数据加载完毕,恢复标记，防止重复加载
        mHasLoadedOnce = true;

    }

    public void showLoading() {
        // Each session creates a new dialog and replaces the field, so the download callbacks
        // close the most recent one.
        dialog = new LoadingDialog(getActivity());
        dialog
                .setLoadingText("正在保存图片")
                .setSuccessText("保存成功")
                .setFailedText("保存失败")
                .setShowTime(500);
        dialog.show();
    }

    /*
  分享到朋友圈
   */
    private void shareWxCircle(List<File> imgs) {
        // Sends a single-image ACTION_SEND to the fixed external activity named by the component.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File file : imgs) {
            imageUris.add(Uri.fromFile(file));
        }
        // Attaches only the first file, and only if it exists as a regular file. This path is
        // reached only for single-image posts, because the button is hidden otherwise.
        if (imgs.get(0).isFile() && imgs.get(0).exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri =  FileProvider.getUriForFile(mContext,"com.example.shopcg.fileprovider",imgs.get(0));
            } else {
                uri = Uri.fromFile(imgs.get(0));
            }
            imageUris.add(uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        // The post's text goes in the Kdescription extra for the receiving activity.
        intent.putExtra("Kdescription", data.get(curPosition).getContent());
        startActivity(intent);
    }


    /**
     * @param imgs 图片本地路径
     */
    private void shareImage(String kdescription, List<File> imgs) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);

        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", kdescription);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File file : imgs) {
            if (file.isFile() && file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri =  FileProvider.getUriForFile(mContext,"com.example.shopcg.fileprovider",file);
                } else {
                    uri = Uri.fromFile(file);
                }
                imageUris.add(uri);
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(intent);
    }

    /*
 分享到微信好友
 */
    private void shareWxFriend(List<File> imgs) {
        // Sends all downloaded files in one ACTION_SEND_MULTIPLE to the fixed external component.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        ArrayList<Uri> imageUris = new ArrayList<>();
        // Any exception, such as a failed MediaStore insert or no activity to start, ends in the
        // failure toast instead of a crash.
        try {
            for (File file : imgs) {
                if (file.isFile() && file.exists()) {
                    Log.e("file", "file-----------" + file.getAbsolutePath());
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    imageUris.add(uri);
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(mContext.getApplicationContext(), "分享失败");
        }
    }

    public void start_multi(int position) {
        // A fresh listener is made for each call. The createLis callbacks ignore any task whose
        // listener is not the current one, so events from an earlier queue are dropped.
        downloadListener = createLis();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        List<String> imgs = Arrays.asList(data.get(position).getImages().split(","));
        Log.d("feifei", "imgs-------------------" + imgs.size());
        for (int i = 0; i < imgs.size(); i++) {
            String fileName = System.currentTimeMillis() + imgs.get(i).substring(imgs.get(i).lastIndexOf("."));
            Log.d("feifei", "file-------------------" + mSaveFolder + fileName);
            BaseDownloadTask task = FileDownloader.getImpl().create(imgs.get(i)).setPath(mSaveFolder, true);
            tasks.add(task);
        }
        // Allows up to 100 progress callbacks per task, at least 100 ms apart, and one automatic
        // retry after a failure.
        queueSet.setCallbackProgressTimes(100);
        queueSet.setCallbackProgressMinInterval(100);
        queueSet.setAutoRetryTimes(1);

        FileDownloader.enableAvoidDropFrame();
        // Tasks run one after another rather than in parallel, and start() begins the queue.
        queueSet.downloadSequentially(tasks);
        queueSet.start();

    }

    /**
     * Field initializers run at construction, so this path is set before any downImg call. The
     * trailing slash lets file names be appended directly.
     */
    private String mSaveFolder = android.os.Environment.getExternalStorageDirectory() + "/shopcg/";

    //下载图片
    public void downImg(String url, int i) {
        // mkdir creates only the last directory level under external storage.
        File appDir = new File(mSaveFolder);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond time plus the image index keeps names apart within one session, even when
        // several downloads start in the same millisecond. For example, time 1000 and index 2 give
        // 10002.
        picName = System.currentTimeMillis() + "" + i;
        String fileName = mSaveFolder + picName + url.substring(url.lastIndexOf("."));
        Log.e("downImg", "fileName--------------" + fileName);
        FileDownloader.getImpl().create(url)
                .setPath(fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.e("FileDownloader", "blockComplete----------------");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File file = new File(fileName);
                        // Asks the media scanner to index the new file so it shows up in the
                        // gallery.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        // curSize and shareFile are shared by every download of the session. The
                        // check below fires on the completion that brings curSize up to
                        // downImgSize, for example the third of three.
                        curSize++;
                        shareFile.add(file);
                        // A save session ends with the saved toast. A share session passes all
                        // collected files to the method chosen by shareType.
                        if (!isShare && curSize == downImgSize) {
                            dialog.close();
                            ToastUtils.showToast(mContext, "图片已保存至：/shopcg/文件夹下");
                        } else if (isShare && curSize == downImgSize) {
                            dialog.close();
                            if (shareType == 0)
                                shareWxFriend(shareFile);
                            else
                                shareWxCircle(shareFile);
                        }
                        Log.e("FileDownloader", "completed--------downImgSize--------" + downImgSize + "------curSize----------" + curSize);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("FileDownloader", "error----------------" + e.toString());
                        // One failed image ends the whole save or share. Setting downImgSize to -1
                        // keeps the remaining callbacks from completing it again.
                        if (downImgSize >= 0) {
                            downImgSize = -1;
                            dialog.close();
                            ToastUtils.showToast(mContext, isShare ? "分享失败" : "保存失败");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("FileDownloader", "warn----------------");
                    }
                }).start();
    }

    /**
     * Builds a sample listener whose callbacks first check that the task still belongs to the
     * current downloadListener, so events from older queues are ignored.
     */
    public FileDownloadListener createLis() {
        return new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.d("feifei", "progress taskId:" + task.getId()
                        + ",fileName:" + task.getFilename() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes
                        + ",percent:" + soFarBytes * 1.0 / totalBytes + ",speed:" + task.getSpeed());
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                // Counts finished blocks in the shared curSize and closes the loading dialog when
                // the count reaches downImgSize.
                curSize++;
                if (curSize == downImgSize)
                    dialog.close();
                Log.d("feifei", "curSize--------------" + curSize + "--------downImgSize------" + downImgSize);
                Log.d("feifei", "blockComplete taskId:" + task.getId()
                        + ",filePath:" + task.getPath() + ",fileName:" + task.getFilename()
                        + ",speed:" + task.getSpeed() + ",isReuse:" + task.reuse());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }

                Log.d("feifei", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse());


            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != downloadListener) {
                    return;
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.d("feifei", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != downloadListener) {
                    return;
                }
                Log.d("feifei", "warn taskId:" + task.getId());
            }
        };
    }

    @Override
    public void onItemClickListener(int position, int curPos, String flag) {
        switch (flag) {
            case "look":
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(Arrays.asList(data.get(curPos).getImages().split(",")));
                SkipUtils.toLookImgActivity(getActivity(), position, imgs);
                break;
        }
    }
}
