/*
 * Bridges a GridView to a Source callback: the item count and the item views come from the Source,
 * with the grid passed along so one Source can serve several grids.
 */
package jallerex.app.fox008.util.animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class GridAdapter extends BaseAdapter {
	public static interface Source {
		public int countItems(GridView grid);

		public View getItemView(GridView grid, int index, View convertView, ViewGroup parent);
	}

	private GridView grid;
	private Source source;

	public GridAdapter(GridView grid, Source source) {
		this.grid = grid;
		this.source = source;
	}

	@Override
	public int getCount() {
		return source.countItems(grid);
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed as objects; the item id is simply the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convert_view, ViewGroup parent) {
		return source.getItemView(grid, index, convert_view, parent);
	}
}
