/*
 * Shared constants: a timeout, bundle and intent keys, action names, a log tag, flag values and
 * small integer codes, plus two helpers that test a type id against those codes.
 */
package jallerex.app.fox008;

/**
 * 常量定义
 */
public final class Constants {
    public static final long TIMEOUT_SECONDS = 35;

    public static final String ID_LIST_KEY = "ids";// the id list key
    public static final String CATEGORY_ID_KEY = "Category_ID";

    /**
     * The only mutable member; it is static and not final, so any class can overwrite it and all
     * readers share one value.
     */
    public static long lastUpdateTime;
    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String LOGIN_ACTION = "fivestar.login";
    public static final String SHORTCUT_ACTION = "fivestar.shortcut";


    public static final String LOG_TAG = "fivestar.log";

    public static final String LOTTERY_KEY = "lottery";
    public static final String PLAY_TYPE_KEY = "platype";
    public static final String BUNDLE_KEY = "bundle";
    public static final String LOTTERY_ID_KEY = "lottery_id";
    public static final String TYPE_ID_KEY = "type_id";

    public static final String SHUTDOWN_ACTION = "shutdown";
    public static final String MSG_KEY = "msg";
    public static final String MSG2_KEY = "msg2";

    public static final String TRUE_VALUE = "1";
    public static final String HASH_VALUE = "E10ADC3949BA59ABBE56E057F20F883E";

    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;
    public static final int MAX_CODE = 9999;
    public static final int LARGE_CODE = 999;
    public static final int MEDIUM_CODE = 99;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * type codes constant holder
     */
    public static final class TypeCodes {
        /**
         * Equals STATE_THREE, so the default type is 3, which both helpers below accept.
         */
        public static final int DEFAULT_TYPE = STATE_THREE;
    }

    /**
     * 类型为 4 或 3
     *
     * @param typeId 类型id
     * @return boolean 类型为 4 或 3
     */
    public static boolean isTypeFourOrThree(final int typeId) {
        // True only for 4 or 3; for example 3 gives true and 1 gives false.
        return typeId == MODE_FOUR || typeId == MODE_THREE;
    }

    /**
     * 类型为 1 或 3
     *
     * @param typeId 类型id
     * @return boolean 类型为 1 或 3
     */
    public static boolean isTypeOneOrThree(final int typeId) {
        // True only for 1 or 3; for example 1 gives true and 4 gives false.
        return typeId == MODE_ONE || typeId == MODE_THREE;
    }

}
