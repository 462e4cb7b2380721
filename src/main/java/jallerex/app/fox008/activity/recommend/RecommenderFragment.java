/*
 * Shows one expert's profile and paged recommendation list, loaded by a list request bound to the
 * uid from the arguments. Creation wires the list, footer, segment control and slide-to-close,
 * then posts a delayed runnable that starts the first refresh and sets contentReady. Replies land
 * in onLotteryRequestCompleted: page 1 starts a new list and binds the profile once, later pages
 * append, and the footer tracks whether more pages remain. The segment type picks which grade
 * figures are shown and is sent with each page request, while the follow button toggles through a
 * separate request.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.adapter.RecommenderListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.ExpertGradeInfo;
import jallerex.app.fox008.model.ExpertInfoDto;
import jallerex.app.fox008.model.RecommendDto;
import jallerex.app.fox008.model.RecommenderModel;
import jallerex.app.fox008.model.UserDto;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RecommenderListRequest;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.dialog.MessageDialog;
import jallerex.app.fox008.widget.segment;

public class RecommenderFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        LotteryRequestObserver<RecommenderModel> {
	/**
	 * Segment type codes sent with page requests; segment indexes 0, 1 and 2 map to TYPE_ALL,
	 * TYPE_HIT and TYPE_RETURN.
	 */
	public static final int TYPE_HIT = 0;
	public static final int TYPE_RETURN = 11;
	public static final int TYPE_ALL = 8;

	View footerView;
	ListView listView;
	TextView footerText;
	ImageView userIcon;
	TextView nameText;
	Button followButton;
	TextView recommendNumText;
	TextView hitNumText;
	TextView payBackNumText;
	LinearLayout starLayout;
	LinearLayout contentLayout;
	TextView hitTitle;
	TextView payBackTitle;

	RecommenderListAdapter adapter;
	List<RecommendDto> recommendList;
	RecommenderListRequest recommenderRequest;

	long uid;
	/**
	 * Set by ShowContentRunnable; until then replies are kept but neither pushed to the adapter
	 * nor used to bind the profile.
	 */
	boolean contentReady;
	/**
	 * 1-based page last requested; setting it to 1 makes the next reply replace the list instead
	 * of appending.
	 */
	int pageIndex = 0;
	/**
	 * Page count from the latest successful reply, 0 until the first one arrives.
	 */
	int totalPages = 0;
	int segmentType = TYPE_ALL;
	/**
	 * Guards bindUserInfo so the profile views and star images are built only once.
	 */
	boolean userInfoShown = false;

	MessageDialog dialog;
	RefreshableView refreshableView;
	/**
	 * Latest reply data; the follow click and segment changes read its user.
	 */
	RecommenderModel model;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommender, container, false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
		Bundle bundle = getArguments();
		// Expects arguments holding a uid; if getArguments() returned null this line would throw.
		uid = bundle.getLong("uid");
		recommenderRequest = new RecommenderListRequest(uid);
		recommenderRequest.setObserver(this);
		refreshableView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RecommendRefreshListener(this), 0);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// recommendList is still null here, and the adapter receives a list only later through
		// setRecommenders.
		adapter = new RecommenderListAdapter(getActivity(), recommendList);
		// The footer is added before setAdapter, as older ListView versions require, and starts
		// hidden until a reply reports more than one page.
		footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
		footerView.setVisibility(View.GONE);
		footerText = (TextView) footerView.findViewById(R.id.textView1);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		footerText.setText("正在加载中...");
		// Waits the configured medium animation time before starting the first refresh and marking
		// content ready.
		Handler handler = new Handler();
		handler.postDelayed(new ShowContentRunnable(this), getMainActivity().getResources()
				.getInteger(R.integer.config_mediumAnimTime));
		segment segmentView = (segment) rootView.findViewById(R.id.segment);
		segmentView.setOnSegmentListener(new SegmentSelectListener(this));
		// The root layout itself must be a SildingFinishLayout; sliding it away reports to
		// SlideFinishListener.
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) rootView;
		mSildingFinishLayout.setOnSildingFinishListener(new SlideFinishListener(this));
		mSildingFinishLayout.setTouchView(rootView);
		return rootView;
	}

	/**
	 * Looks up the profile views, fills the name, recommendation count and grade figures, adds
	 * stars from the star rule, and styles the follow button from model's follow flag, so model
	 * must already be set.
	 */
	private void bindUserInfo(UserDto user) {
		userIcon = (ImageView) rootView.findViewById(R.id.user_icon);
		nameText = (TextView) rootView.findViewById(R.id.nameTx);
		recommendNumText = (TextView) rootView.findViewById(R.id.recommend_numTx);
		hitNumText = (TextView) rootView.findViewById(R.id.hit_numTx);
		hitTitle = (TextView) rootView.findViewById(R.id.hit_titleTx);
		payBackNumText = (TextView) rootView.findViewById(R.id.payBack_numTx);
		payBackTitle = (TextView) rootView.findViewById(R.id.payBack_titleTx);
		starLayout = (LinearLayout) rootView.findViewById(R.id.starLayout);
		followButton = (Button) rootView.findViewById(R.id.followBut);
		payBackTitle = (TextView) rootView.findViewById(R.id.payBack_titleTx);
		followButton.setOnClickListener(this);
		nameText.setText(user.getUserName());
		String recommendNumTx = Integer.toString(user.getExpertInfoDto().getRecommendNum());
		recommendNumText.setText(recommendNumTx);
		showGradeInfo(user);
		String starR = user.getExpertInfoDto().getStarRuler();
		if (starR != null) {
			// the last character of the star rule is the number of stars
			int lastNum = Integer.parseInt("" + starR.charAt(starR.length() - 1));
			for (int i = 0; i < lastNum; i++) {
				ImageView starImg = new ImageView(getMainActivity());
				LinearLayout.LayoutParams starParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				starParam.leftMargin = 5;
				starImg.setLayoutParams(starParam);
				starImg.setBackgroundResource(R.drawable.star_blue);
				starLayout.addView(starImg);
			}
		}
		// The follow state is read from model rather than the user argument, so both must come
		// from the same reply.
		if (model.isFollowed()) {
			followButton.setBackgroundResource(R.drawable.shape_grayn_but);
			followButton.setTextColor(getMainActivity().getResources().getColor(R.color.font_grey));
			followButton.setText("取消关注");
		} else {
			followButton.setBackgroundResource(R.drawable.green_radius_white);
			followButton.setTextColor(getMainActivity().getResources().getColor(R.color.greens));
			followButton.setText("关注");
		}
		followButton.setOnClickListener(this);
		userInfoShown = true;
	}

	/**
	 * Fills the two figures and their titles from one of three grade records chosen by
	 * segmentType; a missing record or value shows 0.
	 */
	public void showGradeInfo(UserDto user) {
		ExpertInfoDto expertInfoDto = user.getExpertInfoDto();
		ExpertGradeInfo info0 = expertInfoDto.getGradeInfoDG();
		ExpertGradeInfo info1 = expertInfoDto.getGradeInfoDXQ();
		ExpertGradeInfo info2 = expertInfoDto.getGradeInfoYP();

		// For TYPE_ALL, a 7-day win rate of 62.8 is cut to 62 and shown as 62%, and a total prize
		// of 1234.6 is rounded by %.0f to 1235 with no percent sign.
		if (segmentType == TYPE_ALL) {
			String hitNumTx;
			String payBackTx;
			if (info2 == null) {
				hitNumTx = "0";
				payBackTx = "0";
			} else {
				hitNumTx = (int) (info2.getWinLv7rt() == null ? 0.0 : info2.getWinLv7rt().doubleValue()) + "";
				payBackTx = String.format("%.0f",
						info2.getTotalPrize() != null ? info2.getTotalPrize().doubleValue() : 0.0);
			}
			hitNumText.setText(hitNumTx + "%");
			payBackNumText.setText("" + payBackTx);
			hitTitle.setText("周胜率");
			payBackTitle.setText("中奖积分");
		} else if (segmentType == TYPE_RETURN) {
			if (info1 == null) {
				hitNumText.setText("0%");
				payBackNumText.setText("0%");
			} else {
				hitNumText.setText((info1.getWinLv7rt() == null ? 0.0 : info1.getWinLv7rt().doubleValue()) + "%");
				payBackNumText.setText((info1.getPrizeLv() != null ? info1.getPrizeLv().doubleValue() : 0.0) + "%");
			}
			hitTitle.setText("周胜率");
			payBackTitle.setText("回报率");
		} else {
			String hitNumTx;
			String payBackTx;
			if (info0 == null) {
				hitNumTx = "0";
				payBackTx = "0";
			} else {
				hitNumTx = ((int) (info0.getWinLv() == null ? 0.0 : info0.getWinLv().doubleValue()) + "");
				payBackTx = ((int) (info0.getPrizeLv() != null ? info0.getPrizeLv().doubleValue() : 0.0) + "");
			}
			hitNumText.setText(hitNumTx + "%");
			payBackNumText.setText(payBackTx + "%");
			payBackTitle.setText("回报率");
			hitTitle.setText("命中率");
		}
	}

	/**
	 * Sends -1 when the button shows the follow label and 1 otherwise, together with the expert's
	 * user id; FollowResultObserver then flips the button.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.followBut:
				((MainActivity) getActivity()).loadUserInfo(model.getUser().getId(), followButton.getText().toString().trim().equals("关注") ?
						-1 : 1, new FollowResultObserver(this));
				break;
		}

	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<RecommenderModel> request,
	                                      ApiResponse<RecommenderModel> response) {
		// Every reply ends the refresh animation first, whether it succeeded or not.
		refreshableView.finishRefresh();
		if (response.isSuccess()) {
			model = response.getData();
			totalPages = model.getTotalPages();
			// Page 1 replaces the list, so refreshes and segment switches start from an empty
			// list, while later pages append to it.
			if (pageIndex == 1) {
				recommendList = new ArrayList<>();
				if (totalPages > 1) {
					footerView.setVisibility(View.VISIBLE);
				}
				// Profile binding waits for contentReady and runs once; the avatar path is built
				// from the user id and loaded into userIcon.
				if (contentReady) {
					if (!userInfoShown) {
						bindUserInfo(model.getUser());
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryLogoUrl() +
										"upload/userIcon/" + model.getUser().getId() + "_cuted.jpg", userIcon,
								LotteryApplication.buildImageOptions(100));
					}
				}

			}
			if (model.getRecommendList() != null) {
				recommendList.addAll(model.getRecommendList());
				// Hides the footer on the last page or while the list is empty; for example,
				// totalPages 3 with pageIndex 3 hides it.
				if (totalPages <= pageIndex) {
					footerView.setVisibility(View.GONE);
				}
				if (recommendList.size() == 0) {
					footerView.setVisibility(View.GONE);
				}
			} else {
				footerView.setVisibility(View.GONE);
			}
			// Before contentReady the list is only kept, and ShowContentRunnable hands it to the
			// adapter later.
			if (contentReady) {
				adapter.setRecommenders(recommendList);
			}
			footerText.setText("正在加载下一页...");
		} else {
			// A failed reply only switches the adapter to its loading state; the list and page
			// counters stay unchanged.
			adapter.setLoading(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mainActivity == null) {
			mainActivity = (MainActivity) getActivity();
		}
		// the footer row has no recommendation behind it
		if (recommendList == null || recommendList.isEmpty() || position >= recommendList.size()) {
			return;
		}
		RecommendDto recommendDto = recommendList.get(position);
		// The casts drop any fraction of the web money and narrow the long uid to an int.
		mainActivity.showPage(recommendDto.getId(), (int) recommendDto.getWebMoney(), recommendDto.isGood(), (int) uid);
	}
}
