/*
 * Lets the user drag a screen away from its left edge and reports when it has been dragged far
 * enough. Touches reach onTouch through a separate view registered by setTouchView or
 * bindTouchView. The drag scrolls the parent view. On release, a Scroller either slides the parent
 * out or brings it back, and computeScroll steps it each frame and calls the finish listener after
 * a completed slide-out. onLayout must have captured parentView and parentWidth before the first
 * release.
 */
package jallerex.app.fox008.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.util.ArrayList;

import jallerex.app.fox008.util.ViewUtil;

public class SildingFinishLayout extends LinearLayout implements View.OnTouchListener {
    
	public interface OnSlidingFinishListener{
		void onFinish();
	}
	private OnSlidingFinishListener finishListener;
	
	public void setOnSildingFinishListener(OnSlidingFinishListener listener){
		finishListener = listener;
	}
	
	private Context context;
	
	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The parent and width are cached only on changed layouts. parentWidth is this layout's
		// own width, used both as the slide distance and for the thresholds.
		if(changed){
			parentView = (ViewGroup) getParent();
			parentWidth = getWidth();
		}
	}



	private int downX;
	private int downY;
	private int lastX;
	private int touchSlop;
	private boolean isHorizontalSliding;
	private int parentWidth;
	
	private Scroller scroller;
	private boolean shouldFinish;
	private ViewGroup parentView;
	private View touchView;
	private ViewPager viewPager;
	private ArrayList<View> viewList;
	
	public void setTouchView(View view){
		touchView = view;
		touchView.setOnTouchListener(this);
	}
	
	/**
	 * Works like setTouchView but also keeps the pager and asks ViewUtil to show the leftClose tip
	 * once.
	 */
	public void bindTouchView(View view,ViewPager pager) {
		touchView = view;
		viewPager = pager;
		touchView.setOnTouchListener(this);
		ViewUtil.showTipOnce(context, ViewUtil.TipType.leftClose);
	}

	public void setTouchViews(ViewPager view, ViewPager pager) {
		bindTouchView(view, pager);
	}

	public View getTouchView() {
		return touchView;
	}

	private void scrollOut() {
		// Scrolls from the current offset to one pixel short of a full width, at one millisecond
		// per pixel. For width 1080 at scrollX -400, delta is 680, so it moves by -679 to -1079
		// over 680 ms.
		int delta = parentWidth + parentView.getScrollX();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		scroller.startScroll(parentView.getScrollX(), 0, -delta + 1, 0,
				Math.abs(delta));
		postInvalidate();
	}

	private void restorePosition() {
		// Returns the parent to offset 0 at one millisecond per pixel, for example from -200 over
		// 200 ms.
		int delta = parentView.getScrollX();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		scroller.startScroll(parentView.getScrollX(), 0, -delta, 0,
				Math.abs(delta));
		postInvalidate();
	}

	private boolean isTouchViewListView(){
		return touchView instanceof AbsListView;
	}
	private boolean isTouchViewScrollView(){
		return touchView instanceof ScrollView;
	}
	private boolean isTouchViewPager(){
		return touchView instanceof ViewPager;
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Finishes once the drag has passed 30% of the width. At width 1080, a scrollX of -324
			// or less slides out and anything else springs back.
			if(parentView.getScrollX()<=-parentWidth*0.3){
				shouldFinish = true;
				scrollOut();
			}else{
				restorePosition();
				shouldFinish = false;
			}
			// Zeroed coordinates mean no gesture is active. The next MOVE re-seeds them, which
			// covers a DOWN that never reached this listener.
			downX = 0;
			downY = 0;
			isHorizontalSliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(this.downX==0){
				isHorizontalSliding = false;
				downX = (lastX = (int) event.getRawX());
			}
			if(this.downY==0){
				downY = (int) event.getRawY();
			}
			
			int moveX = (int) event.getRawX();
			// deltaX is negative when the finger moves right, so scrollBy pushes the parent's
			// scrollX negative and shifts its content right.
			int deltaX = lastX - moveX;
			lastX = moveX;
			// A slide starts only after more than touchSlop pixels of rightward travel from a
			// touch that began in the left quarter, which is the first 270 px at width 1080.
			if(moveX-downX>touchSlop 
					&& downX<=parentWidth*0.25){
				isHorizontalSliding = true;
				if(isTouchViewListView()){
					// The list receives a cancel copied from this event, so it drops its own press
					// and scroll handling once the slide has taken over.
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | 
					        (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					v.onTouchEvent(cancelEvent);
				}
			}
			// Moving back left of the start point stops the parent from scrolling. Returning true
			// keeps scroll and list views from also scrolling during the slide.
			if(moveX-downX>=0 && isHorizontalSliding
					&& downX<=parentWidth*0.25){
				parentView.scrollBy(deltaX, 0);
				if(isTouchViewScrollView() || isTouchViewListView()){
					return true;
				}
			}
			break;
		default:
			break;
		}
		// Outside a slide, scroll and list views handle the event themselves; an exception from
		// them counts as not handled.
		if(isTouchViewScrollView() || isTouchViewListView()){
			try{
				return v.onTouchEvent(event);
			}catch(Exception e){
				return false;
			}
		}else{
			// With a pager bound, events pass to it until a slide starts. During a slide the pager
			// is held on its current page and the event is consumed here.
			if(viewPager != null){
				if(!this.isHorizontalSliding){
					try{
						return viewPager.onTouchEvent(event);
					}catch(Exception e){
						return false;
					}
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem());
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				isHorizontalSliding = false;
			}
			return true;
		}
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// onFinish fires only when the finished animation was a slide-out; a restore simply
			// stops.
			if (scroller.isFinished()) {
				if (finishListener != null && shouldFinish) {
					finishListener.onFinish();
					return;
				}
			}
		}
	}
	
}
