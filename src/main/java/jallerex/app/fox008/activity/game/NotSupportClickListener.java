package jallerex.app.fox008.activity.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "不能" choice: highlights it. The odds and points texts are passed along but
 * left as they are: updateSpText indexes an empty option array for some handicaps.
 */
class NotSupportClickListener implements View.OnClickListener {

	final CaiQiuFragment fragment;
	final LinearLayout supportView;
	final LinearLayout notSupportView;
	final int position;
	final boolean ypOrDxq;
	final TextView spText;
	final TextView gradeText;

	NotSupportClickListener(CaiQiuFragment fragment, LinearLayout supportView, LinearLayout notSupportView, int position, boolean ypOrDxq, TextView spText, TextView gradeText) {
		this.fragment = fragment;
		this.supportView = supportView;
		this.notSupportView = notSupportView;
		this.position = position;
		this.ypOrDxq = ypOrDxq;
		this.spText = spText;
		this.gradeText = gradeText;
	}

	@Override
	public void onClick(View v) {
		fragment.switchSupportButtons(supportView, notSupportView, false, position);
	}
}
