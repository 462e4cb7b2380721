/*
 * Lists the pass types, each with a match count and a display label; callers refer to a type by
 * its ordinal through getIndex and valueOfOrdinal.
 */
package jallerex.app.fox008.model;

public enum PassType {

    DG(1, "单关"),
    SF(2, "单关"),
    P3_1(3, "三串一"),
    P4_1(4, "四串一"),
    P5_1(5, "五串一"),
    P6_1(6, "六串一"),
    P7_1(7, "七串一"),
    P8_1(8, "八串一"),
    DXQ(11,"大小球"),
    YP(2,"亚盘");

    private final int matchCount;
    private final String text;

    private PassType(int matchCount, String text) {
        this.matchCount = matchCount;
        this.text = text;
    }

    public int getMatchCount() {
        return matchCount;
    }

    /**
     * The ordinal follows declaration order, so inserting or reordering constants changes stored
     * indices.
     */
    public Integer getIndex() {
        return ordinal();
    }

    public String getText() {
        return text;
    }

    /**
     * Linear scan; a null input or an ordinal outside 0 to 9 returns null.
     */
    public static PassType valueOfOrdinal(Integer inOrdinal) {
        if (inOrdinal == null)
            return null;
        for (PassType type : PassType.values()) {
            if (type.ordinal() == inOrdinal)
                return type;
        }
        return null;
    }

    public static PassType[] getOpenPassTypes() {
        return new PassType[]{SF, YP};
    }
}
