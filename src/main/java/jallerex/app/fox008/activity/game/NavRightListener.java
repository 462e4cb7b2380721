package jallerex.app.fox008.activity.game;

import jallerex.app.fox008.widget.NavTop;

/**
 * Right buttons of the guess page's top bar: the first opens the options menu, the second the
 * game rules article.
 */
class NavRightListener implements NavTop.OnRightClickListener {

	final CaiQiuFragment fragment;

	NavRightListener(CaiQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRightClick() {
		fragment.showOptionsDialog();
	}

	/**
	 * 5495 is the rules article that the game's rules tab shows too.
	 */
	@Override
	public void onRight2Click() {
		fragment.openMatchDetail(5495);
	}
}
