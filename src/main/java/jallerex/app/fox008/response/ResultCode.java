/*
 * Holds server reply codes as strings, from 100 to 114 and 999, and client network error codes as
 * Integers. Static helpers compare a code string against these constants.
 */
package jallerex.app.fox008.response;

public final class ResultCode {
	//以下为成功编码
	public static final String CODE_100 = "100";//期刊 处理数据ID  成功
	public static final String CODE_101 = "101";
	public static final String CODE_102 = "102";//No data
	public static final String CODE_103 = "103";
	public static final String CODE_104 = "104";
	public static final String CODE_105 = "105";//getMAX
	public static final String CODE_106 = "106";//用户登录成功
	public static final String CODE_107 = "107";//投注成功
	public static final String CODE_108 = "108";
	public static final String CODE_109 = "109";
	public static final String CODE_110 = "110";
	public static final String CODE_111 = "111";//用户充值 处理成功
	public static final String CODE_112 = "112";
	public static final String CODE_114 = "114";//注册成功
	
	//以下为错误编码
	public static final String CODE_999 = "999";
	
	//以下为地址方面
	public static final Integer ERROR_10000 = 10000;//客户端无网络连接
	
	/**
	 * CONNECTION_ERROR refers to the same Integer object as ERROR_10000, so both names mean the
	 * no-network case.
	 */
	public static final Integer CONNECTION_ERROR = ERROR_10000;//连接失败 (NetworkException)
	
	public static final Integer ERROR_10001 = 10001;//服务连接超时
	
	public static final Integer ERROR_10002 = 10002;//服务器无响应或应答错误
	
	public static final Integer ERROR_10003 = 10003;//网络请求错误，返回码非200或者206
	
	public static final Integer ERROR_10004 = 10004;//响应结果无法解析,返回不是预定的数据
	
	/**
	 * equals is called on the constant, so a null code returns false instead of throwing.
	 */
	public static boolean isCode100(String code) {
		return CODE_100.equals(code);
	}
	
	public static boolean isCode101(String code) {
		return CODE_101.equals(code);
	}
	
	public static boolean isCode102(String code) {
		return CODE_102.equals(code);
	}
	
	public static boolean isCode105(String code) {
		return CODE_105.equals(code);
	}
	
	public static boolean isCode106(String code) {
		return CODE_106.equals(code);
	}
	
	public static boolean isCode107(String code) {
		return CODE_107.equals(code);
	}
	
	/**
	 * Matches any one of 109, 110 or 111; neighbouring codes such as 108 and 112 return false.
	 */
	public static boolean isCode109Or110Or111(String code) {
		return CODE_109.equals(code)
				|| CODE_110.equals(code)
				|| CODE_111.equals(code);
	}
	
	public static boolean isCode114(String code) {
		return CODE_114.equals(code);
	}
	
}
