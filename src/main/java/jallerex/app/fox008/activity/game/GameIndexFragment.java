/*
 * Builds the game home page. It shows either the logged-in header, with avatar, greeting and
 * points, or the logged-out header with a login button, wires the ball-guessing, market-view and
 * task entries, and starts a two-line rolling tip banner. The user is read once at creation, and
 * onHiddenChanged reads it again when the page reappears so the points stay current. scrollTips
 * slides the banner's two TextViews in turn, with tipIndex as the state carried between calls.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserModel;

/**
 * 彩球首页
 *
 */
public class GameIndexFragment extends BaseFragment implements View.OnClickListener
{

	/**
	 * Stays null when nobody was logged in at creation, since onHiddenChanged only reloads a user
	 * that already exists.
	 */
	UserModel user;
	RelativeLayout pointsView;
	/**
	 * Counts completed scrolls: its parity picks which TextView slides in, and its remainder by
	 * tipTexts.length picks the text.
	 */
	int tipIndex = 0;
	String[] tipTexts = {

		"每日登录+5",
		"首次上传头像+10",
		"绑定手机，保障安全+50",
		"首次充值1元+100",
		"邀请5个好友注册+100"
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.game_index, container, false);
		// app顶层点击菜单后，使选中菜单高亮
		super.highlightMenu(this.getClass());
		user = LotteryApplication.loadUser();

		// 绑定按钮
		RelativeLayout caiqiu = (RelativeLayout) rootView.findViewById(R.id.caiqiu);
		RelativeLayout kanpan = (RelativeLayout) rootView.findViewById(R.id.kanpan);
		pointsView = (RelativeLayout) rootView.findViewById(R.id.gameIndex_jfview);

		if (user != null)
		{
			// 显示登录view，隐藏未登录view
			
			rootView.findViewById(R.id.gameIndex_logined).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.gameIndex_nologin).setVisibility(View.GONE);
			
			rootView.findViewById(R.id.gameIndex_jfview).setVisibility(View.VISIBLE);
			
			loadUserInfo();
		}
		else
		{
			// 显示未登录，隐藏已登录
			rootView.findViewById(R.id.gameIndex_nologin).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.gameIndex_logined).setVisibility(View.GONE);
			rootView.findViewById(R.id.gameIndex_jfview).setVisibility(View.GONE);
			// 绑定登录按钮事件
			((Button) rootView.findViewById(R.id.gameIndex_loginbt))
					.setOnClickListener(new LoginButtonListener(this));
		}

		caiqiu.setOnClickListener(this);
		kanpan.setOnClickListener(this);
		startTipRoll(); // 开启提示的滚动任务

		LinearLayout taskLayout = (LinearLayout) rootView.findViewById(R.id.renwu);
		taskLayout.setOnClickListener(this);
		getMainActivity().refreshFragments();
		return rootView;
	}

	/**
	 * 加载用户信息
	 */
	final void loadUserInfo()
	{

		// 加载logo
		ImageView user_logo = (ImageView) rootView.findViewById(R.id.user_index_logo);
		// The avatar URL is the logo base URL followed by upload/userIcon/, the user id and
		// _cuted.jpg.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryLogoUrl() + "upload/userIcon/" + user.getuId()
						+ "_cuted.jpg", user_logo,
				LotteryApplication.buildImageOptions(30));

		TextView sayHi = (TextView) rootView.findViewById(R.id.say_hi);
		sayHi.setText("hi," + user.getName());

		// 加载用户积分
		TextView jifen = (TextView) rootView.findViewById(R.id.jifen);
		StringBuffer strbuff = new StringBuffer();

		// The %.2f placeholder sits inside HTML markup, so String.format fills it before
		// Html.fromHtml parses the result; a grade of 12.5 shows as 12.50, and getGrade must give
		// a floating-point value or the format call throws.
		strbuff.append("现有")
				.append("<font style=\"font-size:25px;\" color=\"#FF942B\">&nbsp;&nbsp;")
				.append("<big>%.2f</big>").append("&nbsp;&nbsp;</font>")
				.append("积分");
		if (user != null)
		{
			// 加载积分，放置到界面
			jifen.setText(Html.fromHtml(String.format(strbuff.toString(), user.getGrade())));
		}
		// 绑定积分区域点击事件
		pointsView.setOnClickListener(new UserCenterClickListener(this));
	}

	/**
	 * Shown again (a page over it closed, or its tab chosen): the header shows the stored points as
	 * they are now.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Reloads only when the page becomes visible and a user was already present; a hidden
		// call, or a page built without a login, leaves the header as it is.
		UserModel stored = hidden || user == null ? null : LotteryApplication.loadUser();
		if (stored != null)
		{
			user = stored;
			loadUserInfo();
		}
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.renwu:
			this.getMainActivity().showFragment(new TaskFragment(), true);
			break;
		case R.id.caiqiu:
			// 跳转到猜球页面
			getMainActivity().pushFragment(new LotteryHomeFragment());
			break;
		case R.id.kanpan:
			// 跳转到看盘页面
			getMainActivity().openWebPage("http://www.lottery.example/html5/kp/kp.html?notitle=true&bgcolor=#e65246&j=3");
			break;
		default:
			break;
		}
	}

	private void startTipRoll()
	{
		RelativeLayout rollLayout = (RelativeLayout) rootView.findViewById(R.id.gameIndex_rolltxt);
		TextView tip1 = new TextView(getMainActivity());
		// Both tips share these 44dp params, and scrollTips uses the same height as the slide
		// distance.
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(44));
		tip1.setLayoutParams(lps);
		tip1.setText(tipTexts[0]);
		tip1.setGravity(Gravity.CENTER_VERTICAL);
		tip1.setTextColor(getMainActivity().getResources().getColor(R.color.game_index_font1));

		TextView tip2 = new TextView(getMainActivity());
		tip2.setLayoutParams(lps);
		tip2.setGravity(Gravity.CENTER_VERTICAL);
		tip2.setTextColor(getMainActivity().getResources().getColor(R.color.game_index_font1));
		rollLayout.addView(tip1);
		rollLayout.addView(tip2);

		Handler handler = new Handler();
		// Schedules the first scroll five seconds after creation, on a Handler bound to the
		// creating thread's looper.
		handler.postDelayed(new RefreshTimeTask(this, tip1, tip2, handler), 5000); // 延时5秒

	}

	void scrollTips(TextView tip1, TextView tip2)
	{

		int height = dpToPx(44);
		// With an even tipIndex, tip1 moves from 0 up to -44dp and tip2 from 44dp up to 0; an odd
		// tipIndex swaps the roles. The tip that ends at 0 gets the new text, so yend1 == 0 holds
		// only on odd counts. For example, tipIndex 1 gives index 1, sets tip1 to the second text
		// and slides it in from below.
		boolean rollTop = (tipIndex % 2 == 0);
		int index = tipIndex % tipTexts.length;
		float fy1 = rollTop ? 0 : height;
		float fy2 = rollTop ? height : 0;

		float yend1 = fy1 - height;
		float yend2 = fy2 - height;
		if (yend1 == 0)
		{
			tip1.setText(tipTexts[index]);
		}
		else
		{
			tip2.setText(tipTexts[index]);
		}
		TranslateAnimation go1 = new TranslateAnimation(0, 0, fy1, yend1);
		TranslateAnimation go2 = new TranslateAnimation(0, 0, fy2, yend2);
		go1.setDuration(500);
		// setFillAfter holds each tip at its end offset after the 500 ms slide, so the next call
		// starts from that position.
		go1.setFillAfter(true);
		go2.setFillAfter(true);
		go2.setDuration(500);
		tip1.startAnimation(go1);
		tip2.startAnimation(go2);
		tipIndex++;
	}

}
