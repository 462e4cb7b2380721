/*
 * Checked exception for reply parsing failures. The no-argument form uses a fixed message saying
 * parsing failed, and the others take a message and an optional cause.
 */
package jallerex.app.fox008.response;

/**
 * 解析响应类结果异常类
 */
public class ResponseParseException extends Exception {
	
	
	private static final long serialVersionUID = 1L;

	public ResponseParseException() {
		super("解析响应结果失败");
	}
	
	public ResponseParseException(String detailMessage) {
		super(detailMessage);
	}
	
	public ResponseParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
