/*
 * Backs a ViewPager with a list of ready-made views, each page object being the view itself.
 * addView2 and removeView2 edit the list and call notifyDataSetChanged. getItemPosition then tells
 * the pager where each existing page now sits.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private final Context context;
	private View currentView;
    private int removedPosition = -1;

    public ArrayList<View> getViews() {
		return views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	public ViewPagerAdapter(Context context, ArrayList<View> views) {
		this.context = context;
		setViews(views);
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
	
	/**
	 * 增加View
	 *
	 * @param v
	 */
	public void addView2(View v) {
		views.add(v);
		notifyDataSetChanged();
	}
    /**
	 * 删除View
	 *
	 * @param position
	 */
	public void removeView2(int position) {
        removedPosition = position;
		views.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((android.view.View) object);
	}
	
	@Override
	public Object instantiateItem(View pager, int position) {
		View v = views.get(position);
		// Each view is tagged with itself so that getItemPosition can find its current index by
		// equality.
		v.setTag(views.get(position));
		((ViewPager) pager).addView(v);
		
		return v;
	}

    
	@Override
	public int getItemPosition (Object object) {
		Object viewTag = ((View) object).getTag();
		for (int i = 0; i < views.size(); i++) {
			if(viewTag.equals(views.get(i))) {
				return i;
			}
		}
		return POSITION_NONE;
	}

    @Override
    public CharSequence getPageTitle(int position) {

        return "";
    }
}
