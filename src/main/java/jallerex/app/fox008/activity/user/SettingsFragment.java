/*
 * Settings screen that binds four checkboxes to a UserSeting object and offers an update check, an
 * about page, cache clearing and logout. onCreateView loads the current values into the checkboxes
 * before attaching SettingsCheckListener, which writes each later change back through the matching
 * setter. SettingsClickListener routes taps by view id. The update check registers
 * UpdateResultListener with the update library, and logout goes through a confirmation dialog
 * handled by LogoutConfirmListener. The root view is a SildingFinishLayout whose finish callback
 * refreshes the main screen.
 */
package jallerex.app.fox008.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.model.UserSeting;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class SettingsFragment extends BaseFragment{

    /**
     * Assigned near the end of onCreateView; SettingsCheckListener writes every checkbox change
     * through it.
     */
    UserSeting settings;
    CheckBox newsCheck;

    TextView versionText;



    CheckBox winNotificationCheck;
    CheckBox autoLoginCheck;
    CheckBox bitFontCheck;
    LinearLayout clearCacheLayout;
    RelativeLayout aboutAppLayout;
    LinearLayout logoutLayout;

    RelativeLayout userUpdateLayout;

    TextView userUpdateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = getActivity().getLayoutInflater().inflate(R.layout.user_seting,container,false);
        UserSeting us = new UserSeting(getActivity());
        newsCheck = (CheckBox) rootView.findViewById(R.id.newsCheck);

        winNotificationCheck = (CheckBox) rootView.findViewById(R.id.win_notification_check);
        autoLoginCheck = (CheckBox) rootView.findViewById(R.id.auto_login_check);
        bitFontCheck = (CheckBox) rootView.findViewById(R.id.bit_font_check);
        clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.clear_cache_layout);
        aboutAppLayout = (RelativeLayout) rootView.findViewById(R.id.about_app_layout);
        logoutLayout = (LinearLayout) rootView.findViewById(R.id.logout_layout);

        // The initial states are set before any listener is attached, so these setChecked calls do
        // not write back into the settings.
        newsCheck.setChecked(us.isNews());
        winNotificationCheck.setChecked(us.isWinNotification());
        autoLoginCheck.setChecked(us.isAutoLoginModel());
        bitFontCheck.setChecked(us.isBitFont());

        // One listener serves all four checkboxes and tells them apart by view id.
        SettingsCheckListener listener = new SettingsCheckListener();

        newsCheck.setOnCheckedChangeListener(listener);
        winNotificationCheck.setOnCheckedChangeListener(listener);
        autoLoginCheck.setOnCheckedChangeListener(listener);
        bitFontCheck.setOnCheckedChangeListener(listener);

        userUpdateText = (TextView) rootView.findViewById(R.id.userUpdate_Tx);
        clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.clear_cache_layout);
        aboutAppLayout = (RelativeLayout) rootView.findViewById(R.id.about_app_layout);
        logoutLayout = (LinearLayout) rootView.findViewById(R.id.logout_layout);

        SettingsClickListener clickListener = new SettingsClickListener();
        // Tapping the update text starts checkForUpdate via SettingsClickListener.
        userUpdateText.setOnClickListener(clickListener);

        clearCacheLayout.setOnClickListener(clickListener);
        aboutAppLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);


        versionText = (TextView)rootView.findViewById(R.id.userVersion_Tx);
        // Shows the installed versionName after a "v"; if the package lookup fails, getVersionName
        // returns an empty string and the text ends at the "v".
        versionText.setText("当前版本号: v"+getVersionName());

        TextView aboutText = (TextView) rootView.findViewById(R.id.aboutText);
        // The about row reads "about" followed by the application label.
        aboutText.setText("关于" + LotteryApplication.getAppLabel(getMainActivity()));

        settings = us;

        // The cast requires the root of the user_seting layout to be a SildingFinishLayout.
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
        mSildingFinishLayout
                .setOnSildingFinishListener(new SlidingFinishCallback(this));

        // 设置可滑动的范围。
        mSildingFinishLayout.setTouchView(rootView.findViewById(R.id.scrollView));

        return rootView;
    }

    /**
     * Looks up this app's own PackageInfo and returns its versionName; on NameNotFoundException it
     * prints the trace and returns an empty string.
     */
    private String getVersionName() {

        // 获取packagemanager的实例

        String packName = null;

        try {

            PackageManager packageManager = getMainActivity().getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(getMainActivity().getPackageName(),0);

            packName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packName = "";
        }

        return packName;

    }

    /**
     * UserUpdateResultListener for this fragment is registered between the two library calls named
     * c, so it is in place before the call that receives the main activity.
     */
    private void checkForUpdate(){
        Log.d(getLogTag(), "126....");
        com.umeng.update.c.c(false);
        com.umeng.update.c.a(new UpdateResultListener(this));
        com.umeng.update.c.c(getMainActivity());
    }

    /**
     * Builds a dialog asking whether to log out of the current account, with a button array
     * holding a single "log out" label. LogoutConfirmListener then decides what each button index
     * does.
     */
    public void confirmLogout(){
        MessageDialog dialog = new MessageDialog(getMainActivity(), "退出登录", "你确定退出当前账号吗？",
                1001, new String[]{"退出"});
        dialog.setListener(new LogoutConfirmListener(this));
        dialog.dialog.show();
    }

    class SettingsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.userUpdate_Tx: {
                    checkForUpdate();
                }
                break;
                case R.id.about_app_layout:
                {
                    NewsDetailFragment fragment = new NewsDetailFragment();
                    Bundle bundle = new Bundle();
                    // The about page is a NewsDetailFragment opened by id: 6621 when the version
                    // tag contains "lottery", and 3535 otherwise.
                    bundle.putLong("id", LotteryApplication.getVersionTag().contains("lottery") ? 6621 : 3535);
                    fragment.setArguments(bundle);
                    getMainActivity().showFragment(fragment);
                }
                break;
                case R.id.logout_layout:{
                    confirmLogout();
                }
                break;
                case R.id.clear_cache_layout:{

                    // Clears both the memory cache and the disk cache of the shared Universal
                    // Image Loader instance.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
                    new MessageDialog(getMainActivity(), "清理完成!", "清理完成!", 1003);

                }
                break;
            }
        }
    }

    class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton checkboxView, boolean isOpened) {
            // Each case writes the new checked state straight to settings; an id that matches none
            // of the four boxes is ignored.
            int id = checkboxView.getId();
            switch(id){
                case R.id.newsCheck:{
                    settings.setNews(isOpened);
                }
                break;
                case R.id.win_notification_check:{
                    settings.setWinNotification(isOpened);
                }
                break;
                case R.id.auto_login_check:{
                    settings.setAutoLoginModel(isOpened);
                }
                break;
                case R.id.bit_font_check:{
                    settings.setBitFont(isOpened);
                }
                break;
            }
        }
    }
}
