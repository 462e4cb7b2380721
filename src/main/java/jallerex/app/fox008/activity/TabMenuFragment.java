/*
 * Inflates the tab menu layout and defines a pager adapter that serves the pages held in the
 * fragments list.
 */
package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;

//Tab栏Fragment
public class TabMenuFragment extends BaseFragment {

    /**
     * Backs the adapter: the list size is the page count and each index is one page.
     */
    ArrayList<BaseFragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabmenuview, container, false);
        return rootView;
    }

    TabPagerAdapter pagerAdapter;


    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is the pager's POSITION_NONE. After notifyDataSetChanged every page is treated as
            // removed and rebuilt from the list, instead of being kept where it was.
            return -2;
        }
    }

}
