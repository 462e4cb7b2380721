/*
 * Marks a tab ready and replays any buffered response: types 0 and 1 pass pendingData to
 * dataCallback, type 2 passes pendingResult to resultCallback, and a null buffer replays nothing.
 */
package jallerex.app.fox008.activity.user;

class TabLoadRunnable implements Runnable
{
	final CommentTabFragment tab;

	TabLoadRunnable(CommentTabFragment tab)
	{
		this.tab = tab;
	}

	@Override
	public void run()
	{
		tab.ready = true;
		if (tab.tabType == 0)
		{
			if (tab.pendingData != null)
			{
				tab.dataCallback.onData(tab.pendingData);
			}
		}
		else if (tab.tabType == 1)
		{
			if (tab.pendingData != null)
			{
				tab.dataCallback.onData(tab.pendingData);
			}
		}
		else if (tab.tabType == 2)
		{
			if (tab.pendingResult != null)
			{
				tab.resultCallback.onResult(tab.pendingResult);
			}
		}
	}
}
