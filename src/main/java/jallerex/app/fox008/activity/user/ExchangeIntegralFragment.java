/*
 * Shows a grid of point amounts that can be traded for bonus at 10 points per unit, lets the user
 * pick one, confirms, submits the exchange and deducts the spent points from the locally stored
 * user. The grid is built only when both the network data (model) and the entry delay (ready, set
 * by DelayedShowTask) are in place, and whichever of the two comes second calls populateGrid.
 * selectedIndex and points are shared by the adapter, its click listeners, the confirm listener
 * and the result observer, so points must be filled before any of them index it.
 */
package jallerex.app.fox008.activity.user;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.ExchangeIntegralModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.ExchangeIntegralRequest;
import jallerex.app.fox008.request.ExchangeRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.MyGridView;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * 积分换彩金
 */
public class ExchangeIntegralFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener,
		LotteryRequestObserver<ExchangeIntegralModel> {
	/**
	 * 积分多少比多少彩金
	 */
	private static final int int_integral = 10;

	TextView jifenText;

	TextView selectedText;

	TextView caijinText;

	TextView unitText;

	ExchangeRequest exchangeRequest;

	ExchangeIntegralModel model;

	Float[] points;

	View loadingView;

	View placeholderView;

	boolean ready;

	LinearLayout mainLayout;

	ExchangeGridAdapter adapter;

	/**
	 * A value of -1 means nothing is chosen; it is set in onCreateView and changed by grid taps.
	 */
	int selectedIndex;

	Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.user_dh, container, false);
		selectedIndex = -1;
		selectedText = (TextView) rootView.findViewById(R.id.udh_selTx);
		caijinText = (TextView) rootView.findViewById(R.id.udh_caijinTx);
		unitText = (TextView) rootView.findViewById(R.id.unh_unitTx);

		Button submitBut = (Button) rootView.findViewById(R.id.udb_submitBut);
		submitBut.setOnClickListener(this);

		exchangeRequest = new ExchangeRequest();
		// ExchangeResultObserver handles the exchange reply, dismissing loadingDialog and updating
		// the balance.
		exchangeRequest.setObserver(new ExchangeResultObserver());

		mainLayout = (LinearLayout) rootView.findViewById(R.id.udg_mainLayout);

		loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
		// The loader goes in at child index 1 of mainLayout, and an error view added later goes to
		// the same index.
		mainLayout.addView(loadingView, 1);
		loadingView.setVisibility(View.VISIBLE);

		// 请求网络
		ExchangeIntegralRequest request = new ExchangeIntegralRequest();
		request.setObserver(this);
		// The reply arrives in onLotteryRequestCompleted, which fills model.
		request.execute();

		jifenText = (TextView) mainLayout.findViewById(R.id.udh_jifenTx);

		UserModel userModel = LotteryApplication.loadUser();
		// The balance is shown with zero decimals, taken from the locally stored user.
		jifenText.setText(NumberUtils.formatDecimal(userModel.getGrade(), 0));

		// 延迟显示
		new Handler().postDelayed(new DelayedShowTask(this),
				getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));

		SildingFinishLayout sildingFinishLayout = (SildingFinishLayout) rootView;
		SildingFinishLayout.OnSlidingFinishListener listener = new ExchangeSlideFinishListener(this);
		// When the slide gesture finishes, ExchangeSlideFinishListener calls refreshMain.
		sildingFinishLayout.setOnSildingFinishListener(listener);
		sildingFinishLayout.setTouchView(rootView);

		return rootView;
	}

	/**
	 * Turns the model's map values into an ascending array of point amounts and binds the grid.
	 * Map keys are dropped and equal values stay as separate cells. For example, values {500, 100,
	 * 1000} become [100, 500, 1000].
	 */
	final void populateGrid() {
		// The loader is hidden first, so it disappears even when model is null.
		loadingView.setVisibility(View.GONE);
		if (model != null) {
			Map<String, Float> map = model.getStrMap2();
			Float[] array = new Float[map.size()];
			array = map.values().toArray(array);
			Arrays.sort(array);
			this.points = array;

			MyGridView grid = (MyGridView) rootView.findViewById(R.id.gridview);
			adapter = new ExchangeGridAdapter();
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(this);
		} else
			Log.w(getLogTag(), "对网络访问,返回model为null!!!");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records the choice and redraws, so getView paints the chosen cell red.
		selectedIndex = position;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.udb_submitBut:
			// Without a selection, a tip is shown instead of the confirm dialog.
			if (selectedIndex >= 0) {
				// If 500 is selected, the message reads 500 points for 50 bonus, since the bonus
				// is the amount divided by 10, printed with no decimals.
				MessageDialog dialog = new MessageDialog(getMainActivity(), "",
						String.format("你确定用%.0f积分兑换%.0f彩金?", points[selectedIndex],
								points[selectedIndex]
										/ ExchangeIntegralFragment.int_integral),
						new String[] { "确定" });
				dialog.setListener(new ExchangeConfirmListener(this));
				dialog.dialog.show();
			} else {
				MessageDialog.createTip(getMainActivity(), "请选择积分额");
			}
			break;
		}
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<ExchangeIntegralModel> request,
			ApiResponse<ExchangeIntegralModel> response) {
		// A null or unsuccessful reply hides the loader and puts a network error view at index 1;
		// model stays unset, so the grid is never built.
		if (response != null) {
			if (response.isSuccess()) {
				model = response.getData();
				// If the delay has not yet passed, DelayedShowTask builds the grid later.
				if (ready && model != null)
					populateGrid();
			} else {
				loadingView.setVisibility(View.GONE);
				View placehold = ViewFactory.createNetworkErrorView(
						getMainActivity(), true);
				mainLayout.addView(placehold, 1);
			}
		} else {
			loadingView.setVisibility(View.GONE);
			View placehold = ViewFactory.createNetworkErrorView(
					getMainActivity(), true);
			mainLayout.addView(placehold, 1);
		}
	}

	/**
	 * Serves the sorted points array; each cell recycles its view holder and click listener.
	 */
	class ExchangeGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// There are zero cells until populateGrid fills points.
			return points == null ? 0 : points.length;
		}

		@Override
		public Object getItem(int position) {
			return points[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExchangeViewHolder holder;
			if (convertView == null) {
				holder = new ExchangeViewHolder();
				convertView = getMainActivity().getLayoutInflater().inflate(
						R.layout.user_dh_item, parent, false);
				holder.button = (Button) convertView.findViewById(R.id.but);
				convertView.setTag(holder);

				// The listener is created once per new cell, and setPosition below re-targets it
				// whenever a recycled cell is bound to another position.
				holder.clickListener = new GridItemClickListener(position);
				holder.button.setOnClickListener(holder.clickListener);
			} else {
				holder = (ExchangeViewHolder) convertView.getTag();
			}
			holder.clickListener.setPosition(position);
			// This is the bonus for the cell; for example, 2500 points give 250.
			float caijin = points[position] / ExchangeIntegralFragment.int_integral;
			String label;
			// Padding narrows as the number grows: below 100 there are three spaces on each side,
			// below 1000 two, and otherwise one trailing space, so 50 becomes three spaces, 50,
			// three spaces.
			if (caijin < 100) {
				label = "   "
						+ NumberUtils.formatDecimal(Float.valueOf(caijin), 0)
						+ "   ";
			} else if (caijin < 1000) {
				label = "  "
						+ NumberUtils.formatDecimal(Float.valueOf(caijin), 0)
						+ "  ";
			} else {
				label = NumberUtils
						.formatDecimal(Float.valueOf(caijin), 0) + " ";
			}

			holder.button.setText(label);

			// The selected cell gets a solid red background and white text; other cells get the
			// white bordered drawable and red text.
			if (selectedIndex == position) {
				holder.button.setBackgroundResource(R.color.red_but);
				holder.button.setTextColor(getResources().getColor(R.color.white));
			} else {
				holder.button.setBackgroundDrawable(createNormalBackground());
				holder.button.setTextColor(getResources().getColor(R.color.red_but));
			}

			return convertView;
		}

		/**
		 * Builds a new drawable on each call, with a white fill and a 2-pixel border.
		 */
		public GradientDrawable createNormalBackground() {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(getResources().getColor(R.color.white));
			drawable.setStroke(2, getResources().getColor(R.color.border));
			return drawable;
		}

		class ExchangeViewHolder {
			Button button;
			GridItemClickListener clickListener;
		}

		class GridItemClickListener implements OnClickListener {
			int position;

			public GridItemClickListener(int position) {
				super();
				this.position = position;
			}

			public void setPosition(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Sets the same selection as onItemClick but also fills the summary texts.
				selectedIndex = position;
				float caijin = points[selectedIndex]
						/ ExchangeIntegralFragment.int_integral;

				NumberFormat numberFormat = NumberFormat.getInstance();

				selectedText.setText(numberFormat.format(caijin));
				caijinText.setText(numberFormat.format(caijin));
				// Shows the points needed as 10 times the bonus, so 50 bonus shows 500 points.
				unitText.setText("彩金 需要"
						+ (numberFormat.format(ExchangeIntegralFragment.int_integral
								* caijin)) + "积分");
				// Redraws so the selected colour moves to this cell.
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Receives the exchange reply, reports it in a dialog and, on success, updates the stored
	 * balance.
	 */
	class ExchangeResultObserver implements LotteryRequestObserver<String> {

		@Override
		public void onLotteryRequestCompleted(LotteryRequest<String> request,
				ApiResponse<String> response) {
			// Closes the progress dialog opened by ExchangeConfirmListener.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			String result;
			if (response != null) {
				// The server message is the default text and is replaced only on success.
				result = response.getMsg();
				// A processId of 0 is treated as success.
				if(response.getProcessId()==0){//兑换积分成功
					if(selectedIndex>=0){
						result = "兑换成功";
						Log.d(getLogTag(), "又运行到339?");
						UserModel userModel = LotteryApplication.loadUser();
						// Deducts the selected point amount locally and saves it, so the shown and
						// stored balance match without reloading.
						userModel.setGrade(userModel.getGrade()
								- points[selectedIndex]);
						LotteryApplication.saveUser(userModel);
						jifenText.setText(NumberUtils.formatDecimal(
								userModel.getGrade(), 0));
					}
				}
			} else
				result = "网络好像出了问题";

			// 显示反馈结果
			MessageDialog dialog = new MessageDialog(getMainActivity(), "",
					result, 1001);
			// The dialog's button only dismisses the dialog.
			ExchangeResultDismissListener listener = new ExchangeResultDismissListener(
					this, dialog);
			dialog.setListener(listener);
			dialog.dialog.show();
		}

	}
}
