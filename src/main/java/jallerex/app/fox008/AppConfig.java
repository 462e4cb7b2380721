/*
 * Compile-time build settings kept as static constants: debug flag, package, build type, channel,
 * version code and suffix.
 */
package jallerex.app.fox008;

/**
 * 项目配置
 */
public final class AppConfig {
    public static final boolean DEBUG_MODE = false;

    public static final String APP_PACKAGE = "com.norlavo.cai";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL_CODE = "cai_fox002";

    public static final int VERSION_CODE = 19;

    public static final String EXTRA_SUFFIX = "";
}
