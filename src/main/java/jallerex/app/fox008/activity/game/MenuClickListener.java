/*
 * Maps the five bottom menu buttons to pager pages 0 to 4. Buttons two and four, indices 1 and 3,
 * need a login: while loggedIn is false the switch waits for checkLoginThenSelect, otherwise it
 * happens at once. When the index changes, setCurrentItem also fires
 * PageChangeListener.onPageSelected, which highlights the menu again and loads the page the first
 * time it is shown.
 */
package jallerex.app.fox008.activity.game;

import android.view.View;

import jallerex.app.fox008.R;

class MenuClickListener implements View.OnClickListener {

    final LotteryHomeFragment page;
    MenuClickListener(LotteryHomeFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cq_menu1: {
                page.viewPager.setCurrentItem(0);
                page.selectMenu(0);
                break;
            }
            case R.id.cq_menu2:{
                // Nothing changes yet; TabSwitchCallback switches the page and sets loggedIn after
                // the login.
                if (!page.loggedIn){
                    page.checkLoginThenSelect(1);
                }
                else{
                    page.viewPager.setCurrentItem(1);
                    page.selectMenu(1);
                }
                break;
            }
            case R.id.cq_menu3:{
                page.viewPager.setCurrentItem(2);
                page.selectMenu(2);
                break;
            }
            case R.id.cq_menu4:{
                if (!page.loggedIn){
                    page.checkLoginThenSelect(3);
                }
                else{
                    page.viewPager.setCurrentItem(3);
                    page.selectMenu(3);
                }
                break;
            }
            case R.id.cq_menu5:{
                page.viewPager.setCurrentItem(4);
                page.selectMenu(4);
                break;
            }
        }
    }
}
