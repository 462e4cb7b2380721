/*
 * Reads and writes four boolean user preferences in the private SharedPreferences file
 * sp_user_seting, one key per setting. Each setter goes through one helper that writes at once.
 */
package jallerex.app.fox008.model;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSeting {
	Context context;
	SharedPreferences sp;
	public static final String SP_USER_SETING="sp_user_seting";
	public static final String NEWS = "news";
	public static final String WIN_NOTIFICATION = "win_notification";
	public static final String AUTO_LOGIN_MODEL = "auto_login_model";
	public static final String BIT_FONT = "bit_font";
	public UserSeting(Context context) {
		super();
		this.context = context;
		sp=context.getSharedPreferences(SP_USER_SETING, Context.MODE_PRIVATE);
	}
	
	/**
	 * commit writes synchronously on the calling thread, so a getter called right after sees the
	 * new value.
	 */
	private void editor(String key,boolean value){
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	//新闻资讯
	public boolean isNews(){
		// News, win notification and auto login default to true when never set; the font setting
		// defaults to false.
		return sp.getBoolean(NEWS, true);
	}
	//新闻资讯
	public void setNews(boolean  isNews){
		editor(NEWS, isNews);
	}
	
	//中奖提示
	public boolean isWinNotification(){
		return sp.getBoolean(WIN_NOTIFICATION, true);
	}
	//中奖提示
	public void setWinNotification(boolean  isWinNotification){
		editor(WIN_NOTIFICATION, isWinNotification);
	}
	
	//自动登录模式
	public boolean isAutoLoginModel(){
		return sp.getBoolean(AUTO_LOGIN_MODEL,true);
	}
	//自动登录模式
	public void setAutoLoginModel(boolean isAutoLoginModel){
		editor(AUTO_LOGIN_MODEL,isAutoLoginModel);
	}
	
	//字体模式
	public boolean isBitFont(){
		return sp.getBoolean(BIT_FONT,false);
	}
	//字体模式
	public void setBitFont(boolean isBitFont){
		editor(BIT_FONT,isBitFont);
	}
	
}
