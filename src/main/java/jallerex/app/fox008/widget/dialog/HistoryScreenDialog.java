/*
 * A history filter dialog with two single-choice groups of three buttons. selectedTypes holds the
 * pick from each group, and confirm passes it, together with mode, to a ConfirmListener. The
 * constructor builds the content and shows the dialog at once, so setListener only has to be
 * called before confirm is tapped. mode picks the title and is handed back unchanged.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jallerex.app.fox008.R;

public class HistoryScreenDialog implements View.OnClickListener {

	Context context;
	Dialog dialog;

	Button[] gameButtons = new Button[3];
	Button[] fieldButtons = new Button[3];

	/**
	 * Slot 0 holds the game type, 0 to 2; slot 1 holds the field type, 3 to 5. They start on the
	 * first button of each group.
	 */
	int[] selectedTypes = {0, 3};

	ConfirmListener listener;
	/**
	 * Indexed by mode, so mode must be 0, 1 or 2.
	 */
	final String[] titles = {"交战往迹","主队近况","客队近况"};

	int mode;

	public final static String TAG = "HistoryScreenDialog";

	public HistoryScreenDialog(Context context ,int mode){
		this.context = context;
		this.mode = mode;
		dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);


		View content = LayoutInflater.from(context).inflate(R.layout.
				analysis_history_screen, null);

		TextView title = (TextView) content.findViewById(R.id.title);

		Button fullGames = (Button) content.findViewById(R.id.fullGames);
		gameButtons[0] = fullGames;
		Button myselfGames = (Button) content.findViewById(R.id.myselfGames);
		gameButtons[1] = myselfGames;
		Button noFriendGames = (Button) content.findViewById(R.id.noFriendGames);
		gameButtons[2] = noFriendGames;


		Button fullField = (Button) content.findViewById(R.id.fullField);
		fieldButtons[0] = fullField;
		Button homeField = (Button) content.findViewById(R.id.homeField);
		fieldButtons[1] = homeField;
		Button guestField = (Button) content.findViewById(R.id.guestField);
		fieldButtons[2] = guestField;

		((Button) content.findViewById(R.id.cancel)).
				setOnClickListener(this);
		((Button) content.findViewById(R.id.confirm)).
				setOnClickListener(this);

		for(Button button : gameButtons){
			button.setOnClickListener(this);
		}

		for(Button button : fieldButtons){
			button.setOnClickListener(this);
		}

		title.setText(titles[mode]);
		dialog.setContentView(content);
		dialog.show();
	}

	public interface ConfirmListener{
		public void onConfirm(int[] selectedTypes, int mode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fullGames : {
				selectedTypes[0] = 0;
				// The whole group is grayed here, and the highlight added after the switch then
				// marks only the tapped button.
				resetGameButtons();
				break;
			}
			case R.id.myselfGames :{
				selectedTypes[0] = 1;
				resetGameButtons();
				break;
			}
			case R.id.noFriendGames :{
				selectedTypes[0] = 2;
				resetGameButtons();
				break;
			}
			case R.id.fullField :{
				selectedTypes[1] = 3;
				resetFieldButtons();
				break;
			}
			case R.id.homeField :{
				selectedTypes[1] = 4;
				resetFieldButtons();
				break;
			}
			case R.id.guestField :{
				selectedTypes[1] = 5;
				resetFieldButtons();
				break;
			}
			case R.id.confirm : {
				if(listener != null){
					// The listener receives this dialog's own selectedTypes array, not a copy.
					listener.onConfirm(selectedTypes,mode);
				}else {
					Log.w(TAG, "你没有为GameScreenDialog 设置监听接口");
				}
				dialog.dismiss();
			}
			case R.id.cancel:{
				dialog.dismiss();
				break;
			}
		}
		// Runs after every case, giving the tapped view the selected background.
		v.setBackgroundResource(R.drawable.select_check_but);
	}


	public void resetGameButtons(){
		for(Button button : gameButtons){
			 button.setBackgroundColor(Color.GRAY);
		}
	}

	public void resetFieldButtons(){
		for(Button button : fieldButtons){
			button.setBackgroundColor(Color.GRAY);
		}
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
}
