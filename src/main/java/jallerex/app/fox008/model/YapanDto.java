/*
 * Holds one entry: the h, g and pk getters return an empty string in place of null, pn and pv may
 * return null, and hu and gu come back boxed from int.
 */
package jallerex.app.fox008.model;

public class YapanDto {
	private String h;
	private String g;
	private String pn;
	private String pk;
	private int hu;
	private int gu;
	private Float pv;

	public String getH() {
		if(h==null){
			return "";
		}else{
			return h;
		}
	}

	public String getPk() {
		if(pk==null){
			return "";
		}else{
			return pk;
		}
	}

	public Float getPv() {
		return pv;
	}

	public String getG() {
		if(g==null){
			return "";
		}else{
			return g;
		}
	}

	public Integer getHu() {
		return hu;
	}

	public Integer getGu() {
		return gu;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

}
