/*
 * Handles the answer to the logout confirmation dialog built in SettingsFragment.confirmLogout.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.request.UserRequest;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class LogoutConfirmListener implements MessageDialog.OnButtonClickListener {
    final SettingsFragment settingsFragment;

    LogoutConfirmListener(SettingsFragment settingsFragment2) {
        settingsFragment = settingsFragment2;
    }

    public void onButtonClick(int index) {
        // Only button index 1 logs out; other indexes do nothing. It sends the logout request,
        // clears the stored user settings, then selects tab 0 and refreshes the main activity's
        // UI.
        if(index == 1)
        {
            new UserRequest().logout();
            LotteryApplication.clearUserSetting();
            settingsFragment.mainActivity.selectTab(0);
            settingsFragment.mainActivity.refreshUI();
        }
    }
}
