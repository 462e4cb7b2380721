/*
 * Serializable bean for one PlayerRatingMatch row, made of text, whole-number, decimal and flag
 * fields, each with a plain getter and setter and no logic.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class PlayerRatingMatch implements Serializable {

    private static final long serialVersionUID = -3544098471249971208L;

    private String md;

    private String hn;

    /**
     * hs, gs, p, yel, sco, as and red are primitive ints, so a value that was never set reads as 0
     * and cannot be told apart from a real zero.
     */
    private int hs;

    private int gs;

    private int p;

    private int yel;

    private String gn;

    /**
     * sco is an int while sc further down is a String; they are separate fields with separate
     * accessors.
     */
    private int sco;

    private String sn;
    
    private String gnc;
    
    /**
     * A double that reads 0.0 when never set.
     */
    private double ra;

    private int as;

    /**
     * A boolean property exposed as isMan and setMan, false by default.
     */
    private boolean man;

    private int red;

    private String sc;

    /**
     * hnc and gnc are Strings alongside hn and gn; each is set and read on its own, and nothing
     * here keeps them in step.
     */
    private String hnc;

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

    public String getHnc() {
        return hnc;
    }

    public void setHnc(String hnc) {
        this.hnc = hnc;
    }


    public String getHn() {
        return hn;
    }

    public void setHn(String hn) {
        this.hn = hn;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getGs() {
        return gs;
    }

    public void setGs(int gs) {
        this.gs = gs;
    }

    public String getGnc() {
        return gnc;
    }

    public void setGnc(String gnc) {
        this.gnc = gnc;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public double getRa() {
        return ra;
    }

    public void setRa(double ra) {
        this.ra = ra;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public int getYel() {
        return yel;
    }

    public void setYel(int yel) {
        this.yel = yel;
    }

    public int getAs() {
        return as;
    }

    public void setAs(int as) {
        this.as = as;
    }

    public int getSco() {
        return sco;
    }

    public void setSco(int sco) {
        this.sco = sco;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

}
