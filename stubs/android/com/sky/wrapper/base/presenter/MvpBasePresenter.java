// Stand-in for com.sky.wrapper.base.presenter.MvpBasePresenter (not served on Maven Central): sends the API requests over HTTP and hands the replies to its view.
package com.sky.wrapper.base.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;
import com.sky.wrapper.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of every presenter run one at a time, in the order sent, on one background thread.
 * A reply {"code", "msg", "data"} with code 200 reaches view.showContentView(url, vo) on the main
 * thread; any other code, or a failure, reaches view.onError.
 */
public class MvpBasePresenter {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sky-network");
        t.setDaemon(true);
        return t;
    });
    private static String baseUrl = "";

    private IView view;
    private boolean needDialog;
    private int requestCount;
    private int dialogCount;
    private LoadingDialog loadingDialog;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Builds the presenter named by the type argument of the view class's nearest generic superclass. */
    @SuppressWarnings("unchecked")
    public static <P extends MvpBasePresenter> P create(IView view) {
        Class<?> c = view.getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            MvpBasePresenter presenter = (MvpBasePresenter) ((Class<?>) arg).getDeclaredConstructor().newInstance();
            presenter.view = view;
            return (P) presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replies that arrive afterwards are dropped. */
    public void detach() {
        view = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Whether the following requests show the loading dialog until their reply is delivered. */
    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /** Requests sent whose reply has not been delivered yet. */
    public int getRequestCount() {
        return requestCount;
    }

    public void getData(String url, Class<? extends BaseVo> cls) {
        getData(url, new LinkedHashMap<>(), cls);
    }

    public void getData(String url, Map<String, Serializable> params, Class<? extends BaseVo> cls) {
        send(false, url, params, cls);
    }

    public void postData(String url, Map<String, Serializable> params, Class<? extends BaseVo> cls) {
        send(true, url, params, cls);
    }

    private void send(boolean post, String url, Map<String, Serializable> params, Class<? extends BaseVo> cls) {
        requestCount++;
        boolean dialog = needDialog;
        if (dialog) {
            showDialog();
        }
        NETWORK.execute(() -> {
            Object result;
            try {
                result = parse(request(post, url, params), url, cls);
            } catch (Exception e) {
                result = new ResponseInfo(-1, e.getMessage() != null ? e.getMessage() : e.toString(), url);
            }
            Object reply = result;
            new Handler(Looper.getMainLooper()).post(() -> deliver(url, reply, dialog));
        });
    }

    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(view instanceof Fragment ? ((Fragment) view).requireActivity() : (Context) view);
        }
        dialogCount++;
        loadingDialog.show();
    }

    private void deliver(String url, Object reply, boolean dialog) {
        requestCount--;
        if (dialog && --dialogCount == 0) {
            loadingDialog.dismiss();
        }
        if (view == null) {
            return;
        }
        if (reply instanceof ResponseInfo) {
            view.onError((ResponseInfo) reply);
        } else {
            view.showContentView(url, (BaseVo) reply);
        }
    }

    private static Object parse(String body, String url, Class<? extends BaseVo> cls) throws Exception {
        JSONObject json = JSON.parseObject(body);
        int code = json.getIntValue("code");
        if (code != 200) {
            return new ResponseInfo(code, json.getString("msg"), url);
        }
        Object data = json.get("data");
        if (data instanceof JSONObject) {
            return JSON.parseObject(JSON.toJSONString(data), cls);
        }
        BaseVo vo = cls.getDeclaredConstructor().newInstance();
        if (data instanceof JSONArray) {
            vo.setDataList(JSON.parseArray(JSON.toJSONString(data), vo.elementType()));
        }
        return vo;
    }

    private static String request(boolean post, String path, Map<String, Serializable> params) throws IOException {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Serializable> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                multipart = true;
            } else if (e.getValue() != null) {
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        String address = baseUrl + path + (!post && form.length() > 0 ? "?" + form : "");
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        if (post) {
            conn.setDoOutput(true);
            String boundary = "----sky" + System.nanoTime();
            conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                if (multipart) {
                    writeMultipart(out, boundary, params);
                } else {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static void writeMultipart(OutputStream out, String boundary, Map<String, Serializable> params) throws IOException {
        for (Map.Entry<String, Serializable> e : params.entrySet()) {
            Object value = e.getValue();
            if (value == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
            if (value instanceof File) {
                head.append("; filename=\"").append(((File) value).getName()).append('"');
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (value instanceof File) {
                try (InputStream in = new FileInputStream((File) value)) {
                    out.write(readAll(in));
                }
            } else {
                out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** What a presenter delivers to. */
    public interface IView {
        void showContentView(String url, BaseVo vo);

        void onError(ResponseInfo info);
    }
}
