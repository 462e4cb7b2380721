/*
 * Hosts five ball-guessing tabs in a pager that cannot be swiped; only five bottom menu buttons
 * switch them. The pages list, the normalIcons and selectedIcons arrays and menuButtons line up by
 * index, so tab i shows pages.get(i) with icon i. Tabs that need a login go through
 * checkLoginThenSelect. PageChangeListener loads each page when it is first selected, while page 0
 * is started directly during creation.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.guess.GuessListRequest;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NoScrollViewPager;

public class LotteryHomeFragment extends BaseFragment
{

	NoScrollViewPager viewPager;
	/**
	 * The order fixes each tab index: 0 CaiQiuFragment, 1 UserGradeFragment, 2 CaiQiuRankFragment,
	 * 3 MissionFragment, 4 NewsDetailFragment.
	 */
	ArrayList<Fragment> pages = new ArrayList<Fragment>();

	// 当前用户是否已登录
	boolean loggedIn;
	MainActivity activity;
	GuessListRequest requestHelper;
	int selectedIndex = -1;
	FragmentManager fragmentManager;
	UserModel user;
	View rootView3;

	CaiQiuFragment pageFragment;
	UserGradeFragment activityFragment;
	CaiQiuRankFragment rankFragment;
	MissionFragment infoFragment;
	NewsDetailFragment detailFragment;

	LayoutInflater inflater;
	ViewGroup container;
	
	final int[] normalIcons = new int[] { R.drawable.c_down_01_nor,
			R.drawable.c_down_02_nor, R.drawable.c_down_03_nor,
			R.drawable.c_down_04_nor, R.drawable.c_down_05_nor };

	final int[] selectedIcons = new int[] { R.drawable.c_down_01_now,
			R.drawable.c_down_02_now, R.drawable.c_down_03_now,
			R.drawable.c_down_04_now, R.drawable.c_down_05_now };
	
	ImageButton[] menuButtons; // 1 2 3 4 5

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		this.container = container;
		activity = getMainActivity();
		rootView3 = inflater.inflate(R.layout.caiqiu_acticity_main, container, false);
		viewPager = (NoScrollViewPager) rootView3.findViewById(R.id.vPager);
		viewPager.setNoScroll(true);
		pageFragment = new CaiQiuFragment();
		rankFragment = new CaiQiuRankFragment();
		// The detail page is built with a fixed article id, passed in as its "id" argument.
		initDetailFragment(5495);
		activityFragment = new UserGradeFragment();
		infoFragment = new MissionFragment();

		pages.add(pageFragment);
		pages.add(activityFragment);
		pages.add(rankFragment);
		pages.add(infoFragment);
		pages.add(detailFragment);

		user = LoginStore.loadLoginData(getMainActivity());
		// loggedIn can start true only here; after that, only TabSwitchCallback sets it, once a
		// login succeeds.
		if (user != null) {
			loggedIn = true;
		}
		pageFragment.setParentHost(infoFragment);
		// Page 0 is loaded directly rather than through PageChangeListener, which loads a page
		// only when it is selected.
		pageFragment.onUserVisibilityChanged(false);
		
		initPager();
		initMenuButtons();

		return rootView3;
	}
	
	private void initDetailFragment(int id){
		detailFragment = new NewsDetailFragment();
		Bundle bu = new Bundle();
		bu.putLong("id", id);
		detailFragment.setArguments(bu);
	}

	public void initMenuButtons() {

		ImageButton menu1, menu2, menu3, menu4, menu5;
		menu1 = (ImageButton) rootView3.findViewById(R.id.cq_menu1);
		menu2 = (ImageButton) rootView3.findViewById(R.id.cq_menu2);
		menu3 = (ImageButton) rootView3.findViewById(R.id.cq_menu3);
		menu4 = (ImageButton) rootView3.findViewById(R.id.cq_menu4);
		menu5 = (ImageButton) rootView3.findViewById(R.id.cq_menu5);

		menuButtons = new ImageButton[] { menu1, menu2, menu3, menu4, menu5 };

		MenuClickListener listener = new MenuClickListener(this);

		menu1.setOnClickListener(listener);
		menu2.setOnClickListener(listener);
		menu3.setOnClickListener(listener);
		menu4.setOnClickListener(listener);
		menu5.setOnClickListener(listener);

		selectMenu(0); // 默认猜球页
	}

	/**
	 * Resets all five icons to normal, then highlights one; index must be 0 to 4. For example,
	 * selectMenu(2) leaves buttons 1, 2, 4 and 5 on their _nor icons and gives the third button
	 * its _now icon.
	 */
	public void selectMenu(int index) {

		int i = 0;
		for (ImageButton button : menuButtons) {
			button.setImageResource(normalIcons[i]);
			i++;
		}

		menuButtons[index].setImageResource(selectedIcons[index]);
	}

	public void initPager() {
		viewPager.setAdapter(new LotteryPagerAdapter(getChildFragmentManager()));
		// A limit of 5 exceeds the four neighbours any page can have, so every page stays attached
		// once created.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(0);
		// Together with setNoScroll, consuming every touch means only the menu buttons and the
		// login callback change the page.
		viewPager.setOnTouchListener(new TouchBlockListener(this));
	}

	public void checkLoginThenSelect(int position) {
		// The tab switches only when TabSwitchCallback is told of a successful login.
		LoginStore.requireLogin(getMainActivity(), new TabSwitchCallback(this, position));
	}

	/**
	 * Returns the prebuilt fragments from pages instead of creating new ones, so the page objects
	 * held in fields are the ones on screen.
	 */
	public class LotteryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public LotteryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return pages.get(arg0);
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			return pages.get(arg1);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}
}
