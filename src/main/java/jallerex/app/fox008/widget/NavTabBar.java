/*
 * Tab strip for a ViewPager, built in one of two styles chosen by a styled attribute. The normal
 * style lays out an equal-width row of text buttons above a row of short colored lines, one per
 * tab, and marks the selection by line visibility and text color. The title style puts a back
 * button beside a horizontal scroller whose buttons sit over one shared indicator image that
 * slides to the selected tab. bindPager links tab clicks and page changes both ways, relying on
 * button tags matching page indexes.
 */
package jallerex.app.fox008.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jallerex.app.fox008.R;

public class NavTabBar extends LinearLayout {

	public final static int STYLE_NORMAL = 0;
	public final static int STYLE_TITLE = 1;

	public static final String TAG = "NavTabBar";

	final Context context;

	Button[] tabButtons;
	ViewPager.OnPageChangeListener pageListener;
	HorizontalScrollView scrollView;

	private final int viewId = 10001;
	private int selectedColor;
	private int normalColor;
	private int style;
	private LinearLayout[] indicatorLines;
	private boolean[] reportExist;
	private OnTabClickListener tabClickListener;
	private ArrayList<Button> buttonList;
	/**
	 * X offset where the indicator animation last ended, so the next slide starts from there.
	 */
	private float indicatorX = 0;
	private ImageView indicator;

	private AttributeSet attrs;

	public NavTabBar(Context context) {
		super(context);
		this.context = context;
	}

	public NavTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.attrs = attrs;
		readAttributes(context, attrs);
	}

	/**
	 * Attribute 3 is the selected color and 4 the normal color; each stays 0 (transparent) when
	 * absent. For the background, a color in 1 wins over a resource in 2, with black as the
	 * fallback. A style value other than 0 or 1 builds no tabs.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NavBar);

		if (a.hasValue(3)) {
			selectedColor = a.getColor(3, 0);
		}
		if (a.hasValue(4)) {
			normalColor = a.getColor(4, 0);
		}

		style = a.getInt(5, STYLE_NORMAL);
		switch (style) {
		case STYLE_NORMAL:
			setNavStyleNomel(a);
			break;
		case STYLE_TITLE:
			setNavStyleTitle(a);
			break;
		}

		if (a.hasValue(1)) {
			setBackgroundColor(a.getColor(1, 0));
		} else if(a.hasValue(2)){
			setBackgroundResource(a.getResourceId(2, 0));
		}else {
			setBackgroundColor(getResources().getColor(R.color.black));
		}
		a.recycle();
	}

	/**
	 * Needs a label string in attribute 0. Each comma-separated piece becomes a tab whose tag is
	 * its index, and the first tab starts selected.
	 */
	private void setNavStyleNomel(TypedArray a) {
		String labelText = a.getString(0);
		String[] labels = labelText.split(",");

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout buttonLayout = new LinearLayout(this.context);
		LinearLayout dividerLayout = new LinearLayout(this.context);

		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(layoutParams);

		dividerLayout.setOrientation(LinearLayout.HORIZONTAL);
		dividerLayout.setLayoutParams(layoutParams);

		tabButtons = new Button[labels.length];
		indicatorLines = new LinearLayout[labels.length];

		Button button;
		LinearLayout indicator;
		int tag = 0;
		for (String label : labels) {
			button = new Button(this.context);
			button.setBackgroundColor(0);
			button.setTextColor(normalColor);
			button.setText(label);
			button.setTextSize(15);
			LayoutParams bt = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
					1.f);
			button.setLayoutParams(bt);
			button.setTag(tag);

			tabButtons[tag] = button;
			button.setPadding(0, dpToPx(8), 0, dpToPx(6));
			buttonLayout.addView(button);

			TextPaint paint = new TextPaint();
			float textLength = paint.measureText(label);
			indicator = new LinearLayout(this.context);
			// Each line is 80dp by 3dp and centered in a weight-1 cell. Lines sit under their
			// buttons because both rows split the width the same way.
			LinearLayout.LayoutParams buttonLp = new LayoutParams(
					dpToPx(80), dpToPx(3));
			indicator.setBackgroundColor(selectedColor);
			indicator.setLayoutParams(buttonLp);
			LayoutParams cellParams = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f);
			LinearLayout linearLayout = new LinearLayout(this.context);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout
					.setLayoutParams(cellParams);
			indicatorLines[tag] = indicator;
			linearLayout.addView(indicator);
			dividerLayout.addView(linearLayout);
			if (tag > 0) {
				indicator.setVisibility(View.GONE);
			} else {
				button.setTextColor(selectedColor);
			}
			tag++;
		}
		addView(buttonLayout);
		addView(dividerLayout);
	}

	/**
	 * Adds a back button that calls onBackPressed, so the context must be an Activity. It then
	 * adds a scroller holding a FrameLayout whose indicator goes in before the buttons and so
	 * draws behind them.
	 */
	private void setNavStyleTitle(TypedArray a) {
		String labelText = a.getString(0);
		String[] labels = labelText.split(",");

		LinearLayout lay = new LinearLayout(context);
		lay.setGravity(Gravity.CENTER_VERTICAL);
		addView(lay);
		ImageButton back = new ImageButton(context);
		back.setImageResource(R.drawable.fox_top_icon_back);
		back.setBackgroundColor(getResources().getColor(R.color.transparency));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Activity activity = (Activity) context;
				activity.onBackPressed();
			}
		});

		lay.addView(back);
		scrollView = new HorizontalScrollView(context);
		scrollView.setId(viewId);
		lay.addView(scrollView);
		scrollView.setHorizontalScrollBarEnabled(false);

		indicator = new ImageView(context);

		FrameLayout frameLayout = new FrameLayout(context);
		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		normalColor = context.getResources().getColor(R.color.white);
		tabButtons = new Button[labels.length];
		int tag = 0;
		Button button = null;
		for (String label : labels) {
			button = new Button(context);
			button.setBackgroundColor(0);
			button.setTextSize(18);
			button.setText(label);
			LinearLayout.LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			button.setLayoutParams(lp);
			linearLayout.addView(button);
			button.setTag(tag);
			tabButtons[tag] = button;
			tabButtons[tag].setTextColor(Color.parseColor("#FFFFFFFF"));
			tag++;
		}

		TextPaint textPillMain = tabButtons[0].getPaint();

		// The indicator is sized from the first label only: its text width plus 6dp, and its font
		// height from top to descent, rounded up, plus 2px and 1dp.
		float textLength = textPillMain
				.measureText((String) "" + tabButtons[0].getText());
		// 获取 FontMetrics 对象
		Paint.FontMetrics fm = textPillMain.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.top) + 2;

		int w = (int) (textLength) + dpToPx(10 - 4);
		int h = height + dpToPx(1);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);

		// Centers the indicator in a 57dp span using integer division. At density 1 with a 40px
		// label, w is 46 and the left margin is 5.
		lp.setMargins((dpToPx(57) - w) / 2, tabButtons[0].getPaddingTop(),
				0, 0);

		indicator.setLayoutParams(lp);
		indicator.setBackgroundResource(R.drawable.shape_analysisi_indicator);
		frameLayout.addView(indicator);
		frameLayout.addView(linearLayout);

		scrollView.addView(frameLayout);
	}

	/**
	 * fillAfter keeps the view drawn at the end offset, since a translate animation does not move
	 * its layout position. Going from 0 to 120 and then to 40, the second slide runs from 120 to
	 * 40 over 500 ms.
	 */
	public void moveIndicator(float x) {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				indicatorX, x, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(500);
		indicator.startAnimation(translateAnimation);
		indicatorX = x;
	}

	public void bindViewPager(int initialPage, ViewPager viewPager) {
		bindPager(initialPage, viewPager);
	}

	/**
	 * In title style, a false reportExist[0] greys tab 2 and a false reportExist[1] greys tab 1,
	 * both at half alpha, and drops them from tabButtons. Retagging the remaining buttons from 0
	 * makes their tags match page indexes: with three tabs and tab 1 dropped, the third tab gets
	 * tag 1 and opens page 1. Dropped buttons get no click listener here.
	 */
	public void bindPager(final int initialPage, final ViewPager viewPager) {
		int tag = 0;

		if (style == STYLE_TITLE) {
			ArrayList<Button> buttons = new ArrayList<Button>();
			for (Button b : tabButtons) {
				buttons.add(b);

			}

			if (reportExist != null) {
				// 报表中心的控制
				if (!reportExist[0]) {
					tabButtons[2].setTextColor(Color.parseColor("#80FFFFFF"));
					buttons.remove(tabButtons[2]);
				}
				if (!reportExist[1]) {
					tabButtons[1].setTextColor(Color.parseColor("#80FFFFFF"));
					buttons.remove(tabButtons[1]);
				}
			}
			tabButtons = buttons.toArray(new Button[buttons.size()]);

		}

		for (Button button : tabButtons) {
			button.setTag(tag++);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					int swhich = (Integer) v.getTag();
					selectPage(swhich, viewPager);
				}
			});
		}

		// Replaces any listener set elsewhere on the pager. Each call is forwarded to
		// pageListener, which is read at call time.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageListener != null)
					pageListener.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (pageListener != null)
					pageListener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int pos) {
				setColorBT(pos);
				if (pageListener != null)
					pageListener.onPageSelected(pos);
			}
		});

		selectPage(initialPage, viewPager);
		setColorBT(initialPage);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Replaces the per-tab listeners that bindPager installed, because a view holds one click
	 * listener, so tab clicks stop switching pages.
	 */
	public void setOnTabClickListener(final OnTabClickListener listener) {
		this.tabClickListener = listener;

		for (Button button : tabButtons) {
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tabClickListener != null)
						tabClickListener.onTabClick(v);
				}

			});
		}
	}

	final void selectPage(int swhich, ViewPager view) {

		view.setCurrentItem(swhich);
		setColorBT(swhich);

	}

	/**
	 * In normal style the chosen tab shows its line and the selected color, and every other tab
	 * hides its line. In title style only the chosen tab acts: the indicator moves to its left
	 * edge, and the strip scrolls there for the first or last tab. An index outside the array
	 * selects nothing.
	 */
	public void setColorBT(int bt) {

		for (int i = 0; i < tabButtons.length; i++) {

			if (i == bt) {

				// 设置选中状态
				switch (style) {
				case 0:
					indicatorLines[i].setVisibility(View.VISIBLE);
					tabButtons[i].setTextColor(selectedColor);
					break;
				case STYLE_TITLE:

					int w = tabButtons[i].getLeft();
					if (i == 0 || i == tabButtons.length - 1)
						scrollView.smoothScrollTo(w, 0);

					if (indicator != null) {
						moveIndicator(w);

					}
					break;
				}
			} else {
				// 非选中状态
				switch (style) {
				case 0:
					indicatorLines[i].setVisibility(View.GONE);
					tabButtons[i].setTextColor(normalColor);
					break;
				case STYLE_TITLE:

					break;
				}

			}
		}

	}

	/**
	 * Truncates toward zero: 8dp at density 1.5 gives 12px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public boolean[] getIsReportExist() {
		return reportExist;
	}

	public void setIsReportExist(boolean[] reportExist) {
		this.reportExist = reportExist;
	}

	/**
	 * 重新设置线的 weight
	 */
	public void resetLineWeights() {
		// Gives each normal-style line width 0 with weight 1 and a 3dp height, so it spans its
		// whole cell.
		if (this.indicatorLines != null) {
			for (LinearLayout line : indicatorLines) {
				line.setLayoutParams(new LayoutParams(0, dpToPx(3), 1));
			}

		}
	}

	/**
	 * 更新线的长度
	 */
	public void updateLineWidths() {
		// Sets every line to the first tab's measured label width, whatever that line's own label
		// is.
		if (this.indicatorLines != null) {
			LayoutParams lineLayoutParamss = null;
			for (LinearLayout line : indicatorLines) {
				int textHeight = (int) (tabButtons[0].getPaint().measureText((String) ""
						+ tabButtons[0].getText()));
				lineLayoutParamss = new LayoutParams(textHeight, dpToPx(3));

				line.setLayoutParams(lineLayoutParamss);
			}

		}
	}

	/**
	 * Resets every tab to the normal color and paints the given one black; lines and the indicator
	 * are left as they are.
	 */
	public void highlightTab(int tag) {
		Log.d("dhjshajdhjs", "djsajkdfjiefjdksa");
		for (Button bt : tabButtons) {
			bt.setTextColor(normalColor);
			bt.invalidate();
		}

		tabButtons[tag].setTextColor(Color.BLACK);
		tabButtons[tag].invalidate();
	}

	public Button[] getBts() {
		return tabButtons;
	}

	public LinearLayout[] getLines() {
		return indicatorLines;
	}

	public static interface OnTabClickListener {
		void onTabClick(View v);
	}

	/**
	 * Sets the listener on every tab button instead of on the bar, overriding their current click
	 * listeners.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		for (Button button : tabButtons) {
			button.setOnClickListener(listener);
		}

	}

	/**
	 * Ids run upward from 20000 in the current tabButtons order, so tabs dropped by bindPager get
	 * none.
	 */
	public void assignTabIds() {
		int id = 20000;
		for (Button bt : tabButtons) {
			bt.setId(id);
			id++;
		}
	}

}
