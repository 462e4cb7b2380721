package jallerex.app.fox008.activity.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "不能" choice: highlights it. The play type and the odds and points texts are
 * taken but not used: the texts are left as they are, since updateSpText's formats are empty and
 * would blank them.
 */
class NotSupportClickListener implements View.OnClickListener {

	final CaiQiuFragment fragment;
	final LinearLayout supportView;
	final LinearLayout notSupportView;
	final int position;

	NotSupportClickListener(CaiQiuFragment fragment, LinearLayout supportView, LinearLayout notSupportView, int position, boolean ypOrDxq, TextView spText, TextView gradeText) {
		this.fragment = fragment;
		this.supportView = supportView;
		this.notSupportView = notSupportView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.switchSupportButtons(supportView, notSupportView, false, position);
	}
}
