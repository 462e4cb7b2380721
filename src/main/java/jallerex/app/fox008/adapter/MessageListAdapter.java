/*
 * Lists system notices, or a single placeholder row while the list is failed, not yet loaded or
 * empty. getCount and getView agree on the placeholder cases: a failure flag shows the network
 * error view, a null list the loading view, and an empty list the empty view, checked in that
 * order. The two setters keep the states apart: setMessages clears the failure flag, and
 * setLoadFailed drops the list. Each placeholder view is built on first need and reused after
 * that.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.MessageDto;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 系统通知 list: sender, content and time per notice. A single placeholder row shows the error,
 * loading or empty state.
 */
public class MessageListAdapter extends BaseAdapter {

	final Context context;
	private final LayoutInflater inflater;
	/**
	 * Null stands for "not loaded yet" and selects the loading view, not the empty view.
	 */
	private ArrayList<MessageDto> messages;
	private boolean loadFailed;
	private View errorView;
	private View loadingView;
	private View emptyView;

	public MessageListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the failure flag. A null list shows the loading view.
	 */
	public void setMessages(ArrayList<MessageDto> messages) {
		this.messages = messages;
		this.loadFailed = false;
		notifyDataSetChanged();
	}

	/**
	 * True shows the network error view. Either way the list is dropped.
	 */
	public void setLoadFailed(boolean loadFailed) {
		// Because the list is cleared, setLoadFailed(false) leaves messages null and so shows the
		// loading view until setMessages is called.
		this.messages = null;
		this.loadFailed = loadFailed;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Placeholder states take one row, so an empty list gives a count of 1, not 0.
		if (loadFailed || messages == null || messages.size() == 0)
			return 1;
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// The placeholder row has no item, so callers get null here and must check for it.
		if (loadFailed || messages == null || messages.size() == 0)
			return null;
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The failure check comes first because a failed load may also have a null list, which
		// would otherwise show the loading view.
		if (loadFailed) {
			// A cached placeholder is returned whatever convertView holds, so the same view object
			// serves every time it is needed.
			if (errorView == null)
				errorView = ViewFactory.createNetworkErrorView(context);
			return errorView;
		}
		if (messages == null) {
			if (loadingView == null)
				loadingView = ViewFactory.createLoadingView(context);
			return loadingView;
		}
		if (messages.size() == 0) {
			if (emptyView == null)
				emptyView = ViewFactory.createEmptyView(context);
			return emptyView;
		}
		ViewHolder holder;
		// Only rows carrying a holder are reused; placeholders are replaced by a new row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(R.layout.message_content_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_content_icon);
			holder.name = (TextView) convertView.findViewById(R.id.message_tname);
			holder.content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.time = (TextView) convertView.findViewById(R.id.txt_content_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageDto message = messages.get(position);
		// Every notice uses the same system icon, and the icon is set on each bind.
		holder.icon.setImageResource(R.drawable.message_sys_icon);
		holder.name.setText(message.getUserName());
		holder.content.setText(message.getRemark());
		holder.time.setText(message.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView content;
		TextView time;
	}
}
