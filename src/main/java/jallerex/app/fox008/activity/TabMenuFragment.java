package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.y;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;

//Tab栏Fragment
public class TabMenuFragment extends BaseFragment {

    ArrayList<BaseFragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabmenuview, container, false);
        return rootView;
    }

    TabPagerAdapter pagerAdapter;


    private class TabPagerAdapter extends y {
        public TabPagerAdapter(q fm) {
            super(fm);
        }

        @Override
        public int b() {
            return fragments.size();
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }

        @Override
        public int a(Object object) {
            return -2;
        }
    }

}
