/*
 * Builds a toolbar by inflating one of two layouts into itself and configuring its title, left and
 * right controls from styled attributes read once in the two-argument constructor. Right-side
 * clicks are forwarded to an OnRightClickListener looked up at click time, so it can be set after
 * construction. Views made with the one-argument constructor have no toolbar, so addContent needs
 * the two-argument form.
 */
package jallerex.app.fox008.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

public class NavTop extends LinearLayout {
	private final Context context;

	private RelativeLayout toolbarLayout;

	private AttributeSet attrs;

	private ArrayList<Button> buttons = new ArrayList<Button>();

	private int checkCode;
	private OnSelectListener selectListener;
	private int extraCount;
	private int extraFlag;

	public NavTop(Context context) {
		super(context);
		this.context = context;
	}

	public NavTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.attrs = attrs;

		readAttributes(context, attrs);
	}

	/**
	 * Adds into the inflated RelativeLayout rather than this LinearLayout, so RelativeLayout rules
	 * place the view.
	 */
	public void addContent(View view) {
		toolbarLayout.addView(view);
	}

	private void readAttributes(final Context context, AttributeSet attrs) {
		TypedArray a = this.context.obtainStyledAttributes(this.attrs,
				R.styleable.navTop);
		int layoutId = R.layout.navtop;
		boolean nav2 = false;
		// The presence of attribute 1, whatever its value, picks the second layout.
		if (a.hasValue(1)) {
			nav2 = true;
			layoutId = R.layout.navtop2;
		}

		toolbarLayout = (RelativeLayout) inflate(this.context, layoutId, null);
		this.addView(toolbarLayout);

		if (a.hasValue(0)) {
			TextView text = (TextView) toolbarLayout
					.findViewById(R.id.title);
			text.setText(a.getString(0));
			text.setTextColor(Color.WHITE);
		}
		// Attribute 6 turns the left button into a back action that finishes the host. The context
		// must therefore be an Activity, or the click throws a ClassCastException.
		if (a.hasValue(6)) {
			ImageButton leftButton = (ImageButton) toolbarLayout
					.findViewById(R.id.left);
			if (!nav2)
				leftButton.setImageResource(R.drawable.top_nav_back_white);
			else
				leftButton.setImageResource(R.drawable.top_nav_back_white);
			leftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Activity activity = (Activity) context;
					activity.finish();
				}
			});
		}

		if (a.hasValue(2)) {
			ImageView title_icon = (ImageView) toolbarLayout
					.findViewById(R.id.title_ICON);
			title_icon.setImageResource(a.getResourceId(
					2, 0));
		}

		// Runs after the back setup, so an image from attribute 3 replaces the back icon while the
		// finish action stays.
		if (a.hasValue(3)) {
			ImageButton leftButton = (ImageButton) toolbarLayout
					.findViewById(R.id.left);
			leftButton.setImageResource(a.getResourceId(
					3, 0));
		}

		// The right image button and the right text both call onRightClick; only the second image
		// calls onRight2Click.
		if (a.hasValue(4)) {
			ImageButton leftButton = (ImageButton) toolbarLayout
					.findViewById(R.id.right);
			leftButton.setImageResource(a.getResourceId(
					4, 0));
			leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightListener != null)
						rightListener.onRightClick();
				}
			});
		}
		if (a.hasValue(5)) {
			ImageButton leftButton = (ImageButton) toolbarLayout
					.findViewById(R.id.right2);
			leftButton.setImageResource(a.getResourceId(
					5, 0));
			leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightListener != null)
						rightListener.onRight2Click();
				}
			});
		}

		if (a.hasValue(7)) {
			TextView ltxt = (TextView) toolbarLayout.findViewById(R.id.leftTx);
			ltxt.setText(a.getString(7));
			ltxt.setTextColor(Color.WHITE);
		}

		if (a.hasValue(10)) {
			toolbarLayout.setBackgroundResource(a.getResourceId(
					10, 0));
		}

		// Right text is shown only when attribute 8 is set. Attribute 9 colors it; otherwise it
		// keeps the layout's color.
		if (a.hasValue(8)) {
			rightText = (TextView) toolbarLayout.findViewById(R.id.rightTx);
			rightText.setText(a.getString(8));
			if (a.hasValue(9)) {
				rightText.setTextColor(a.getColor(
						9, 0));
			}

			rightText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightListener != null)
						rightListener.onRightClick();

				}
			});
			rightText.setVisibility(View.VISIBLE);
		}
		a.recycle();
		// Stores LotteryApplication.convertDpToPx applied to 28 + 19, which is 47.
		checkCode = LotteryApplication.convertDpToPx(28 + 19, this.context);

	}

	/**
	 * Set by findViewById only when attribute 8 is present; otherwise it stays null.
	 */
	TextView rightText;
	OnRightClickListener rightListener;

	public interface OnRightClickListener {
		public void onRightClick();

		public void onRight2Click();
	}

	/**
	 * 设置右边的点击事件
	 * 
	 * @param rightListener
	 */
	public void setOnRightListener(OnRightClickListener rightListener) {
		this.rightListener = rightListener;
	}

	public interface OnSelectListener {

		void onSelect(int pos);
	}

	public void setOnSelListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}
}
