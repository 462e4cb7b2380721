/*
 * Lists reward missions as rows with five star slots, one row per entry in counts, and lets the
 * user apply for a reward from a row. rebuildRows turns counts, rewardTags and userLevel into
 * MissionRow objects, and loadMissions rebuilds them and installs a fresh MissionAdapter. A tap on
 * an apply button sends a RewardApplyRequest chosen by the button's tag, and
 * onLotteryRequestCompleted shows a message dialog for either outcome. counts and userLevel are
 * public and never assigned in this class; with counts null the list is empty.
 */
package jallerex.app.fox008.activity.game;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyCaiQiuModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RewardApplyRequest;
import jallerex.app.fox008.request.guess.GuessListRequest;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.SplashButton;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class MissionFragment extends BaseFragment implements View.OnClickListener, LotteryRequestObserver<String> {


    private ListView missionList;
    /**
     * Titles for the first two rows, read by rebuildRows; every row from the third on gets the
     * third entry, a single space, which onClick ignores.
     */
    public String[] rewardTags = new String[]{"200", "500", " "};
    /**
     * Star count per mission row, in row order; its length fixes the number of rows.
     */
    public int[] counts;
    /**
     * Copied into each row's remainDays and shown in that row's remainDays text view.
     */
    public int userLevel;
    public boolean selected;
    public long timestamp;
    LayoutInflater inflater;
    Context context;

    IeyCaiQiuModel model;

    ArrayList<MissionRow> rows;

    GuessListRequest request;

    RefreshableView refreshView;

    CaiQiuFragment listener;

    boolean pendingRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        this.context = getMainActivity();
        rootView = inflater.inflate(R.layout.caiqiu_mission, container, false);
        missionList = (ListView) rootView.findViewById(R.id.missionList);

        // If rootView is already attached somewhere, that parent's children are removed without a
        // layout pass before rootView is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();
            Log.v("huahua", "fragment1-->移除已存在的View");
        }
        return rootView;
    }

    public void setListener(CaiQiuFragment fragment) {
        this.listener = fragment;
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {

        // A load runs on every visibility change, whether the fragment became visible or hidden;
        // the flag itself is only stored here.
        pendingRefresh = isVisibleToUser;
        loadMissions();
    }

    /**
     * rows must be rebuilt before the adapter is set, because the adapter reads rows and a null
     * list would fail in getCount; missionList is null until onCreateView has run.
     */
    public void loadMissions() {
        loaded = true;
        rebuildRows();
        missionList.setAdapter(new MissionAdapter());
    }


    /**
     * The button tag is the row title: "200" and "500" apply for that amount with this fragment as
     * observer, and any other tag sends nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag().equals("200")) {
            RewardApplyRequest request = new RewardApplyRequest(200);
            request.setObserver(this);
            request.execute();
        } else if (v.getTag().equals("500")) {
            RewardApplyRequest request = new RewardApplyRequest(500);
            request.setObserver(this);
            request.execute();
        }
    }

    class MissionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MissionRow row = rows.get(position);

            // A new row is inflated on every call, so checkLayout starts empty and the five star
            // images below are added once per view.
            View view = inflater.inflate(R.layout.caiqiu_mission_row, parent, false);

            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
            LinearLayout checkLayout = (LinearLayout) view.findViewById(R.id.checkLayout);

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(row.getTitle());

            TextView alawayWins = (TextView) view.findViewById(R.id.alawayWins);
            alawayWins.setText(row.getStarCount() + "");

            TextView desc = (TextView) view.findViewById(R.id.desc);
            desc.setText("过关条件：使用" + row.getTitle() + "积分或以上，7天内连赢5次");


            // With starCount 3, slots 0 to 2 get chose_now and slots 3 and 4 get chose_nor; a
            // value of 5 or more fills all five.
            for (int i = 0; i < 5; i++) {
                ImageView image = new ImageView(context);
                image.setPadding(0, 0, dpToPx(10), 0);
                if (i < row.getStarCount()) {
                    image.setImageResource(R.drawable.chose_now);
                } else {
                    image.setImageResource(R.drawable.chose_nor);
                }
                checkLayout.addView(image);
            }

            TextView chances = (TextView) view.findViewById(R.id.remainDays);
            /** 设置申请按钮点击事件 */
            SplashButton apply = (SplashButton) view.findViewById(R.id.apply);
            // Rows short of five stars only get a grey background; the tag and click listener are
            // still set below.
            if (row.getStarCount() < 5) {
                apply.setBackgroundColor(Color.parseColor("#d2d2d2"));
            }
            apply.setTag(row.getTitle());
            apply.setOnClickListener(MissionFragment.this);
            chances.setText(row.getRemainDays() + "");

            // Appends a 15 dp strip at the end of mainLayout to separate this row from the next.
            mainLayout.addView(createSpacer());

            return view;
        }

        public ImageView createDivider() {
            ImageView result = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 1);
            result.setBackgroundColor(Color.parseColor("#D2D2D2"));
            result.setLayoutParams(lp);
            return result;
        }

        public ImageView createSpacer() {
            ImageView result = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, dpToPx(15));
            result.setBackgroundColor(Color.parseColor("#F0EFED"));
            result.setLayoutParams(lp);
            return result;
        }
    }

    /**
     * Before the first loadMissions there is no adapter, so the rebuilt rows stay unseen until
     * loadMissions sets one.
     */
    public void refreshList() {
        rebuildRows();
        if (missionList.getAdapter() != null)
            ((BaseAdapter) missionList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * For counts {3, 5, 1} the rows are titled "200", "500" and " " with 3, 5 and 1 stars, all
     * sharing userLevel as remainDays; ar always equals i here, and counts null gives an empty
     * list.
     */
    public void rebuildRows() {
        ArrayList<MissionRow> newRows = new ArrayList<MissionRow>();
        if (counts != null)
            for (int i = 0, ar = 0, len = counts.length; i < len; i++) {
                int starCount = counts[i];
                MissionRow row = new MissionRow();
                if (ar < 2)
                    row.setTitle(rewardTags[ar]);
                else
                    row.setTitle(rewardTags[2]);
                row.setStarCount(starCount);
                row.setRemainDays(userLevel);
                newRows.add(row);
                ar++;
            }
        rows = newRows;
    }

    /**
     * Success shows a fixed message with RewardDialogDismissListener; failure shows the server
     * text from dr.getMsg() with ExchangeDialogDismissListener, and both listeners only dismiss
     * the dialog.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> lr,
                                          ApiResponse<String> dr) {
        if (dr.isSuccess()) {
            MessageDialog dialog = new MessageDialog(getMainActivity(), "", "申领成功", 1001);
            dialog.setListener(new RewardDialogDismissListener(this, dialog));
            dialog.dialog.show();
        } else {
            String tag = dr.getMsg();
            MessageDialog dialog = new MessageDialog(getMainActivity(), "", tag, 1001);
            dialog.setListener(new ExchangeDialogDismissListener(this, dialog));
            dialog.dialog.show();
        }
    }

    /**
     * Holder for one row: its title, the value shown as remaining days, and the number of filled
     * stars.
     */
    public class MissionRow {

        private String title;
        private int remainDays;
        private int starCount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRemainDays(int days) {
            this.remainDays = days;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public int getStarCount() {
            return starCount;
        }
    }
}
