/*
 * Runs the home screen: a pull-to-refresh ListView whose header holds a swipeable slide pager with
 * dot indicators, menu buttons and menu advertisements, and whose rows come from a HomeModel.
 * onCreateView makes this fragment the observer of a HomeRequest that RefreshCallback executes.
 * Each reply lands in onLotteryRequestCompleted, which parses it into homeModel; the first
 * successful reply also builds the header, attaches the adapter and starts auto-scrolling.
 * slideViews, radioButtons and pagerAdapter are shared by page position with SlideAdapter,
 * SlidePageListener and AutoScrollTask.
 */
package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;
import jallerex.app.fox008.activity.ranking.RankingFragment;
import jallerex.app.fox008.activity.user.RecommendFragment;
import jallerex.app.fox008.adapter.HomeAdapter;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.HomeModel;
import jallerex.app.fox008.request.HomeRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.RemoteImageButton;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LotteryRequestObserver<String> {
	/**
	 * Pixel height of the pager and of each slide: the first value from
	 * LotteryApplication.getScreenSize() scaled by 280/500. For 1080 that is 1080 / 500 = 2.16,
	 * times 280 = 604.8, truncated to 604.
	 */
	int slideHeight;
	ListView listView;
	RefreshableView refreshView;
	LayoutInflater inflater; 
	private ViewGroup container;
	/**
	 * Holds one indicator per slide, in slide order. SlidePageListener indexes it by page
	 * position, so it must be as long as slideViews.
	 */
	ArrayList<RadioButton> radioButtons;
	/**
	 * Pages prebuilt on each createSlideView call; SlideAdapter adds and removes these same views
	 * instead of creating new ones.
	 */
	private ArrayList<View> slideViews;
	int clickCount;
	/**
	 * Fixed id set on the pager so AutoScrollTask can find it with findViewById on rootView.
	 */
	public static final int PAGER_ID = 200001;
	public HomeFragment() {
		super();
		slideHeight = (int)((LotteryApplication.getScreenSize()[0] / 500.0f) * 280);
	}

	/**
	 * Created in onCreateView but set on listView only by the first successful reply, so
	 * setLoading can reach it before it is shown.
	 */
	HomeAdapter listAdapter;	
	/**
	 * Last parsed model. createSlideView reads its slide images and onItemClick reads its list, so
	 * both need a model to exist.
	 */
	HomeModel homeModel;
	private ViewPager viewPager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because addMenuHeader inflates the menu row later, from the request callback.
		this.inflater = inflater;
		this.container = container;
		rootView = inflater.inflate(R.layout.home, container, false);
		highlightMenu(this.getClass());
		// A model restored here is kept until the next successful load replaces it.
		if(savedInstanceState != null) {
			homeModel = (HomeModel) savedInstanceState.getSerializable("info");
		}

		NavTop nav = (NavTop)rootView.findViewById(R.id.navTop);
		if(nav != null) {
			this.setTitle(LotteryApplication.getAppLabel(getMainActivity()));
			nav.setOnClickListener(new HomeTopClickListener(this));

		}

		
		HomeRequest request = new HomeRequest();
		request.setObserver(this);
		
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		
		listView = (ListView)rootView.findViewById(R.id.data);
		listAdapter = new HomeAdapter(this.getActivity());
		listView.setOnItemClickListener(this);
		
		// RefreshCallback executes this same request object on each pull, so every reload reports
		// to this fragment.
		refreshView.setOnRefreshListener(new RefreshCallback(this, request), 0);
		refreshView.refresh();
		
		super.highlightMenu(this.getClass());
		
		LoginStore.loadLoginData(getMainActivity());
		getMainActivity().refreshFragments();
		
		return rootView;
	}
	
	
	/**
	 * Builds one slide: an image filling a slideHeight-tall RelativeLayout, a 100dp band at the
	 * bottom with the slide background drawable, and a one-line centered white title 25dp above
	 * the bottom edge. createSlideView passes HomeModel.SlideImg objects here, so SlideImg is a
	 * kind of HomeList.
	 */
	protected View createAdView(HomeModel.HomeList list) {
		RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, slideHeight);
		RelativeLayout relativeLayout = new RelativeLayout(getMainActivity());
		relativeLayout.setLayoutParams(reLayoutParams);
		
		ImageView imageView = new ImageView(getMainActivity());
		imageView.setLayoutParams(reLayoutParams);
		relativeLayout.addView(imageView);
		String url = list.getUrl();
		if(!url.contains("http://") && !url.contains("https://"))
			url = LotteryApplication.getLotteryLogoUrl() + url;
		ImageLoader.getInstance().displayImage(url, imageView);
		
		int font23 = LotteryApplication.convertDpToPx(100, this.getMainActivity());
		LinearLayout linear = new LinearLayout(this.getMainActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, font23);
		// -1 equals RelativeLayout.TRUE, which switches the bottom-alignment rule on.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		linear.setBackgroundResource(R.drawable.slidimgbg);
		linear.setLayoutParams(layoutParams);
		relativeLayout.addView(linear);
		
		int padding10 = LotteryApplication.convertDpToPx(10, this.getMainActivity());
		TextView textView = new TextView(getMainActivity());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getMainActivity().getResources().getDimensionPixelSize(R.dimen.Top_font_size));
		textView.setPadding(padding10, 0, padding10, 0);
		textView.setText(list.getTi());
		textView.setLines(1);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getMainActivity().getResources().getColor(R.color.white));
		
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		int bottomm = LotteryApplication.convertDpToPx(25, this.getMainActivity());
		textLayoutParams.setMargins(0, 0, 0, bottomm);
		textView.setLayoutParams(textLayoutParams);
		relativeLayout.addView(textView);

		return relativeLayout;
	}

	/**
	 * Builds the pager part of the header, with one page and one radio indicator per slide image
	 * and the first indicator checked. It assigns new slideViews, radioButtons and pagerAdapter
	 * each time. When getSlideImg returns null, the pager has no pages and the group has no
	 * buttons.
	 */
	protected View createSlideView() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, slideHeight);
		

		RelativeLayout rootView = new RelativeLayout(getMainActivity());
		
		viewPager = new ViewPager(getMainActivity());
		viewPager.setId(PAGER_ID);
		slideViews = new ArrayList<View>();
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, slideHeight);
		HomeModel.SlideImg slideImg[] = homeModel.getSlideImg();
		RadioGroup radioGroup = new RadioGroup(getMainActivity());
		radioButtons = new ArrayList<RadioButton>();
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		if(slideImg != null) {
			int width = LotteryApplication.convertDpToPx(10, this.getMainActivity());
			int padding = LotteryApplication.convertDpToPx(5, this.getMainActivity());
			for(HomeModel.SlideImg img : slideImg) {
				View slideView = createAdView(img);
				slideViews.add(slideView);
				// SlideAdapter reads this tag back to give the page's click listener its image.
				slideView.setTag(img);
				
				RadioButton radioButton = new RadioButton(getMainActivity());
				radioButton.setBackgroundResource(R.drawable.slidimgbt);
				radioButton.setButtonDrawable(R.drawable.slidimgbt);
				radioButton.setWidth(width);
				radioButton.setHeight(width);
				radioButton.setPadding(0, 0, width, 0);
				radioGroup.addView(radioButton);
				if(radioButtons.size() == 0)
					radioButton.setChecked(true);
				radioButtons.add(radioButton);
			}
		}
		viewPager.setOnPageChangeListener(new SlidePageListener(this));
		viewPager.setLayoutParams(params);
		// Stored in the field so AutoScrollTask can read its page count.
		pagerAdapter = new SlideAdapter();
		viewPager.setAdapter(pagerAdapter);
		rootView.addView(viewPager);
		
		RelativeLayout.LayoutParams radioLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		radioLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		radioLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		int bottomm = LotteryApplication.convertDpToPx(10, this.getMainActivity());
		radioGroup.setPadding(0, 0, 0, bottomm);
		
		radioGroup.setLayoutParams(radioLayoutParams);
		rootView.addView(radioGroup);
		return rootView;
	}
	
	/**
	 * Handles each home reply. It stops the refresh indicator; on success it shows any non-empty
	 * server message in a dialog and parses the data into homeModel. On failure it only marks the
	 * adapter as loading, leaving the previous model and rows in place.
	 */
	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<String> request,
			ApiResponse<String> response) {
		refreshView.stopRefresh();
		// This must be read before setAdapter below.
		boolean firstLoad = listView.getAdapter() == null;
		if(response.isSuccess()) {
			if(response.getMsg() != null && !"".equals(response.getMsg())) {
				MessageDialog dialog = new MessageDialog(getMainActivity(), "", response.getMsg(), 1001);
				dialog.dialog.show();
			}
			homeModel = JsonUtils.fromJson(response.getData(), HomeModel.class);
			// Only the first successful reply builds the header. Later reloads update the rows
			// only, so the slides keep the images of that first model.
			if(firstLoad) {
				addMenuHeader();
				listView.setAdapter(listAdapter);
			}
			listAdapter.setModel(homeModel);
			listAdapter.notifyDataSetChanged();
			// Starting here, after the header exists, gives AutoScrollTask a pager to find; it
			// starts once per created list view.
			if(firstLoad)
				startAutoScroll();
		}
		else {
			listAdapter.setLoading(true);
		}
		
	}
	
	SlideAdapter pagerAdapter;
	
	/**
	 * Builds the list header: the slide pager, then the inflated menu row whose buttons report to
	 * onClick. The two image buttons are hidden when ads are disabled, and each saved APP_MENU
	 * advertisement becomes a RemoteImageButton in the home_ad row.
	 */
	public void addMenuHeader() {
		LinearLayout linearLayout = new LinearLayout(getMainActivity());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		View view = this.createSlideView();
		linearLayout.addView(view);
		
		view = inflater.inflate(R.layout.home_menu_row, container, false);
		Button menu1 = (Button)view.findViewById(R.id.home_menu1);
		Button menu2 = (Button)view.findViewById(R.id.home_menu2);
		Button menu3 = (Button)view.findViewById(R.id.home_menu3);
		Button menu4 = (Button)view.findViewById(R.id.home_menu4);
		
		ImageButton menu5 = (ImageButton)view.findViewById(R.id.home_menu_kanpan);
		ImageButton menu6 = (ImageButton)view.findViewById(R.id.home_menu_caiqiu);
		
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		menu6.setOnClickListener(this);
		if(LotteryApplication.isAdsDisabled()) {
			menu5.setVisibility(View.GONE);
			menu6.setVisibility(View.GONE);
		}
		
		LinearLayout adlinearLayout = (LinearLayout) view.findViewById(R.id.home_ad);
		// A null result from loadAdvertisements leaves the ad row empty.
		if(LotteryApplication.getInstance().loadAdvertisements("APP_MENU") != null) for(Advertisement advertisement : LotteryApplication.getInstance().loadAdvertisements("APP_MENU")) {
			RemoteImageButton imageButton = new RemoteImageButton(getMainActivity());
			imageButton.loadImage(advertisement.getLink(), advertisement.getSaveUrl());
			imageButton.setId(advertisement.getId());
			imageButton.setOriginWidth(620);
			imageButton.setOriginHeight(146);
			adlinearLayout.addView(imageButton);
		}
		
		
		linearLayout.addView(view);
		
		Button button = (Button) view.findViewById(R.id.menu_fxbt);
		button.setTypeface(LotteryApplication.getTypeface(getMainActivity()));
		
		// This runs before setAdapter in onLotteryRequestCompleted; older ListView versions accept
		// header views only before an adapter is set. The header takes list position 0.
		listView.addHeaderView(linearLayout);
	}
	

	/**
	 * Serves the prebuilt slide views. Page n uses slideViews[n] and the image that view was
	 * built from.
	 */
	public class SlideAdapter extends PagerAdapter {

		@Override
	    public boolean isViewFromObject(View view, Object object)
	    {
	        // instantiateItem returns the page view itself, so identity is the match test.
	        return view==object;
	    }
		
		public void refresh() {
			notifyDataSetChanged();
		}

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object)
	    {
	        // Only detaches the view; it stays in slideViews and is added again when the page
	        // comes back.
	        container.removeView(slideViews.get(position));
 
	    }
	 
	    @Override
	    public Object instantiateItem(ViewGroup container, int position)
	    {
	        View view = slideViews.get(position);
	        HomeModel.SlideImg img = (HomeModel.SlideImg) view.getTag();
	        
	        // The listener is replaced every time the page is created, so it uses the image
	        // stored with the view.
	        view.setOnClickListener(new SlideClickListener(this, img));
	        container.addView(view);
	         
	        return slideViews.get(position);
	    }
	 
	    @Override
	    public int getCount()
	    {
	        return slideViews.size();
	    }
	    
	    /**
	     * Lets SlideClickListener reach the fragment and, through it, MainActivity.
	     */
	    HomeFragment getFragment() {
	    	return HomeFragment.this;
	    }
	    

	};
	/**
	 * Dispatches header menu taps by view id. menu1 calls openTabDelayed(0, 8), menu2 and menu3
	 * show the ranking and recommend fragments, and menu4 goes through checkExpertAndOpen. The
	 * caiqiu button pushes LotteryHomeFragment, the kanpan button opens a fixed web page, and
	 * other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.home_menu1:
			getMainActivity().openTabDelayed(0, 8);
			break;
		case R.id.home_menu2:
			showFragment(new RankingFragment());
			break;
		case R.id.home_menu3:
			showFragment(new RecommendFragment());
			break;
		case R.id.home_menu4:
			getMainActivity().checkExpertAndOpen();
			break;
		case R.id.home_menu_caiqiu:
			LotteryHomeFragment lotteryHomeFragment = new LotteryHomeFragment();
			getMainActivity().pushFragment(lotteryHomeFragment);
			break;
		case R.id.home_menu_kanpan:
			getMainActivity().openWebPage("http://www.portal.example/html5/kp/kp.html?notitle=true&bgcolor=#e65246&j=3");
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position 0 is the header with the slides and menu
		if(position != 0) {
			// Rows are offset by the header, so position n maps to homeModel.getList() index n -
			// 1; tapping position 3 opens the item at index 2.
			HomeModel.HomeList list = (HomeModel.HomeList) homeModel.getList().get(position - 1);
			getMainActivity().showPage(list.getId(), list.getNowRecommend().getQb(), list.getNowRecommend().isGood(), Integer.valueOf(list.getNowRecommend().getUd()));
		}
	}
	
	/**
	 * The Handler binds to the calling thread's looper. The first step runs after 7000 ms, and
	 * AutoScrollTask reposts itself after each step.
	 */
	public void startAutoScroll() {
		Handler handler = new Handler();
		Runnable runnable = new AutoScrollTask(this, handler);
		handler.postDelayed(runnable, 7000);
	}
	
	
	/**
	 * Reports the home page start to the analytics agent and re-highlights this page's menu entry
	 * on every resume.
	 */
	@Override  
	public void onResume() {  
		com.umeng.analytics.MobclickAgent.onPageStart("home");
		Log.v("resume", "重启");
		super.highlightMenu(this.getClass());
		super.onResume();  
	}  
	@Override
	public void onPause() {
		super.onPause();
		// The page end is reported after super.onPause, pairing with onPageStart in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd("home");
	}
}
