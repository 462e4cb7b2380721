/*
 * Wraps a server JSON reply. The parsing constructor first reads the status fields, then converts
 * either the whole text or one named field into the requested type. The other constructors set the
 * status directly without parsing.
 */
package jallerex.app.fox008.response;

import android.R;

import java.util.Date;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求响应类
 */
public class ApiResponse<T> implements ResponseResult<T> {
	
	public static final String RESPONSE_TAG = "LotteryResponse";
	
	private T data;
	private Class<T> dataType;
	private String jsonKey;
	private Boolean success;
	private Integer processId;
	private String msg;
	private int allCount;
	private int totalPages;
	private boolean payWeb;
	private long date;

	
	public ApiResponse(String jsonStr, Class<T> dataType, String jsonKey) throws JSONException {
		this.dataType = dataType;
		this.jsonKey = jsonKey;
		// parse fills every status field as a side effect, and a JSONException prevents the object
		// from being built.
		this.data = parse(jsonStr);
	}
	
	public ApiResponse(Boolean success, Integer processId, String msg) {
		this.success = success;
		this.processId = processId;
		this.msg = msg;
	}
	
	public ApiResponse(Integer processId, String msg) {
		this.success = false;
		this.processId = processId;
		this.msg = msg;
	}

	@SuppressWarnings("unchecked")
	protected T parse(String json) throws JSONException {
		if (json.indexOf("processId") < 0) {
			// 没有ProcessId 这个是自定义的数据
		}
		
		JSONObject result = new JSONObject(json);
		// 处理Id
		if (result.isNull("processId")) {
			// A missing or null processId becomes 0, which the later check treats as no failure.
			this.processId = 0;
		} else {
			this.processId = Integer.parseInt(result.getString("processId"));
		}
		// 错误信息
		if (!result.isNull("msg"))
			this.msg = result.getString("msg");
		// 处理数据条数
		if (result.isNull("allCount")) {
			setAllCount(0);
		} else {
			setAllCount(result.getInt("allCount"));
		}
		
		// 总页数
		if (result.isNull("totalPages")) {
			setTotalPages(0);
		} else {
			setTotalPages(result.getInt("totalPages"));
		}
		// 处理失败
		if (this.processId != 0) {
			this.success = false;
			if (result.isNull("isWap")) {
				json = null;
				return (T) null;
			}
		}

		// 是否网页的登录状态
		if (!result.isNull("isPayWeb")) {
			this.payWeb = result.getBoolean("isPayWeb");
			// The isPayWeb value is also passed to LotteryApplication.setSessionActive whenever
			// the reply carries it.
			LotteryApplication.setSessionActive(this.payWeb);
		}
		if (!result.isNull("success")) {
			this.success = result.getBoolean("success");
		} else {
			this.success = true;
		}
		if (!result.isNull("date")) {
			this.date = result.getLong("date");
		}
		// With a non-empty jsonKey, only that field's string form is converted; getString throws
		// JSONException if the key is missing.
		if (jsonKey != null && !jsonKey.equals("")) {
			json = result.getString(jsonKey);
		}
		// When String or android.R.string is the target type, the text is returned unchanged
		// instead of going through JsonUtils.
		if ((this.dataType == String.class) || (this.dataType == R.string.class)) {
			return (T) json;
		}

		return JsonUtils.fromJson(json, dataType);

	}
	
	@Override
	public T getData() {
		return this.data;
	}
	
	@Override
	public boolean isSuccess() {
		return this.success;
	}

	public int getProcessId() {
		return processId;
	}

	public String getMsg() {
		return msg;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * date stays 0 when the reply has none, so this then returns the epoch instant.
	 */
	public Date getDate() {
		return new Date(this.date);
	}

	public boolean isPayWeb() {
		return payWeb;
	}
}
