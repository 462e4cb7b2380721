/*
 * Holds the string keys that name request parameters: device identifiers, system values such as
 * the API key, session id and version, partner-interface fields including the signature and its
 * type, and a few action and data keys.
 */
package jallerex.app.fox008.util;

class ParamKeys {
	//公共参数
	public static final String KEY_IMEI = "imei";//手机的IMEI
	public static final String KEY_IMSI = "imsi";//用户的IMSI

	//系统参数
	public static final String KEY_API_KEY = "key";//密钥
	public static final String KEY_USER_AGENT = "user_agent";//userAgent信息
	public static final String KEY_VERSION = "version";//版本号
	public static final String KEY_DEVICE = "device";//设备号
	public static final String KEY_SID ="sid";//session_id

	//接口通讯参数
	public static final String KEY_PARTNER = "partner";//合作者的编号
	public static final String KEY_TRANSCODE = "transcode";//通讯交易编码
	public static final String KEY_CHARSET = "charset";//编码参数
	public static final String KEY_SIGN_TYPE = "sign_type";//签名类型
	public static final String KEY_SIGN = "sign";//认证签名 

	//基本数据参数
	public static final String KEY_URL = "URL";//入网点的URL
	
	
	/**
	 * Placed between parameters when they are joined into one string.
	 */
	public static final String SEPARATOR = "&";//参数分隔符
	
	public static final String KEY_ACTION= "action";
	public static final String KEY_UPDATE = "update";
	public static final String KEY_DATA = "data";
	public static final String KEY_PLATFORM = "platform";
}
