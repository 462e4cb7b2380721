/*
 * Checked exception thrown by HttpUtil's get, downloadBitmap and downloadFile for a non-200
 * status, and by downloadFile when the response has no content stream.
 */
package jallerex.app.fox008.net;

/**
 * 服务器端错误，非HTTP协议错误或返回数据异常
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = -2505927758876618296L;

	public ServerException(String detailMessage) {
		super(detailMessage);
	}

	public ServerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ServerException(Throwable throwable) {
		super(throwable);
	}

}
