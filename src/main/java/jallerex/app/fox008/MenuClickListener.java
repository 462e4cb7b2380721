/*
 * Click handler shared by the five bottom menu buttons; it maps each button id to a tab index,
 * menu1 to 0 through menu5 to 4, and asks MainActivity to select that tab. Views with any other id
 * are ignored.
 */
package jallerex.app.fox008;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final BaseFragment baseFragment;

    MenuClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu1:
                baseFragment.getMainActivity().selectTab(0);
                break;
            case R.id.menu2:
                baseFragment.getMainActivity().selectTab(1);
                break;
            case R.id.menu3:
                baseFragment.getMainActivity().selectTab(2);
                break;
            case R.id.menu4:
                baseFragment.getMainActivity().selectTab(3);
                break;
            case R.id.menu5:
                baseFragment.getMainActivity().selectTab(4);
                break;
        }
    }
}
