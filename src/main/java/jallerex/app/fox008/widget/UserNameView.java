/*
 * Lays out one row for a user: the name, up to five star icons, and a right-aligned badge with the
 * recent-record text. populate only appends child views and never removes any, so each call adds
 * another full set to the row.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

public class UserNameView extends LinearLayout{
	private Context context;
	public UserNameView(Context context) {
		super(context);
		this.context = context;
	}

	public UserNameView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
	}
	public void setRecentRecord(Context context ,String userName,int star,int winCount,int matchCount){
		// Builds the badge text with the match count first: matchCount 10 and winCount 6 give
		// 最近10中6.
		populate(context ,userName,star,"最近"+matchCount+"中"+winCount);
	}
	public void populate(Context context ,String userName,int star,String recentRecord){
		TextView textView = new TextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(context.getResources().getColor(R.color.titlecolor));
		textView.setText(userName);
		// Font sizes come from dimension resources already converted to pixels, hence
		// COMPLEX_UNIT_PX.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.stand_font_size));
		textView.setLines(1);
		this.addView(textView);
		// Stars are capped at five, so 7 becomes 5; zero or a negative value adds none.
		if(star>5)
			star = 5;
		for(int index = 0;index<star;index++){
			ImageView imageView = new ImageView(context);
			LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Margins and padding in this method are raw pixels, not dp.
			layoutParams2.setMargins(3, 0, 0, 0);
			layoutParams2.gravity  = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams2);
			imageView.setImageResource(R.drawable.star_blue);
			this.addView(imageView);
		}
		// The RelativeLayout takes weight 1 so it fills the width left after the name and stars.
		// This lets ALIGN_PARENT_RIGHT push the badge to the row's right end.
		RelativeLayout rRelativeLayout2 = new RelativeLayout(context);
		LayoutParams layoutParams3 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams3.weight = 1;
		rRelativeLayout2.setLayoutParams(layoutParams3);
		this.addView(rRelativeLayout2);
		
		TextView textView2 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		layoutParams4.setMargins(0, 0, 10, 0);
		textView2.setLayoutParams(layoutParams4);
		textView2.setPadding(12, 6, 12, 6);
		textView2.setLines(1);
		textView2.setTextColor(context.getResources().getColor(R.color.dz_player_title));
		textView2.setText(recentRecord);
		textView2.setTypeface(LotteryApplication.getTypeface(context));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.small_font_size));
		textView2.setBackgroundResource(R.drawable.usernameweinbg);
		rRelativeLayout2.addView(textView2);
	}
}
