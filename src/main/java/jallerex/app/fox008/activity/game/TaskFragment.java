package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.ioEntity.IeyCaiQiuModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.guess.GuessListRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * 任务页: the mission list of the guess game, opened from the game home's task row. It hosts a
 * MissionFragment in game_content and fills it from the guess list request, the same data the
 * guess page hands to its mission tab.
 */
public class TaskFragment extends BaseFragment implements LotteryRequestObserver<IeyCaiQiuModel> {

	MissionFragment missionFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.game_renw, container, false);
		setupBackButton();

		missionFragment = new MissionFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.game_content, missionFragment).commit();

		GuessListRequest request = new GuessListRequest();
		request.setObserver(this);
		request.execute();
		return rootView;
	}

	/**
	 * Fills the mission fields as CaiQiuFragment does. The rows are built only once the mission
	 * list view exists.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<IeyCaiQiuModel> request, ApiResponse<IeyCaiQiuModel> response) {
		if (response.isSuccess()) {
			missionFragment.counts = response.getData().getAlwayWinInfoArr();
			missionFragment.selected = response.getData().isApplied();
			missionFragment.timestamp = response.getData().getDate();
			missionFragment.userLevel = response.getData().getRemainDays();
			if (missionFragment.getView() != null)
				missionFragment.loadMissions();
		} else if (response.getMsg() != null) {
			MessageDialog.createTip(getMainActivity(), response.getMsg());
		}
	}
}
