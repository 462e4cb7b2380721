package jallerex.app.fox008.activity.user;

import android.view.View;

/**
 * Opens the settings screen when the header's left text view is tapped.
 */
class LeftButtonClickListener implements View.OnClickListener {
    final LeftTabFragment fragment;

    LeftButtonClickListener(LeftTabFragment leftTabFragment) {
        fragment = leftTabFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showFragment(new SettingsFragment());
    }
}
