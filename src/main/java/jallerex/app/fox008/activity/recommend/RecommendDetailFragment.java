/*
 * Shows one recommendation: the author, their recent record, the pass type, the text, and a row of
 * odds per match, plus a result line. onCreateView starts the detail request for the "id"
 * argument, shows a loading view, and posts a DelayedLoadTask after the medium animation time.
 * populateDetail needs both the stored response in detail and delayElapsed set to true. Whichever
 * of the request completion and the delayed task comes second calls it. While the odds cells are
 * styled, matchResult gathers whether the highlighted picks hit, and resultText turns that into
 * the result line.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyRecommendDetail;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.DetailDto;
import jallerex.app.fox008.model.PassType;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RecommendDetailRequest;
import jallerex.app.fox008.util.ViewUtil;
import jallerex.app.fox008.widget.RemoteImageButton;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class RecommendDetailFragment extends BaseFragment implements
		LotteryRequestObserver<IeyRecommendDetail> {

	View loadingView;
	LayoutInflater inflater;
	ViewGroup container;
	/**
	 * Stays null until a successful response arrives. DelayedLoadTask checks it before populating.
	 */
	DetailDto detail;
	boolean delayElapsed;
	LinearLayout contentLayout;
	SildingFinishLayout slidingLayout;
	ScrollView scrollView;
	ScrollView contentScroll;

	/**
	 * Raw X of the last ACTION_DOWN on any match row, written by MatchTouchListener.
	 */
	float touchStartX;
	int touchSlop;

	/**
	 * Set when a row gesture began in the left strip, so its later events go to contentScroll.
	 */
	boolean interceptingTouch;
	/**
	 * Null means no highlighted pick has matched ki yet. It becomes true on the first hit while
	 * still null, and false on any miss. A later hit never turns false back into true, and the
	 * value covers all matches together.
	 */
	Boolean matchResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommend_detail, container,
				false);
		this.inflater = inflater;
		this.container = container;

		// Bundle.getLong returns 0 if the arguments lack an "id" key.
		RecommendDetailRequest request = new RecommendDetailRequest(getArguments().getLong("id"));
		request.setObserver(this);
		// 开始请求
		request.execute();
		
		scrollView = (ScrollView) rootView
				.findViewById(R.id.scrollView1);
		// Stays hidden until populateDetail has filled it in.
		scrollView.setVisibility(View.GONE);
		// 创建加载视图
		loadingView = ViewFactory
				.createLoadingView(getMainActivity(), true);
		contentLayout = (LinearLayout) rootView;
		contentLayout.addView(loadingView);
		touchSlop = ViewConfiguration.get(mainActivity).getScaledTouchSlop();

		delayElapsed = false;
		// Posted on the current thread's looper. If the response arrives first, this task does the
		// populating.
		new Handler().postDelayed(new DelayedLoadTask(this),
				getMainActivity().getResources().getInteger(
						R.integer.config_mediumAnimTime));

		slidingLayout = (SildingFinishLayout) rootView;
		slidingLayout
				.setOnSildingFinishListener(new SlidingFinishListener(this));

		
		// This is the same view as scrollView, looked up again by the same id.
		contentScroll = (ScrollView) rootView.findViewById(R.id.scrollView1);
		slidingLayout.setTouchView(contentScroll);

		return rootView;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<IeyRecommendDetail> request,
			ApiResponse<IeyRecommendDetail> response) {
		contentLayout.removeView(loadingView);

		if (response.isSuccess()) {
			IeyRecommendDetail e = response.getData();
			detail = e.getResult();
			// If the delay is still running, DelayedLoadTask calls populateDetail later, once it
			// sees detail is set.
			if (delayElapsed) {
				populateDetail();
			}
		} else {
			contentLayout.removeView(loadingView);
			// On failure, a network error view takes the loading view's place and detail stays
			// null, so nothing gets populated.
			View errorView = ViewFactory.createNetworkErrorView(
					getMainActivity(), true);
			contentLayout.addView(errorView);
		}
	}

	/**
	 * Requires detail to be non-null. It fills every part of the layout and then reveals
	 * scrollView.
	 */
	final void populateDetail() {
		setTitle(detail.getTi());
		ViewUtil
				.showTipOnce(mainActivity, ViewUtil.TipType.analysis);

		
		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.userLayout);
		ll.setOnClickListener(new UserInfoClickListener(this));
		
		// Logo
		ImageView logo = (ImageView) rootView.findViewById(R.id.ulogo);
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryLogoUrl()
						+ "upload/userIcon/" + detail.getUd()
						+ "_cuted.jpg", logo,
				LotteryApplication.buildImageOptions(80));

		TextView userName = (TextView) rootView.findViewById(R.id.un);
		userName.setText(detail.getUn());
		LinearLayout startLayout = (LinearLayout) rootView.findViewById(R.id.start);
		// Adds one star per ns. A value of 0 or less adds none.
		for (int i = 0; i < detail.getNs(); i++) {
			ImageView star = new ImageView(getMainActivity());
			LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			starParams.setMargins(dpToPx(3), dpToPx(5), 0, 0);
			star.setLayoutParams(starParams);
			star.setImageResource(R.drawable.star_blue);

			startLayout.addView(star);
		}

		TextView performance = (TextView) rootView
				.findViewById(R.id.desc);
		// For example, u5=5 and w5=3 give "最近5场：5发中3", followed by the 7-day figures.
		String pstr = "最近5场：" + detail.getU5() + "发中" + detail.getW5();
		pstr += "    近7天：" + detail.getU7() + "发中" + detail.getW7();
		performance.setText(pstr);

		TextView passTypeText = (TextView) rootView
				.findViewById(R.id.pt);
		passTypeText.setText(detail.getPt().getText());
		

		TextView timeText = (TextView) rootView.findViewById(R.id.ct);
		timeText.setText(detail.getCt());


		TextView cont = (TextView) rootView.findViewById(R.id.cont);
		// Empty lines are dropped, and kept lines are joined with newlines. A line longer than one
		// character that does not start with a space gets a seven-space indent, so "abc\n\n d"
		// becomes "       abc\n d".
		String[] cs = detail.getC().split("\n");
		String con = "";
		for (String c : cs) {
			String cp = "";
			if (!"".equals(c)) {
				if (!"".equals(con)) {
					cp += "\n";
				}
				if (c.length() > 1 && !" ".equals(c.substring(0, 1)))
					cp += "       ";

				con += (cp + c);
			}
		}
		cont.setText(con);

		View recommnadKjLayout = rootView.findViewById(R.id.recommand_kj);

		
		LinearLayout matchLayout = (LinearLayout) rootView
				.findViewById(R.id.listmatch);

		                             // The left 20% of the root's current width, so 1080 px gives
		                             // 216 px. Touches that start there scroll instead of opening
		                             // analysis.
		                             double toleranceLength = rootView.getWidth() * 0.2;
		for (DetailDto.BetMatchDto bm : detail.getB()) {

			View matchView = inflater.inflate(R.layout.recommend_match,
					container, false);
			matchView.setOnClickListener(new EmptyClickListener(this));
			matchView.setOnTouchListener(new MatchTouchListener(this, toleranceLength, bm));
			matchLayout.addView(matchView);

			TextView mwkText = (TextView) matchView.findViewById(R.id.mwk);
			mwkText.setText(bm.getMwk());

			TextView snText = (TextView) matchView.findViewById(R.id.sn);
			snText.setText(bm.getSn());

			TextView mtText = (TextView) matchView.findViewById(R.id.mt);
			mtText.setText(bm.getMt());

			ImageView hLogo = (ImageView) matchView.findViewById(R.id.hlogo);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					LotteryApplication.getLotteryIp() + "images/teamPic/"
							+ bm.getHid() + ".jpg", hLogo);
			// 客队logo
			ImageView gLogo = (ImageView) matchView.findViewById(R.id.glogo);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					LotteryApplication.getLotteryIp() + "images/teamPic/"
							+ bm.getGid() + ".jpg", gLogo);

			// 主队名称
			TextView hnt = (TextView) matchView.findViewById(R.id.hn);
			hnt.setText(bm.getHn());

			TextView gnt = (TextView) matchView.findViewById(R.id.gn);
			gnt.setText(bm.getGn());

			String[] sps;
			// Blank by default. Only the b2 form replaces it with the handicap text.
			String oddsBallText = "                ";

			// sps holds the three odds texts at 0–2 and "true" flags for highlighted picks at 3–5.
			// The dxSp form builds the flags from v: v=1 gives {o0, o1, o2, "false", "", "true"}.
			// In the b2 form, index 6 holds the handicap.
			if (bm.getB() != null) {
				sps = bm.getB();
			} else if (bm.getDxSp() != null) {
				String[] raw = bm.getDxSp();
				sps = new String[] { raw[0], raw[1], raw[2],
						(bm.getV() == 0) + "", "", (bm.getV() == 1) + "" };
			} else if (bm.getB2() != null) {
				sps = bm.getB2();
				oddsBallText = "让球(" + sps[6] + ")";
			} else {
				// This skips only the odds of this match. Later matches, the result line and
				// ads are still added, and scrollView is shown.
				MessageDialog.createTip(getMainActivity(), "没有提供赔率信息");
				continue;
			}

			// A flagged cell gets white text. An unflagged one gets the normal text colour and the
			// homeborder background. styleBetButton may then override the background.
			TextView b1 = (TextView) matchView.findViewById(R.id.b1);
			if (sps[3].toLowerCase().equals("true")) {
				b1.setTextColor(getMainActivity().getResources().getColor(
						R.color.white));
				styleBetButton(b1, 0, bm.getKi(), true);
			} else {
				b1.setTextColor(getMainActivity().getResources().getColor(
						R.color.textcolor));
				b1.setBackgroundResource(R.drawable.homeborder);
				styleBetButton(b1, 0, bm.getKi(), false);
			}
			// For DXQ, the outer cells are prefixed with 大 and 小.
			b1.setText(((detail.getPt() == PassType.DXQ) ? "大" : "") + sps[0]);

			TextView b3 = (TextView) matchView.findViewById(R.id.b3);
			if (sps[4].toLowerCase().equals("true")) {
				b3.setTextColor(getMainActivity().getResources().getColor(
						R.color.white));
				styleBetButton(b3, 1, bm.getKi(), true);
			} else {
				// For YP, an unflagged middle cell skips styleBetButton and keeps its layout
				// background.
				if (detail.getPt() != PassType.YP)
					styleBetButton(b3, 1, bm.getKi(), false);
				b3.setTextColor(getMainActivity().getResources().getColor(
						R.color.textcolor));
			}
			b3.setText(sps[1]);

			TextView b2 = (TextView) matchView.findViewById(R.id.b2);
			if (sps[5].toLowerCase().equals("true")) {
				b2.setTextColor(getMainActivity().getResources().getColor(
						R.color.white));
				styleBetButton(b2, 2, bm.getKi(), true);
			} else {
				b2.setTextColor(getMainActivity().getResources().getColor(
						R.color.textcolor));
				styleBetButton(b2, 2, bm.getKi(), false);
			}
			b2.setText(((detail.getPt() == PassType.DXQ) ? "小" : "") + sps[2]);

			TextView b0 = (TextView) matchView.findViewById(R.id.b0);
			b0.setText(oddsBallText);
		}

		// The result line is shown only when kj is non-empty. resultText is appended to the
		// label's existing text.
		if (detail.getKj() != null && !detail.getKj().equals("")) {
			TextView kjText = (TextView) recommnadKjLayout
					.findViewById(R.id.recommand_kjtext);
			kjText.setText(kjText.getText() + resultText());
		} else {
			recommnadKjLayout.setVisibility(View.GONE);
		}

		addAdvertisements((LinearLayout) rootView.findViewById(R.id.ad));

		contentLayout.removeView(loadingView);
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示广告图
	 * 
	 * @param adLayout 放置广告图片的LinearLayout
	 */
	private void addAdvertisements(LinearLayout adLayout) {
		// One image button per advertisement loaded for this screen. An empty list, or none saved
		// yet, adds nothing.
		Advertisement[] advertisements = LotteryApplication.getInstance()
				.loadAdvertisements("APP_RECOMMEND_DETAIL");
		if (advertisements != null) for (Advertisement advertisement : advertisements) {
			RemoteImageButton imageButton = new RemoteImageButton(
					getMainActivity());
			imageButton.loadImage(advertisement.getLink(),
					advertisement.getSaveUrl());
			imageButton.setId(advertisement.getId());
			imageButton.setOriginWidth(640);
			imageButton.setOriginHeight(80);
			adLayout.addView(imageButton);
		}
	}

	/**
	 * Styles one odds cell at position index (0–2) against the match's ki. The DXQ middle cell is
	 * left as it is. A flagged cell gets the org colour when ki is -1. It gets recommand_zj with
	 * padding, and matchResult set to true if still null, when ki equals index. Otherwise it gets
	 * black text on lie and matchResult becomes false. For example, ki=2 with cell 0 flagged is a
	 * miss. An unflagged cell gets recommand_nozj if it is the ki cell, and homeborder if not.
	 */
	private void styleBetButton(TextView b, int index,
			int potentialBetIndex, boolean bold) {

		int paddingHorizontal = LotteryApplication.convertDpToPx(8,
				getMainActivity());
		int paddingVertical = LotteryApplication
				.convertDpToPx(3, getMainActivity());

		if (detail.getPt() == PassType.DXQ && index == 1) {

		} else {
			if (bold) {
				if (potentialBetIndex == -1) {
					b.setBackgroundColor(getMainActivity().getResources()
							.getColor(R.color.org));
				} else if (potentialBetIndex == index) {
					b.setBackgroundResource(R.drawable.recommand_zj);
					b.setPadding(paddingHorizontal, paddingVertical,
							paddingHorizontal, paddingVertical);
					 if(matchResult == null) {
						 matchResult = true;
					 }
				} else {
					b.setTextColor(getMainActivity().getResources().getColor(
							R.color.black));
					b.setBackgroundResource(R.drawable.lie);
					matchResult = false;
				}
			} else {
				if (potentialBetIndex == index) {
					b.setBackgroundResource(R.drawable.recommand_nozj);
					b.setPadding(paddingHorizontal, paddingVertical,
							paddingHorizontal, paddingVertical);
				} else {
					b.setBackgroundResource(R.drawable.homeborder);
				}
			}
		}
	}

	private String resultText() {
		// For example, when no flagged cell had a ki to compare, matchResult stays null and the
		// line reads 走.
		return matchResult == null ? "走" : (matchResult ? "中奖" : "未中奖");
	}
	
	/**
	 * Pairs with onPause to record the "recommend_detail" page in Umeng analytics.
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("recommend_detail");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("recommend_detail");
	}
}
