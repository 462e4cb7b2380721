/*
 * Runs a match-guessing screen. When it becomes visible it sends a GuessListRequest, and the
 * response fills the matches list, stores the server time and copies summary fields into the
 * parent MissionFragment. Each row built by addRow wires its stake, support, not-support and
 * submit controls to listener objects that call back into this fragment, using the match position
 * as the key. Those callbacks keep per-match state on the shared CaiQiuModel items: the chosen
 * side, a stake for each question kind and the sp text. For that reason matches must be loaded
 * before any row is used. A submit first passes a login check with ConfirmCallback; submitBet then
 * sends a GuessSubmitRequest whose reply goes to ResultCallback while a loading dialog is shown.
 */
package jallerex.app.fox008.activity.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.ioEntity.IeyCaiQiuModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.guess.GuessListRequest;
import jallerex.app.fox008.request.guess.GuessSubmitRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.dialog.MessageDialog;
import jallerex.app.fox008.widget.dialog.RightMoreDialog;
import jallerex.app.fox008.adapter.game.CaiQiuAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * The fragment is its own scroll, click, request and slide-finish listener. Every row's submit
 * button shares the onClick below, and rows are told apart by the int[] tag on each button.
 */
public class CaiQiuFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, LotteryRequestObserver<IeyCaiQiuModel>, SildingFinishLayout.OnSlidingFinishListener {
	LayoutInflater inflater;
	ViewGroup container;
	ListView listView;
	CaiQiuAdapter adapter;
	GuessListRequest dataRequest;
	/**
	 * Each entry holds a header ImageView under "img" together with numeric values that onScroll
	 * reads to shift that image as the list moves.
	 */
	ArrayList<Map<String, Object>> headerLogos;
	/**
	 * Stays null until the first successful list response. Row callbacks and onClick index into it
	 * by position.
	 */
	ArrayList<CaiQiuModel> matches;
	/**
	 * Height in pixels of the blank list header, which is 100dp converted in onCreateView. It is
	 * also the scroll range within which onScroll moves the header logos.
	 */
	int headerHeight;

	UserModel user;

	MessageDialog loadingDialog, optionsDialog;

	View rootView2;

	RefreshableView refreshView;

	MissionFragment parentHost;

	/**
	 * True while the fragment is in the foreground. A response that arrives while this is false
	 * still updates the parent host, but it does not reach the adapter.
	 */
	boolean refreshing;

	/**
	 * Server time taken from the last successful response. startCountdown measures the time left
	 * until the match from this value, not from the device clock.
	 */
	Date serverDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		rootView = inflater.inflate(R.layout.caiqiu_main, container, false);

		user = LoginStore.loadLoginData(getMainActivity());

		headerHeight = LotteryApplication.convertDpToPx(100, getMainActivity());
		headerLogos = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("img", rootView.findViewById(R.id.caiqiu_logo04));
		item.put("", 0.6);
		item.put("", 0);
		headerLogos.add(item);
		item = new HashMap<String, Object>();
		item.put("img", rootView.findViewById(R.id.caiqiu_logo01));
		item.put("", 1.3);
		item.put("", 0);
		headerLogos.add(item);

		NavTop navTop = (NavTop) rootView.findViewById(R.id.navTop);
		navTop.setOnRightListener(new NavRightListener(this));

		// setupList reads rootView and headerHeight, so it has to run after both are set. It looks
		// up the list view itself because the listView field is only assigned further down.
		setupList();

		dataRequest = new GuessListRequest();
		dataRequest.setObserver(this);

		listView = (ListView) rootView.findViewById(R.id.caiqiu_content);
		listView.setOnScrollListener(this);

		// If the inflated view already has a parent, that parent's children are removed before the
		// view is returned.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
			Log.v("", "fragment1-->移除已存在的View");
		}

		return rootView;
	}

	public void setParentHost(MissionFragment parentHost) {
		this.parentHost = parentHost;
	}

	/**
	 * Every visibility change sets refreshing. If dataRequest does not exist yet, the same
	 * visibility flag is handed to DelayedVisibilityTask after 100 ms. Otherwise the request runs
	 * at once, and DelayedAnimTask is posted after the platform's medium animation time.
	 */
	@Override
	public void onUserVisibilityChanged(boolean visible) {
		loaded = true;
		refreshing = visible; // 是否在前台

		if (dataRequest == null) { // 如果还没有初始化，延时再执行
			new Handler().postDelayed(new DelayedVisibilityTask(this, visible), 100);
		} else { // 加载数据
			new Handler().postDelayed(new DelayedAnimTask(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
			dataRequest.execute();
		}
	}

	/**
	 * Needs onCreateView to have run first, because dataRequest is created there.
	 */
	public void refreshData() {
		dataRequest.execute();
	}

	public void showOptionsDialog() {
		// Three entries, each made of an icon resource and a label. Clicks on them go to
		// OptionsClickListener.
		RightMoreDialog dialog = new RightMoreDialog(getMainActivity(), new Object[][] { new Object[] { R.drawable.ticon01, "" }, new Object[] { R.drawable.ticon03, "" }, new Object[] { R.drawable.cqh_icon01, "" } });
		dialog.setListener(new OptionsClickListener(this));
		dialog.dialog.show();
	}

	void openMatchDetail(int matchId) {
		NewsDetailFragment newsDetail = new NewsDetailFragment();
		Bundle args = new Bundle();
		args.putLong("id", matchId);
		newsDetail.setArguments(args);
		getMainActivity().showFragment(newsDetail);
	}

	long lastScrollTime = 0;
	long remainDays = 0;

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<IeyCaiQiuModel> request, ApiResponse<IeyCaiQiuModel> response) {
		// parentHost must be set through setParentHost before the first response arrives. On
		// success, matches and serverDate are replaced and four fields are copied to the host
		// before it redraws. On failure only the adapter's failed flag is set, and the earlier
		// matches stay in place.
		if (response.isSuccess()) {
			matches = response.getData().getMatchs();
			serverDate = response.getDate();
			parentHost.counts = response.getData().getAlwayWinInfoArr();
			parentHost.selected = response.getData().isApplied();
			parentHost.timestamp = response.getData().getDate();
			parentHost.userLevel = response.getData().getRemainDays();
			parentHost.refreshList();
			if (refreshing)
				adapter.setData(matches);
		} else
			adapter.setLoadFailed(true);
	}

	/**
	 * A blank LinearLayout that is headerHeight pixels tall is added as the list header so that
	 * rows start below it. At creation time the adapter receives matches while it is still null.
	 */
	@SuppressWarnings("deprecation")
	public void setupList() {
		ListView listView = (ListView) rootView.findViewById(R.id.caiqiu_content);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.caiqiu_logo04);
		LinearLayout headerView = new LinearLayout(getMainActivity());
		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, headerHeight);
		headerView.setLayoutParams(layout);

		adapter = new CaiQiuAdapter(getMainActivity(), this);
		adapter.setData(matches);

		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	/**
	 * ypOrDxq true builds a pankou row with tag 1, and false builds a dxq row with tag 2. matchId
	 * also serves as the position in matches, which onClick reads back from the submit tag.
	 */
	public void addRow(View content, boolean ypOrDxq, CaiQiuModel item, int matchId) {
		final View row = inflater.inflate(R.layout.caiqiu_row_data, container, false);
		if (ypOrDxq) { // 盘口
			row.setTag(1);
		}
		else {
			row.setTag(2);
		}
		((LinearLayout) content).addView(row);

		((TextView) ((LinearLayout) row.findViewById(R.id.caiqiu_support)).getChildAt(1)).setText(ypOrDxq ? item.getPankouCANSupport() + "" : item.getDxqCANSupport() + "");
		((TextView) ((LinearLayout) row.findViewById(R.id.caiqiu_notsupport)).getChildAt(1)).setText(ypOrDxq ? item.getPankouNOTCANSupport() + "" : item.getDxqNOTCANSupport() + "");

		((TextView) row.findViewById(R.id.caiqiu_askname)).setText(ypOrDxq ? item.getYpQuestion() : item.getDxqQuestion());
		TextView jf = (TextView) row.findViewById(R.id.caiqiu_userjf);
		if (user != null) {
			Log.d("", "userModel.getGrade:" + user.getGrade());
			jf.setText("" + user.getGrade() + "");
		}
		else {
			jf.setText("你还没有登录\n使用积分：0");
		}

		// 盘口
		TextView pankou = (TextView) row.findViewById(R.id.pankou);
		if (ypOrDxq) {
			pankou.setText(String.format("%s", item.getPankou()));
		}
		else if (!ypOrDxq) {
			pankou.setText(String.format("%s", item.getDxq()));
		}

		final TextView sp = (TextView) row.findViewById(R.id.caiqiu_sp);
		Button numButton = (Button) row.findViewById(R.id.caiqiu_numtext);
		Button decButton = (Button) row.findViewById(R.id.caiqiu_ks);
		decButton.setOnClickListener(new StakeButtonListener(this, numButton, jf, sp, matchId, ypOrDxq));

		// These are the preset stakes for StakeAmountListener. The largest, 5000, is exactly the
		// cap that changeAskGrade still accepts.
		String[] stakeValues = new String[] { "100", "200", "500", "800", "1000", "1500", "3000", "5000" };
		numButton.setOnClickListener(new StakeAmountListener(this, stakeValues, numButton, jf, sp, matchId, ypOrDxq));

		Button calButton = (Button) row.findViewById(R.id.caiqiu_js);
		calButton.setOnClickListener(new CalcButtonListener(this, numButton, jf, sp, matchId, ypOrDxq));

		// 选择购入选项
		final LinearLayout v2 = (LinearLayout) row.findViewById(R.id.caiqiu_notsupport);
		final LinearLayout v1 = (LinearLayout) row.findViewById(R.id.caiqiu_support);
		// 能
		v1.setOnClickListener(new SupportClickListener(this, v1, v2, matchId, ypOrDxq, sp, jf));
		// 不能
		v2.setOnClickListener(new NotSupportClickListener(this, v1, v2, matchId, ypOrDxq, sp, jf));

		// 提交按钮
		Button sumbitButton = (Button) row.findViewById(R.id.caiqiu_sumbit);
		// The tag is {position, 1 or 2}. onClick casts it back, uses the first value as the index
		// and stores the second value with setAskNum.
		sumbitButton.setTag(new int[] { matchId, (ypOrDxq ? 1 : 2) });
		sumbitButton.setOnClickListener(this);
	}

	/**
	 * askOrNotAsk true reads AskGrade1, Sp1 and pankou, while false reads AskGrade2, Sp2 and dxq.
	 * The result is cached on the item through setSpText and shown in sp. stakeText keeps only its
	 * first line, with the grade appended.
	 */
	public void updateSpText(boolean askOrNotAsk, TextView sp, int position, TextView stakeText) {
		CaiQiuModel item = matches.get(position);
		long grade = askOrNotAsk ? item.getAskGrade1() : item.getAskGrade2();
		boolean ypOrDxq = item.getAskchange() == 1;
		double odds = askOrNotAsk ? item.getSp1() : item.getSp2();
		double handicap = askOrNotAsk ? item.getPankou() : item.getDxq();

		String spText = formatSpText(ypOrDxq, new String[] { "", "", "" }, handicap, odds, (int) grade, askOrNotAsk);
		stakeText.setText(stakeText.getText().toString().split("\n")[0] + "" + grade);

		item.setSpText(spText);
		sp.setText("" + spText);
	}

	/**
	 * 格式化sp
	 * 
	 * @param ypOrDxq
	 *          让球
	 * @param option
	 *          选项
	 * @param handicap
	 *          让球盘口
	 * @param sp
	 *          SP值
	 * @param grade
	 *          投注积分
	 * @param askOrNotAsk
	 *          投注能或不能
	 * @return String
	 */
	@SuppressLint("DefaultLocale")
	public String formatSpText(boolean ypOrDxq, String[] option, double handicap, double sp, int grade, boolean askOrNotAsk) {
		// Starts from a default text, then picks a format from the side and the fractional part of
		// handicap. Some quarter-line cases also format a half payout, grade + grade*(sp-1)*0.5.
		// Example: grade 100 and sp 1.9 give a full payout of 190 and a half payout of 145.
		String spTips = String.format("", grade * sp);
		if (askOrNotAsk) { // 能
			if (Math.round(handicap) == handicap) { // 整数
				if (ypOrDxq && handicap >= 0) { // 让球上盘
					spTips = String.format("", grade * sp);
				}
				else {
					spTips = String.format("", grade, option[0], grade * sp);
				}
			}
			else { // 小数
				// Because handicap minus its floor always lies in [0,1), a handicap of -0.25 gives
				// 0.75 and a handicap of 0.25 gives 0.25.
				float digit = (float) (handicap - Math.floor(handicap));
				if (digit < 0) // 负
					digit = 0 - digit;
				if (digit != .5) { // 上下一球
					// The else branch runs when ypOrDxq is true and digit > .5, or when ypOrDxq is
					// false and digit < .5. Every other non-half fraction takes the single-payout
					// text.
					if (!(ypOrDxq && digit > .5) && !(!ypOrDxq && digit < .5)) { // 让球下盘
						spTips = String.format("", grade * sp);
					}
					else {// 上盘
						// op indexes option and must stay below 3, which matches the array from
						// updateSpText. It is 0 when |handicap| < 0.75, 1 when handicap >= 0.75,
						// and 2 when handicap <= -0.75, because both terms add. Example: -1.25
						// gives 2, 0.25 gives 0.
						int op = (float) (handicap >= 0 ? handicap : 0 - handicap) >= .75 ? 1 : 0;
						op += (handicap <= -.75) ? 1 : 0;
						String name = option[op];
						if (op > 0)
							name = String.format(name, Math.abs(Math.round(handicap)));
						spTips = String.format("", grade + grade * (sp - 1) * .5, name, grade * sp);
					}
				}
				else { // 半球
					spTips = String.format("", grade * sp);
				}
			}
		}
		else { // 不能
			// The comparisons with 0, .25, .5 and .75 are exact, and those quarter values are
			// exact in binary. For example, -0.75 gives a digit of .25. Any other fraction keeps
			// the default text.
			double digit = handicap - Math.floor(handicap);
			if (digit == 0) { // 整数
				if (ypOrDxq) { // 让球上盘
					spTips = String.format("", grade * sp);
				}
				else { // 让球下盘
					spTips = String.format("", grade, Math.floor(handicap) + "", grade * sp);
				}
			}
			else if (digit == .25) { // 0/0.5
				if (ypOrDxq) { // 让球上盘
					spTips = String.format("", grade * sp);
				}
				else { // 让球下盘
					spTips = String.format("", grade + grade * (sp - 1) * .5, Math.floor(handicap) + ")~", grade * sp);
				}
			}
			else if (digit == .5) { // 半球
				spTips = String.format("", grade * sp);
			}
			else if (digit == .75) { // 0.5/1
				if (ypOrDxq) { // 让球上盘
					spTips = String.format("", grade + grade * (sp - 1) * .5, (Math.floor(handicap) + 1) + ")~", grade * sp);
				}
				else { // 让球下盘
					spTips = String.format("", grade * sp);
				}
			}
		}
		return spTips;
	}

	/**
	 * 改变积分数
	 * 
	 * @param askNum
	 *          输入框
	 * @param sp
	 *          sp文本框
	 * @param grade
	 *          RMB文本框
	 * @param operation
	 *          运算符 +-
	 * @param ypOrDxq
	 *          盘口或大小球
	 * @param setGrade
	 *          指定的grade
	 */
	public void changeAskGrade(Button askNum, TextView sp, TextView grade, boolean operation, int position, boolean ypOrDxq, int setGrade) {
		CaiQiuModel item = matches.get(position);
		long askGrade = ypOrDxq ? item.getAskGrade1() : item.getAskGrade2();
		int step = 100;
		if (setGrade == 0) {
			if (operation)
				askGrade += step;
			else {
				if (askGrade > step)
					askGrade -= step;
			}
		}
		else {
			askGrade = setGrade;
		}
		if (askGrade > 5000) {
			new MessageDialog(getMainActivity(), "", "抱歉，每天最多使用5000积分").dialog.show();
		}
		else {
			askNum.setText("" + askGrade);
			if (ypOrDxq)
				item.setAskGrade1(askGrade);
			else
				item.setAskGrade2(askGrade);
			// Keeps the first line of the sp text and appends the new stake.
			String spText = sp.getText().toString().split("\n")[0];
			sp.setText(spText + "" + askGrade);
		}
	}

	/**
	 * 开始倒数计时
	 * 
	 * @param container
	 *          容器
	 * @param item
	 *          数据
	 * @param ypOrDxq
	 *          盘口或大小球
	 */
	@SuppressLint("SimpleDateFormat")
	public void startCountdown(final LinearLayout container, final CaiQiuModel item, final boolean ypOrDxq) {
		final TextView tx1 = (TextView) container.findViewById(R.id.caiqiu_runtim1);
		final TextView tx2 = (TextView) container.findViewById(R.id.caiqiu_runtim2);
		final TextView tx3 = (TextView) container.findViewById(R.id.caiqiu_runtim3);
		final TextView tx4 = (TextView) container.findViewById(R.id.caiqiu_runtim4);
		final TextView tx5 = (TextView) container.findViewById(R.id.caiqiu_runtim5);
		final TextView tx6 = (TextView) container.findViewById(R.id.caiqiu_runtim6);
		final Handler handler = new Handler();

		// 服务器时间（毫秒）
		Date clientDate = serverDate;
		long clientTime = clientDate.getTime();
		// 比赛开始时间
		long closeTime = item.getZcMatch().getMatchTime().getTime();
		final long diffTime = (closeTime - clientTime);
		item.setDiffTime(diffTime);

		handler.postDelayed(new CountdownTask(this, ypOrDxq, item, tx1, tx2, tx3, tx4, tx5, tx6, handler), 1000); // 1s
	}

	@Override
	public void onClick(View view) {
		// 竞猜
		final int[] points = (int[]) view.getTag();
		int matchId = points[0];
		final CaiQiuModel item = matches.get(matchId);
		item.setAskNum(points[1]);

		if (item.getAskchange() < 1) {
			new MessageDialog(getMainActivity(), "", "请选择能或不能", 1001).dialog.show();
			return;
		}
		
		LoginStore.requireLogin(getMainActivity(), new ConfirmCallback(this, item, points), true);
	}

	/**
	 * The analytics event records the two team names, plus the pay grade and question read back
	 * from the built request. The stake travels on to ResultCallback.
	 */
	public void submitBet(final CaiQiuModel item, long stake, int[] args) {
		GuessSubmitRequest request = new GuessSubmitRequest();
		request.setGuessItem(new GuessSubmitRequest.GuessItem(item));

		loadingDialog = new MessageDialog(getMainActivity(), "", "", 1002);
		loadingDialog.dialog.show();

		Map<String, String> map = new HashMap<String, String>();
		map.put("title", item.getZcMatch().getHomeTeam().getName() + "" + item.getZcMatch().getGuestTeam().getName());
		map.put("grade", "" + request.getGuessItem().getPayGrade());
		map.put("quest", request.getGuessItem().getQuestion());
		MobclickAgent.onEvent(getMainActivity(), "", map);

		request.setObserver(new ResultCallback(this, stake));
		request.execute();
	}

	/**
	 * Only valid after submitBet has created loadingDialog.
	 */
	public void dismissLoading() {
		loadingDialog.dialog.dismiss();
	}

	/**
	 * Askchange 1 means support and 2 means not-support; onClick checks this value. The
	 * highlighted background is swapped to match the chosen side.
	 */
	public void switchSupportButtons(View supportView, View notSupportcView, boolean support, int position) {
		if (support) {
			matches.get(position).setAskchange(1); // 能
			supportView.setBackgroundResource(R.drawable.caiqiu_bthot);
			notSupportcView.setBackgroundResource(R.drawable.caiqiu_bt);
		}
		else {
			matches.get(position).setAskchange(2); // 不能
			supportView.setBackgroundResource(R.drawable.caiqiu_bt);
			notSupportcView.setBackgroundResource(R.drawable.caiqiu_bthot);
		}
	}

	@Override
	public void onFinish() {
		refreshMain();
	}

	@Override
	public void onScrollStateChanged(AbsListView scrollView, int scrollState) {
	}

	/**
	 * Runs only while the header is the first visible row and its top is at most headerHeight.
	 * Each logo's top padding becomes the ceiling of its stored factor times top, plus its stored
	 * offset, so the logos move along with the list.
	 */
	@Override
	public void onScroll(AbsListView scrollView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (listView.getChildCount() > 0) {
			final int top = listView.getChildAt(0).getTop();
			if (top <= headerHeight && firstVisibleItem <= 0) {
				int pic = 0;
				for (Map<String, Object> item : headerLogos) {
					ImageView view = ((ImageView) item.get("img"));
					pic = (int) Math.ceil(Double.parseDouble(item.get("").toString()) * top);
					pic = Integer.parseInt(item.get("").toString()) + pic;
					view.setPadding(view.getPaddingLeft(), pic, view.getPaddingRight(), view.getPaddingBottom());
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so that analytics tracks this page's visible time.
		MobclickAgent.onPageStart("");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("");
	}

}
