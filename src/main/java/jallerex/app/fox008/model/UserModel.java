/*
 * Builds a serializable user record from one JSON string. The constructor parses the string into a
 * string array through JsonUtils.parse and maps array positions to fields, turning text into
 * numbers and booleans. Getters and setters then read and change each field.
 */
package jallerex.app.fox008.model;

import android.util.Log;

import java.io.Serializable;

import jallerex.app.fox008.util.JsonUtils;

public class UserModel implements Serializable{
	public static final String TAG= "UserModel";
	
	private int uId;
	
	private String name;
	private float Money;
	private float grade;
	private boolean isExpert;
	private String icon;

	private int flowerNum;
	private static final long serialVersionUID = -5482321237577778538L;
	private String mobile;
	private boolean isWap;
	private boolean isFirstBuy;
	private String focus;
	private boolean isDgMaster;
	private int haoyou;
	private int tipNum;

	/**
	 * Reads the array by position: 0 is the id, 1 the name, 2 the money, 3 the expert flag, 4 the
	 * grade, 5 the flower count, 6 the mobile, 8 the focus, 9 the master flag, 10 the first-buy
	 * flag and 11 haoyou, with 12 optional. An array shorter than 12 throws
	 * ArrayIndexOutOfBoundsException, and non-numeric number text throws NumberFormatException.
	 */
	public UserModel(String str) {
		Log.d(TAG, "UserModel str = " + str);
		String[] data = JsonUtils.parse(str, new String[0].getClass());
		
		uId = Integer.parseInt(data[0].toString());
		name = data[1].toString();
		Money = Float.parseFloat(data[2].toString());
		// Boolean.parseBoolean gives false for null or any text other than true in any case, so
		// the flag fields never throw here.
		isExpert = Boolean.parseBoolean(data[3]);
		isFirstBuy = Boolean.parseBoolean(data[10]);
		mobile=data[6];
		focus=data[8];
		isDgMaster=Boolean.parseBoolean(data[9]);
		haoyou=Integer.parseInt(data[11]);
		// Without a 13th element, tipNum keeps its default of 0.
		if(data.length>12){
			tipNum=Integer.parseInt(data[12]);
		}
		
		// Grade and flower count are the only numeric fields with a null check, so a null at
		// position 4 or 5 becomes 0 instead of throwing.
		String exper = data[4];
		if (exper == null)
		{
			grade=0;
			Log.d(TAG, "exper == null ");
		} else {
			grade = Float.parseFloat(exper);
		}
		String flower = data[5];
		if (flower == null)
		{
			flowerNum = 0;
		} else {
			flowerNum = Integer.parseInt(flower);
		}
		// The icon path comes from the id, so uId 42 gives upload/userIcon/42_cuted.jpg; setuId
		// does not rebuild it.
		icon = "upload/userIcon/"+getuId()+"_cuted.jpg";
	}

	public Integer getuId() {
		return uId;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException.
	 */
	public void setuId(Integer uId) {
		this.uId =uId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getMoney() {
		return Money;
	}

	public void setMoney(float money) {
		Money = money;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float exparence) {
		this.grade = exparence;
	}

	public boolean isExpert() {
		return isExpert;
	}

	public void setExpert(boolean isExpert) {
		this.isExpert = isExpert;
	}

	public Integer getFlowerNum() {
		return flowerNum;
	}

	public void setFlowerNum(Integer flowerNum) {
		this.flowerNum = flowerNum;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon=icon;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isWap() {
		return isWap;
	}

	public void setWap(boolean isWap) {
		this.isWap = isWap;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public boolean isDgMaster() {
		return isDgMaster;
	}

	public void setDgMaster(boolean isDgMaster) {
		this.isDgMaster = isDgMaster;
	}

	public boolean isFirstBuy() {
		return isFirstBuy;
	}

	public void setFirstBuy(boolean isFirstBuy) {
		this.isFirstBuy = isFirstBuy;
	}

	public int getHaoyou() {
		return haoyou;
	}

	public void setHaoyou(int haoyou) {
		this.haoyou = haoyou;
	}

	public int getTipNum() {
		return tipNum;
	}

	public void setTipNum(int tipNum) {
		this.tipNum = tipNum;
	}
}
