/*
 * Lets the user trade points for items of one channel; the caller supplies an item map, a display
 * name and a channel code through setExchangeData before the view is created. initViews sorts the
 * items by amount, shows the balance and binds a grid, and tapping a cell button sets
 * selectedIndex and the displayed point cost. Submitting checks the cost against pointsValue, then
 * a confirm dialog hands off to PointExchangeConfirmListener, whose request reply reaches
 * PointExchangeResultObserver to deduct points and report. Each item is a list of strings read by
 * position: 1 is text placed after the amount in the confirm message, 2 is the amount used for
 * sorting and display, 3 is the point cost, and 5 is a numeric id sent with the request.
 */
package jallerex.app.fox008.activity.user;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.ExchangeRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.MyGridView;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class PointExchangeFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener{
	
	ExchangeRequest exchangeRequest;

	TextView pointsText;
	TextView priceText;
	Map<String, ArrayList<String>> exchangeItems;
	String exchangeName;
	/**
	 * Holds the balance rounded to one decimal by NumberUtils and parsed back; it is compared with
	 * item costs and refreshed after a successful exchange.
	 */
	Double pointsValue;
    /**
     * Must be called before onCreateView, because initViews reads all three values and needs at
     * least one item.
     */
    public void setExchangeData(Map<String, ArrayList<String>> exchangeItems,
    		String exchangeName,String exchangChannel) {
       this.exchangeItems = exchangeItems;
       this.exchangeName = exchangeName;
       this.channel = exchangChannel;
	}

	PointExchangeAdapter adapter;
	/**
	 * Starts at 0 by Java default, which matches the first item's price shown by initViews.
	 */
	int selectedIndex;
	/**
	 * Holds the items in ascending amount order; grid positions and selectedIndex index into this
	 * list.
	 */
	List<ArrayList<String>> sortedItems;
	String channel;
	
	Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater
				.inflate(R.layout.user_dh_new, container, false);
		initViews();
		SildingFinishLayout sildingFinishLayout = (SildingFinishLayout) rootView;
		SildingFinishLayout.OnSlidingFinishListener listener = new PointExchangeSlideFinishListener(this);
		sildingFinishLayout.setOnSildingFinishListener(listener);
		sildingFinishLayout.setTouchView(rootView);
		return rootView;
	}

	/**
	 * 设置彩金页面组件
	 */
	private void initViews() {
		Button submitBut = (Button) rootView.findViewById(R.id.udb_submitBut);
		submitBut.setOnClickListener(this);
		
		//发送
		exchangeRequest = new ExchangeRequest();
		// The reply goes to PointExchangeResultObserver, which dismisses loadingDialog.
		exchangeRequest.setObserver(new PointExchangeResultObserver());
		
		//页面数据显示
		TextView pointItemsTitle = (TextView) rootView.findViewById(R.id.title);
		TextView exchangeItemsText = (TextView) rootView.findViewById(R.id.exchangeType);
		TextView exchangeDesc = (TextView) rootView.findViewById(R.id.discribe);
		ImageView channelImage = (ImageView) rootView.findViewById(R.id.logo);
		TextView pointName = (TextView) rootView.findViewById(R.id.quanName);
		pointsText = (TextView) rootView.findViewById(R.id.jifenTx);
		priceText = (TextView)rootView.findViewById(R.id.jifen);
		pointName.setText(exchangeName);
		ImageView backId = (ImageView) rootView.findViewById(R.id.back);
		backId.setClickable(true);
		backId.setOnClickListener(this);
		
		UserModel userModel = LotteryApplication.loadUser();
		// The balance is shown with one decimal here; the result observer later redraws it with
		// zero.
		pointsText.setText(NumberUtils.formatDecimal(userModel.getGrade(), 1));
		pointsValue = Double.parseDouble(NumberUtils.formatDecimal(userModel.getGrade(),1));
		// JDK and CJJ each pick a logo; CJJ also reveals the tips text, and JDK also gets a
		// currency sign on the grid buttons. Any other channel leaves the layout's defaults.
		if ("JDK".equals(channel)){//设置图片
			channelImage.setImageResource(R.drawable.user_dh_jdk);
		}else if("CJJ".equals(channel)){
			channelImage.setImageResource(R.drawable.user_dh_cjj);
			((TextView)rootView.findViewById(R.id.user_dh_tips)).setVisibility(View.VISIBLE);
		}
		pointItemsTitle.setText("积分兑"+exchangeName);
		exchangeItemsText.setText("请选择"+exchangeName+"数额:");
		exchangeDesc.setVisibility(View.GONE);
		// sortByPrice needs every field 2 to parse as a number.
		sortedItems = sortByPrice(exchangeItems);
		// Shows the point cost (field 3) of the first item, which has the lowest amount after
		// sorting.
		priceText.setText(sortedItems.get(0).get(3));
		//表格
		MyGridView grid = (MyGridView) rootView.findViewById(R.id.gridview);
		adapter = new PointExchangeAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}
	
	/**
	 * Selection sort, ascending by field 2 parsed as a double; each pass scans from the end toward
	 * i and swaps the smallest into i. For example, amounts 50, 10, 20 become 10, 50, 20 after the
	 * first pass and 10, 20, 50 after the second. With equal amounts, the strict comparison keeps
	 * the one found first (the highest index), so ties do not keep their input order.
	 */
	public List<ArrayList<String>> sortByPrice(Map<String, ArrayList<String>> exchangeItems) {
		// Works on a copy of the map's values, so sorting leaves the map untouched; the starting
		// order is the map's iteration order.
		List<ArrayList<String>> list = new ArrayList<ArrayList<String>>(exchangeItems.values());
		int size = exchangeItems.size();
		for (int i = 0; i < size; i++) {
			int minIndex = i;
			for (int j = size - 1; j > i; j--) {
				if (Double.parseDouble(list.get(j).get(2)) < Double
						.parseDouble(list.get(minIndex).get(2))) {
					minIndex = j;
				}
			}
			ArrayList<String> temp = list.get(i);
			list.set(i, list.get(minIndex));
			list.set(minIndex, temp);
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the index changes here; priceText is updated by the cell button's listener.
		selectedIndex = position;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.udb_submitBut:
			if (selectedIndex >= 0) {
				// A cost above the balance shows a not-enough-points message and sends nothing.
				if (Double.parseDouble(sortedItems.get(selectedIndex).get(3))>pointsValue) {
					MessageDialog dialog = new MessageDialog(getMainActivity(), "",
							"积分不足", 1001);
					PointExchangeDismissListener listener = new PointExchangeDismissListener(
							this, dialog);
					dialog.setListener(listener);
					dialog.dialog.show();
				}else{
					// With cost 500 and amount 50, the message shows 500 and 50 followed by field
					// 1; %.0f drops decimals.
					MessageDialog dialog = new MessageDialog(getMainActivity(), "",
							String.format("你确定用%.0f积分兑换%.0f"+sortedItems.get(selectedIndex).get(1), Float.parseFloat(sortedItems.get(selectedIndex).get(3)),
									Float.parseFloat(sortedItems.get(selectedIndex).get(2)  )),
							new String[] { "确定" });
					dialog.setListener(new PointExchangeConfirmListener(this));
					dialog.dialog.show();
				}
			} else {
				MessageDialog.createTip(getMainActivity(), "请选择积分额");
			}
			break;
		case R.id.back:
			getMainActivity().goBack();
			break;
		}
	}

	class PointExchangeResultObserver implements
		LotteryRequestObserver<String> {

		@Override
		public void onLotteryRequestCompleted(LotteryRequest<String> request,
				ApiResponse<String> response) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			String result;
			// Success needs a non-null, successful reply and a selection; otherwise the server
			// message or a network message is shown.
			if (response != null && response.isSuccess() && selectedIndex >= 0) {
				Log.d(getLogTag(), "又运行到339?");
				UserModel userModel = LotteryApplication.loadUser();
				// Deducts the item's point cost locally and saves it.
				userModel.setGrade(userModel.getGrade()
						- Float.parseFloat(sortedItems.get(selectedIndex).get(3)));
				LotteryApplication.saveUser(userModel);
				pointsText.setText(NumberUtils.formatDecimal(
						userModel.getGrade(), 0));
				// Recomputed so the next insufficient-points check uses the new balance.
				pointsValue = Double.parseDouble(NumberUtils.formatDecimal(userModel.getGrade(),1));
				// This analytics event is counted only for successful exchanges.
				com.umeng.analytics.MobclickAgent.onEvent(getMainActivity(), "user_DH");
				result = "兑换成功";
			}else{
				if(response != null && response.getMsg()!=null){
					result = response.getMsg();
				}else{
					result = "网络出现问题了";
				}
			}

			// 显示反馈结果
			MessageDialog dialog = new MessageDialog(getMainActivity(), "",
					result, 1001);
			// No button listener is set on this dialog.
			dialog.dialog.show();
		}

	}

	class PointExchangeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sortedItems == null ? 0 : sortedItems.size();
		}

		@Override
		public Object getItem(int position) {
			return sortedItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PointExchangeViewHolder holder;
			if (convertView == null) {
				holder = new PointExchangeViewHolder();
				convertView = getMainActivity().getLayoutInflater().inflate(
						R.layout.user_dh_item, parent, false);
				holder.button = (Button) convertView.findViewById(R.id.but);
				convertView.setTag(holder);

				// The listener is made once per new cell and re-targeted by setPosition on every
				// bind, because recycled cells move between positions.
				holder.clickListener = new PointItemClickListener(position);
				holder.button.setOnClickListener(holder.clickListener);
			} else {
				holder = (PointExchangeViewHolder) convertView.getTag();
			}
			holder.clickListener.setPosition(position);
			// The cast truncates, so a field 2 of 49.9 shows 49; for the JDK channel a currency
			// sign is added in front.
			int exchangePrice = (int)(Double.parseDouble(sortedItems.get(position).get(2)));
			String exchangePriceText = "JDK".equals(channel) ? "￥"+exchangePrice : ""+exchangePrice;
			holder.button.setText(exchangePriceText);
			
			// The selected cell gets a rounded red drawable with white text; other cells get a
			// rounded white drawable with red text.
			if (selectedIndex == position) {
				holder.button.setBackgroundDrawable(createSelectedBackground());
				holder.button.setTextColor(getResources().getColor(R.color.white));
			} else {
				holder.button.setBackgroundDrawable(createNormalBackground());
				holder.button.setTextColor(getResources().getColor(R.color.red_but));
			}

			return convertView;
		}

		/**
		 * Builds a new drawable on each call, with a white fill, a 2-pixel border and a corner
		 * radius of 7.
		 */
		public GradientDrawable createNormalBackground() {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(getResources().getColor(R.color.white));//填充色
			drawable.setStroke(2, getResources().getColor(R.color.border));//边框
			drawable.setCornerRadius(7);
			
			return drawable;
		}
		//选择背景
		public GradientDrawable createSelectedBackground() {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(getResources().getColor(R.color.red_but));
			drawable.setStroke(2, getResources().getColor(R.color.border));
			drawable.setCornerRadius(7);

			return drawable;
		}

		class PointExchangeViewHolder {
			Button button;
			PointItemClickListener clickListener;
		}

		class PointItemClickListener implements OnClickListener {
			int position;

			public PointItemClickListener(int position) {
				super();
				this.position = position;
			}

			public void setPosition(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Selecting through the button also shows this item's point cost in priceText.
				selectedIndex = position;
				String price =
						sortedItems.get(selectedIndex).get(3);
				priceText.setText(price);
				notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so analytics records the page under the name user_dh.
		com.umeng.analytics.MobclickAgent.onPageStart("user_dh");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("user_dh");
	}
}
