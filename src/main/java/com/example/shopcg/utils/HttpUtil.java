/*
 * Wraps OkHttp so a screen can fire one asynchronous request and get the outcome back through a
 * CallBack, tagged with its flag. Each loadOk overload builds its own client and request: a query
 * GET, a path GET, a JSON POST, a raw-bytes GET, or a multipart upload. Most overloads first check
 * that the activity is alive and a network is active. Text bodies are read on OkHttp's worker
 * thread through readBody, then posted with runOnUiThread, where they are screened, parsed into
 * Root and routed to flush or timeOut. A body read error is fed into the same Callback's
 * onFailure, so it ends with the same network-error message as a failed call.
 */
package com.example.shopcg.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.root.Root;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /**
     * Returns false for a null context or when no network is active; otherwise it returns whatever
     * the active NetworkInfo reports as availability. Several loadOk overloads call it before
     * building a request, so an offline device gets timeOut at once instead of waiting out the
     * connect timeout.
     */
    public static boolean isConnect(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活动的网络信息
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * GET with query parameters that getUrl appends to urlPath. Unlike most overloads it does no
     * isExist or isConnect check first, so the request is sent even when offline and the outcome
     * arrives through onFailure. The flag is handed back unchanged to every CallBack method, so
     * one CallBack can serve several requests and tell them apart.
     */
    public static void loadOk(final Activity activity, String urlPath, Map<String, String> params,
                              final CallBack cb, final String flag) {

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(500);

        // A new OkHttpClient is built for every call, so no connection pool or setting is shared
        // between requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();


        String url = getUrl(urlPath, params);

        Request request = new Request.Builder()
                .url(url)
                .build();
        Log.e("GET---URL", "url--" + url);
        // enqueue returns at once and OkHttp runs these callbacks on a worker thread, which is why
        // each one hops to the UI thread before touching the CallBack.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connection errors, timeouts and body read errors forwarded by readBody
                        // all end here with the same fixed network-error text.
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Passing this lets readBody route a read error into this same onFailure; a null
                // result means that has already happened, so nothing more must be done.
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        // Screens out replies that cannot be the expected envelope: empty text,
                        // any text containing "Exception" or "Error" anywhere (even inside a JSON
                        // value), an HTML page with "<body>", or text with no "{". All of them get
                        // the same ask-to-update message instead of a parse attempt.
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            // Two levels of status: code must be 0 and then rstFlag must be 0 for
                            // flush to run. For example, code 1 with an empty result reports msg,
                            // code 1 with result "x" reports "x", and code 0 with rstFlag 2
                            // reports errMsg.
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                if (TextUtils.isEmpty(root.getResult())) {
                                    cb.timeOut(flag, root.getMsg());
                                } else {
                                    cb.timeOut(flag, root.getResult());
                                }
                            } else {
                                if (root.getRstFlag() == 0) {
                                    cb.flush(json, flag);
                                } else {
                                    cb.timeOut(flag, root.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            // A fastjson parse error and any exception thrown inside cb.flush both
                            // land here, so a failing flush turns into timeOut with the exception
                            // message, which may be null.
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public static void loadOk(final Activity activity, String urlPath, String str,
                              final CallBack cb, final String flag) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(500);
        dialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        //拼接URL
        String url = urlPath + "/" + str;

        Request request = new Request.Builder()
                .url(url)
                .build();
        Log.e("GET---URL", "url--" + url);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed on the UI thread before the result is delivered, on
                        // the failure path and on the success path alike.
                        dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        dialog.close();
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            // Same two-level code and rstFlag routing as the query GET overload.
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                if (TextUtils.isEmpty(root.getResult())) {
                                    cb.timeOut(flag, root.getMsg());
                                } else {
                                    cb.timeOut(flag, root.getResult());
                                }
                            } else {
                                if (root.getRstFlag() == 0) {
                                    cb.flush(json, flag);
                                } else {
                                    cb.timeOut(flag, root.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    /**
     * POSTs a ready-made JSON string as the body, with 30-second timeouts instead of the 10 used
     * elsewhere. It returns with no callback at all when the activity is null or finishing. When
     * offline it calls timeOut directly on the caller's thread before any request is built. isShow
     * decides whether the dialog appears, and the same flag guards closing it later.
     */
    public static void loadOk(final Activity activity, String urlPath, String json,
                              final CallBack cb, final String flag, final boolean isShow) {
        Log.i("json>>>" + flag, json);
        if (!isExist(activity)) {
            return;
        }
        Log.e("isConnect", isConnect(activity) + "-------------------------");
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(500);
        if (isShow) {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        //step 1：创建 MediaType
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        //step 2：创建 RequestBody
        RequestBody requestBody = FormBody.create(contentType, json);
        // The body built just above is the json string sent verbatim under the JSON content type;
        // FormBody.create is the RequestBody factory reached through FormBody, so no form encoding
        // is applied.
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody)
                .build();

        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback may arrive after the screen was closed, so results for a null or
                // finishing activity are dropped here, before anything is posted.
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            // The dialog is closed only if it was shown and the activity is not
                            // finishing.
                            if (dialog != null && activity != null && !activity.isFinishing()) {
                                dialog.close();
                            }
                        }
                        cb.timeOut(flag, "网络异常，请检查网络");
                        Log.e("isConnect", isConnect(activity) + "---------onFailure----------------");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                // The check comes after the body is fully read, so a finishing activity still
                // costs the download but gets no callback.
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            if (dialog != null && activity != null && !activity.isFinishing()) {
                                dialog.close();
                            }
                        }
                        Log.i("flag>>>" + flag, json);
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            Log.i("flag>>>" + flag, "请下载最新版本APP");
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }

                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // Code 666 counts as success before the usual rules, so flush runs
                            // without any rstFlag check. Any other nonzero code fails with result,
                            // or with msg when result is empty, and code 0 still needs rstFlag 0.
                            if (root.getCode() == 666) {
                                Log.e("GetBanner","root.getCode() == 666-----------------------");
                                cb.flush(json, flag);
                            } else {
                                if (root.getCode() != 0) {
                                    if (TextUtils.isEmpty(root.getResult())) {
                                        cb.timeOut(flag, root.getMsg());
                                    } else {
                                        cb.timeOut(flag, root.getResult());
                                    }
                                } else {
                                    if (root.getRstFlag() == 0) {
                                        cb.flush(json, flag);
                                    } else {
                                        cb.timeOut(flag, root.getErrMsg());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /** The response body, or null after handing a read failure to the callback's onFailure. */
    private static String readBody(Callback callback, Call call, Response response) {
        // string() reads the whole body at once, and an OkHttp body can be consumed only once, so
        // callers must use the returned text rather than the body again.
        try {
            return response.body().string();
        } catch (IOException e) {
            // onFailure runs directly on the current worker thread, so the read error follows the
            // same path as a failed call, including its isExist check and UI-thread hop.
            callback.onFailure(call, e);
            return null;
        }
    }

    private static String getUrl(String url, Map<String, String> data) {
        // An existing trailing "?" is reused so a second one is not added.
        if (!url.endsWith("?")) {
            url += "?";
        }
        Set<String> set = data.keySet();
        for (String s : set) {
            String newValue = data.get(s);
            try {
                url += s + "=" + URLEncoder.encode(newValue, "utf-8") + "&";
            } catch (UnsupportedEncodingException e) {
                // On this path the pair is skipped entirely; every Java platform must support
                // UTF-8, so in practice this branch does not run.
                e.printStackTrace();
            }
        }
        url = url.substring(0, url.length() - 1);
        return url;
    }

    /**
     * GET for raw bytes, such as a binary download. The body goes to flush(byte[], flag) without
     * text screening or Root parsing. Only connect and read timeouts are set on this client.
     */
    public static void loadOk(final Activity activity, String urlPath,
                              final CallBack cb, final String flag, final boolean isShow) {
        if (!isExist(activity)) {
            return;
        }
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(500);
        if (isShow) {
            dialog.show();
        }
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        Request request = new Request.Builder()
                .url(urlPath)
                .build();
        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            dialog.close();
                        }
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final byte[] bytes;
                try {
                    // The whole body is buffered in memory. A read error is sent to this
                    // callback's own onFailure, just as readBody does for text.
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            dialog.close();
                        }
                        try {
                            // No parsing happens here, so only an exception thrown by the CallBack
                            // itself can reach the catch.
                            cb.flush(bytes, flag);
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Multipart POST with the params as form fields plus one "files" part per image entry. The
     * dialog is always shown; this overload has no isShow switch.
     */
    public static void loadOk(final Activity activity, String urlPath, HashMap<String, String> params,
                              final CallBack cb, final String flag, ArrayList<HashMap<String, String>> imgs) {
        if (!isExist(activity)) {
            return;
        }
        Log.e("isConnect", isConnect(activity) + "-------------------------");
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(100);
        dialog.show();
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //追加参数
        for (Object i : params.entrySet()) {
            // Keys and values are converted with toString, so a null value throws
            // NullPointerException before any request is sent.
            Map.Entry elem = (Map.Entry) i;
            requestBody.addFormDataPart(elem.getKey().toString(), elem.getValue().toString());
        }
        //追加文件
        for (HashMap<String, String> s : imgs) {
            File file = new File(s.get("img"));
            // The file is read when the request body is written, so an unreadable file shows up as
            // an IOException in onFailure rather than here.
            RequestBody body2 = RequestBody.create(MediaType.parse("image/*"), file);
            requestBody.addFormDataPart("files", file.getName(), body2);
        }
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();
        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.close();
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.close();
                        Log.i("flag>>>" + flag, json);
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // Unlike the JSON overloads, a nonzero code reports only msg; result
                            // is not consulted.
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else {
                                if (root.getRstFlag() == 0) {
                                    cb.flush(json, flag);
                                } else {
                                    cb.timeOut(flag, root.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same multipart flow, but with exactly one file in a part named "file" rather than "files".
     * The dialog is controlled by isShow.
     */
    public static void loadOk(final Activity activity, String urlPath, HashMap<String, String> params, final CallBack cb
            , final String flag, final String file, final boolean isShow) {
        if (!isExist(activity)) {
            return;
        }
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(100);
        if (isShow) {
            dialog.show();
        }
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //追加参数
        for (Object i : params.entrySet()) {
            Map.Entry elem = (Map.Entry) i;
            requestBody.addFormDataPart(elem.getKey().toString(), elem.getValue().toString());
        }
        //追加文件
        File f = new File(file);
        RequestBody body2 = RequestBody.create(MediaType.parse("image/*"), f);
        requestBody.addFormDataPart("file", f.getName(), body2);

        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();
        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            dialog.close();
                        }
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            dialog.close();
                        }
                        Log.i("flag>>>" + flag, json);
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else {
                                if (root.getRstFlag() == 0) {
                                    cb.flush(json, flag);
                                } else {
                                    cb.timeOut(flag, root.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads a single file with no other form fields. Response handling matches the single-file
     * overload above, except that the dialog guard also requires the activity not to be finishing.
     */
    public static void loadOk(final Activity activity, String urlPath, final CallBack cb
            , final String flag, final String file, final boolean isShow) {
        if (!isExist(activity)) {
            return;
        }
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(100);
        if (isShow) {
            dialog.show();
        }
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //追加文件
        File f = new File(file);
        RequestBody body2 = RequestBody.create(MediaType.parse("image/*"), f);
        requestBody.addFormDataPart("file", f.getName(), body2);

        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();
        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isShow comes first, so a dialog that was never shown is never closed.
                        if (isShow && dialog != null && activity != null && !activity.isFinishing()) {
                            dialog.close();
                        }
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow && dialog != null && activity != null && !activity.isFinishing()) {
                            dialog.close();
                        }
                        Log.i("flag>>>" + flag, json);
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("<body>") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else {
                                if (root.getRstFlag() == 0) {
                                    cb.flush(json, flag);
                                } else {
                                    cb.timeOut(flag, root.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Uploads only the first File in image, under the part name "file"; later elements are
     * ignored. The list must not be empty: image.get(0) on an empty list throws
     * IndexOutOfBoundsException synchronously, after the dialog is already shown.
     */
    public static void loadOk(final Activity activity, String urlPath, final CallBack cb
            , final String flag, ArrayList<File> image) {
        if (!isExist(activity)) {
            return;
        }
        if (!isConnect(activity)) {
            cb.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("加载中...").setSuccessText("加载成功")
                .setFailedText("加载失败").setShowTime(500);
        dialog.show();
        // 1.创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // 2.创建Request
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //追加文件
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), image.get(0));
        requestBody.addFormDataPart("file", image.get(0).getName(), body);
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody.build())
                .build();
        // 3.创建Call
        Call call = client.newCall(request);
        // 4.发送请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && activity != null && !activity.isFinishing()) {
                            dialog.close();
                        }
                        cb.timeOut(flag, "网络异常，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = readBody(this, call, response);
                if (json == null) {
                    return;
                }
                if (!isExist(activity))
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && activity != null && !activity.isFinishing()) {
                            dialog.close();
                        }
                        Log.i("flag>>>" + flag, json);
                        // This overload screens for "html" instead of "<body>", so a reply
                        // containing that word anywhere is rejected.
                        if (TextUtils.isEmpty(json) || json.contains("Exception") || json.contains("Error") || json.contains("html") || !json.contains("{")) {
                            cb.timeOut(flag, "请下载最新版本APP");
                            return;
                        }
                        try {
                            Root root = JSON.parseObject(json, Root.class);
                            // Only code is checked here: code 0 goes straight to flush without the
                            // rstFlag test, and any other code reports msg.
                            if (root.getCode() != 0) {
                                cb.timeOut(flag, root.getMsg());
                            } else {
                                cb.flush(json, flag);
                            }
                        } catch (Exception e) {
                            cb.timeOut(flag, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a short toast whose text depends on connectivity: with a usable network the failure is
     * blamed on the server, with a retry-later hint; without one the user is asked to check the
     * network. It is posted with runOnUiThread, so it can be called from a worker thread.
     */
    public static void checkNet(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, isConnect(activity) ? "服务器异常，请稍后重试" : "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives the outcome of loadOk. Network callbacks deliver it on the UI thread, while the
     * offline check calls timeOut directly on the caller's thread. timeOut carries a user-facing
     * message for every failure, server-side rejections included, not only timeouts.
     */
    public interface CallBack {
        /**
         * Gets the accepted JSON text. Exceptions thrown here are caught by loadOk and turned into
         * timeOut with the exception's message.
         */
        void flush(String json, String flag) throws Exception;

        /**
         * Used only by the raw-bytes GET, which passes the body untouched.
         */
        void flush(byte[] bytes, String flag) throws Exception;

        void timeOut(String flag, String err);
    }

    /**
     * True only for a non-null activity that is not finishing. The network callbacks use it to
     * drop results for a screen that is closing.
     */
    private static boolean isExist(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!activity.isFinishing()) {
            return true;
        }
        return false;
    }
}
