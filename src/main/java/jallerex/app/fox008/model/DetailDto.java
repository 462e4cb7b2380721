/*
 * Describes one bet record: ids, user, title, code, pass type, creation time, counters and a list
 * of bet matches, each a BetMatchDto with its team data and selections. Counters start at fixed
 * defaults so they read as numbers before any setter runs. BetMatchDto resolves its option type by
 * falling back from ki to ki2 and then to -1.
 */
package jallerex.app.fox008.model;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 详细数据
 * 
 */
public class DetailDto {
	/** 兑奖格式化 */
	public static final NumberFormat AWARD_FORMAT = new DecimalFormat("0.00");
	/** 主ID */
	private Long id;
	/** 用户ID */
	private Long ud;
	/** 用户名 */
	private String un;
	/** 标题 */
	private String ti;
	/** 编号 */
	private String c;
	private String kj;
	/** 投注方式 */
	private PassType pt;

	/** 创建时间 */
	private String ct;

	/**
	 * ns starts at 1 and the u and w counters at 0, so their getters return those values, not
	 * null, until set; a setter can still store null.
	 */
	private Integer ns = 1;
	private Integer u7 = 0;
	private Integer w7 = 0;
	private Integer u5 = 0;
	private Integer w5 = 0;

	/** 投注列表 */
	private List<BetMatchDto> b;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public PassType getPt() {
		return pt;
	}

	public void setPt(PassType pt) {
		this.pt = pt;
	}

	public String getTi() {
		return ti;
	}

	public void setTi(String ti) {
		this.ti = ti;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getKj() {
		return kj;
	}

	public void setKj(String kj) {
		this.kj = kj;
	}

	public Long getUd() {
		return ud;
	}

	public void setUd(Long ud) {
		this.ud = ud;
	}

	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public Integer getNs() {
		return ns;
	}

	public void setNs(Integer ns) {
		this.ns = ns;
	}

	public List<BetMatchDto> getB() {
		return b;
	}

	public void setB(List<BetMatchDto> b) {
		this.b = b;
	}

	public Integer getU7() {
		return u7;
	}

	public void setU7(Integer u7) {
		this.u7 = u7;
	}

	public Integer getW7() {
		return w7;
	}

	public void setW7(Integer w7) {
		this.w7 = w7;
	}

	public Integer getU5() {
		return u5;
	}

	public void setU5(Integer u5) {
		this.u5 = u5;
	}

	public Integer getW5() {
		return w5;
	}

	public void setW5(Integer w5) {
		this.w5 = w5;
	}

	/**
	 * 投注对阵数据对象
	 * 
	 */
	public class BetMatchDto {
		/**
		 * BetMatchDto is an inner class, so each instance holds its enclosing DetailDto; mid is a
		 * Long and may be null.
		 */
		private Long mid;
		private String mk;
		private String mt;
		private String mwk;
		private String sc;
		private String sn;

		private String hid;
		private String gid;

		private String hn;
		private String gn;

		/** 当前投注选择 */
		private String[] b;

		public Long getMid() {
			return mid;
		}

		public void setMid(Long mid) {
			this.mid = mid;
		}

		public String getMk() {
			return mk;
		}

		public void setMk(String mk) {
			this.mk = mk;
		}

		public String getMt() {
			return mt;
		}

		public void setMt(String mt) {
			this.mt = mt;
		}

		public String getMwk() {
			return mwk;
		}

		public void setMwk(String mwk) {
			this.mwk = mwk;
		}

		public String getSc() {
			return sc;
		}

		public void setSc(String sc) {
			this.sc = sc;
		}

		public String getSn() {
			return sn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public String getHid() {
			return hid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getHn() {
			return hn;
		}

		public void setHn(String hn) {
			this.hn = hn;
		}

		public String getGn() {
			return gn;
		}

		public void setGn(String gn) {
			this.gn = gn;
		}

		public String[] getB() {
			return b;
		}

		/**
		 * b and b2 are stored by reference, so later changes to the passed array show through getB
		 * and getB2.
		 */
		public void setB(String[] b) {
			this.b = b;
		}

		/** 投注的选项类型 */
		private Integer ki;
		/**
		 * ki2 is the fallback option type used by getKi when ki is null.
		 */
		private Integer ki2;

		/** 当前投注选择 */
		private String[] b2;

		/** Falls back to ki2 when ki is not set. */
		public Integer getKi() {
			// Never returns null: with ki null and ki2 3 it returns 3, and with both null it
			// returns -1 from getKi2.
			return ki == null ? getKi2() : ki;
		}

		public void setKi(Integer ki) {
			this.ki = ki;
		}

		public String[] getB2() {
			return b2;
		}

		public void setB2(String[] b2) {
			this.b2 = b2;
		}

		public Integer getKi2() {
			// -1 stands for an unset ki2; the unboxed value is boxed again on return.
			return ki2 == null ? -1 : ki2.intValue();
		}

		public void setKi2(Integer ki2) {
			this.ki2 = ki2;
		}

		/** 投注形式 */
		private String bf;

		public String getBf() {
			return bf;
		}

		public void setBf(String bf) {
			this.bf = bf;
		}

		/** 大小球 SP 赔率数据 */
		private String[] dxSp;

		public String[] getDxSp() {
			return dxSp;
		}

		public void setDxSp(String[] dxSp) {
			this.dxSp = dxSp;
		}

		/**
		 * v has no comment or other use in this class; it is only stored and returned.
		 */
		private Integer v;

		public Integer getV() {
			return v;
		}

		public void setV(Integer v) {
			this.v = v;
		}
	}

}
