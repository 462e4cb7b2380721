package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.ExchangeSelectAdapter;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.IntegralRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * 积分兑换: lists what points can be exchanged for. The first entry is 彩金 (ExchangeIntegralFragment);
 * the others are the channels found in the 216 reply, each opened in a PointExchangeFragment.
 * Exchanging needs a bound mobile, as in the user centre menu.
 */
public class PointsExchangeFragment extends BaseFragment implements LotteryRequestObserver<String>,
		AdapterView.OnItemClickListener {

	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> codes = new ArrayList<String>();
	ArrayList<Map<String, ArrayList<String>>> channelItems = new ArrayList<Map<String, ArrayList<String>>>();
	ExchangeSelectAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_dh_select, container, false);
		setupBackButton();
		if (names.isEmpty()) {
			names.add("彩金");
			codes.add("");
			channelItems.add(null);
			IntegralRequest request = new IntegralRequest();
			request.setObserver(this);
			request.execute();
		}
		ListView listView = (ListView) rootView.findViewById(R.id.quanList);
		adapter = new ExchangeSelectAdapter(names, inflater, codes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	/**
	 * Every top-level entry whose value maps item ids to string lists is a channel: the key is the
	 * channel code (JDK, CJJ), and entry 0 of its first item is taken as the channel name. Other
	 * entries, such as strMap2 for 彩金, are skipped.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
		if (!response.isSuccess() || response.getData() == null)
			return;
		try {
			JSONObject json = new JSONObject(response.getData());
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String code = keys.next();
				JSONObject channel = json.optJSONObject(code);
				if (channel == null || channel.length() == 0)
					continue;
				Map<String, ArrayList<String>> items = new HashMap<String, ArrayList<String>>();
				Iterator<String> ids = channel.keys();
				while (ids.hasNext()) {
					String id = ids.next();
					JSONArray values = channel.optJSONArray(id);
					if (values == null)
						break;
					ArrayList<String> item = new ArrayList<String>();
					for (int i = 0; i < values.length(); i++)
						item.add(values.optString(i));
					items.put(id, item);
				}
				if (items.size() != channel.length())
					continue;
				names.add(items.values().iterator().next().get(0));
				codes.add(code);
				channelItems.add(items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserModel user = LotteryApplication.loadUser();
		if (user.getMobile() == null || user.getMobile().equals("")) {
			MessageDialog.createTip(getMainActivity(), "积分兑换需先绑定手机");
			showFragment(new MobileBindFragment());
			return;
		}
		if (position == 0) {
			showFragment(new ExchangeIntegralFragment());
		} else {
			PointExchangeFragment fragment = new PointExchangeFragment();
			fragment.setExchangeData(channelItems.get(position), names.get(position), codes.get(position));
			showFragment(fragment);
		}
	}
}
