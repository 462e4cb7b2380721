/*
 * Acts as the process-wide hub, built once by the platform, whose onCreate fills static fields
 * that every static helper here reads through getInstance and getAppContext. Startup loads client
 * configuration, a log store, a crash handler, package version data and the image loader, then
 * either restores or clears the saved login. The other helpers cover signing with a configured
 * secret, checking the network, reading device details, showing an ongoing notification, exiting,
 * and storing advertisements in SharedPreferences. Every static accessor depends on onCreate
 * having run first, because until then instance and the other static fields stay null.
 */
package jallerex.app.fox008;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.message.UmengRegistrar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.SplashActivity;
import jallerex.app.fox008.crash.CrashHandler;
import jallerex.app.fox008.log.LogDao;
import jallerex.app.fox008.log.LogDbHelper;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.util.Base64Codec;
import jallerex.app.fox008.util.Md5Utils;
import jallerex.app.fox008.util.RsaUtil;
import jallerex.app.fox008.util.ViewUtil;
import jallerex.app.fox008.util.LoginStore;

public class LotteryApplication extends Application {
    private static final String logTag = LotteryApplication.class.getSimpleName();
    private static final int appNameResId = R.string.app_name;
    /**
     * Set as the first step of onCreate; getAppContext and every helper built on it dereference
     * this, so calling them before onCreate runs throws a NullPointerException.
     */
    private static LotteryApplication instance;
    /**
     * Supplies getReserved1 for computeSignature and getReserved2 for decryptConfig; it is loaded
     * once from resources in onCreate.
     */
    private static ClientConfig resourceHelper;
    private static UserHelper userHelper;
    private static LogDao requestManager;
    /**
     * These three keep their defaults (0 and null) when the package lookup in onCreate fails, and
     * getVersionTag and showRunningNotification read them without checking.
     */
    private static int versionCode;
    private static String versionName;
    private static String packageName;
    private static boolean loginState;
    private static Typeface typeface;
    /**
     * Kept apart from loginState; only setSessionActive writes it and only isSessionActive reads
     * it.
     */
    private static boolean sessionActive;


    @Override
    public void onCreate() {
        Log.d(logTag, "程序正在启动...");
        super.onCreate();

        // Assigned before anything else so that the getAppContext calls further down in this
        // method already work.
        instance = this;
        resourceHelper = ClientConfig.loadFromResources(getResources());
        userHelper = new UserHelper();
        requestManager = new LogDao(new LogDbHelper(getApplicationContext()));
        // Installed early so that an uncaught exception thrown during the rest of startup is also
        // routed to the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        try {
            // Reads this app's own package info with no extra flags, which is enough to get the
            // version code, version name and package name.
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
            versionName = pkgInfo.versionName;
            packageName = pkgInfo.packageName;
            Log.v(logTag, getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "加载版本信息失败：", e);
        }

        // The image loader has to be initialised before any screen asks it to show an image.
        initImageLoader(this);
        // 渠道号（彩蛋对话框显示，注册时作为来源发送）
        LoginStore.saveChannels(getAppContext(), getString(R.string.qd_ChannelID));

        // The saved user setting decides between two paths: restore the stored login, or wipe it
        // so the session starts logged out.
        if (new UserSeting(getAppContext()).isAutoLoginModel()) {
            LoginStore.autoLogin(getAppContext()); // 自动登录
        } else {
            LoginStore.clearLogin(getAppContext()); // 注销
        }
    }

    /**
     * Returns the same options as the loader defaults set in initImageLoader, plus a
     * RoundedBitmapDisplayer whose corner radius is cornerRadius pixels. One drawable stands in
     * for the loading, empty-URI and failed states. RGB_565 stores each pixel in 2 bytes instead
     * of 4, so bitmaps take about half the memory of ARGB_8888.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions buildImageOptions(int cornerRadius) {
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.caiqiu_logo03).showImageForEmptyUri(R.drawable.caiqiu_logo03).showImageOnFail(R.drawable.caiqiu_logo03)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)) // 圆角像素
                .build();
        return options;
    }

    private void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.caiqiu_logo03).showImageForEmptyUri(R.drawable.caiqiu_logo03).showImageOnFail(R.drawable.caiqiu_logo03)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Decoded images kept in memory are limited to 480x800. Three download threads run at
        // priority 3, and only one size of each image is held in memory. The weak memory cache
        // lets the GC reclaim bitmaps. The downloader uses a 5 s connect timeout and a 30 s read
        // timeout.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .defaultDisplayImageOptions(options)
                .build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Relies on packageName having been set in onCreate. A package name with "lottery" found past
     * its first character picks the new icon and layout, otherwise one containing "cai" picks the
     * cai pair, and any other name keeps the defaults.
     */
    public static void showRunningNotification() {
        int iconId = R.drawable.app_logo;
        int layoutId = R.layout.notification_view;
        if(packageName.indexOf("lottery")>0){
            iconId =R.drawable.new_appicon;
            layoutId =R.layout.new_notification_view;
        } else if (packageName.contains("cai")){
            iconId =R.drawable.cai_appicon;
            layoutId =R.layout.cai_notification_view;
        }
        Context context = getAppContext();
        String appName = context.getString(appNameResId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 运行图标
        String statusBarNotice = appName + "正在运行";

        // FLAG_ONGOING_EVENT keeps the entry in place until cancelNotification removes it.
        Notification notification = new Notification(iconId, statusBarNotice, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;


        // Built like a launcher intent aimed at SplashActivity, together with
        // RESET_TASK_IF_NEEDED, so tapping the notification brings back the existing task instead
        // of starting a fresh stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);
        // appNameResId serves as the request code here and as the notification id in notify and
        // cancel. Any change must keep the id used in cancelNotification the same, or the ongoing
        // entry can no longer be removed.
        PendingIntent contentIntent = PendingIntent.getActivity(context, appNameResId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), layoutId);
        // The %1$tR pattern formats the current time as 24-hour hours and minutes, for example
        // 14:05.
        remoteView.setTextViewText(R.id.notification_time, String.format("%1$tR", new Date()));
        notification.contentView = remoteView;

        notification.contentIntent = contentIntent;
        manager.notify(appNameResId, notification);    //启动通知
    }

    public static LotteryApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static ClientConfig getResourceHelper() {
        return resourceHelper;
    }

    public static UserHelper getUserHelper() {
        return userHelper;
    }

    public static LogDao getRequestManager() {
        return requestManager;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Puts a letter before versionName based on the package: "fox" gives L, then "cai" gives C,
     * and anything else gives Z. With versionName 2.1 and a package containing "fox" the result is
     * L2.1. Because "fox" is tested first, a package containing both words still gets L.
     */
    public static String getVersionTag() {
        if (getAppPackage().contains("fox")) {
            return new StringBuilder("L").append(versionName).toString();
        } else if (getAppPackage().contains("cai")) {
            return new StringBuilder("C").append(versionName).toString();
        } else {
            return new StringBuilder("Z").append(versionName).toString();
        }
    }


    public static String getAppPackage() {
        return packageName;
    }


    /**
     * A null targetSign always gives false. Otherwise the signature is recomputed from parts and
     * compared as an exact, case-sensitive string.
     */
    public static boolean verifySignature(String targetSign, Object... parts) {
        return targetSign != null && targetSign.equals(computeSignature(parts));
    }

    /**
     * Joins the parts in order through StringBuilder.append, so a null part adds the text "null".
     * It then appends the configured reserved1 value and returns the MD5 hex of the result's bytes
     * in the platform default charset. For parts ("a", 1) the digest input is "a1" followed by
     * reserved1, so the caller must pass the parts in the same order the other side used.
     */
    public static String computeSignature(Object... parts) {
        StringBuilder builder = new StringBuilder(100);
        for (Object part : parts) {
            builder.append(part);
        }
        builder.append(getResourceHelper().getReserved1());
        return Md5Utils.md5Hex(builder.toString().getBytes());
    }

    /**
     * Runs the text through RsaUtil.encrypt with the configured reserved2 key. It then removes
     * every line break, tab and whitespace run from the output, which joins line-wrapped output
     * into one token.
     */
    public static String decryptConfig(String encryptedText) {
        return RsaUtil.encrypt(encryptedText, getResourceHelper().getReserved2())
                .replaceAll("(\r\n|\n|\t|\\s+)", "");
    }

    /**
     * Counts only an active network that reports itself connected. Any exception while asking is
     * logged and read as "no network".
     */
    public static boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = conn.getActiveNetworkInfo();
            available = (network != null && network.isConnected());
        } catch (Exception exc) {
            available = false;
            Log.e(logTag, "检查网络是否可用失败：", exc);
        }
        return available;
    }

    /**
     * Only a mobile connection can give true. WIFI, other types, a missing manager or a missing
     * active network all return false. On mobile, the extra info (the APN name) must be at least 3
     * characters long with "wap" found past index 0, ignoring case. For "cmwap" the index is 2, so
     * the result is true.
     */
    public static boolean isCnwapNetwork() {
        boolean cnwapNetwork = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo == null) {
                return false;
            }
            String infoName = netInfo.getTypeName();
            if ("WIFI".equalsIgnoreCase(infoName)) {
                return false;
            }
            if ("MOBILE".equalsIgnoreCase(infoName)) {
                String extraInfo = netInfo.getExtraInfo();
                if (extraInfo != null && extraInfo.length() >= 3) {
                    int index = extraInfo.toLowerCase().indexOf("wap");
                    cnwapNetwork = index > 0;
                }
            }
        } catch (Exception exc) {
            cnwapNetwork = false;
            Log.e(logTag, "检查cnwap网络失败：", exc);
        }
        return cnwapNetwork;
    }

    /**
     * Any exception, such as a missing permission, is swallowed, and in that case the result is
     * null, as it is when the service or the number is unavailable.
     */
    public static String getPhoneNumber() {
        String phone = null;
        try {
            TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            phone = tm == null ? null : tm.getLine1Number();
        } catch (Exception exc) {

        }
        return phone;
    }

    public static String getPushToken() {
        return UmengRegistrar.getRegistrationId(getAppContext());
    }

    /**
     * Returns null when the Wi-Fi service, its connection info or the address is missing, and also
     * when any exception is thrown while reading them.
     */
    public static String getWifiMacAddress() {
        String macAddress = null;

        try {
            WifiManager manager = (WifiManager) getAppContext().getSystemService(WIFI_SERVICE);
            if (manager == null) {
                return null;
            }

            WifiInfo info = manager.getConnectionInfo();
            macAddress = info == null ? null : info.getMacAddress();
        } catch (Exception exc) {

        }
        return macAddress;
    }

    /**
     * Returns the first non-loopback address found while walking interfaces and their addresses in
     * enumeration order; it may be IPv4 or IPv6. Returns null when no address qualifies or when
     * the interface list cannot be read.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }



    public static void cancelNotification() {
        Context context = getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(appNameResId); // 取消通知栏上的图标
    }

    public static void exitFromActivity(Activity activity) {
        exitWithCode(activity, 0);
    }

    /**
     * 在Activity里退出程序
     *
     * @param activity 页面
     * @param errorno  错误码
     */
    public static void exitWithCode(Activity activity, int errorno) {
        // A negative code becomes 0, so exitWithCode(activity, -1) ends the process with status 0.
        if (errorno < 0) {
            errorno = 0;
        }

        // The notification is removed for every activity, even those that do not end the process
        // below.
        cancelNotification();

        // 仅在MainActivity退出时才结束进程
        if (activity instanceof MainActivity) {
            System.exit(errorno);
        }
    }


    public static String getLotteryIp() {
        return getAppContext().getResources().getString(R.string.CONFIG_LOTTERY_IP);
    }

    public static String getLotteryLogoUrl() {
        return getAppContext().getResources().getString(R.string.CONFIG_LOTTERY_Logo);
    }

    /**
     * 判断是否是debug版本
     */
    public static boolean isDebuggable(Context context) {
        // Reads the FLAG_DEBUGGABLE bit from this package's ApplicationInfo, so a debuggable build
        // gives true. If the lookup fails, the result stays false.
        boolean debuggable = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            Log.d(logTag, "debug: DEBUG模式启动");
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return debuggable;
    }

    /**
     * 获取app label
     */
    public static String getAppLabel(Context context) {
        PackageManager pm = null;
        ApplicationInfo appinfo = null;

        try {
            pm = context.getPackageManager();
            appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, e.getMessage(), e);
        }

        return (String) pm.getApplicationLabel(appinfo);
    }


    public static float[] getScreenSize() {
        return ViewUtil.getScreenSizePx(getAppContext());
    }

    public static void saveUser(UserModel user) {
        LoginStore.saveLoginData(getAppContext(), user);
    }

    public static UserModel loadUser() {
        return LoginStore.loadLoginData(getAppContext());
    }

    public static String getSavedUserData() {
        return LoginStore.getUserName(getAppContext());
    }

    public static void clearUserSetting() {
        LoginStore.clearLogin(getAppContext());// 注销
    }

    public static int convertDpToPx(int dp, Context context) {
        return ViewUtil.dpToPx(dp, context);
    }

    private void readMetaTag() {
        try {
            // GET_META_DATA is required here; without it metaData is not filled in and reading
            // mTag would fail.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String mTag = appInfo.metaData.getString("mTag");
            Log.e(logTag, "mTag=" + mTag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /***
     * 保存广告内容数据到xml中
     *
     * @return true表示保存成功，false表示保存失败
     */
    public boolean saveAdvertisements(Advertisement[] advertisements) {
        boolean hasSuccess = false;

        // Serialises the whole array with Java object serialisation, Base64-encodes the bytes with
        // flags 0, and stores the text under "adInfo" in the private "advertisement" preferences,
        // replacing any earlier value. Advertisement must be Serializable. If it is not,
        // writeObject throws an IOException and the method returns false.
        SharedPreferences preferences = this.getSharedPreferences("advertisement", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String adInfo;
        ObjectOutputStream oos = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(advertisements);
            adInfo = new String(Base64Codec.encode(baos.toByteArray(), 0));
            editor.putString("adInfo", adInfo);
            // commit writes synchronously, so a loadAdvertisements call made right after this
            // returns reads the new data.
            editor.commit();
            hasSuccess = true;
        } catch (IOException ex) {
            hasSuccess = false;
            ex.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return hasSuccess;
    }

    /***
     * 从xml中恢复广告内容数据
     *
     * @return 广告内容数据，未保存过时为null
     */
    public Advertisement[] loadAdvertisements(String location) {
        // isAdsDisabled always returns false, so this early exit is never taken and the stored
        // data is always read.
        if (isAdsDisabled()) {
            return new Advertisement[0];
        }

        Advertisement[] advertisements = null;

        ObjectInputStream ois = null;

        try {
            SharedPreferences preferences = this.getSharedPreferences("advertisement", Context.MODE_PRIVATE);
            String adInfo = preferences.getString("adInfo", "");

            // When nothing has been saved the method returns null, unlike the error path, which
            // returns an empty array. Callers must handle both cases. The finally block still runs
            // here, with ois still null.
            if (adInfo == null || adInfo.equals("")) {
                return null;
            }

            byte bytes[] = Base64Codec.decode(adInfo.getBytes(), 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            List<Advertisement> arrayList = new ArrayList<>();
            // Keeps only the entries whose location equals the argument. If three ads are stored
            // and two have location "home", loadAdvertisements("home") returns those two in stored
            // order. An ad with a null location throws, and the catch below then turns the result
            // into an empty array.
            for (Advertisement adv : (Advertisement[]) ois.readObject()) {
                if (adv.getLocation().equals(location)) {
                    arrayList.add(adv);
                }
            }

            advertisements = arrayList.toArray(new Advertisement[arrayList.size()]);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // A decode, deserialisation or cast failure leaves advertisements null, which is turned
        // into an empty array here.
        if (advertisements == null) {
            advertisements = new Advertisement[0];
        }

        return advertisements;
    }

    public static Typeface getTypeface(Context context) {
        // The font is created from assets on the first call and cached in the static field. Later
        // calls return the same instance whatever context they pass.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fangzheng.ttf");
        }
        return typeface;
    }

    public static boolean isAdsDisabled() {
        return false;
    }

    public static void setSession(boolean userLogin, Context context) {
        // Updates only the static loginState flag; sessionActive is handled separately by
        // setSessionActive.
        loginState = userLogin;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void setSessionActive(boolean sessionActive) {
        LotteryApplication.sessionActive = sessionActive;
    }
}
