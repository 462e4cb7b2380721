/*
 * Feeds a list view with one row per entry of the names list, each row showing that name and a
 * logo chosen from the code at the same index. Rows are inflated once and then reused through a
 * holder stored in the view's tag. getItem returns the name string, and the position doubles as
 * the item id.
 */
package jallerex.app.fox008.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.ExchangeIntegralModel;

public class ExchangeSelectAdapter extends BaseAdapter {

	ArrayList<String> names;
	ArrayList<String> codes;
	LayoutInflater inflater;
	private ExchangeIntegralModel integralModel;

	/**
	 * names and codes are read by the same index, so codes must hold at least as many entries as
	 * names or getView throws for the extra rows.
	 */
	public ExchangeSelectAdapter(ArrayList<String> names,
			LayoutInflater inflater, ArrayList<String> codes) {
		this.names = names;
		this.inflater = inflater;
		this.codes = codes;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		// A recycled view that lacks a holder tag is inflated again, because the else branch casts
		// the tag to ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.user_dh_select_item, arg2, false);
			vh.logo = (ImageView) convertView.findViewById(R.id.logo);
			vh.quanName = (TextView) convertView.findViewById(R.id.quanName);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		// Only the codes "JDK" and "CJJ" set a logo; any other code clears the image.
		if ("JDK".equals(codes.get(arg0))) {
			vh.logo.setImageResource(R.drawable.user_dh_jdk);
		} else if ("CJJ".equals(codes.get(arg0))) {
			vh.logo.setImageResource(R.drawable.user_dh_cjj);
		} else {
			vh.logo.setImageDrawable(null);
		}
		vh.quanName.setText(names.get(arg0));
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView quanName;
	}
}
