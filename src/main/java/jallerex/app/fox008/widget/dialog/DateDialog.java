/*
 * Top-anchored dialog listing each day from the start date up to, but not including, the end date
 * as buttons in a grid, with the selected day highlighted and shown in a label. The dialog is
 * built in the constructor, so all three dates must be non-null by then. Tapping a day stores it
 * as the selection, refreshes the grid, closes the dialog and then notifies the optional listener,
 * while the confirm button only closes it.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jallerex.app.fox008.R;

public class DateDialog implements View.OnClickListener {

	public static final String TAG = "DateDialogBuilder";

	private Context context;
	public Dialog dialog;
	Date endDate;
	Date startDate; // startDate 的时间需要小于等于 endDate
	Date selectedDate;

	/**
	 * Day-level format used for the label, the grid buttons and matching the selected day.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	DateSelectedListener listener;

	TextView selectedDateView;

	Button confirmButton;

	public DateDialog(Context context, Date endDate, Date startDate,
			Date selectedDate, DateSelectedListener listener)
			 {
		super();
		this.context = context;
		this.endDate = endDate;
		this.startDate = startDate;
		this.selectedDate = selectedDate;
		this.listener = listener;
		 buildDialog();
	}

	private void buildDialog() {
		Dialog dialog = new Dialog(context, R.style.dialog);

		dialog.setContentView(R.layout.dialog_data);

		selectedDateView = (TextView) dialog.findViewById(R.id.selTx);
		selectedDateView.setText(dateFormat.format(selectedDate));

		confirmButton = (Button) dialog.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);

		// 计算日期个数
		Calendar start = Calendar.getInstance();
		start.setTime(startDate);

		Calendar end = Calendar.getInstance();
		end.setTime(endDate);

		// Counts whole days between the two instants in seconds: start and end three days apart at
		// the same time give 259200 / 3600 / 24 = 3, and a leftover part day is dropped; a start
		// after the end makes the count negative and the array allocation throws.
		int between_days = ((int) (end.getTime().getTime() / 1000) - (int) (start
				.getTime().getTime() / 1000))
				/ 3600 / 24;

		// between_days默认就是GridView的大小
		Log.d(TAG, "between_days = " + between_days);

		Date dates[] = new Date[between_days];

		// Entry 0 is the start instant itself and each later entry is one calendar day on, so a
		// count of three yields start, start+1 and start+2.
		for (int i = 0; i < dates.length; i++) {
			if (i != 0) {
				start.add(Calendar.DATE, 1);
			}
			dates[i] = new Date(start.getTimeInMillis());
		}

		GridView gridView = (GridView) dialog.findViewById(R.id.gridview);

		DateAdapter adapter = new DateAdapter(dates);

		gridView.setAdapter(adapter);

		Window window = dialog.getWindow();

		dialog.getWindow().setWindowAnimations(R.anim.dialog_show);

		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.TOP);

		// 点击外部消失
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Confirm closes the dialog without calling the listener; only picking a day reports a
		// selection.
		if (v.getId() == confirmButton.getId()) {
			dialog.dismiss();
		}
	}

	class DateAdapter extends BaseAdapter {

		Date[] dates;

		public DateAdapter(Date[] dates) {
			super();
			this.dates = dates;
		}

		@Override
		public int getCount() {
			return dates.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Date at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {

			DateItemHolder holder;

			if (contentView == null) {

				holder = new DateItemHolder();

				contentView = LayoutInflater.from(context).inflate(
						R.layout.dialog_data_item, arg2, false);

				holder.button = (Button) contentView.findViewById(R.id.but);

				// The listener is created once per recycled row view and retargeted on each bind
				// below, so a reused row reports its new position, not the one it was first built
				// for.
				holder.clickListener = new DateItemClickListener(position);

				holder.button.setOnClickListener(holder.clickListener);

				contentView.setTag(holder);
			} else {
				holder = (DateItemHolder) contentView.getTag();
			}

			holder.clickListener.setPosition(position);

			// Both dates go through the same day format, so a row matches the selection when the
			// calendar day is equal whatever the time.
			String selected = dateFormat.format(selectedDate), thisDate = dateFormat
					.format(dates[position]);

			holder.button.setText(dateFormat.format(dates[position]));

			if (thisDate.equals(selected)) {
				holder.button.setBackgroundResource(R.color.yellow);
				holder.button.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				holder.button.setBackgroundDrawable(createItemBackground());
				holder.button.setTextColor(context.getResources().getColor(
						R.color.black));
			}

			return contentView;
		}

		public GradientDrawable createItemBackground() {
			GradientDrawable drawable = new GradientDrawable();

			drawable.setColor(context.getResources().getColor(R.color.white));

			drawable.setStroke(2, context.getResources().getColor(
					R.color.border));

			return drawable;
		}

		class DateItemHolder {
			DateItemClickListener clickListener;
			Button button;
		}

		class DateItemClickListener implements View.OnClickListener {

			int position;

			public DateItemClickListener(int pos) {
				position = pos;
			}

			public void setPosition(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {

				// Updates the selection and label first, redraws the grid so the highlight moves,
				// then closes the dialog before passing the index and date to the listener, if
				// any.
				selectedDate = dates[position];
				selectedDateView.setText(dateFormat.format(selectedDate));

				DateAdapter.this.notifyDataSetChanged();

				dialog.dismiss();

				if (listener != null)
					listener.onDateSelected(position, selectedDate);
			}
		}
	}

	public interface DateSelectedListener {
		public void onDateSelected(int position, Date date);
	}
}
