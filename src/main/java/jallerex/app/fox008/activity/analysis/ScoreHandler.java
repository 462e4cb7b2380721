/*
 * Handles MSG_REFRESH by advancing the running match clocks in pages 0 and 1 of the outer
 * fragment. It redraws only the pages whose list advanceGameTimes reports as changed, and it
 * ignores other message codes.
 */
package jallerex.app.fox008.activity.analysis;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import jallerex.app.fox008.model.Score;

class ScoreHandler extends Handler {
	final ScoreFragment2 outer;

	ScoreHandler(ScoreFragment2 baseFragment) {
		this.outer = baseFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ScoreFragment2.MSG_REFRESH:
			if (outer.fragments != null && outer.fragments.size() > 0) {
				ScoreFragment scoreFragment0 = (ScoreFragment) outer.fragments.get(0);
				if (scoreFragment0 != null) {
					ArrayList<Score> scoreList = scoreFragment0.getScores();
					if (outer.advanceGameTimes(scoreList))
						scoreFragment0.refreshList();
				}

				// Once any page exists, there must be a second one; buildFragments always adds
				// four.
				ScoreFragment scoreFragment1 = (ScoreFragment) outer.fragments.get(1);
				if (scoreFragment1 != null) {
					ArrayList<Score> scoreList = scoreFragment1.getScores();
					if (outer.advanceGameTimes(scoreList))
						scoreFragment1.refreshList();
				}
			}

			break;

		}
	}
}
