/*
 * Wraps one shared Apache HttpClient for GET, form or multipart POST, image upload, and file and
 * bitmap downloads, and manages that client's cookies. getClient builds the client lazily with a
 * thread-safe connection manager, fixed timeouts and http/https schemes. Every request method goes
 * through it, so cookies the server sets stay in its store for later requests and for clearCookies
 * and expireCookie. The static requesting flag makes get, doPost and uploadImage wait while
 * another of them has sent a request and not yet received the response: a caller that finds it set
 * sleeps and then calls itself again. GET and the downloads report failures as exceptions, while
 * POST and upload return an error string or null.
 */
package jallerex.app.fox008.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.activity.MainActivity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * <p/>
 * 请注意HttpUtil属于线程不安全的工具类
 */
@SuppressWarnings("deprecation")
public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * Null until the first getClient call and never replaced afterwards, which is why the cookie
     * methods check it before use.
     */
    private static DefaultHttpClient client;
    /**
     * get, doPost and uploadImage set it before executing and clear it once the response or an
     * exception arrives; downloadBitmap and downloadFile neither read nor set it.
     */
    private static boolean requesting = false;

    private HttpUtil() {
    }

    /**
     * Synchronized so that concurrent first calls build only one client and connection pool.
     */
    public static synchronized HttpClient getClient() {
        if (client == null) {
            // Clears the wait flag when the client is first built.
            requesting = false;
            // 创建 HttpParams 以用来设置 HTTP 参数
            HttpParams params = new BasicHttpParams();
            // 设置基本参数
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // With Expect: 100-continue the client sends the headers first and waits for the
            // server's go-ahead before sending a request body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpProtocolParams.setUserAgent(
                    params,
                    "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko)"
                            + " Version/4.0 Mobile Safari/533.1");
            // 设置连接超时和 Socket 超时
            ConnManagerParams.setTimeout(params, 2000);
            // Three separate limits: up to 2000 ms waiting for a free pooled connection, 5000 ms
            // to open a connection, and 10000 ms of silence while reading.
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 10000);

            // 设置我们的 HttpClient 支持 HTTP 和 HTTPS 两种模式
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // These default ports are used when a url gives none.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry
                    .register(new Scheme("https", SSLSocketFactory
                            .getSocketFactory(), 443));
            // 使用线程安全的连接管理来创建 HttpClient
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
            client = new DefaultHttpClient(conMgr, params);
        }
        return client;
    }

    /**
     * 同步请求阻塞当前线程，返回结果<br>
     * 响应状态码非200抛出{@link ServerException}<br>
     * 网络错误抛出{@link NetworkException}
     */
    public static String getWithRetry(String uri, String parameter)
            throws ServerException, NetworkException {
        // Only a NullPointerException causes a retry, and at most three calls are made: count
        // reaches 1 and 2 after the first two failures, and the third failure is rethrown at 3.
        // ServerException and NetworkException pass straight through without a retry.
        for (int count = 0; ; ) {
            try {
                return get(uri, parameter);
            } catch (NullPointerException err) {
                if (++count < 3) {
                    continue;
                } else {
                    throw err;
                }
            }
        }
    }

    public static String get(String uri, String parameter) throws ServerException,
            NetworkException {
        String url = uri;
        String result = "";
        // While another request waits for its response, the caller sleeps 1000 ms and tries again
        // by calling itself, repeating until the flag is clear; an interrupted sleep makes the
        // method return the empty string.
        if (requesting) {
            try {
                Thread.sleep(1000);
                result = get(url, parameter);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            requesting = true;
            HttpGet getMethod = null;
            try {
                if (MainActivity.isDebug)
                    Log.d(TAG, "GET :" + url + parameter);
                // parameter is appended to uri unchanged, so any ? separator and escaping must
                // already be in it; HttpGet parses the result with URI.create, which rejects
                // illegal characters with an IllegalArgumentException.
                getMethod = new HttpGet(url + parameter);
                HttpResponse response = getClient().execute(getMethod);
                // Cleared as soon as a response arrives, so another request may start while this
                // one reads its body; the finally below clears it on every other path.
                requesting = false;
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    // Consuming the body hands the connection back to the pool before the
                    // exception is thrown.
                    if (response.getEntity() != null)
                        response.getEntity().consumeContent();
                    throw new ServerException("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
                final HttpEntity entity = response.getEntity();
                // A response without an entity gives null rather than the empty string.
                result = entity == null ? null : (EntityUtils.toString(entity,
                        "UTF-8"));
                if (MainActivity.isDebug)
                    Log.d(TAG, "result :" + result);
            } catch (UnsupportedEncodingException e) {
                // Both exceptions caught here extend IOException, so they must be caught before
                // the IOException handler; they make the method return null instead of throwing.
                logError(e.getMessage());
                return null;
            } catch (ClientProtocolException e) {
                logError(e.getMessage());
                return null;
            } catch (IOException e) {
                throw new NetworkException("\u8fde\u63a5\u4e0d\u6210\u529f\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", e);
            } finally {
                requesting = false;
            }
        }
        return result;
    }

    private static void logError(String msg) {
        if (msg != null) {
            Log.w(TAG, msg);
        }
    }

    /**
     * POST方法，同步请求阻塞当前线程，返回结果<br>
     * 响应状态码非200或网络错误时返回以networdError:开头的字符串
     */
    public static String post(String uri, List<NameValuePair> params)
            throws ServerException, NetworkException {
        // No http params and no files, so a body is sent only when params is non-empty.
        return postWithRetry(uri, params, null, null);
    }

    public static String postWithTimeout(String uri, List<NameValuePair> params,
                                         int millis) throws ServerException, NetworkException {
        HttpParams httpParams = null;
        // With millis of zero or less no parameters are passed and the client's 10000 ms socket
        // timeout applies; 30000, for example, lets this one request wait up to 30 s for data.
        if (millis > 0) {
            httpParams = new BasicHttpParams();
            HttpConnectionParams.setSoTimeout(httpParams, millis);
        }
        return postWithParams(uri, params, httpParams);
    }

    public static String postWithParams(String uri, List<NameValuePair> params,
                                        HttpParams httpParams) throws ServerException, NetworkException {
        return postWithRetry(uri, params, httpParams, null);
    }

    public static String postWithFiles(String uri,
                                       List<NameValuePair> params, List<NameValuePair> files) throws ServerException, NetworkException {
        // Any non-null files list, even an empty one, makes doPost send a multipart body.
        return postWithRetry(uri, params, null, files);
    }

    public static String postWithRetry(String uri, List<NameValuePair> params,
                                       HttpParams httpParams, List<NameValuePair> files)
            throws ServerException, NetworkException {
        // Same retry rule as getWithRetry: at most three calls, retrying only on
        // NullPointerException.
        for (int count = 0; ; ) {
            try {
                return doPost(uri, params, httpParams, files);
            } catch (NullPointerException err) {
                if (++count < 3) {
                    continue;
                } else {
                    throw err;
                }
            }
        }
    }

    public static String doPost(String uri, List<NameValuePair> params,
                                HttpParams httpParams, List<NameValuePair> files)
            throws ServerException, NetworkException {
        String url = uri;
        String result = "";
        // Same waiting scheme as get but with a 300 ms sleep; an interrupted sleep returns the
        // empty string.
        if (requesting) {

            try {
                Thread.sleep(300);
                result = doPost(url, params, httpParams, files);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            requesting = true;
            HttpPost postMethod = null;
            try {
                if (MainActivity.isDebug)
                    Log.d(TAG, "post url = " + url + " params=" + params.toString());
                postMethod = new HttpPost(url);
                // Without params or files no body is set at all. Files switch
                // the body from form encoding to multipart.
                if ((params != null && params.size() > 0) || files != null) {
                    // Reaching this branch with files null means params is non-empty, so a form
                    // body always has content.
                    if(files==null){
                        postMethod.setEntity(new UrlEncodedFormEntity(params,
                                "UTF-8"));
                    }else{
                        MultipartEntity mpEntity = new MultipartEntity();
                        // Each file entry's name becomes the part name and its value is read as a
                        // local file path; file parts come before the string parts, which are
                        // encoded as UTF-8.
                        for (int i = 0; i < files.size(); i++) {
                            mpEntity.addPart(files.get(i).getName(), new FileBody(new File(files.get(i).getValue())));
                            Log.v("sddsf",new FileBody(new File(files.get(i).getValue())).getFile().getAbsolutePath()+","+files.get(i).getName());
                        }
                        for (int i = 0; params != null && i < params.size(); i++) {
                            mpEntity.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue(), Charset.forName("UTF-8")));
                        }
                        postMethod.setEntity(mpEntity);
                    }

                }
                if (httpParams != null) {
                    // Parameters set on the request take precedence over the client's for this
                    // request only; postWithTimeout uses this to change just the socket timeout.
                    postMethod.setParams(httpParams);
                }
                HttpResponse response = getClient().execute(
                        postMethod);

                requesting = false;
                // A non-200 status is reported as a string beginning with networdError: rather
                // than as an exception.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    result = "networdError:\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                } else {
                    final HttpEntity entity = response.getEntity();
                    result = entity == null ? null : (EntityUtils.toString(
                            entity, "UTF-8"));
                    if (MainActivity.isDebug)
                        Log.d(TAG, "result = " + result);
                }
            } catch (UnsupportedEncodingException e) {
                logError(e.getMessage());
                result = null;
            } catch (ClientProtocolException e) {
                logError(e.getMessage());
                result = null;
            } catch (IOException e) {
                // Network failures also map to a networdError: string, with a different message
                // from the status case, so callers can test the prefix for either failure.
                result = "networdError:\u7f51\u7edc\u9519\u8bef";
            } finally {
                requesting = false;
            }
        }
        return result;
    }

    /**
     * 获取图片<br>
     * 响应状态码非200抛出{@link ServerException}<br>
     * 网络错误抛出{@link NetworkException}
     */
    public static Bitmap downloadBitmap(String uri) throws ServerException,
            NetworkException {
        // Neither checks nor sets the requesting flag, so it can run while get or doPost is
        // waiting for a response.
        String url = uri;
        Bitmap bitmap = null;
        try {
            HttpGet getMethod = new HttpGet(url);
            HttpResponse response = getClient().execute(getMethod);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // The message ends with the status code and the url, joined by a ||||| separator.
                throw new ServerException("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + response.getStatusLine().getStatusCode() + "|||||" + url);
            }
            InputStream in = response.getEntity().getContent();
            // decodeStream returns null when the data cannot be decoded, and that null is what the
            // method returns.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (UnsupportedEncodingException e) {
            logError(e.getMessage());
            return null;
        } catch (ClientProtocolException e) {
            logError(e.getMessage());
            return null;
        } catch (IOException e) {
            throw new NetworkException(e.getMessage(), e);
        }
        return bitmap;
    }

    public static String uploadImage(String uri) {
        String result = "";
        if (requesting) {

            try {
                Thread.sleep(300);
                result = uploadImage(uri);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // The argument is a local file path, sent as the imgFile part of a multipart POST to
            // common/uploadImg on the logo server; result strings follow the same rules as doPost.
            requesting = true;
            HttpPost postMethod = null;
            try {
                String url = LotteryApplication.getLotteryLogoUrl() + "common/uploadImg";
                postMethod = new HttpPost(url);

                MultipartEntity mpEntity = new MultipartEntity();


                mpEntity.addPart("imgFile", new FileBody(new File(uri)));

                postMethod.setEntity(mpEntity);

                HttpResponse response = getClient().execute(
                        postMethod);

                requesting = false;
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    result = "networdError:\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                } else {
                    final HttpEntity entity = response.getEntity();
                    result = entity == null ? null : (EntityUtils.toString(
                            entity, "UTF-8"));
                    if (MainActivity.isDebug)
                        Log.d(TAG, "result = " + result);
                }
            } catch (UnsupportedEncodingException e) {
                // Each handler clears the flag itself because this method has no finally block.
                requesting = false;
                logError(e.getMessage());
                result = null;
            } catch (ClientProtocolException e) {
                requesting = false;
                logError(e.getMessage());
                result = null;
            } catch (IOException e) {
                requesting = false;
                result = "networdError:\u7f51\u7edc\u9519\u8bef";
            }
        }
        return result;
    }

    /**
     * 下载文件到SD卡，并且返回文件的路径
     *
     * @param uri
     * @return
     * @throws ServerException
     * @throws NetworkException
     */
    @SuppressLint("SdCardPath")
    public static String downloadFile(String uri) throws ServerException,
            NetworkException {
        String url = uri;
        String path = null;
        try {
            HttpGet getMethod = new HttpGet(url);
            HttpResponse response = getClient().execute(getMethod);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new ServerException("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + response.getStatusLine().getStatusCode() + "|||||" + url);
            }
            InputStream in = response.getEntity().getContent();
            if (in == null)
                throw new ServerException("stream is null ");
            // The extension is the text after the last dot, lowercased, and the name is the text
            // between the last slash and the last dot; a last segment without a dot is the whole
            // name. Example: ".../img/b.PNG" is saved as /sdcard/b.png.
            int dot = url.lastIndexOf(".");
            if (dot <= url.lastIndexOf("/"))
                dot = url.length();
            String eStr = dot < url.length() ? url.substring(dot + 1).toLowerCase() : "";
            String fileName = url.substring(url.lastIndexOf("/") + 1, dot);

            // The file is written directly under /sdcard, and FileOutputStream truncates any
            // existing file of the same name before the copy.
            File file = new File("/sdcard/" + fileName + (dot < url.length() ? "." + eStr : ""));
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte b[] = new byte[1024];
                    int j = 0;
                    while ((j = in.read(b)) != -1) {
                        fos.write(b, 0, j);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                in.close();
            }
            // The path is set only after the copy finishes; encoding or protocol errors leave it
            // null.
            path = file.getAbsolutePath();
        } catch (UnsupportedEncodingException e) {
            logError(e.getMessage());
        } catch (ClientProtocolException e) {
            logError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkException(e.getMessage(), e);
        }
        return path;
    }

    public static void clearCookies() {
        // Before the first request there is no client, so there is nothing to clear.
        if (client != null)
            client.getCookieStore().clear();
    }

    public static void expireCookie(String name) {
        if (client != null) {
            // Walks a copy because addCookie changes the store inside the loop. Each stored cookie
            // with the given name is replaced by one with the same domain and path that expired a
            // second ago; with the default store, adding an equivalent expired cookie removes the
            // stored one without keeping the new one. Cookies with other names are untouched.
            for (Cookie stored : new ArrayList<Cookie>(client.getCookieStore().getCookies())) {
                if (!name.equals(stored.getName()))
                    continue;
                BasicClientCookie cookie = new BasicClientCookie(name, "null");
                cookie.setDomain(stored.getDomain());
                cookie.setPath(stored.getPath());
                cookie.setExpiryDate(new Date(System.currentTimeMillis() - 1000));
                client.getCookieStore().addCookie(cookie);
            }
        }
    }
}
