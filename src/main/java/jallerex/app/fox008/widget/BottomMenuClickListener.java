/*
 * Maps a click on one of BottomMenu's five buttons, by view id, to tab index 0–4 and passes it to
 * setTabSelection. Clicks from views with any other id are ignored.
 */
package jallerex.app.fox008.widget;

import android.view.View;

import jallerex.app.fox008.R;

class BottomMenuClickListener implements View.OnClickListener {
    final BottomMenu menu;

    BottomMenuClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // These ids must be the ones looked up in BottomMenu.initViews, menu1 through menu5, for
        // the index mapping to hold.
        switch (view.getId()) {
            case R.id.menu1:
                menu.setTabSelection(0);
                break;
            case R.id.menu2:
                menu.setTabSelection(1);
                break;
            case R.id.menu3:
                menu.setTabSelection(2);
                break;
            case R.id.menu4:
                menu.setTabSelection(3);
                break;
            case R.id.menu5:
                menu.setTabSelection(4);
                break;
            default:
                break;
        }
    }
}
