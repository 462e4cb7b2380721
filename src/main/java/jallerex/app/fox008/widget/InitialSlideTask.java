/*
 * Runnable that places a tab bar's indicator under its first button, posted once the buttons are
 * built.
 */
package jallerex.app.fox008.widget;

class InitialSlideTask implements Runnable
{
	final TabIndicatorLayout tabBar;

	InitialSlideTask(TabIndicatorLayout tabBar)
	{
		this.tabBar = tabBar;
	}

	public void run()
	{
		tabBar.moveIndicatorTo(tabBar.buttonContainer.getChildAt(0));
	}
}
