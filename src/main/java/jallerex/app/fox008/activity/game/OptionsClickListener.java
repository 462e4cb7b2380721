package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.widget.dialog.RightMoreDialog;

/**
 * Items of the options menu, in the order showOptionsDialog adds them: 0 reload the guesses, 1 the
 * rules article, 2 leave the guess page.
 */
class OptionsClickListener implements RightMoreDialog.OnMoreItemClickListener {

	final CaiQiuFragment fragment;

	OptionsClickListener(CaiQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			fragment.refreshData();
			break;
		case 1:
			fragment.openMatchDetail(5495);
			break;
		case 2:
			fragment.refreshMain();
			break;
		}
	}
}
