/*
 * Static builders for the app's stock status views, made entirely in code: a loading dialog, a
 * spinning loading row, a network error panel with a contact button, and an empty-records panel.
 * The one-argument overloads pass false, which sets no layout params so the caller's container
 * decides the size; true makes the layout fill its parent. The error panel's button opens the chat
 * page through ChatClickListener, so its context must be a MainActivity.
 */
package jallerex.app.fox008.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jallerex.app.fox008.R;
import jallerex.app.fox008.util.DisplayUtils;

public class ViewFactory {

	public static Dialog createLoadingDialog(Context context) {

		Dialog dialog = new Dialog(context, R.style.dialog);
		// The dialog cannot be dismissed by back press, so the caller must dismiss it when loading
		// ends.
		dialog.setCancelable(false);
		GradientDrawable drawable = new GradientDrawable();
		// ARGB colour: black at alpha 0x90, a translucent backing for the spinner, given 10 dp
		// rounded corners and 20 dp padding below.
		drawable.setColor(Color.parseColor("#90000000"));
		int i = DisplayUtils.dpToPx(context, 10.0F);
		drawable.setCornerRadius(i);

		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(drawable);

		int radius = DisplayUtils.dpToPx(context, 20.0F);
		layout.setPadding(radius, radius, radius, radius);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar);

		dialog.setContentView(layout);
		return dialog;
	}

	public static View createLoadingView(Context context) {

		return createLoadingView(context, false);
	}

	/**
	 * When match_parent is false, the layout keeps its default size instead of filling the parent.
	 */
	public static View createLoadingView(Context context,
			boolean match_parent) {

		LinearLayout layout = new LinearLayout(context);
		Log.v("111", "ffffff");
		if (match_parent)
			layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		// Padding values here and below are raw pixels, not dp, so their look depends on screen
		// density.
		layout.setPadding(0, 8, 0, 8);

		ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.loading);
		layout.addView(icon);

		// Spins the icon about its own centre, pivots at half its width and height, one linear
		// turn per second; 100000 repeats of 1000 ms last about 100000 s before it stops.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setRepeatCount(100000);
		animation.setDuration(1000);
		animation.setInterpolator(new LinearInterpolator());
		// setAnimation only attaches the animation, which starts when the icon is first drawn.
		icon.setAnimation(animation);

		TextView label = new TextView(context);
		label.setTextColor(context.getResources().getColor(R.color.black));
		label.setText("正在加载中...");
		label.setPadding(10, 0, 0, 0);
		layout.addView(label);

		return layout;
	}

	public static View createNetworkErrorView(Context context) {

		return createNetworkErrorView(context, false);
	}

	public static View createNetworkErrorView(Context context,
			boolean match_parent)

	{
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(0, 12, 0, 12);

		if (match_parent)
			layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);

		TextView reason = new TextView(context);
		reason.setGravity(Gravity.CENTER);
		reason.setTextColor(Color.BLACK);
		reason.setText("连接不成功，请检查网络状态");
		ll.addView(reason);

		ImageView warn = new ImageView(context);
		warn.setImageResource(R.drawable.icon_warn);

		// -2 is WRAP_CONTENT; the warning icon sits 8 px to the right of the message.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.setMargins(8, 0, 0, 0);

		ll.addView(warn, lp);

		layout.addView(ll);

		Button chat = new Button(context);
		chat.setText("联系客服");
		chat.setPadding(20, 15, 20, 15);
		chat.setBackgroundResource(R.color.yellow);

		LinearLayout.LayoutParams btn_layout = new LinearLayout.LayoutParams(-2, -2);
		btn_layout.setMargins(0, 15, 0, 0);
		layout.addView(chat, btn_layout);

		chat.setOnClickListener(new ChatClickListener(context));

		return layout;
	}

	/**
	 * Builds the empty-records row at its natural size; unlike the other views it has no option to
	 * fill the parent.
	 */
	public static View createEmptyView(Context context) {

		LinearLayout layout = new LinearLayout(context);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		layout.setPadding(12, 50, 12, 50);

		TextView empty = new TextView(context);
		empty.setGravity(Gravity.CENTER);
		empty.setTextColor(Color.BLACK);
		empty.setText("暂 无 记 录");
		layout.addView(empty);

		ImageView warn = new ImageView(context);
		warn.setImageResource(R.drawable.icon_warn);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.setMargins(15, 0, 0, 0);

		layout.addView(warn, lp);

		return layout;
	}

}
