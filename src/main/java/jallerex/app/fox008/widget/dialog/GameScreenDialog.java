/*
 * A match filter dialog. It shows the distinct competition names found in a day's matches as a
 * grid. The user picks names, a label counts the matches that fall under them, and confirm hands
 * the picked names to a GameSelectListener. setData or setMatches fills gameNames in first-seen
 * order. selectedPositions holds indexes into gameNames; grid item clicks, clicks on the buttons
 * inside cells and the three bulk buttons all write it, and the adapter reads it to paint each
 * cell. Data must be set before the bulk or confirm buttons are used, because both read gameNames,
 * which is null until then.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.recommend.RecommendSendFragment;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.MatchModel;

/**
 * 赛事筛选框
 */
public class GameScreenDialog implements View.OnClickListener , AdapterView.OnItemClickListener {

	public final static String TAG = "GameScreenDialog";

	/**
	 * Receiver of the confirmed names; when null, confirm only logs a warning and still dismisses.
	 */
	GameSelectListener listener;

	Dialog dialog;
	Context context;

	GridView gridView;
	GameAdapter adapter;
	/**
	 * Distinct non-null names in first-seen order; null until data is set, which the adapter shows
	 * as zero cells.
	 */
	ArrayList<String> gameNames;
	/**
	 * Fixed list of names that the b3 preset selects when they appear in gameNames.
	 */
	ArrayList<String> leagueNames = new ArrayList<String>();
	AnalysisListMatch[] analysisMatches;

	TextView countText;

	List<MatchModel> matchModels;
	/**
	 * 3 makes countSelectedMatches read matchModels; any other value, including the default 0 left
	 * by setMatches, makes it read analysisMatches.
	 */
	int dataMode;


	/**
	 * Indexes into gameNames, so it is only meaningful for the current name list; a HashSet
	 * ignores repeated adds and does not promise any iteration order, so confirm's list order is
	 * not tied to grid order.
	 */
	Set<Integer> selectedPositions;
	
	public GameScreenDialog(Context context){
		this.context = context;
		dialog = new Dialog(context,R.style.dialog);
		// Outside touches do not close the dialog, but the back key does because it stays
		// cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_game_screen);
		
		selectedPositions = new HashSet<>();
		leagueNames.add("英超");
		leagueNames.add("意甲");
		leagueNames.add("德甲");
		leagueNames.add("西甲");
		leagueNames.add("法甲");
		initViews();
	}

	/**
	 * Routes grid item clicks and the five buttons to this object's own handlers, so onClick has
	 * to tell them apart by view id.
	 */
	protected void initViews(){
		gridView = (GridView) dialog.findViewById(R.id.gridview);
		adapter = new GameAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(this);

		Button confirmBtn = (Button) dialog.findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(this);

		((Button) dialog.findViewById(R.id.b1)).setOnClickListener(this);
		((Button) dialog.findViewById(R.id.b2)).setOnClickListener(this);
		((Button) dialog.findViewById(R.id.b3)).setOnClickListener(this);

		countText = (TextView) dialog.findViewById(R.id.gameCountTx);
		countText.setText(String.format("共有%d场比赛",0));
	}

	/**
	 * Collects names through a contains check on the list, which keeps the first occurrence: names
	 * A, B, A, null give [A, B]. This method leaves selectedPositions and dataMode as they are.
	 */
	public void setMatches(AnalysisListMatch[] matches){
		ArrayList<String> gameNameList = new ArrayList<>();
		for(AnalysisListMatch m : matches){
			String gameName = m.getSn();
			if(gameName != null && !gameNameList.contains(gameName)){
				gameNameList.add(gameName);
			}
		}
		this.gameNames = gameNameList;

		Log.d("gameNameList",
				"gameNameList.length():" +  gameNameList.size());

		this.analysisMatches = matches;
		adapter.notifyDataSetChanged();
	}



	/**
	 * Mode 3 takes the day's MatchModel list and reads getGameName; every other mode copies the
	 * current AnalysisListMatch list into analysisMatches and reads getSn. Duplicates and nulls
	 * are dropped the same way as in setMatches.
	 */
	public void setData(RecommendSendFragment.DayData dayData,int dataMode){
		ArrayList<String> gameNameList = new ArrayList<>();
		if(dataMode == 3){
			this.matchModels = dayData.getModels();
			for(MatchModel m : matchModels){
				String gameName = m.getGameName();
				if(gameName != null && !gameNameList.contains(gameName)){
					gameNameList.add(gameName);
				}
			}
		}else{
			ArrayList<AnalysisListMatch> analysisList = dayData.getCurrentMatchList();
			// The array is sized to the list, so toArray fills it in place and no second array is
			// allocated.
			AnalysisListMatch[] array = new AnalysisListMatch[analysisList.size()];
			this.analysisMatches = analysisList.toArray(array);
			for(AnalysisListMatch m : analysisMatches){
				String gameName = m.getSn();
				if(gameName != null && !gameNameList.contains(gameName)){
					gameNameList.add(gameName);
				}
			}
		}

		// Earlier picks index the old names, so they are dropped and the count goes back to zero.
		selectedPositions.clear();
		countText.setText(String.format("共有%d场比赛",0));

		this.gameNames = gameNameList;


		Log.d("gameNameList",
				"gameNameList.length():" +  gameNameList.size());

		this.dataMode = dataMode;

		adapter.notifyDataSetChanged();
	}


	public void setListener(GameSelectListener listener){
		this.listener = listener;
	}



	/**
	 * Handles cancel, confirm and the three bulk-select buttons; cell buttons use
	 * PositionClickListener instead.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.cancel : {
				dialog.dismiss();
				break;
			}
			case R.id.confirm : {
				// With nothing picked, a tip is shown and the dialog stays open.
				if(selectedPositions.isEmpty()){
					MessageDialog.createTip(context, "请选择比赛");
				}else{
					ArrayList<String> list = new ArrayList<>();
					for(int position : selectedPositions){
						list.add(gameNames.get(position));
					}
					// The selection is cleared before the listener runs, so the next time the
					// dialog opens it starts with nothing picked.
					selectedPositions.clear();
					if(listener != null) {
						listener.onConfirm(list);
					}else{
						Log.w(TAG,"你没有为GameScreenDialog 设置监听接口");
					}
					dialog.dismiss();
				}
			break;
			}

			// All three bulk buttons share one pass over every index. b1 adds each index, b2 flips
			// each index's membership, and b3 first clears and then adds only indexes whose name
			// is in leagueNames. With three names and {0} picked, b1 gives {0,1,2} and b2 gives
			// {1,2}.
			case R.id.b1: case R.id.b2: case R.id.b3:{

				if(id == R.id.b3){
					selectedPositions.clear();
				}

				for (int i = 0; i < gameNames.size(); i++) {
					Integer position = i;
					if(id == R.id.b1){
						selectedPositions.add(position);
					}else if(id == R.id.b2){
						if(selectedPositions.contains(position)){
							selectedPositions.remove(position);
						}else{
							selectedPositions.add(position);
						}
					}else if(id == R.id.b3){
						String gameName = gameNames.get(i);
						if(leagueNames.contains(gameName)){
							selectedPositions.add(position);
							Log.d("dfjdjsja", "positionSet.length():"
									+selectedPositions.size());
						}
					}
				}

				// The grid is repainted and the label recounted after any bulk change.
				adapter.notifyDataSetChanged();
				countText.setText(String.format(
						"共有%d场比赛", countSelectedMatches()));
			}

			default:break;
		}
	}

	/**
	 * For each picked index, scans every match and counts those whose name equals that index's
	 * name, skipping null matches and null names. With matches named A, A, B and A picked, the
	 * result is 2. Because names in gameNames are distinct, no match is counted twice. The cost is
	 * the number of picks times the number of matches.
	 */
	private int countSelectedMatches(){
		int count = 0;
		for(int position : selectedPositions){
			if(dataMode == 3){
				for(MatchModel m : matchModels){
					if(m != null){
						String gameName = gameNames.get(position);
						if(m.getGameName() != null && m.getGameName().equals(gameName)){
							count++;
						}
					}
				}
			}else{
				for(AnalysisListMatch m : analysisMatches){
					if(m != null){
						String gameName = gameNames.get(position);
						if(m.getSn() != null && m.getSn().equals(gameName)){
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	public void show(){
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG,"来到247?");
		selectedPositions.add(position);
		adapter.notifyDataSetChanged();
		countText.setText(String.format("共有%d场比赛",countSelectedMatches()));
	}

	/**
	 * 点击确定按钮的接口
	 */
	public interface GameSelectListener{
		public void onConfirm(ArrayList<String> names);
	}

	/**
	 * One cell per entry in gameNames, painted from selectedPositions.
	 */
	class GameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gameNames == null ? 0 : gameNames.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the name.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GameViewHolder holder = null;
			// A cell is built once, and its holder is stored as the view tag so recycled cells
			// skip the construction.
			if(convertView == null){
				holder = new GameViewHolder();

				RelativeLayout layout = new RelativeLayout(context);
				convertView = layout;
				holder.layout = layout;

				holder.clickListener = new PositionClickListener();


				Button button = new Button(context);
				button.setTextColor(context.getResources().getColor(R.color.font_grey80));
				button.setTextSize(17);

				try {
					button.setBackgroundDrawable(null);
				}catch (Exception e){}

				button.setClickable(false);
				// Android's setOnClickListener makes a view clickable again, so taps on the button
				// reach PositionClickListener rather than the grid's onItemClick.
				button.setOnClickListener(holder.clickListener);
				holder.button = button;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				button.setLayoutParams(params);
				layout.addView(button);

				ImageView imageView = new ImageView(context);
				RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				imageLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				imageView.setLayoutParams(imageLayout);
				holder.imageView = imageView;
				layout.addView(imageView);


				convertView.setTag(holder);
			}else{
				holder = (GameViewHolder) convertView.getTag();
			}
			// Recycled cells keep the listener from their previous position, so the position is
			// reset on every bind.
			holder.clickListener.setPosition(position);


			// Both the background and the text color are set on every bind, so a recycled cell
			// never keeps the look of its previous position.
			boolean isSelected = selectedPositions.contains(position);
			Resources resources = context.getResources();
			if(isSelected){
				holder.layout.setBackgroundResource(R.drawable.select_check_but);
				holder.button.setTextColor(resources.getColor(R.color.red_but));
			}else{
				holder.layout.setBackgroundDrawable(
						createBackground(R.color.border));
				holder.button.setTextColor(resources.getColor(R.color.font_grey80));
			}

			holder.button.setText(gameNames.get(position));
			return convertView;
		}

		/**
		 * Takes a color resource id for the stroke: white fill, 5px corners, 2px border. The
		 * negated pressed state means the shape is drawn only while the cell is not pressed; no
		 * drawable is given for the pressed state.
		 */
		private StateListDrawable createBackground(int color){
			Resources res = context.getResources();
			GradientDrawable background = new GradientDrawable();
			background.setColor(res.getColor(R.color.white));
			background.setCornerRadius(5);
			background.setStroke(2, res.getColor(color));

			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[]{-android.R.attr.state_pressed}, background);
			return drawable;
		}

		class GameViewHolder{
			RelativeLayout layout;
			Button button;
			ImageView imageView;
			PositionClickListener clickListener;
		}


		/**
		 * 使用了监听器内部类 需要传入position
		 */
		class PositionClickListener implements View.OnClickListener{

			/**
			 * Position of the cell this listener is currently bound to, refreshed by getView.
			 */
			int position;

			public void setPosition(int position){
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Flips the picked state of the bound position, then repaints and recounts like
				// the bulk buttons.
				if(!selectedPositions.contains(position)){
					selectedPositions.add(position);
				}else{
					selectedPositions.remove(position);
				}

				adapter.notifyDataSetChanged();
				countText.setText(String.format("共有%d场比赛",countSelectedMatches()));
			}
		}

	}

}
