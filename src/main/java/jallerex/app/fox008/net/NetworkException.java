/*
 * Checked exception that HttpUtil's get, downloadBitmap and downloadFile throw for I/O failures,
 * carrying the IOException as its cause.
 */
package jallerex.app.fox008.net;

public class NetworkException extends Exception {

	private static final long serialVersionUID = 6762655559078303823L;

	public NetworkException(String detailMessage) {
		super(detailMessage);
	}

	public NetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetworkException(Throwable throwable) {
		super(throwable);
	}

}
