/*
 * Handles a tap on a followed user's unfollow button by opening a confirmation dialog that names
 * that user. The dialog's button callback goes to a CancelFollowDialogListener, which reads this
 * listener's adapter and flower.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

import jallerex.app.fox008.model.UserFlower;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class CancelFollowClickListener implements View.OnClickListener {
	final UserFlowerAdapter adapter;
	final UserFlower flower;

	CancelFollowClickListener(UserFlowerAdapter adapter, UserFlower uf) {
		this.adapter = adapter;
		this.flower = uf;
	}

	@Override
	public void onClick(View arg0) {
		MessageDialog dialog = new MessageDialog(this.adapter.context, "",
				"是否确定取消关注\n" + this.flower.getNames(),
				new String[] { "确定" });
		dialog.setListener(new CancelFollowDialogListener(this));
		dialog.dialog.show();
	}
}
