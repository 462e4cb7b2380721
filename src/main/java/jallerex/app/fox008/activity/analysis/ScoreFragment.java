/*
 * Lists scores passed as a serialized String[][] under the "data" argument, with each row turned
 * into one Score. The full list stays in scores. filterByGameClass shows only the scores whose
 * game class is in the given list without changing scores, so a later filter can widen the
 * selection again. refreshList redraws the adapter once the view has been created.
 */
package jallerex.app.fox008.activity.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.ScoreListAdapter;
import jallerex.app.fox008.model.Score;

public class ScoreFragment extends BaseFragment {

    ScoreListAdapter adapter;
    ArrayList<Score> scores;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.score_data, container, false);
        ListView lv = (ListView) rootView.findViewById(R.id.listContent);

        // A "data" argument is required here; each inner array becomes one Score, in order.
        String[][] data = (String[][]) getArguments().getSerializable("data");
        scores = new ArrayList<Score>();
        for (String[] str : data) {
            Score score = new Score(str);
            scores.add(score);
        }
        adapter = new ScoreListAdapter(getMainActivity());
        lv.setAdapter(adapter);
        adapter.setScores(scores);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    public void filterByGameClass(ArrayList<String> classes) {
        ArrayList<Score> filtered = new ArrayList<Score>();
        // Before onCreateView, scores is null and nothing happens; an empty classes list shows an
        // empty list.
        if (scores != null) {
            for (Score score : scores) {
                if (classes.contains(score.getGameClass())) {
                    filtered.add(score);
                }
            }
            adapter.setScores(filtered);
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<Score> getScores() {
        return scores;
    }

    public void refreshList() {
        // adapter is null until onCreateView runs, so calls made earlier are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
