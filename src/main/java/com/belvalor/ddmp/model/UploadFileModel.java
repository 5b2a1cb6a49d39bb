/*
 * Uploads images or videos to the server as a multipart POST on a background thread and reports
 * the outcome to a BaseCallBack through a Handler. Each public upload method adds the stored login
 * token to the caller's parameter map, then starts a thread that runs one of the uploadPress
 * overloads. These build the URL with the parameters as a query string, sign it with a timestamp,
 * write each file as a form part, parse the JSON reply and post an ERROR, FAIL or SUCCESS message.
 * The Handler delivers that message on the thread whose Looper it was bound to at construction,
 * and the callback is invoked there.
 */
package com.belvalor.ddmp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.FileResultBean;
import com.belvalor.ddmp.bean.Result;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.BaseCallBack;
import unnamed.BitmapUtils;
import unnamed.HttpClientBuilder;
import unnamed.ImageUtils;
import unnamed.ImageUtils2;
import unnamed.Logger3;
import unnamed.AppPrefs;

/**
 * T is the type handed to onSuccess; the upload paths pass it the list taken from the parsed
 * reply's data, so callers must choose T to match that list.
 */
public class UploadFileModel<T> {
    private Context mContext;
    private BaseCallBack<T> iBaseCallBack;
    /**
     * The same boundary goes into the Content-Type header and into every part delimiter written
     * below, so both uses must stay on this one value.
     */
    private String BOUNDARY = "----";
    /**
     * Message codes 0 to 3 sent to the handler; IMAGE and VIDEO (4 and 5) are never sent as
     * messages but passed as the type argument that selects the endpoint and how files are
     * written.
     */
    private int ERROR = 0;
    private int SUCCESS = ERROR + 1;
    private int FAIL = ERROR + 2;
    private int COMPLETE = ERROR + 3;
    private int IMAGE = ERROR + 4;
    private int VIDEO = ERROR + 5;

    public UploadFileModel(Context mContext, BaseCallBack<T> iBaseCallBack) {
        this.mContext = mContext;
        this.iBaseCallBack = iBaseCallBack;
    }

    /**
     * Runs on the Handler's looper thread and maps each what code to one callback method; FAIL
     * carries the server's Result in obj and SUCCESS carries the parsed list. Returning false lets
     * Handler.handleMessage run as well, which is empty in the base class.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ERROR) {
                iBaseCallBack.onError();
            } else if (msg.what == FAIL) {
                iBaseCallBack.onFailed((Result) msg.obj);
            } else if (msg.what == SUCCESS) {
                // The cast to T is unchecked and erased, so a T that does not match the list fails
                // only where the callback's code uses the value.
                iBaseCallBack.onSuccess((T) msg.obj);
            } else if (msg.what == COMPLETE) {
                iBaseCallBack.onComplete();
            }
            return false;
        }
    };

    /**
     * Created during construction with no explicit Looper, so it binds to the constructing
     * thread's Looper; the model must be built on a thread that has one, such as the main thread,
     * or the constructor throws.
     */
    private Handler handler = new Handler(callback);

    /**
     * The token is put into the caller's own map before the thread starts, replacing any earlier
     * "token" entry; if the login lookup yields null, the NullPointerException is thrown here on
     * the calling thread rather than reported through the callback.
     */
    public void uploadImage(final HashMap<String, String> stringParams, final HashMap<String, String[]> files) {
        stringParams.put("token",
                AppPrefs.getInstance(mContext).getLoginBean().getDangdang().getToken());
        // Each call starts its own thread, so concurrent uploads run in parallel and each posts
        // its own result message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPress(stringParams, files, IMAGE);
            }
        }).start();
    }

    /**
     * Same as uploadImage but passes VIDEO, so files go to the video endpoint and are copied byte
     * for byte instead of being decoded and re-compressed.
     */
    public void uploadVideo(final HashMap<String, String> stringParams, final HashMap<String, String[]> files) {
        stringParams.put("token",
                AppPrefs.getInstance(mContext).getLoginBean().getDangdang().getToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPress(stringParams, files, VIDEO);
            }
        }).start();
    }

    /**
     * Uses the two-argument uploadPress: the image endpoint, but each file is sent as stored, with
     * no EXIF rotation or compression.
     */
    public void uploadCurbImage(final HashMap<String, String> stringParams, final HashMap<String, String[]> files) {
        stringParams.put("token",
                AppPrefs.getInstance(mContext).getLoginBean().getDangdang().getToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPress(stringParams, files);
            }
        }).start();
    }

    /**
     * type picks both endpoint and file handling: IMAGE gives the image endpoint with decoded,
     * rotated and compressed bytes, and any other value gives the video endpoint with the raw file
     * copied in 1 KB chunks.
     */
    private void uploadPress(HashMap<String, String> StringParams, HashMap<String, String[]> files, int type) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.example");
        if (type == IMAGE) {
            stringBuffer.append("/api/v2/upload/img");
        } else {
            stringBuffer.append("/api/v2/upload/video");
        }
        // apiUrl is captured before the query string is appended; it is what gets logged and
        // signed, so the token carried in the query is kept out of both.
        String apiUrl = stringBuffer.toString();
        // For example, params {token=abc} turn the endpoint into endpoint?token=abc.
        stringBuffer.append(getStringParams(StringParams));
        String path = stringBuffer.toString();
        // 请求参数中含token，日志只打印接口地址
        Logger3.logError("path:" + apiUrl);
        HttpURLConnection urlConn = null;
        Message message = new Message();
        try {
            // 统一资源
            URL url = new URL(ApiUrls.local(path));
            // 连接类的父类，抽象类
            urlConn = (HttpURLConnection) url.openConnection();
            // http正文内，因此需要设为true, 默认情况下是false;
            urlConn.setDoOutput(true);
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            urlConn.setDoInput(true);
            // Post 请求不能使用缓存
            urlConn.setUseCaches(false);
            // 设定请求的方法为"POST"，默认是GET
            urlConn.setRequestMethod("POST");
            // 设置请求的超时时间
            urlConn.setConnectTimeout(10 * 1000);
            // The long read timeout leaves the server time to answer after a large body; a slower
            // reply surfaces as a SocketTimeoutException, an IOException, and so as ERROR.
            urlConn.setReadTimeout(120 * 1000);
            urlConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            // The server splits the body on this boundary, so it must equal the delimiter written
            // between parts below.
            urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            //为请求头添加时间戳和签名
            long time = HttpClientBuilder.getTimestamp();
            // The signature covers the timestamp and the bare endpoint; these headers are set
            // before getOutputStream because that call connects, after which request properties
            // can no longer be changed.
            String signparam = HttpClientBuilder.buildSign(mContext, time, apiUrl);
            urlConn.setRequestProperty("time", "" + time);
            urlConn.setRequestProperty("sign", signparam);

            DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
            // Null files, null path arrays and null or empty paths are all skipped, so with
            // nothing to send the body is only the closing delimiter.
            if (files != null) {
                Iterator<Entry<String, String[]>> it = files.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, String[]> entry = it.next();
                    String key = entry.getKey();
                    String[] values = entry.getValue();
                    if (values == null) continue;
                    for (String value : values) {
                        if (value == null || value.length() == 0) continue;
                        File file = new File(value);
                        String filename = file.getName();

                        StringBuffer sb = new StringBuffer();
                        // Each part opens with CRLF, "--" and the boundary; the leading CRLF ends
                        // the previous part's data, and before the first part it is harmless
                        // preamble.
                        sb.append("\r\n");
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        // Every path listed under one key becomes its own part with that key as
                        // the field name, and the filename is the path's last segment.
                        sb.append("Content-Disposition: form-data; name=\""
                                + key + "\"; filename=\"" + filename + "\"\r\n");

                        if (type == IMAGE) {
                            sb.append("Content-Type: image/*\r\n\r\n");
                        } else {
                            sb.append("Content-Type: video/*\r\n\r\n");
                        }
                        // getBytes() uses the platform default charset, so non-ASCII filenames are
                        // sent in that encoding.
                        dos.write(sb.toString().getBytes());

                        if (type == IMAGE) {
                            //读取文件的exif信息，并矫正文件方向
                            int rotation = ImageUtils.getExifRotation(value);
                            Bitmap bitmap = BitmapFactory.decodeFile(value);
                            if (bitmap == null) {
                                // One undecodable file aborts the whole request with ERROR, even
                                // after earlier parts were already written.
                                throw new IOException("Cannot decode image: " + value);
                            }
                            // The limit passed to compressToSize comes from the unrotated bitmap's
                            // pixel memory, not the file size; see getMaxCompression.
                            byte[] bytes = BitmapUtils.compressToSize(ImageUtils.rotateBitmap(bitmap, rotation), (int) getMaxCompression(bitmap));
                            dos.write(bytes);
                        } else {
                            // Video bytes are copied unchanged in 1024-byte chunks, and the input
                            // is closed even if a write fails.
                            DataInputStream dis = new DataInputStream(new FileInputStream(file));
                            try {
                                int bytes = 0;
                                byte[] bufferOut = new byte[1024];
                                while ((bytes = dis.read(bufferOut)) != -1) {
                                    dos.write(bufferOut, 0, bytes);
                                }
                            } finally {
                                dis.close();
                            }
                        }
                    }
                }
            }
            // Closing delimiter, with a trailing "--"; written once after the last part so the
            // server sees where the body ends.
            String end = "\r\n--" + BOUNDARY + "--\r\n";
            dos.write(end.getBytes());

            dos.flush();
            dos.close();
            // Blocks until the server answers, bounded by the read timeout set above.
            int res = urlConn.getResponseCode();
            Logger3.logError("responseCode:" + res);
            // Only status 200 is parsed; any other status, including other 2xx codes, becomes
            // ERROR without reading the body.
            if (res == 200) {
                String result = ImageUtils2.readStream(urlConn.getInputStream());
                Logger3.logError("result:" + result);
                // Gson returns null for an empty body, and a reply lacking result or data gives a
                // NullPointerException here or below; the RuntimeException branch turns either
                // into ERROR.
                FileResultBean fileResultBean = new Gson().fromJson(result, new TypeToken<FileResultBean>() {
                }.getType());
                // Result code 10000 is the only one treated as success; otherwise FAIL carries the
                // Result object itself to onFailed.
                if (fileResultBean.getResult().getCode() == 10000) {
                    message.what = SUCCESS;
                    message.obj = fileResultBean.getData().getList();
                    handler.sendMessage(message);
                } else {
                    message.what = FAIL;
                    message.obj = fileResultBean.getResult();
                    handler.sendMessage(message);
                }
            } else {
                message.what = ERROR;
                handler.sendMessage(message);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } catch (RuntimeException e) {
            // Catching RuntimeException as well means parse and null errors also end in one ERROR
            // message instead of escaping the worker thread.
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } finally {
            // Runs on every path, releasing the connection after the result message has been
            // posted.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    /**
     * Image-only variant used by uploadCurbImage: same request, headers and reply handling as the
     * three-argument overload, but every file is streamed unchanged under an image content type.
     */
    private void uploadPress(HashMap<String, String> StringParams, HashMap<String, String[]> files) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.example").append("/api/v2/upload/img");
        String apiUrl = stringBuffer.toString();
        stringBuffer.append(getStringParams(StringParams));
        String path = stringBuffer.toString();
        // 请求参数中含token，日志只打印接口地址
        Logger3.logError("path:" + apiUrl);
        HttpURLConnection urlConn = null;
        Message message = new Message();
        try {
            // 统一资源
            URL url = new URL(ApiUrls.local(path));
            // 连接类的父类，抽象类
            urlConn = (HttpURLConnection) url.openConnection();
            // http正文内，因此需要设为true, 默认情况下是false;
            urlConn.setDoOutput(true);
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            urlConn.setDoInput(true);
            // Post 请求不能使用缓存
            urlConn.setUseCaches(false);
            // 设定请求的方法为"POST"，默认是GET
            urlConn.setRequestMethod("POST");
            // 设置请求的超时时间
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(120 * 1000);
            urlConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            //为请求头添加时间戳和签名
            long time = HttpClientBuilder.getTimestamp();
            // Signs the same endpoint string that apiUrl holds, spelled out again.
            String signparam = HttpClientBuilder.buildSign(mContext, time, "https://api.example" + "/api/v2/upload/img");
            urlConn.setRequestProperty("time", "" + time);
            urlConn.setRequestProperty("sign", signparam);

            DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
            if (files != null) {
                Iterator<Entry<String, String[]>> it = files.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, String[]> entry = it.next();
                    String key = entry.getKey();
                    String[] values = entry.getValue();
                    if (values == null) continue;
                    for (String value : values) {
                        if (value == null || value.length() == 0) continue;
                        File file = new File(value);
                        String filename = file.getName();

                        StringBuffer sb = new StringBuffer();
                        sb.append("\r\n");
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\""
                                + key + "\"; filename=\"" + filename + "\"\r\n");

                        sb.append("Content-Type: image/*\r\n\r\n");
                        dos.write(sb.toString().getBytes());

                        // Raw bytes are sent without decoding, so a file that is not an image
                        // still goes out and only the server can reject it.
                        DataInputStream dis = new DataInputStream(new FileInputStream(file));
                        try {
                            int bytes = 0;
                            byte[] bufferOut = new byte[1024];
                            while ((bytes = dis.read(bufferOut)) != -1) {
                                dos.write(bufferOut, 0, bytes);
                            }
                        } finally {
                            dis.close();
                        }
                    }
                }
            }
            String end = "\r\n--" + BOUNDARY + "--\r\n";
            dos.write(end.getBytes());

            dos.flush();
            dos.close();
            int res = urlConn.getResponseCode();
            Logger3.logError("responseCode:" + res);
            if (res == 200) {
                String result = ImageUtils2.readStream(urlConn.getInputStream());
                Logger3.logError("result:" + result);
                FileResultBean cardVisitorUpdateBean = new Gson().fromJson(result, new TypeToken<FileResultBean>() {
                }.getType());
                if (cardVisitorUpdateBean.getResult().getCode() == 10000) {
                    message.what = SUCCESS;
                    message.obj = cardVisitorUpdateBean.getData().getList();
                    handler.sendMessage(message);
                } else {
                    message.what = FAIL;
                    message.obj = cardVisitorUpdateBean.getResult();
                    handler.sendMessage(message);
                }
            } else {
                message.what = ERROR;
                handler.sendMessage(message);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } catch (RuntimeException e) {
            e.printStackTrace();
            message.what = ERROR;
            handler.sendMessage(message);
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    /**
     * Writes the bytes to a new file named after the current millisecond with a .png suffix in
     * AppConstants.imageDir, creating the directory first; write errors are only printed, and two
     * calls in the same millisecond target the same name.
     */
    private void saveFile(byte[] bm) {
        File f = new File(AppConstants.imageDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String picName = System.currentTimeMillis() + ".png";
        final File file = new File(f, picName);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(bm);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据图片的大小计算最大的压缩比
     *
     * @param bitmap 图片
     * @return 比例
     */
    private long getMaxCompression(Bitmap bitmap) {
        // getByteCount is width × height × bytes per pixel; integer division by 10240 then 1024
        // counts whole 10 MiB units, e.g. 4000×3000 ARGB_8888 = 48,000,000 bytes → 4687 → 4.
        long size = bitmap.getByteCount() / 10240 / 1024;
        // Larger bitmaps get a larger step per unit: size 4 → 200 + 4×100 = 600, size 8 → 200 +
        // 8×150 = 1400, size 12 → 200 + 12×200 = 2600, and anything under 10 MiB → 200.
        if (size <= 5) {
            return 200 + size * 100;
        } else if (size <= 10) {
            return 200 + size * 150;
        } else {
            return 200 + size * 200;
        }
    }

    /**
     * Builds "?k1=v1&k2=v2" from entries with non-null values in HashMap iteration order, which is
     * unspecified; keys and values are appended without URL encoding, and an empty map or one
     * holding only nulls gives "", leaving the endpoint bare.
     */
    private String getStringParams(HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<Entry<String, String>> params_it = params.entrySet().iterator();
        while (params_it.hasNext()) {
            Entry<String, String> entry = params_it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) continue;
            if (stringBuffer.length() == 0) {
                stringBuffer.append("?");
            } else {
                stringBuffer.append("&");
            }
            stringBuffer.append(key + "=" + value);
        }
        return stringBuffer.toString();
    }
}
