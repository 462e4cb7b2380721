/*
 * Update-check callback registered by SettingsFragment.checkForUpdate; it reacts to an integer
 * code together with a response object.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class UpdateResultListener implements com.umeng.update.k{
    final SettingsFragment settingsFragment;

    UpdateResultListener(SettingsFragment settingsFragment2) {
        settingsFragment = settingsFragment2;
    }

    public void a(int i, com.umeng.update.o response) {
        // Every branch needs the main activity as context, so nothing happens once there is none.
        // Codes 0 and 2 pass the activity and response to c.a. Code 1 shows a tip that this is
        // already the latest version, and code 3 a tip about a network problem; other codes are
        // ignored.
        if (settingsFragment.getMainActivity() != null)
            switch (i) {
                case 0: {
                    com.umeng.update.c.a(settingsFragment.getMainActivity(), response);
                }
                break;
                case 1: {
                    MessageDialog.createTip(settingsFragment.getMainActivity(), "已经是最新版了");
                }
                break;
                case 2: {
                    com.umeng.update.c.a(settingsFragment.getMainActivity(), response);
                }
                break;
                case 3: {
                    MessageDialog.createTip(settingsFragment.getMainActivity(), "网络出现问题");
                }
                break;
            }
    }
}
