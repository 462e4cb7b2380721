/*
 * Fixed values for the secure payment service: its helper apk file name, service address and
 * package name, three mode codes, result codes for success, cancel and processing, and four status
 * strings.
 */
package jallerex.app.fox008.util;

public final class PayConstants {

	/* 安全支付服务apk的名字 */
	public static final String APK_FILE_NAME = "SecurePay.apk";

	public static final String SERVICE_URL = "http://yintong.com.cn/secure_server/x.htm";
	public static final String PACKAGE_NAME = "com.yintong.secure";

	public static final int MODE_NORMAL = 0;
	public static final int MODE_SECURE = 1;
	public static final int MODE_WEB = 2;

	public static final String RESULT_CODE_OK = "0000";
	public static final String RESULT_CODE_CANCELLED = "1006";
	public static final String RESULT_CODE_PROCESSING = "2008";
	public static final String STATUS_PROCESSING = "PROCESSING";
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_FAILURE = "FAILURE";
	public static final String STATUS_REFUND = "REFUND";
}
