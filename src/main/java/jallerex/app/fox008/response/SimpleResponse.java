/*
 * Raw-typed ResponseResult that holds plain text, which getData returns. The text-only constructor
 * marks success, and the boolean-only one leaves the text null.
 */
package jallerex.app.fox008.response;

/**
 * 文本内容响应类
 */
public class SimpleResponse implements ResponseResult {
	
	//请求结果
	private String text;
	//请求状态
	private boolean success;
	
	public SimpleResponse(boolean success) {
		this.text = null;
		this.success = success;
	}
	
	public SimpleResponse(String text) {
		this.text = text;
		this.success = true;
	}

	public SimpleResponse(String text, boolean success) {
		this.text = text;
		this.success = success;
	}
	
	@Override
	public Object getData() {
		return getText();
	}

	public String getText() {
		return text;
	}
	
	@Override
	public boolean isSuccess() {
		return success;
	}

}
