/*
 * Shows a list of UserRecommend entries as rows built in code and grouped under day headers.
 * Callers drive it with setRecommends or setError, and each of these resets the other state and
 * notifies the list. getCount and getView then choose between four modes, checked in the same
 * order: error, loading while the list is null, empty, and data rows.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserRecommend;
import jallerex.app.fox008.widget.ViewFactory;

public class RecommendAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    ArrayList<UserRecommend> recommends;
    Context context;

    /**
     * When true, the error placeholder wins over any data; setRecommends clears it.
     */
    private boolean error;

    /**
     * Each placeholder view is created lazily on first use and then reused for every later call.
     */
    private View errorView;
    private View loadingView;
    private View emptyView;

    public RecommendAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setRecommends(ArrayList<UserRecommend> recommends) {
        this.recommends = recommends;
        this.error = false;
        notifyDataSetChanged();
    }

    /**
     * Also drops the current list, so setError(false) puts the adapter back into the loading state
     * instead of showing old data.
     */
    public void setError(boolean error) {
        this.recommends = null;
        this.error = error;
        notifyDataSetChanged();
    }

    protected View createErrorView() {
        return ViewFactory.createNetworkErrorView(context);
    }

    protected View createEmptyView() {
        return ViewFactory.createEmptyView(context);
    }

    @Override
    public int getCount() {
        // Each placeholder state takes exactly one row, so the list always has at least one item.
        return error || recommends == null || recommends.size() == 0 ? 1 : recommends.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    protected View createLoadingView() {
        return ViewFactory.createLoadingView(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Data rows are rebuilt from scratch on every call; convertView is never reused.
        View view = null;
        if(error) {
            if (errorView == null) {
                errorView = createErrorView();
            }
            view = errorView;
        } else if (recommends == null) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            view = loadingView;
        } else if (recommends.size() == 0) {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            view = emptyView;
        } else {
            UserRecommend recommend = recommends.get(position);
            String preTime = "";
            // Row 0 has no predecessor, so preTime keeps its initial value and the first row
            // normally gets a header.
            if (position>0) {
                preTime = recommends.get(position-1).getDays();
            }

            LinearLayout rel = new LinearLayout(context);
            view = rel;
            int verticalPadding = LotteryApplication.convertDpToPx(9,context);
            int textVerticalPadding = LotteryApplication.convertDpToPx(6,context);
            int seperatePadding = LotteryApplication.convertDpToPx(20,context);

            //时间分割栏
            LinearLayout timeLl = new LinearLayout(context);
            // A header is drawn only when the day differs from the previous item's day, so the
            // list must be ordered with equal days next to each other; days A, A, B give a header
            // at row 0, a divider at row 1 and a header at row 2.
            if (!preTime.equals(recommend.getDays())) {
                timeLl.setBackgroundColor(context.getResources().getColor(R.color.fxbg2));
                TextView timeTx = new TextView(context);
                timeTx.setTextColor(context.getResources().getColor(R.color.fxborder));
                timeTx.setPadding(seperatePadding,textVerticalPadding,textVerticalPadding,textVerticalPadding);
                timeTx.setText(recommend.getDays());
                timeLl.addView(timeTx);
            } else {
                timeLl.setBackgroundColor(context.getResources().getColor(R.color.usercenter_split));
                // A height of 1 pixel with a 20 dp left margin turns this container into a thin,
                // indented divider line.
                LinearLayout.LayoutParams timeLlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                timeLlParams.setMargins(seperatePadding, 0, 0, 0);
                timeLl.setLayoutParams(timeLlParams);
            }

            rel.setOrientation(LinearLayout.VERTICAL);
            rel.addView(timeLl);

            //每场比赛的信息栏
            LinearLayout detailLl = new LinearLayout(context);
            detailLl.setPadding(seperatePadding,verticalPadding ,seperatePadding ,verticalPadding);
            detailLl.setOrientation(LinearLayout.HORIZONTAL);

            int middlePadding = LotteryApplication.convertDpToPx(10,context);

            //赛事名称栏
            TextView nameTx = new TextView(context);
            // Zero width with weight 1 lets the name take whatever space the times text leaves,
            // and setLines(1) keeps the name to a single line.
            LinearLayout.LayoutParams namelayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            namelayoutParams.weight = 1;
            nameTx.setLines(1);
            nameTx.setLayoutParams(namelayoutParams);
            nameTx.setText(recommend.getName());
            nameTx.setTextColor(context.getResources().getColor(R.color.desccolor));
            nameTx.setPadding(0,0,middlePadding,0);
            detailLl.addView(nameTx);

            TextView timesTx = new TextView(context);
            timesTx.setText(recommend.getTimes());
            timesTx.setTextColor(context.getResources().getColor(R.color.desccolor));
            detailLl.addView(timesTx);
            rel.addView(detailLl);
        }
        return view;
    }

}
