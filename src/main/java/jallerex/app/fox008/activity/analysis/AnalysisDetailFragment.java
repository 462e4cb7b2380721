/*
 * Builds a swipeable analysis screen for one match, using an id passed in the fragment arguments.
 * createView splits the id into a date and a number, starts an AnalysisDetailRequest and shows a
 * loading view. A successful response stores the AnalysisMatch, and setupPages then fills the team
 * header and builds four to six pages into a ViewPager tied to a NavTabBar. Most pages come from
 * panel classes; the first page is assembled here from small view helpers such as createSection,
 * createCard and createBar. Most pages carry an Integer tag, which the page listener turns into a
 * message for the shared handler, guarded by loading or requested flags.
 */
package jallerex.app.fox008.activity.analysis;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.recommend.CommentView;
import jallerex.app.fox008.adapter.AnalysisDetailAdapter;
import jallerex.app.fox008.ioEntity.IeyAnalysisDetailModel;
import jallerex.app.fox008.model.AnalysisMatch;
import jallerex.app.fox008.model.MatchHisResult;
import jallerex.app.fox008.model.OddsDto;
import jallerex.app.fox008.request.AnalysisDetailRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.DisplayUtils;
import jallerex.app.fox008.widget.AnalysisBar;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.StartView;
import jallerex.app.fox008.widget.ViewFactory;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Observes its own detail request and listens for the finish event of the root
 * SildingFinishLayout, which it registers from the error path, the header binding and the page
 * setup.
 */
public class AnalysisDetailFragment extends BaseFragment implements
		LotteryRequestObserver<IeyAnalysisDetailModel>,
		SildingFinishLayout.OnSlidingFinishListener {
	/**
	 * Kind codes passed to AnalysisDetailAdapter through createRankList; PAGE_KIND_TWO is also
	 * handed to the record panel.
	 */
	public static final int PAGE_KIND_ONE = 1;
	public static final int PAGE_KIND_TWO = 2;

	/**
	 * Raw id from the "mt" argument. matchDate and matchNumber are cut from it, while the record,
	 * form and odds pages take the whole string.
	 */
	String matchId;
	String matchDate;
	int matchNumber;
	/**
	 * Result of the detail request, set before setupPages runs. setupPages and the page builders
	 * that read team data dereference it, so none of them may run while it is null.
	 */
	AnalysisMatch match;

	LinearLayout teamInfoLayout;

	View loadingView;
	ViewPager pager;
	StickyListHeadersListView stickyList;

	/**
	 * Page views in the order setupPages builds them. DetailPagerAdapter hands out these same
	 * instances, and the page listener indexes this list by selected position to read each page's
	 * tag.
	 */
	ArrayList<View> pages;

	/**
	 * Created on first use by createRankList, and grows by one adapter for each rank list built.
	 */
	ArrayList<AnalysisDetailAdapter> rankAdapters;

	LayoutInflater inflater;
	ViewGroup container;

	AnalysisHeadToHeadView reportPanel;
	AnalysisHistoryPage formPanel;

	CommentView oddsView;

	LinearLayout contentLayout;

	AnalysisZbView statsPanel;
	AnalysisPLView recordPanel;

	/**
	 * Gate for the request callback: setupPages runs from onLotteryRequestCompleted only while
	 * this is true.
	 */
	boolean dataLoaded;
	/**
	 * Once-only flags for the rank-list pages. Each is set when its load message is sent and is
	 * never cleared here, so each of those messages goes out at most once for this fragment
	 * object.
	 */
	boolean pageTwoRequested = false;
	boolean pageOneRequested = false;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;

		// The inflated root is cast to LinearLayout here and to SildingFinishLayout later, so the
		// root of analysis_detail must satisfy both casts.
		rootView = (inflater.inflate(R.layout.analysis_detail, container, false));
		contentLayout = (LinearLayout) rootView;

		matchId = this.getArguments().getString("mt");

		// The match id starts with the date (8 chars) followed by the match number (3 chars)
		if (this.matchId.length() > 8) {
			// Example: an id of "12345678042" gives matchDate "12345678" and, below, matchNumber
			// 42. An id of exactly 8 characters leaves matchDate empty, because the test is
			// strictly greater than 8.
			matchDate = this.matchId.substring(0, 8);
		} else {
			matchDate = "";
		}
		// Shorter ids leave matchNumber at its default 0. Characters 8 to 10 must be digits, since
		// parseInt throws on anything else and nothing here catches it.
		if (this.matchId.length() >= 11) {
			matchNumber = Integer.parseInt(this.matchId.substring(8, 11));
		}
		// contentLayout must already be assigned, because loadAnalysis inserts the loading view
		// into it. The request goes out before dataLoaded is reset and before the header lookup
		// below.
		this.loadAnalysis(matchId);

		// Reset after the request is issued. While this stays false, a response only stores match
		// and does not build pages.
		dataLoaded = false;

		teamInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.teamInfo);
		// The header stays hidden until bindHeader or the page listener makes it visible again.
		teamInfoLayout.setVisibility(View.GONE);

		// ResumeRunnable receives this fragment and runs after the medium animation time read from
		// resources.
		new Handler().postDelayed(new ResumeRunnable(this), this
				.getMainActivity().getResources()
				.getInteger(R.integer.config_mediumAnimTime));

		return rootView;
	}

	public void loadAnalysis(String matchId) {
		// The loading view goes in at index 1 of contentLayout, so the layout must already have at
		// least one child. Within this class, only the failure branch hides it again.
		loadingView = ViewFactory.createLoadingView(this.getMainActivity(),
				true);
		contentLayout.addView(loadingView, 1);

		// The request is keyed by matchDate and matchNumber, not by the raw id, so it relies on
		// createView having parsed them first.
		AnalysisDetailRequest request = new AnalysisDetailRequest(matchDate,
				matchNumber);
		request.setObserver(this);
		request.execute();
	}

	@Override
	public void onFinish() {
		this.refreshMain();
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<IeyAnalysisDetailModel> request,
			ApiResponse<IeyAnalysisDetailModel> response) {
		// On success the result is stored even when pages are not built yet. setupPages is skipped
		// when getMainActivity() returns null, since the page builders need the activity.
		if (response.isSuccess()) {
			match = response.getData().getResult();
			if (dataLoaded == true) {
				if (getMainActivity() != null) {
					setupPages();
				}
			}
		} else {

			// Failure path: the loading view is hidden, a network error view is appended after the
			// existing children, and sliding-to-finish is bound to the whole content layout.
			loadingView.setVisibility(View.GONE);

			View errorView = ViewFactory.createNetworkErrorView(
					this.getMainActivity(), true);
			contentLayout.addView(errorView);

			SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
			mSildingFinishLayout.setOnSildingFinishListener(this);
			mSildingFinishLayout.setTouchView(contentLayout);

		}
	}

	/**
	 * Must run after match is set. bindHeader runs first, and the pages list is complete before
	 * the adapter is set, because DetailPagerAdapter reads that list directly for its count and
	 * views.
	 */
	public void setupPages() {

		pager = (ViewPager) rootView.findViewById(R.id.viewpager);
		Log.d(this.getLogTag(), "vp == null" + (pager == null));
		bindHeader();

		pages = new ArrayList<View>();
		pages.add(createQingbaoPage());
		// Index 1 of this array enables the report page and index 0 the stats page. When both
		// exist, the report page sits at position 1 and stats at 2. With a null or shorter array,
		// neither page is added and the pager holds four pages.
		boolean[] reportArr=match.getIsReportExist();
		if (reportArr != null && reportArr.length >= 2) {
			if (reportArr[1]) {
				pages.add(createReportPage());
			}
			if (reportArr[0]) {
				pages.add(createStatsPage());
			}

		}

		pages.add(createRecordPage());
		pages.add(createFormPage());
		pages.add(createOddsPage());

		pager.setAdapter(new DetailPagerAdapter());
		// There are at most six pages, so a limit of six on each side keeps every page within the
		// retained range. Panels therefore keep their views while the user swipes.
		pager.setOffscreenPageLimit(6);
		NavTabBar navTabBar = (NavTabBar) rootView
				.findViewById(R.id.navTabBar);

		// Passed only when the array has at least two entries, the same test used when adding the
		// optional pages.
		if (reportArr != null && reportArr.length >= 2) {
			navTabBar.setIsReportExist(reportArr);
		}

		boolean initPl = this.getArguments().getBoolean("initPl");

		// Open directly on the last page when requested
		if (initPl) {
			// pages.size() - 1 is the odds page, which is always added last. With six pages that
			// is position 5; with four it is 3.
			navTabBar.bindPager(pages.size() - 1, pager);
		} else {
			navTabBar.bindPager(0, pager);
		}
		navTabBar.setOnPageChangeListener(new PageChangeListener());
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
		mSildingFinishLayout.setOnSildingFinishListener(this);
		mSildingFinishLayout.bindTouchView(pager, pager);

		// HideTopRunnable is posted 700 ms after the pages are set up.
		new Handler().postDelayed(new HideTopRunnable(this), 700);
	}

	/**
	 * Records the selected position. On each pager scroll state change, it toggles the team header
	 * and asks the shared handler to load the page now in view.
	 */
	class PageChangeListener implements
			ViewPager.OnPageChangeListener {
		final AnalysisDetailFragment fragment = AnalysisDetailFragment.this;
		/**
		 * Holds the position from onPageSelected, not a scroll state. It is 0 until a page is
		 * selected.
		 */
		int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			scrollState = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is ViewPager.SCROLL_STATE_IDLE. When present, the stats page sits at
			// position 2 if the report page exists and at 1 otherwise, so each branch posts a
			// runnable 100 ms after the pager comes to rest there. Any other state or page makes
			// the header visible again if it was hidden.
			if (reportPanel != null) {
				if (scrollState == 2 && state == 0) {
					if (statsPanel != null) {
						new Handler().postDelayed(new HideStatusRunnable(
								this), 100);
					}
				} else {
					if (teamInfoLayout.getVisibility() != View.VISIBLE) {
						teamInfoLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (scrollState == 1 && state == 0) {
					if (statsPanel != null) {
						new Handler().postDelayed(new HideErrorRunnable(
								this), 100);
					}
				} else {
					if (teamInfoLayout.getVisibility() != View.VISIBLE) {
						teamInfoLayout.setVisibility(View.VISIBLE);
					}
				}

			}
			// Ask the handler to load the selected page once it is shown
			View sViewTag = pages.get(scrollState);
			// This dispatch runs on every state change (dragging, settling and idle), so the flags
			// below are what limit repeated messages. Tags 1000, 1001, 1005 and 1006 send the same
			// what code unless the matching panel's loading flag is set. Tag 1002, a PAGE_KIND_TWO
			// list, sends 1003 and sets pageOneRequested. Tag 1003 sends 1004 and sets
			// pageTwoRequested. The odds page has no tag and sends nothing.
			if (sViewTag.getTag() != null) {
				// A page tagged 1000 exists only when createReportPage also set reportPanel, so
				// that panel is set here. The same holds for 1001, 1005 and 1006 with statsPanel,
				// recordPanel and formPanel.
				boolean isGlobal = sViewTag.getTag().equals(1000);
				if (isGlobal) {
					if (!reportPanel.loading){
						Message msg = new Message();
						msg.what = 1000;
						handler.sendMessage(msg);
					}

				} else {

					boolean isStats = sViewTag.getTag().equals(1001);
					if (isStats) {
						if (!statsPanel.loading){
							Message msg = new Message();
							msg.what = 1001;
							handler.sendMessage(msg);
						}
					} else {
						boolean isOne = sViewTag.getTag().equals(1002);
						if (isOne) {
							if (!pageOneRequested){
								Message msg = new Message();
								msg.what = 1003;
								pageOneRequested = true;
								handler.sendMessage(msg);
							}

						} else {

							boolean isTwo = sViewTag.getTag().equals(1003);
							if (isTwo) {
								if (!pageTwoRequested){
									Message msg = new Message();
									msg.what = 1004;
									pageTwoRequested = true;
									handler.sendMessage(msg);

								}
							} else {
								boolean isThree = sViewTag.getTag().equals(
										1005);
								if (isThree) {
									if (!recordPanel.loading){
										Message msg = new Message();
										msg.what = 1005;
										handler.sendMessage(msg);
									}

								} else {
									boolean isFour = sViewTag.getTag()
											.equals(1006);
									if (isFour) {
										if (!formPanel.loading){
											Message msg = new Message();
											msg.what = 1006;
											handler.sendMessage(msg);
										}

									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Fills the header from match and makes it visible. It also makes the header the sliding
	 * layout's touch view; setupPages later calls bindTouchView with the pager.
	 */
	public void bindHeader() {
		teamInfoLayout.setVisibility(View.VISIBLE);

		ImageView homeImage = (ImageView) rootView
				.findViewById(R.id.masterTeam);
		// The image loader fetches each team picture from the base address from
		// LotteryApplication.getLotteryIp(), plus "images/teamPic/" and the file name given by
		// match.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryIp() + "images/teamPic/"
						+ match.getHomeImg(), homeImage);
		if (match.getHomeName() != null) {
			TextView homeName = (TextView) rootView
					.findViewById(R.id.masterTeamName);
			// Names are trimmed and cut to five characters, so "  Abcdefgh " shows as "Abcde". A
			// null name leaves the label with its layout text.
			String szHomeName = match.getHomeName().trim();
			if (szHomeName.length() > 5) {
				szHomeName = szHomeName.substring(0, 5);
			}
			homeName.setText(szHomeName);
		}

		ImageView guestImage = (ImageView) rootView
				.findViewById(R.id.guestTeam);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryIp() + "images/teamPic/"
						+ match.getGuestImg(), guestImage);
		if (match.getGuestName() != null) {
			TextView guestName = (TextView) rootView
					.findViewById(R.id.guestTeamName);
			String szGuestName = match.getGuestName().trim();
			if (szGuestName.length() > 5) {
				szGuestName = szGuestName.substring(0, 5);
			}
			guestName.setText(szGuestName);
		}

		TextView tvMatchName = (TextView) rootView
				.findViewById(R.id.matchName);
		tvMatchName.setText(match.getMatchName());
		TextView tvMatchTime = (TextView) rootView
				.findViewById(R.id.matchTime);
		tvMatchTime.setText(match.getMatchTime());
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
		mSildingFinishLayout.setOnSildingFinishListener(this);
		mSildingFinishLayout.setTouchView(teamInfoLayout);

		ViewFactory.createLoadingView(getMainActivity(), true);
	}

	/**
	 * Serves the prebuilt views in pages instead of creating new ones. A page added or removed
	 * after setAdapter therefore needs notifyDataSetChanged. isViewFromObject compares identity
	 * because instantiateItem returns the view itself.
	 */
	private class DetailPagerAdapter extends android.support.v4.view.PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same instance it added. The view stays in pages, so a later
			// instantiateItem can add it back with its state.
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}
	}

	/**
	 * Rounds a decimal string to the nearest int, so "72.6" and "72.5" both give 73. Null, empty
	 * or non-numeric input prints the stack trace and yields 0, so callers never see an exception
	 * from this method.
	 */
	private int parseScore(String scoreStr) {
		int score = 0;
		try {
			score = Math.round(Float.parseFloat(scoreStr));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return score;
	}

	/**
	 * Builds the first page from analysis_detail_qingbao: capacity numbers and bar, team state
	 * icons and stars, three detail bars, then text sections of team tips. getHomeTips and
	 * getGuestTips are dereferenced, so both must be non-null.
	 */
	public View createQingbaoPage() {

		LayoutInflater inflater = getMainActivity().getLayoutInflater();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.analysis_detail_qingbao, null);

		String[][] team_ff = match.getTeam_ff();
		String[] homeTeff = null;
		String[] guestTeff = null;

		String[] team_state = match.getTeam_state();

		String[] capacityGL = match.getCapacityGL();

		TextView capacity1TV = (TextView) layout.findViewById(R.id.qb_homeCapacity1);

		TextView capacity2TV = (TextView) layout.findViewById(R.id.qb_guestCapacity1);

		AnalysisBar bar1 = (AnalysisBar) layout.findViewById(R.id.qb_team_capacity01);

		// Row 0 of team_ff is the home team and row 1 the guest. A missing row leaves that side
		// null, which sends the capacity to the capacityGL fallback and hides the detail bars.
		if (team_ff != null) {
			if (team_ff.length > 0) {
				homeTeff = team_ff[0];
			}
			if (team_ff.length > 1) {
				guestTeff = team_ff[1];
			}


		}

		// Overall capacity: taken from the team figures, otherwise from capacityGL
		if (homeTeff != null && guestTeff != null
				&& guestTeff[3] != null && homeTeff[3] != null) {

			// Index 3 of each row is the overall figure, rounded for the labels, so "81.4" shows
			// 81. The bar gets the same rounded values as home and guest segments with no third
			// part. Parsing here is outside a try, so both strings must be numeric.
			String homeCapacity01Str = homeTeff[3];
			int homeCapacity01 = Math.round(Float.parseFloat(homeCapacity01Str));

			capacity1TV.setText("" + homeCapacity01);

			String guestCapacity01Str = guestTeff[3];
			Log.d("guestCapacitys[3]","guestCapacitys[3]:"+guestTeff[3]);
			int guestCapacity01 = Math.round(Float.parseFloat(guestCapacity01Str));

			capacity2TV.setText("" + guestCapacity01);

			bar1.addSegments(parseScore(homeTeff[3]),
					parseScore(guestTeff[3]), 0);
		} else {
			// The fallback reads capacityGL[0] for home and capacityGL[1] for guest. A null array,
			// short array or bad number stops at the first failing step and silently leaves the
			// later views unset; for example, a bad guest value still leaves the home label
			// filled.
			try {
				String capacityStr1=capacityGL[0];
				int capacity1 = Math
						.round(Float.parseFloat(capacityStr1));

				capacity1TV.setText("" + capacity1);
				String capacityStr2=capacityGL[1];
				int capacity2 = Math
						.round(Float.parseFloat(capacityStr2));
				capacity2TV.setText("" + capacity2);
				bar1.addSegments(Math.round(Float.parseFloat(capacityGL[0])),
						Math.round(Float.parseFloat(capacityGL[1])), 0);
			} catch (Exception ex) {
			}
		}

		// Team state, 1 to 5
		int[] picArr={R.drawable.iosuse_strong1,R.drawable.iosuse_strong2,R.drawable.iosuse_strong3,R.drawable.iosuse_strong4,R.drawable.iosuse_strong5};
		// A state value n selects picArr[n - 1], so "3" shows iosuse_strong3. Any value outside 1
		// to 5 falls outside picArr.
		ImageView homeTeam = (ImageView) layout.findViewById(R.id.qb_homeTeamStaticArrows);
		// When non-null, team_state needs at least two entries, since index 1 is read without a
		// length check.
		if (team_state != null) {
			if(team_state[0] != null){

				homeTeam.setBackgroundResource(picArr[Integer.parseInt(team_state[0])-1]);
			}

			ImageView guestTeam=(ImageView)layout.findViewById(R.id.qb_guestTeamStaticArrows);
			if (team_state[1] != null){
				guestTeam.setBackgroundResource(picArr[Integer.parseInt(team_state[1])-1]);
			}

			// All five entries are the same colour, so the star colour does not change with the
			// state; the index only has to stay in range. setCheckWithColor gets the state value
			// itself as its first argument.
			int[] colorArr={Color.parseColor("#faca42"),Color.parseColor("#faca42"),Color.parseColor("#faca42"),Color.parseColor("#faca42"),Color.parseColor("#faca42")};


			if (team_state[0] != null) {
				StartView homeStartView = (StartView) layout.findViewById(R.id.qb_homeStartView);
				homeStartView.setCheckWithColor(Integer.parseInt(team_state[0]), colorArr[Integer.parseInt(team_state[0])-1]);
			}

			if (team_state[1] != null) {
				StartView guestStartView = (StartView) layout.findViewById(R.id.qb_guestStartView);
				guestStartView.setCheckWithColor(Integer.parseInt(team_state[1]), colorArr[Integer.parseInt(team_state[1])-1]);
			}
		}

		int team_ff_idArr[] = new int[] { R.id.qb_smallbar1,
				R.id.qb_smallbar2, R.id.qb_smallbar3 };
		String team_ff_nameArr[] = new String[] {"", "", ""};

		// Detail bars, shown only when all team figures are present
		if(homeTeff != null && guestTeff != null
				&& homeTeff[0] != null && homeTeff[1] != null && homeTeff[2] != null
				&& guestTeff[0] != null && guestTeff[1] != null && guestTeff[2] != null){
			// t1 and t2 reorder each row into display order: bar 1 shows index 0, bar 2 shows
			// index 2 and bar 3 shows index 1.
			String[] t1 = new String[3];
			String[] t2 = new String[3];
			t1[0] = homeTeff[0];
			t1[1] = homeTeff[2];
			t1[2] = homeTeff[1];
			t2[0] = guestTeff[0];
			t2[1] = guestTeff[2];
			t2[2] = guestTeff[1];
			// Each bar splits 100. The home bar gets (h, 0, 100 - h) and the guest bar (0, g, 100
			// - g), so h = 65 yields segments 65, 0, 35. Values are taken as a 0 to 100 scale;
			// unreadable ones become 0 through parseScore, giving a 0, 0, 100 split.
			for (int i = 0; i < team_ff_idArr.length; i++) {
				LinearLayout team_ffLayout = (LinearLayout) layout
						.findViewById(team_ff_idArr[i]);
				TextView team_ff_leftTitleTx = (TextView) team_ffLayout
						.findViewById(R.id.leftTx);
				// The side titles come from team_ff_nameArr, whose entries are all empty.
				team_ff_leftTitleTx.setText(team_ff_nameArr[i]);
				TextView team_ff_rightTitleTx = (TextView) team_ffLayout
						.findViewById(R.id.rightTx);
				team_ff_rightTitleTx.setText(team_ff_nameArr[i]);

				int team_ff_h = homeTeff == null ? 0 : parseScore(t1[i]);

				int team_ff_g = guestTeff == null ? 0 : parseScore(t2[i]);
				TextView left = (TextView) team_ffLayout
						.findViewById(R.id.qb_homeCapacityTx);
				left.setText(team_ff_h + "");

				TextView right = (TextView) team_ffLayout
						.findViewById(R.id.qb_guestCapacityTx);
				right.setText(team_ff_g + "");

				AnalysisBar team_ff_leftBar = (AnalysisBar) team_ffLayout
						.findViewById(R.id.qb_homeBar);
				team_ff_leftBar.addSegments(team_ff_h, 0, 100
						- team_ff_h);

				AnalysisBar team_ff_rightBar = (AnalysisBar) team_ffLayout
						.findViewById(R.id.qb_guestBar);
				team_ff_rightBar.addSegments(0, team_ff_g, 100
						- team_ff_g);
			}

		}else {
			// Any missing figure hides all three bars rather than showing a partial set.
			for (int i = 0; i < team_ff_idArr.length; i++) {
				LinearLayout team_ffLayout = (LinearLayout) layout
						.findViewById(team_ff_idArr[i]);
				team_ffLayout.setVisibility(View.GONE);
			}
		}

		// Sections go into the content container in this order: capability tips for home then
		// guest, an empty card, data tips for home then guest, another empty card, then exchange
		// data for both sides. Home sections pass false and guest sections true, so home text sits
		// left with the orange dot and guest text sits right with the blue dot.
		LinearLayout team_all = (LinearLayout)layout.findViewById(R.id.content);

		team_all.addView(createSection(match.getHomeName(),
				match.getHomeTips().getCapabilityAnalysis(), false));
		team_all.addView(createSection(match.getGuestName(), match
				.getGuestTips().getCapabilityAnalysis(), true));
		team_all.addView(createCard("", false));

		team_all.addView(createSection(match.getHomeName(), match
				.getHomeTips().getDataAnalysis(), false));
		team_all.addView(createSection(match.getGuestName(), match
				.getGuestTips().getDataAnalysis(), true));

		View sum = createHistoryCompare(match.getHomeTenHisResult(),
				match.getGuestTenHisResult(), match.getTenHisGL(), "");
		View bar_sum = new View(mainActivity);
		int goal_spilt = 0;
		if (match.getTenHisGL() != null && match.getTenHisGL()[2] != null
				&& match.getTenHisGL()[3] != null) {
			int decomposeLeft = Integer.parseInt(match.getTenHisGL()[2]);

			goal_spilt = Integer.parseInt(match.getTenHisGL()[3]);
			bar_sum = createBar(decomposeLeft, goal_spilt, 0);
		}

		View sumPublic =
				createHistoryCompare(match.getHomeCrossHisResult(),
						match.getGuestCrossHisResult(),
						match.getCrossGL(), "");
		View bar_sumPublic = new View(mainActivity);
		if (match.getCrossGL() != null && match.getCrossGL()[2] != null
				&& match.getCrossGL()[3] != null) {
			int goal_win = Integer.parseInt(match.getCrossGL()[2]);
			int goal_lose = Integer.parseInt(match.getCrossGL()[3]);
			bar_sumPublic = createBar(goal_win, 100 - goal_win, 0);
		}

		View sumRank =
				createHistoryCompare(match.getHomeRankHisResult(), match
								.getGuestRankHisResult(),
						match.getRankHisGL(), "");
		View bar_sumRank = new View(mainActivity);
		if (match.getRankHisGL() != null && match.getRankHisGL()[2] != null) {
			int goal_win = Integer.parseInt(match.getRankHisGL()[2]);
			bar_sumRank = createBar(goal_win, 100 - goal_win, 0);
		}

		LinearLayout card = createCard("", false);


		team_all.addView(card);

		team_all.addView(createSection(match.getHomeName(), match
				.getHomeTips().getExchangeData(), false));
		team_all.addView(createSection(match.getGuestName(), match
				.getGuestTips().getExchangeData(), true));

		// A 20 dp blank view ends the list.
		View spacer = new View(mainActivity);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(20)));
		team_all.addView(spacer);



		return layout;

	}

	/**
	 * Tagged 1000, the code the page listener checks before sending message 1000. A non-null
	 * reportPanel also tells the listener that the stats page sits at position 2.
	 */
	public View createReportPage() {

		reportPanel = new AnalysisHeadToHeadView(this.getMainActivity());
		View reports = reportPanel.createView(matchDate, matchNumber);
		reports.setTag(Integer.valueOf(1000));
		return reports;
	}

	/**
	 * Tagged 1001. stickyList keeps the list returned by onHeadOne, and a non-null statsPanel lets
	 * the listener post its runnable when the stats page comes to rest.
	 */
	public View createStatsPage() {

		statsPanel = new AnalysisZbView(this.getMainActivity());
		stickyList = statsPanel.onHeadOne();
		View stats = statsPanel.bindView(matchDate, matchNumber, match);
		stats.setTag(Integer.valueOf(1001));
		return stats;
	}

	/**
	 * Tagged 1005. The panel takes both team names, plus the full match id with PAGE_KIND_TWO.
	 */
	public View createRecordPage() {
		recordPanel = new AnalysisPLView(this.getMainActivity(),match.getHomeName(),match.getGuestName());
		View records = recordPanel.createView(matchId,PAGE_KIND_TWO);
		records.setTag(Integer.valueOf(1005));
		return records;
	}

	/**
	 * The odds page gets no tag, so selecting it sends no handler message. It is always the last
	 * page, which the "initPl" argument opens directly.
	 */
	public View createOddsPage() {
		oddsView = new CommentView(this.getMainActivity());
		View oddsPage = oddsView.createView(matchId);
		return oddsPage;
	}

	/**
	 * setParams receives names, images, match name and colour before loadView builds the view from
	 * matchId. The view is tagged 1006.
	 */
	public View createFormPage() {
		formPanel = new AnalysisHistoryPage(this.getMainActivity(), match);
		formPanel.setParams(match.getHomeName(), match.getGuestName(), match
				.getHomeImg(), match.getGuestImg(), match.getMatchName(), match
				.getGameColor());
		View form = formPanel.loadView(matchId);

		form.setTag(Integer.valueOf(1006));
		return form;
	}

	public View createRankPageTwo() {
		View rankPage = createRankList(PAGE_KIND_TWO);

		return rankPage;
	}

	public View createRankPageOne() {
		View rankPage = createRankList(PAGE_KIND_ONE);
		return rankPage;
	}

	/**
	 * Converts dp to pixels using the screen density, adding 0.5 before truncation to round to the
	 * nearest pixel. For example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
	 */
	public int dpToPx(float dpValue) {
		final float scale = this.getMainActivity().getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds a vertical page with 50 dp top padding, a 1 px grey line and a non-clickable ListView
	 * with no dividers and a transparent selector, backed by a new AnalysisDetailAdapter of the
	 * given kind. Tag 1002 for PAGE_KIND_TWO or 1003 for PAGE_KIND_ONE is set only when match is
	 * non-null. An untagged page sends no load message from the page listener.
	 */
	private View createRankList(final int rankPagekind) {
		LinearLayout pageSwithingLayout = createRowLayout();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		pageSwithingLayout.setPadding(0, dip2px(50), 0, 0);
		pageSwithingLayout.setLayoutParams(lp);

		pageSwithingLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);

		ImageView viewLine = new ImageView(getMainActivity());
		viewLine.setLayoutParams(v);
		viewLine.setBackgroundColor(Color
				.parseColor("#c8c7cc"));

		pageSwithingLayout.addView(viewLine);
		ListView listView = new ListView(getMainActivity());
		listView.setLayoutParams(lp);
		AnalysisDetailAdapter adapter = new AnalysisDetailAdapter(
				getMainActivity(), rankPagekind);
		if (rankAdapters == null) {
			rankAdapters = new ArrayList<AnalysisDetailAdapter>();
		}
		rankAdapters.add(adapter);
		// Transparent selector
		ColorDrawable color = new ColorDrawable();
		color.setColor(0x00000000);
		listView.setSelector(color);
		listView.setClickable(false);

		listView.setDividerHeight(0);
		listView.setAdapter(adapter);

		pageSwithingLayout.addView(listView);
		if (match != null) {
			if (rankPagekind == PAGE_KIND_TWO) {

				pageSwithingLayout.setTag(Integer.valueOf(1002));
			} else {

				if (rankPagekind == PAGE_KIND_ONE) {
					pageSwithingLayout.setTag(Integer.valueOf(1003));
				}
			}
		}

		return pageSwithingLayout;
	}

	/**
	 * Black banner with centred white 14 sp text, 5 dp vertical padding and a 10 dp bottom margin.
	 */
	public View createHeaderText(String content) {
		TextView v = new TextView(this.getMainActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.setMargins(0, 0, 0, this.dip2px(10));
		v.setPadding(0, this.dip2px(5), 0, this.dip2px(5));
		v.setLayoutParams(lp);
		v.setText(content);
		v.setGravity(Gravity.CENTER);
		v.setTextSize(14);
		v.setTextColor(this.getMainActivity().getResources().getColor(R.color.white));
		v.setBackgroundResource(R.color.black);
		return v;
	}

	/**
	 * Wrap-content label with 8 dp right padding. A size or colour id of zero or less keeps the
	 * TextView defaults, which is how createHistoryCompare leaves colour to its HTML font tags.
	 * The text test compares references, so the literal "" is skipped; either way the label ends
	 * up empty for empty input.
	 */
	public View createLabel(String txt, int id, int size) {
		TextView label = new TextView(getMainActivity());

		label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		label.setPadding(0, 0, dip2px(8), 0);
		if (txt != "") {
			label.setText(txt);
		}
		if (size > 0) {
			label.setTextSize(size);
		}
		if (id > 0) {
			label.setTextColor(getMainActivity().getResources().getColor(id));
		}
		return label;
	}

	/**
	 * A zero-width box with the given weight. In a horizontal row it takes a share of the leftover
	 * width, so two weight-1 spacers split it evenly and push the views around them apart.
	 */
	public View createSpacer(float weight) {
		LinearLayout spacer = new LinearLayout(getMainActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		lp.weight = weight;
		spacer.setLayoutParams(lp);
		return spacer;
	}

	/**
	 * Full-width, wrap-height LinearLayout with LinearLayout.LayoutParams. createSection,
	 * createCard, createOddsSummary and createHistoryCompare cast getLayoutParams() to that type
	 * to add margins, so this method must keep setting those params.
	 */
	public LinearLayout createRowLayout() {
		LinearLayout row = new LinearLayout(getMainActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(lp);

		return row;
	}

	public View createBar(int winGl, int loseGl) {
		return createBar(winGl, loseGl, 0);
	}

	/**
	 * Full-width bar 8 dp tall; the three values go to AnalysisBar.addSegments in the order given.
	 */
	public View createBar(int winGl, int loseGl, int drawGl) {
		AnalysisBar bar = new AnalysisBar(mainActivity);
		bar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(8)));
		bar.addSegments(winGl, loseGl, drawGl);

		return bar;
	}

	/**
	 * Rounded dark box (#333333, radius 5) with a 20 dp top margin, holding a title row and a
	 * bullet list. isZhudui true aligns the title right and picks the blue dot; false aligns it
	 * left with the orange dot.
	 */
	public LinearLayout createSection(String team, String[] infos,
									  boolean isZhudui) {
		LinearLayout section = createRowLayout();
		section.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable sectionBgDraw = new GradientDrawable();
		sectionBgDraw.setColor(Color.parseColor("#333333"));
		sectionBgDraw.setCornerRadius(5.0f);

		section.setBackgroundDrawable(sectionBgDraw);
		section.setPadding(dip2px(8), dip2px(10), dip2px(8), dip2px(8));

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) section
				.getLayoutParams();

		params.setMargins(0, this.dip2px(20), 0, 0);

		View title = createTitleRow(team, isZhudui);
		View bullets = createBulletList(infos, isZhudui);

		section.addView(title);
		section.addView(bullets);

		return section;
	}

	/**
	 * Uses the same rounded background and top margin as createSection. Then come a title row, a 2
	 * px white rule 5 dp below it and the given elements in order. With no elements, the card
	 * holds only the title and the rule.
	 */
	public LinearLayout createCard(String title, boolean rightAlign,
								   View... elements) {
		LinearLayout card = createRowLayout();
		card.setOrientation(LinearLayout.VERTICAL);

		card.setPadding(dip2px(8), dip2px(10), dip2px(8), dip2px(20));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card
				.getLayoutParams();
		params.setMargins(0, this.dip2px(20), 0, 0);

		GradientDrawable cardBgDraw = new GradientDrawable();
		cardBgDraw.setColor(Color.parseColor("#333333"));
		cardBgDraw.setCornerRadius(5.0f);
		card.setBackgroundDrawable(cardBgDraw);

		TextView cardTitle = new TextView(getMainActivity());
		cardTitle.setText(title);

		View titleRow = createTitleRow(title, rightAlign);
		card.addView(titleRow);
		ImageView viewLine = new ImageView(getMainActivity());

		LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		v.setMargins(0, dip2px(5), 0, 0);

		viewLine.setBackgroundColor(getMainActivity().getResources().getColor(
				R.color.white));
		viewLine.setLayoutParams(v);

		card.addView(viewLine);

		for (View e : elements) {
			card.addView(e);
		}

		return card;
	}

	/**
	 * The weight-1 spacer, placed before or after the label, pushes it to the right or left edge
	 * of the full-width row.
	 */
	public View createTitleRow(String title, boolean rightAlign) {
		LinearLayout row = createRowLayout();
		TextView lbl = new TextView(getMainActivity());
		lbl.setBackgroundColor(Color.TRANSPARENT);
		lbl.setTextColor(getMainActivity().getResources().getColor(
				R.color.white));
		lbl.setText(title);

		if (rightAlign) {
			row.addView(createSpacer(1));
			row.addView(lbl);
		} else {
			row.addView(lbl);
			row.addView(createSpacer(1));
		}

		return row;
	}

	/**
	 * Each bullet is a row with a dot icon and grey text, with line spacing of 1.2 times plus 3
	 * dp. A null array becomes one placeholder item, while an empty array yields an empty list.
	 */
	public View createBulletList(String[] items, boolean rightAlign) {
		float spacingMultiplier = 1.2f;
		float spacingAddition = DisplayUtils.dpToPx(this.getMainActivity(),
				3.0f);
		LinearLayout list = createRowLayout();
		list.setOrientation(LinearLayout.VERTICAL);

		int iconId = R.drawable.fenxi_listicon_dot_blue;
		if (!rightAlign) {
			iconId = R.drawable.fenxi_listicon_dot_org;
		}

		if (items == null) {
			items = new String[]{"暂无有利情报"};
		}
		for (String item : items) {
			View bullet = createRowLayout();
			((LinearLayout) bullet).setOrientation(LinearLayout.HORIZONTAL);
			bullet.setPadding(0, dip2px(10), 0, 0);

			ImageView bulletIcon = new ImageView(getMainActivity());
			bulletIcon.setImageResource(iconId);
			bulletIcon.setPadding(0, dip2px(8), dip2px(6), 0);
			((LinearLayout) bullet).addView(bulletIcon);

			TextView label = new TextView(getMainActivity());
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT);
			labelParams.weight = 1;
			label.setText(item);
			label.setTextColor(Color.parseColor("#979797"));
			label.setLineSpacing(spacingAddition, spacingMultiplier);
			((LinearLayout) bullet).addView(label);

			((LinearLayout) list).addView(bullet);
		}

		return list;
	}

	/**
	 * Returns a colour resource id, not a colour value: orange for the leading side, blue
	 * otherwise. The left side needs a strictly higher score, while the right side wins ties, so 3
	 * against 3 gives blue on the left and orange on the right.
	 */
	public int colorForCompare(int aScore, int bScore, boolean rightSide) {
		int highColor = R.color.fxorg;
		int lowColor = R.color.fxblue;
		int color = lowColor;

		if (!rightSide) {
			color = aScore > bScore ? highColor : lowColor;
		} else {
			color = bScore >= aScore ? highColor : lowColor;
		}
		return color;
	}

	/**
	 * Float version with the same rule, so 1.5 against 1.5 also turns orange only on the right.
	 */
	public int colorForCompare(float aScore, float bScore, boolean rightSide) {
		int highColor = R.color.fxorg;
		int lowColor = R.color.fxblue;
		int color = lowColor;

		if (!rightSide) {
			color = aScore > bScore ? highColor : lowColor;
		} else {
			color = bScore >= aScore ? highColor : lowColor;
		}
		return color;
	}

	/**
	 * Builds a centred block: a type title, a row of three rates, a row of their texts, then a
	 * length bar. The rates show win, draw and lose values in that order, coloured orange, grey
	 * and blue. A null oddsDto shows zeros and empty texts.
	 */
	public View createOddsSummary(OddsDto oddsDto, String type) {
		LinearLayout output = createRowLayout();
		output.setOrientation(LinearLayout.VERTICAL);
		output.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) output
				.getLayoutParams();
		params.setMargins(0, this.dip2px(20), 0, 0);

		TextView typeLabel = new TextView(getMainActivity());
		LinearLayout.LayoutParams typeLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		typeLabel.setText(type);
		typeLabel.setLayoutParams(typeLabelParams);
		typeLabel.setTextSize(17);
		typeLabel.setTextColor(getMainActivity().getResources().getColor(
				R.color.white));

		output.addView(typeLabel);

		LinearLayout rateRow = createRowLayout();
		output.addView(rateRow);

		// These rates are parsed outside the try below, so a non-integer string from oddsDto
		// throws out of this method; only the bar is guarded.
		int first = oddsDto == null ? 0 : Integer.parseInt(oddsDto.getWinGl());
		int third = oddsDto == null ? 0 : Integer
				.parseInt(oddsDto.getLoseGl());
		int second = oddsDto == null ? 0 : Integer.parseInt(oddsDto.getDrawGl());

		// With an empty type, an extra empty label pads each end of the rate row; with any other
		// type, the rates start at the edges.
		if (type.equals("")) {
			rateRow.addView(createLabel("", R.color.fxgreay, 0));
		}

		rateRow.addView(createLabel("" + first, R.color.fxorg,
				22));
		rateRow.addView(createSpacer(1));
		rateRow.addView(createLabel("" + second, R.color.fxgreay, 22));
		rateRow.addView(createSpacer(1));
		rateRow.addView(createLabel("" + third, R.color.fxblue, 22));

		if (type.equals("")) {
			rateRow.addView(createLabel("", R.color.fxgreay, 0));
		}

		LinearLayout summaryRow = createRowLayout();
		output.addView(summaryRow);
		summaryRow.setPadding(0, 0, 0, dip2px(5));

		summaryRow.addView(createLabel(oddsDto == null ? "" : oddsDto
				.getWin(), R.color.fxgreay, 14));
		summaryRow.addView(createSpacer(1));
		summaryRow.addView(createLabel(oddsDto == null ? "" : oddsDto
				.getDraw(), R.color.fxgreay, 14));
		summaryRow.addView(createSpacer(1));
		summaryRow.addView(createLabel(oddsDto == null ? "" : oddsDto
				.getLose(), R.color.fxgreay, 14));

		// If any length fails to parse, the bar is left out and the rest of the block is still
		// returned.
		try {
			View bar = createBar(
					oddsDto == null ? 0 : Integer.parseInt(oddsDto.getWinLen()),
					oddsDto == null ? 0 : Integer
							.parseInt(oddsDto.getLoseLen()),
					oddsDto == null ? 0 : Integer
							.parseInt(oddsDto.getDrawLen()));

			output.addView(bar);
		} catch (Exception ex) {

		}

		return output;
	}

	/**
	 * Returns a bare empty View when either history or compareGL is null. Otherwise it builds two
	 * rows: each side's win, draw and loss counts with the type label centred between them, then
	 * either goals or win rates. Home values are orange (#EE8E02), guest values blue (#3395FF) and
	 * labels grey.
	 */
	public View createHistoryCompare(MatchHisResult aHistroy,
									 MatchHisResult bHistory, String[] compareGL, String type) {
		if (aHistroy == null || bHistory == null || compareGL == null) {
			View rateCompare = new View(this.getMainActivity());

			return rateCompare;
		}

		LinearLayout output = createRowLayout();
		output.setOrientation(LinearLayout.VERTICAL);
		output.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) output
				.getLayoutParams();
		params.setMargins(0, this.dip2px(20), 0, 0);

		TextView typeLabel = new TextView(getMainActivity());
		LinearLayout.LayoutParams typeLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		typeLabel.setPadding(this.dip2px(20), this.dip2px(5), this.dip2px(20),
				this.dip2px(5));
		typeLabel.setText(type);
		typeLabel.setLayoutParams(typeLabelParams);
		typeLabel.setTextSize(14);
		typeLabel.setTextColor(getMainActivity().getResources().getColor(
				R.color.white));

		LinearLayout summaryRow = createRowLayout();
		output.addView(summaryRow);
		output.setPadding(this.dip2px(0), this.dip2px(0), this.dip2px(0), this
				.dip2px(5));

		// Win / draw / loss counts of both teams
		StringBuilder leftSummaryBuilder = new StringBuilder("");

		// The home summary is built as a plain String. Counts are cast to int, so a count of 3.0
		// reads "3".
		String leftSummary = "";
		leftSummary += "<font color=\"#EE8E02\">";
		leftSummary += (int) aHistroy.getWin();
		leftSummary += "</font>";
		leftSummary += "<font color=\"#979797\">";
		leftSummary += "胜";
		leftSummary += "</font>";

		leftSummary += "<font color=\"#EE8E02\">";
		leftSummary += (int) aHistroy.getDraw();
		leftSummary += "</font>";
		leftSummary += "<font color=\"#979797\">";
		leftSummary += "平";
		leftSummary += "</font>";

		leftSummary += "<font color=\"#EE8E02\">";
		leftSummary += (int) aHistroy.getLose();
		leftSummary += "</font>";
		leftSummary += "<font color=\"#979797\">";
		leftSummary += "负";
		leftSummary += "</font>";

		// append returns the same builder, so rightSummaryBuilder and leftSummaryBuilder are one
		// object. It starts empty, so it holds only the guest text.
		StringBuilder rightSummaryBuilder = leftSummaryBuilder
				.append("<font color=\"#3395FF\">").append(
						(int) bHistory.getWin()).append("</font>");
		rightSummaryBuilder.append("<font color=\"#979797\">").append("胜")
				.append("</font>");
		rightSummaryBuilder.append("<font color=\"#3395FF\">").append(
				(int) bHistory.getDraw()).append("</font>");
		rightSummaryBuilder.append("<font color=\"#979797\">").append("平")
				.append("</font>");
		rightSummaryBuilder.append("<font color=\"#3395FF\">").append(
				(int) bHistory.getLose()).append("</font>");
		rightSummaryBuilder.append("<font color=\"#979797\">").append("负")
				.append("</font>");

		TextView leftSummaryLabel = (TextView) createLabel("",
				0, 18);
		leftSummaryLabel.setText(Html.fromHtml(leftSummary));
		summaryRow.addView(leftSummaryLabel);

		summaryRow.addView(createSpacer(1));
		summaryRow.addView(typeLabel);
		summaryRow.addView(createSpacer(1));

		TextView rightSummaryLabel = (TextView) createLabel("",
				0, 18);
		rightSummaryLabel.setText(Html.fromHtml(rightSummaryBuilder.toString()));

		summaryRow.addView(rightSummaryLabel);

		LinearLayout rateRow = createRowLayout();
		output.addView(rateRow);

		StringBuilder leftRateBuilder = new StringBuilder("");
		StringBuilder rightRateBuilder = new StringBuilder("");

		// An empty type selects the goals row. Any other type shows compareGL[0] and compareGL[1]
		// as win rates followed by " %", so "55" reads 55 %; compareGL needs two entries only in
		// that branch.
		if (type.equals("")) {
			// Goals scored and conceded
			leftRateBuilder.append("<font color=\"#979797\">").append("进")
					.append("</font>");
			leftRateBuilder.append("<font color=\"#EE8E02\">").append(
					aHistroy.getGoal()).append("</font>");
			leftRateBuilder.append("<font color=\"#979797\">").append("失")
					.append("</font>");
			leftRateBuilder.append("<font color=\"#EE8E02\">").append(
					aHistroy.getLoseGoal()).append("</font>");
			rightRateBuilder.append("<font color=\"#979797\">").append("进")
					.append("</font>");
			rightRateBuilder.append("<font color=\"#3395FF\">").append(
					bHistory.getGoal()).append("</font>");
			rightRateBuilder.append("<font color=\"#979797\">").append("失")
					.append("</font>");
			rightRateBuilder.append("<font color=\"#3395FF\">").append(
					bHistory.getLoseGoal()).append("</font>");

		} else {

			leftRateBuilder.append("<font color=\"#979797\">").append("胜率")
					.append("</font>");
			leftRateBuilder.append(" ");
			leftRateBuilder.append("<font color=\"#EE8E02\">").append(
					compareGL[0]).append(" %").append("</font>");

			rightRateBuilder.append("<font color=\"#979797\">").append("胜率")
					.append("</font>");
			rightRateBuilder.append(" ");
			rightRateBuilder.append("<font color=\"#3395FF\">").append(
					compareGL[1]).append(" %").append("</font>");
		}

		TextView leftRateLabel = (TextView) createLabel("", 0, 14);
		leftRateLabel.setText(Html.fromHtml(leftRateBuilder.toString()));
		rateRow.addView(leftRateLabel);

		rateRow.addView(createSpacer(1));

		TextView rightRateLabel = (TextView) createLabel("", 0, 14);
		rightRateLabel.setText(Html.fromHtml(rightRateBuilder.toString()));
		rateRow.addView(rightRateLabel);

		return output;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same name, "analysis_detail", so the
		// analytics library can pair them.
		com.umeng.analytics.MobclickAgent.onPageStart("analysis_detail");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("analysis_detail");
	}

	/**
	 * Built when the fragment object is created, so it exists before any page listener call.
	 * MessageHandler gets this fragment and receives the what codes 1000, 1001, 1003, 1004, 1005
	 * and 1006 sent by PageChangeListener.
	 */
	Handler handler = new MessageHandler(this);
}
