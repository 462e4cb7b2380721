/*
 * Horizontal row of tab buttons with an image indicator beneath that slides to the chosen tab.
 * setTabTitles builds the buttons, tags each with its index and, after a configured delay, runs
 * InitialSlideTask to place the indicator under the first tab. A button click asks the
 * TabSelectListener whether that index may be selected and only then moves the indicator, so the
 * listener must be set before the first click. currentX carries the indicator's position from one
 * animation to the next.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

public class TabIndicatorLayout extends LinearLayout implements View.OnClickListener
{
	private Context context;

	private ImageView indicator;
	/**
	 * Indicator offset left by the last move; each animation starts here so a slide continues from
	 * where the previous one ended.
	 */
	private float currentX;
	private String[] tabTitles;
	private TabSelectListener tabSelectListener;
	LinearLayout buttonContainer;

	void moveIndicatorTo(View button)
	{
		int childCount = buttonContainer.getChildCount();
		float nextX = 0;
		for (int i = 0; i < childCount; i++)
		{
			View childAt = buttonContainer.getChildAt(i);

			if (childAt.equals(button))
			{
				// Targets the button's centre less 5 dp: a button at x 200 and 120 px wide, with 5
				// dp as 10 px, gives 200 + 60 - 10 = 250.
				nextX += childAt.getX() + childAt.getWidth() / 2 - LotteryApplication.convertDpToPx(5, context);
				childAt.setAlpha(1.0f);
			} else
			{
				childAt.setAlpha(0.7f);
			}
		}

		Animation translateAnimation = new TranslateAnimation(currentX, nextX, 0, 0);
		translateAnimation.setFillAfter(true);
		// While currentX is still 0, as on the first placement, the indicator jumps with no
		// visible slide; later moves take 500 ms.
		if (currentX == 0) translateAnimation.setDuration(0);// 初次加载动画
		else translateAnimation.setDuration(500);
		indicator.startAnimation(translateAnimation);
		currentX = nextX;
	}

	public TabIndicatorLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

	}

	public TabIndicatorLayout(Context context)
	{
		super(context);

		this.context = context;
	}

	/**
	 * Sets RelativeLayout params pinning this bar to the bottom centre, so its parent is expected
	 * to be a RelativeLayout.
	 */
	public void setTabTitles(String[] tabTitles)
	{
		RelativeLayout.LayoutParams rslp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rslp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rslp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		this.setLayoutParams(rslp);
		this.setGravity(Gravity.START);
		this.setOrientation(LinearLayout.VERTICAL);

		buttonContainer = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonContainer.setLayoutParams(lp);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

		int i = 0;
		for (String title : tabTitles)
		{
			Button button = new Button(context);
			button.setTextSize(18);
			button.setText(title);
			button.setTag(Integer.valueOf(i));
			button.setTextColor(Color.WHITE);
			button.setOnClickListener(this);
			button.setBackgroundColor(Color.TRANSPARENT);
			buttonContainer.addView(button);

			i++;
		}

		indicator = new ImageView(context);
		indicator.setImageResource(R.drawable.recommend_title1);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(lp1);

		setOrientation(LinearLayout.VERTICAL);
		addView(buttonContainer);
		addView(indicator);

		// Delays the first placement so the buttons have been laid out and report real positions
		// and widths.
		Handler handler = new Handler();
		handler.postDelayed(new InitialSlideTask(this),
				context.getResources().getInteger(R.integer.config_mediumAnimTime));
	}

	@Override
	public void onClick(View v)
	{
		boolean canSelect = tabSelectListener.canSelectTab(((Integer) v.getTag()).intValue());
		if (canSelect)
		{
			moveIndicatorTo(v);
		}
	}

	public void setOnChangeListener(TabSelectListener listener)
	{
		this.tabSelectListener = listener;
	}

	public interface TabSelectListener
	{
		public boolean canSelectTab(int index);
	}

	/** The same listener under the name of its setter. */
	public interface OnChangeListener extends TabSelectListener
	{
	}
}
