/*
 * When the settings screen's sliding layout reports a finished slide, it calls refreshMain on
 * SettingsFragment.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.SildingFinishLayout;

class SlidingFinishCallback implements SildingFinishLayout.OnSlidingFinishListener {

    final SettingsFragment settingsFragment;

    SlidingFinishCallback(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onFinish() {
        settingsFragment.refreshMain();
    }
}
