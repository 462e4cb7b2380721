/*
 * Serializable bean for one entry of a recommendation list, with short-named fields read and
 * written through plain accessors and no logic.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class RecommendList implements Serializable {

    private static final long serialVersionUID = 5805438813444395264L;

    /**
     * id and ud are boxed Integers and may be null, while qb, w5, u5 and ns are primitive ints
     * that read 0 when never set.
     */
    private Integer id;

    private String ti;

    private String c;

    /**
     * Typed as Object, so callers must cast it back to whatever they stored with setListCache.
     */
    private Object listCache;

    /**
     * b and b2 have getters but no setters in this class, and getB and getB2 return the arrays
     * themselves, not copies.
     */
    private String[] b;

    private String[] b2;

    private String pt;

    private int qb;

    private String rt;

    private String rc;

    private int w5;

    private int u5;

    private int ns;

    private String un;

    /**
     * When ad is non-null, Java serialization of this object also needs Advertisement to be
     * Serializable.
     */
    private Advertisement ad;

    private Integer ud;

    /**
     * A plain flag, false by default and exposed as isGood.
     */
    private boolean good;

    public Integer getUd() {
        return ud;
    }

    public void setUd(Integer ud) {
        this.ud = ud;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public int getNs() {
        return ns;
    }

    public void setNs(int ns) {
        this.ns = ns;
    }

    public int getU5() {
        return u5;
    }

    public void setU5(int u5) {
        this.u5 = u5;
    }

    public int getW5() {
        return w5;
    }

    public void setW5(int w5) {
        this.w5 = w5;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public int getQb() {
        return qb;
    }

    public void setQb(int qb) {
        this.qb = qb;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getListCache() {
        return listCache;
    }

    public void setListCache(Object listCache) {
        this.listCache = listCache;
    }

    public String[] getB() {
        return b;
    }

    public String[] getB2() {
        return b2;
    }

    public Advertisement getAd() {
        return ad;
    }

    public void setAd(Advertisement ad) {
        this.ad = ad;
    }

    public boolean isGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

}
