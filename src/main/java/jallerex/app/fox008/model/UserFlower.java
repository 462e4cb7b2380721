/*
 * Builds a user summary from a list of strings read by position, with the layout chosen by a flag.
 * Both constructors go through preaseObj, and the one-argument form passes false. The icon path is
 * built from the parsed id in both layouts. Afterwards the values can only be read, since the
 * class has no setters.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserFlower implements Serializable {
	private static final long serialVersionUID = -6919461967497580385L;
	private long uId;// User Id
	private String names;// 名稱
	private String icon;// 頭像位置
	private String zc;
	private int tjNum;
	private int zjNum;
	private long zsNum;
	private double jfNum;
	private double SL;
	private double hbl;
	private int startNum;
	private String ntx;
	/**
	 * Same as calling UserFlower(fansInfo, false), which selects the first field layout.
	 */
	public UserFlower(ArrayList<String> fansInfo) {
		preaseObj(fansInfo,false);
	}
	public UserFlower(ArrayList<String> fansInfo,boolean flag) {
		preaseObj(fansInfo,flag);
	} 

	/**
	 * 解析字段列表, type 决定使用哪一种字段布局
	 */
	private void preaseObj(ArrayList<String> fansInfo,boolean type) {
		// Index 0 must parse as a long, or NumberFormatException is thrown before any other field
		// is set.
		this.uId = Long.parseLong(fansInfo.get(0));
		this.names = fansInfo.get(1);
		// Example: id 42 gives upload/userIcon/42_cuted.jpg.
		this.icon = "upload/userIcon/" + uId + "_cuted.jpg";
		if (!type){
			this.zc = fansInfo.get(8);
			// Parsing as a float and then truncating turns "3.7" into 3. An empty string here
			// throws, unlike at indices 6 and 7.
			this.startNum = Float.valueOf(Float.parseFloat(fansInfo.get(4)))
					.intValue();
			// An empty string means 0, and any other non-numeric text throws
			// NumberFormatException.
			this.tjNum = fansInfo.get(6).equals("") ? 0 : Integer
					.parseInt(fansInfo.get(6));
			this.zjNum = fansInfo.get(7).equals("") ? 0 : Integer
					.parseInt(fansInfo.get(7));
			this.ntx = fansInfo.get(10);
		}else{
			// In this layout index 4 is read twice, as the zc string here and, below, parsed as
			// the double SL.
			this.zc = fansInfo.get(4);
			this.startNum=0;
			this.tjNum =fansInfo.get(5).equals("")?0:Integer.parseInt(fansInfo.get(5));
			this.hbl=fansInfo.get(6).equals("")?0:Double.parseDouble(fansInfo.get(6));
			// zjNum is hbl truncated toward zero, so "2.9" gives 2.
			this.zjNum=(int)hbl;
			// The value is parsed as an int and then widened into the long field, so text above
			// Integer.MAX_VALUE throws.
			this.zsNum=fansInfo.get(7).equals("")?0:Integer.parseInt(fansInfo.get(7));
			this.jfNum=fansInfo.get(3).equals("")?0:Double.parseDouble(fansInfo.get(3));
			this.SL=fansInfo.get(4).equals("")?0:Double.parseDouble(fansInfo.get(4));
		}
	}

	/**
	 * 回传uId
	 * 
	 * @return uId
	 */
	public long getUid() {
		return uId;
	}

	/**
	 * 回传names
	 * 
	 * @return names
	 */
	public String getNames() {
		return names;
	}

	/**
	 * 回传icon
	 * 
	 * @return icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * 回传zc
	 * 
	 * @return zc
	 */
	public String getZc() {
		return zc;
	}

	/**
	 * 回传tjNum
	 * 
	 * @return tjNum
	 */
	public int getTjNum() {
		return tjNum;
	}

	/**
	 * 回传zjNum
	 * 
	 * @return zjNum
	 */
	public int getZjNum() {
		return zjNum;
	}

	/**
	 * 回传zsNum
	 * 
	 * @return zsNum
	 */
	public long getZsNum() {
		return zsNum;
	}

	/**
	 * 回传jfNum
	 * 
	 * @return jfNum
	 */
	public double getJfNum() {
		return jfNum;
	}

	/**
	 * 回传SL
	 * 
	 * @return SL
	 */
	public double getSL() {
		return SL;
	}

	/**
	 * 回传hbl
	 * 
	 * @return hbl
	 */
	public double getHbl() {
		return hbl;
	}

	/**
	 * 回传startNum
	 * 
	 * @return startNum
	 */
	public int getStartNum() {
		return startNum;
	}

	/**
	 * 回传ntx
	 * 
	 * @return ntx
	 */
	public String getNtx() {
		return ntx;
	}
}
