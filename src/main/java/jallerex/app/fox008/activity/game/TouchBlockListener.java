/*
 * Swallows every touch on the pager, so a swipe can never change tabs.
 */
package jallerex.app.fox008.activity.game;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener
{

	final LotteryHomeFragment page;
	
	TouchBlockListener(LotteryHomeFragment page)
	{
		this.page = page;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		return true; // 拦截所有触屏事件
	}
}
