package jallerex.app.fox008.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.net.HttpUtil;
import jallerex.app.fox008.net.NetworkException;
import jallerex.app.fox008.net.ServerException;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.response.ResultCode;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 网络请求基类. execute() sends the request on a worker thread through HttpUtil and hands the parsed
 * ApiResponse to every observer on the main thread.
 * <p/>
 * GET: CONFIG_LOTTERY_URL + "?action=" + getAction() + buildParams().<br>
 * POST: to CONFIG_LOTTERY_URL with the pairs action, the buildParams() pieces ("data" for a leading
 * text without a name), the pairs given by setNameValuePairs, captcha and source.
 */
public abstract class LotteryRequest<T> {

    /**
     * HttpUtil's POST helpers report a non-200 status or an I/O error as a string with this prefix.
     */
    private static final String POST_ERROR_PREFIX = "networdError:";

    private static final String URI_LEGAL_CHARS = "-_.!~*'();/?:@&=+$,[]%";
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    private final List<LotteryRequestObserver<T>> observers = new ArrayList<LotteryRequestObserver<T>>();
    private List<NameValuePair> nameValuePairs;

    public LotteryRequest() {
    }

    /**
     * Action code, optionally followed by "&k=v" pieces.
     */
    public abstract String getAction();

    /**
     * Key of the payload in the reply; null or "" means the whole reply.
     */
    public abstract String getDataKey();

    public abstract Class<T> getResultClass();

    /**
     * "&k=v" pieces; a POST may start with an unnamed text, sent as "data".
     */
    protected String buildParams() {
        return "";
    }

    public boolean isPostMethod() {
        return false;
    }

    protected boolean isCacheable() {
        return false;
    }

    public String getCaptcha() {
        return null;
    }

    public String getSource() {
        return null;
    }

    /**
     * Replaces all observers with this one.
     */
    public void setObserver(LotteryRequestObserver<T> observer) {
        observers.clear();
        observers.add(observer);
    }

    public void addObserver(LotteryRequestObserver<T> observer) {
        observers.add(observer);
    }

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    /**
     * The request is built on the calling thread, so later changes to the request's fields do not
     * alter a request already sent.
     */
    public void execute() {
        final String url = LotteryApplication.getResourceHelper().getLotteryUrl();
        final boolean post = isPostMethod();
        final String action = getAction();
        String params = buildParams();
        if (params == null) {
            params = "";
        }
        final String query = params;
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        final List<NameValuePair> files = new ArrayList<NameValuePair>();
        if (post) {
            pairs.add(new BasicNameValuePair("action", action));
            addParamPairs(pairs, query);
            if (nameValuePairs != null) {
                for (NameValuePair pair : nameValuePairs) {
                    // A value naming an existing local file is sent as a file part.
                    if (pair.getValue() != null && new File(pair.getValue()).isFile()) {
                        files.add(pair);
                    } else {
                        pairs.add(pair);
                    }
                }
            }
            if (getCaptcha() != null) {
                pairs.add(new BasicNameValuePair("captcha", getCaptcha()));
            }
            if (getSource() != null) {
                pairs.add(new BasicNameValuePair("source", getSource()));
            }
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse<T> response = send(url, post, "?" + encodeQuery("action=" + action + query), pairs, files);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyObservers(response);
                    }
                });
            }
        }).start();
    }

    private ApiResponse<T> send(String url, boolean post, String query, List<NameValuePair> pairs, List<NameValuePair> files) {
        try {
            if (!post) {
                return toResponse(HttpUtil.getWithRetry(url, query));
            }
            String json = files.isEmpty() ? HttpUtil.postWithRetry(url, pairs, null, null)
                    : HttpUtil.postWithFiles(url, pairs, files);
            if (json != null && json.startsWith(POST_ERROR_PREFIX)) {
                return new ApiResponse<T>(ResultCode.CONNECTION_ERROR,
                        json.substring(POST_ERROR_PREFIX.length()));
            }
            return toResponse(json);
        } catch (NetworkException e) {
            return new ApiResponse<T>(ResultCode.CONNECTION_ERROR, e.getMessage());
        } catch (ServerException e) {
            return new ApiResponse<T>(ResultCode.ERROR_10003, e.getMessage());
        } catch (Exception e) {
            return new ApiResponse<T>(ResultCode.ERROR_10002, e.getMessage());
        }
    }

    /**
     * A missing or empty reply is ERROR_10002; a reply that cannot be parsed is ERROR_10004.
     */
    private ApiResponse<T> toResponse(String json) {
        if (json == null || json.length() == 0) {
            return new ApiResponse<T>(ResultCode.ERROR_10002, json);
        }
        try {
            return new ApiResponse<T>(json, getResultClass(), getDataKey());
        } catch (JSONException | JsonParseException | NumberFormatException e) {
            return new ApiResponse<T>(ResultCode.ERROR_10004, e.getMessage());
        }
    }

    private void notifyObservers(ApiResponse<T> response) {
        for (LotteryRequestObserver<T> observer : new ArrayList<LotteryRequestObserver<T>>(observers)) {
            observer.onLotteryRequestCompleted(this, response);
        }
    }

    /**
     * Splits buildParams() into pairs: a leading piece without '&' is "data", every other
     * "k=v" piece is cut at its first '='.
     */
    private static void addParamPairs(List<NameValuePair> pairs, String params) {
        String[] pieces = params.split("&", -1);
        for (int i = 0; i < pieces.length; i++) {
            String piece = pieces[i];
            if (i == 0) {
                if (piece.length() > 0) {
                    pairs.add(new BasicNameValuePair("data", piece));
                }
                continue;
            }
            if (piece.length() == 0) {
                continue;
            }
            int eq = piece.indexOf('=');
            if (eq < 0) {
                pairs.add(new BasicNameValuePair(piece, ""));
            } else {
                pairs.add(new BasicNameValuePair(piece.substring(0, eq), piece.substring(eq + 1)));
            }
        }
    }

    /**
     * Percent-encodes (UTF-8) only the characters a URI query cannot hold as they are (space,
     * quotes, braces, '#', non-ASCII...). Separators and existing %XX escapes stay as they are.
     */
    private static String encodeQuery(String query) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || URI_LEGAL_CHARS.indexOf(c) >= 0)) {
                sb.append(c);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < query.length()) {
                end++;
            }
            for (byte b : query.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                sb.append('%').append(HEX_DIGITS.charAt((b >> 4) & 0xF)).append(HEX_DIGITS.charAt(b & 0xF));
            }
            i = end - 1;
        }
        return sb.toString();
    }
}
