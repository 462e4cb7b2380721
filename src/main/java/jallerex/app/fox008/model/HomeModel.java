/*
 * Holds the arrays behind a home screen (slides, info images, four recommendation groups and an
 * Advertisement array) and flattens the four recommendation groups into one display list. HomeList
 * is the common abstract row type; Recommend and SlideImg supply its title, content, id, URL and
 * type accessors in different ways. getList walks the groups in a fixed order and stamps each row
 * with its group type, title flags and free flag before appending it. The row classes are
 * non-static inner classes, so each instance is tied to a HomeModel instance, and serializing a
 * row also serializes that enclosing object.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements Serializable {
	private static final long serialVersionUID = -1609566880471910433L;

	public abstract class HomeList implements Serializable {
		private static final long serialVersionUID = 561439399518433369L;

		/**
		 * getList sets this true only on the first row of each group, and nothing here resets it
		 * to false.
		 */
		private boolean mustTitle;
		private Recommend nowRecommend;
		private Object listCache;
		/**
		 * 标题颜色 1是原来的颜色，8是原来的特殊标题颜色
		 */
		private int TitleYP;
		/**
		 * 标题字体大小1大2大大3大大大？
		 */
		private int TitleRT;
		/**
		 * getList sets this true for the two free groups; paid rows keep the default false.
		 */
		private boolean isFree;

		public void setIsFree(boolean isFree) {
			this.isFree = isFree;
		}

		public boolean getIsFree() {
			return isFree;
		}

		public abstract String getC();

		public abstract long getId();

		/**
		 * Recommend keeps this empty-string default; SlideImg returns its url field instead.
		 */
		public String getLink() {
			return "";
		}

		public abstract String getTi();

		public abstract String getUrl();

		public abstract String getPType();

		public boolean isMustTitle() {
			return mustTitle;
		}

		public void setMustTitle(boolean mustTitle) {
			this.mustTitle = mustTitle;
		}

		public Recommend getNowRecommend() {
			return nowRecommend;
		}

		public void setNowRecommend(Recommend nowRecommend) {
			this.nowRecommend = nowRecommend;
		}

		public Object getListCache() {
			return listCache;
		}

		public void setListCache(Object listCache) {
			this.listCache = listCache;
		}

		public void setTitleYP(int titleYP) {
			this.TitleYP = titleYP;
		}

		public int getTitleYP() {
			return TitleYP;
		}

		public void setTitleRT(int titleRT) {
			this.TitleRT = titleRT;
		}

		public int getTitleRT() {
			return TitleRT;
		}
	}

	public class Recommend extends HomeList implements Serializable {

		private static final long serialVersionUID = 6816781281807039659L;
		private long id;
		private String ti;
		private String c;
		private String un;
		private int ud;
		private int w5;
		private int u5;
		private int ns;
		private String pType;
		private String mc;
		private String mn;
		private boolean good;

		// 快速购买
		private int qb;

		@Override
		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getQb() {
			return qb;
		}

		public void setQb(int qb) {
			this.qb = qb;
		}

		@Override
		public String getTi() {
			return ti;
		}

		public void setTi(String ti) {
			this.ti = ti;
		}

		@Override
		public String getC() {
			return c;
		}

		public void setC(String c) {
			this.c = c;
		}

		public String getUn() {
			return un;
		}

		public void setUn(String un) {
			this.un = un;
		}

		public int getUd() {
			return ud;
		}

		public void setUd(int ud) {
			this.ud = ud;
		}

		public int getW5() {
			return w5;
		}

		public void setW5(int w5) {
			this.w5 = w5;
		}

		public int getU5() {
			return u5;
		}

		public void setU5(int u5) {
			this.u5 = u5;
		}

		public int getNs() {
			return ns;
		}

		public void setNs(int ns) {
			this.ns = ns;
		}

		@Override
		public String getUrl() {
			// Builds a relative image path from ud: for example, ud 42 gives
			// upload/userIcon/42_cuted.jpg.
			return "upload/userIcon/" + getUd() + "_cuted.jpg";
		}

		@Override
		public String getPType() {
			return pType;
		}

		public void setPType(String type) {
			this.pType = type;
		}

		public String getMc() {
			return mc;
		}

		public void setMc(String mc) {
			this.mc = mc;
		}

		public String getMn() {
			return mn;
		}

		public void setMn(String mn) {
			this.mn = mn;
		}

		public boolean isGood() {
			return good;
		}

		public void setGood(boolean good) {
			this.good = good;
		}

	}

	public class SlideImg extends HomeList implements Serializable {

		private static final long serialVersionUID = 3233074481950327178L;
		private long id;
		private String src;
		private String ti;
		private String type;
		private String pType;

		private String url;

		@Override
		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}

		@Override
		public String getUrl() {
			// Returns src, not the url field; url can be read only through getLink.
			return src;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String getTi() {
			return ti;
		}

		public void setTi(String ti) {
			this.ti = ti;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String getC() {
			// For a slide, the c slot is filled by its type string.
			return getType();
		}

		@Override
		public String getPType() {
			return pType;
		}

		public void setPType(String type) {
			this.pType = type;
		}

		@Override
		public String getLink() {
			return url;
		}

	}

	// 获取混合数据列表
	public ArrayList<HomeList> getList() {
		// Rows are appended in the order yp, sf, ypFree, sfFree, and a null array in any group
		// throws NullPointerException in its for-each. slideImg, infoImg and adImg are not
		// included.
		ArrayList<HomeList> list = new ArrayList<HomeList>();
		int counter = 0;
		for (Recommend item : getYpRecommend()) {
			// counter is 0 only for a group's first element, so groups of sizes 2, 0, 1 and 3 give
			// a list of 6 with mustTitle set at positions 0, 2 and 3.
			if (counter == 0)
				item.setMustTitle(true);
			counter++;
			// Items are changed in place, so the arrays held by this model keep these settings
			// after the call, and repeat calls apply the same values again.
			item.setPType(HomeModel.yp);
			// Each row points at itself as its current recommendation.
			item.setNowRecommend(item);
			item.setTitleYP(8);
			item.setTitleRT(2);
			list.add(item);
		}
		counter = 0;
		for (Recommend item : getSfRecommend()) {
			if (counter == 0)
				item.setMustTitle(true);
			counter++;
			item.setPType(HomeModel.sf);
			item.setNowRecommend(item);
			item.setTitleYP(1);
			item.setTitleRT(2);
			list.add(item);
		}
		counter = 0;
		for (Recommend item : getYpFreeRecommend()) {
			if (counter == 0)
				item.setMustTitle(true);
			counter++;
			// ypfree equals yp and sffree equals sf, so pType alone doesn't separate free rows
			// from paid ones; isFree and the title size, 3 versus 2, do.
			item.setPType(HomeModel.ypfree);
			item.setNowRecommend(item);
			item.setTitleYP(8);
			item.setIsFree(true);
			item.setTitleRT(3);
			list.add(item);
		}
		counter = 0;
		for (Recommend item : getSfFreeRecommend()) {
			if (counter == 0)
				item.setMustTitle(true);
			counter++;
			item.setPType(HomeModel.sffree);
			item.setNowRecommend(item);
			item.setIsFree(true);
			item.setTitleYP(1);
			item.setTitleRT(3);
			list.add(item);
		}
		return list;
	}

	public static String silde = "1001";
	public static String news = "1002";
	public static String yp = "2130838488";
	public static String sf = "2130838489";
	public static String ypfree = "2130838488";
	public static String sffree = "2130838489";

	/**
	 * Only the four Recommend arrays feed getList; the rest are read through their own getters.
	 */
	private SlideImg[] slideImg;
	private SlideImg[] infoImg;
	private Recommend[] ypRecommend;
	private Recommend[] sfRecommend;
	private Recommend[] ypFreeRecommend;
	private Recommend[] sfFreeRecommend;
	private Advertisement[] adImg;

	public SlideImg[] getSlideImg() {
		return slideImg;
	}

	public void setSlideImg(SlideImg[] slideImg) {
		this.slideImg = slideImg;
	}

	public SlideImg[] getInfoImg() {
		return infoImg;
	}

	public void setInfoImg(SlideImg[] infoImg) {
		this.infoImg = infoImg;
	}

	public Recommend[] getYpRecommend() {
		return ypRecommend;
	}

	public void setYpRecommend(Recommend[] ypRecommend) {
		this.ypRecommend = ypRecommend;
	}

	public Recommend[] getSfRecommend() {
		return sfRecommend;
	}

	public void setSfRecommend(Recommend[] sfRecommend) {
		this.sfRecommend = sfRecommend;
	}

	public Recommend[] getYpFreeRecommend() {
		return ypFreeRecommend;
	}

	public void setYpFreeRecommend(Recommend[] ypFreeRecommend) {
		this.ypFreeRecommend = ypFreeRecommend;
	}

	public Recommend[] getSfFreeRecommend() {
		return sfFreeRecommend;
	}

	public void setSfFreeRecommend(Recommend[] sfFreeRecommend) {
		this.sfFreeRecommend = sfFreeRecommend;
	}

	public Advertisement[] getAdImg() {
		return adImg;
	}

	public void setAdImg(Advertisement[] adImg) {
		this.adImg = adImg;
	}
}
