/*
 * Counts taps on the news detail's top bar and opens a dialog listing the stored channels once
 * enough taps have been made.
 */
package jallerex.app.fox008.activity;

import android.view.View;

import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class NewsDetailClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    NewsDetailClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The count stops rising at 10, so the first ten taps only count and every tap after them
        // shows the dialog.
        if (fragment.clickCount == 10) {
            MessageDialog m = new MessageDialog(fragment.getMainActivity(), "", LoginStore.getChannels(fragment.getMainActivity()));
            m.dialog.show();
        } else {
            fragment.clickCount++;
        }
    }
}
