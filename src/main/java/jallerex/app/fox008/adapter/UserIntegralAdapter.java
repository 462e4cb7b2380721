/*
 * Displays a user's point changes as a list of date headers, each followed by the records from
 * that date. setDetails sorts the records newest first, groups them by their time string into
 * detailsByTime, orders the groups by their newest record, and flattens everything into rows. In
 * rows, each Message holds a row type in what and a payload in obj. getCount, getItemViewType and
 * getView read rows, while details decides whether an error, loading or empty placeholder is shown
 * instead.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.GuessDetail;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 用户积分变化适配器
 */
public class UserIntegralAdapter extends BaseAdapter {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_CONTENT = 2;
    public static final String TAG = "UserIntegralAdapter";

    public List<GuessDetail> details;
    /**
     * Maps each time string to its records, newest first. HashMap iteration order is arbitrary,
     * which is why the entries are sorted separately before rows is built.
     */
    public HashMap<String,List<GuessDetail>> detailsByTime = new HashMap<>();
    /**
     * Display order: a TYPE_HEAD message whose obj is the time string, followed by TYPE_CONTENT
     * messages whose obj is a GuessDetail.
     */
    ArrayList<Message> rows = new ArrayList<Message>();
    public Context context;


    private View emptyView;
    private View errorView;
    private boolean error;
    private View loadingView;

    public UserIntegralAdapter(Context context) {
        this.context = context;
    }

    protected View createErrorView() {
        return ViewFactory.createNetworkErrorView(context);
    }

    protected View createEmptyView() {
        return ViewFactory.createEmptyView(context);
    }

    protected View createLoadingView() {
        return ViewFactory.createLoadingView(context);
    }

    public void setDetails(List<GuessDetail> details) {
        this.details = details;
        // Sorts the caller's list in place, newest first. This also makes the first record of
        // every group its newest one, which EntryTimeComparator relies on.
        Collections.sort(details, new DetailTimeComparator());
        detailsByTime.clear();
        rows.clear();
        // Example: records at times 3, 2 and 1 with time strings X, Y and X are grouped into X=[3,
        // 1] and Y=[2].
        for (int i=0; i<details.size(); i++) {
            GuessDetail detail = details.get(i);
            String createTime = detail.getTimeStr();
            if (findDetailsByTime(createTime) == null) {
                List<GuessDetail> singleTimeDetails = new ArrayList<GuessDetail>();
                singleTimeDetails.add(detail);
                detailsByTime.put(createTime,singleTimeDetails);
            } else {
                List<GuessDetail> singleTimeDetails  = findDetailsByTime(createTime);
                singleTimeDetails.add(detail);
            }
        }

        List list = new ArrayList(detailsByTime.entrySet());
        // Groups are ordered by their newest record, so X (3) comes before Y (2) and rows becomes:
        // head X, 3, 1, head Y, 2.
        Collections.sort(list, new EntryTimeComparator(this));

        rows.clear();
        for (Object o : list) {
            Map.Entry<String,List<GuessDetail>> entry = (Map.Entry<String,List<GuessDetail>>)o;
            String timeStr = entry.getKey();
            Message head = new Message();
            head.what = TYPE_HEAD;
            head.obj = timeStr;
            rows.add(head);
            List<GuessDetail> currentTimeDetails = detailsByTime.get(timeStr);
            for (int i=0; i<currentTimeDetails.size(); i++) {
                Message content = new Message();
                content.what = TYPE_CONTENT;
                content.obj = currentTimeDetails.get(i);
                rows.add(content);
            }
        }
        notifyDataSetChanged();
    }

    public void setError(boolean error) {
        // Only details is cleared; rows keeps its old content, but getCount, getView and
        // getItemViewType ignore rows while details is null.
        details = null;
        this.error = error;
        notifyDataSetChanged();
    }

    /**
     * Scans the keys one by one and returns the same list a direct map get would, or null when the
     * time string has no group yet.
     */
    private List<GuessDetail> findDetailsByTime(String timeStr) {
        for (String item : detailsByTime.keySet()) {
            if (item.equals(timeStr)) {
                return detailsByTime.get(item);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // A placeholder state reports a single row; otherwise the count includes both header rows
        // and content rows.
        return error || details == null || details.size() == 0 ? 1 : rows.size();
    }

    @Override
    public Object getItem(int pos) {
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (error) {
            if (errorView == null) {
                errorView = createErrorView();
            }
            view = errorView;
        } else if (details == null) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            view = loadingView;
        } else if (details.size() == 0) {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            view = emptyView;
        } else {

            Message msg = rows.get(position);
            int type = msg.what;
            IntegralContentHolder holder = null;

            // A recycled view always matches this row's type, because getItemViewType separates
            // headers from content, so the tag cast below is consistent.
            if (convertView == null  ) {
                LayoutInflater inflater = LayoutInflater.from(context);
                if (type == TYPE_HEAD) {
                    convertView = inflater.inflate(R.layout.user_integral_item_head, parent, false);
                    IntegralHeadHolder headholder = new IntegralHeadHolder();
                    headholder.timeTx = (TextView) convertView.findViewById(R.id.timeTx);
                    convertView.setTag(headholder);
                }  else {
                    holder = new IntegralContentHolder();
                    convertView = inflater.inflate(R.layout.user_integral_item_content, parent, false);
                    holder.priceTx = (TextView) convertView.findViewById(R.id.nameTx);
                    holder.rewardTx = (TextView) convertView.findViewById(R.id.tx1);
                    holder.rewardTx2 = (TextView) convertView.findViewById(R.id.tx2);
                    holder.timeTx = (TextView) convertView.findViewById(R.id.tx3);
                    holder.chooseTx = (TextView) convertView.findViewById(R.id.chooseTx);
                    holder.questionTx = (TextView) convertView.findViewById(R.id.questionTx);
                    convertView.setTag(holder);
                }
            }
            view = convertView;

            if (type == TYPE_HEAD) {
                IntegralHeadHolder headHolder = (IntegralHeadHolder) convertView.getTag();
                String timeStr = (String) msg.obj;
                headHolder.timeTx.setText(timeStr);
            }
            else if (type == TYPE_CONTENT) {
                GuessDetail data = (GuessDetail) msg.obj;
                holder = (IntegralContentHolder)convertView.getTag();
                String matchString = data.getHomeName() +" vs "+ data.getGuestName();
                holder.priceTx.setText(matchString);
                // The paid amount is shown with a minus sign and the reward with a plus sign, both
                // to two decimals.
                holder.rewardTx.setText("-"+ NumberUtils.formatDecimal(data.getPayGrade(),2));

                Double rewardGrade = data.getRewardGrade();
                // A null reward clears the text, so a recycled row does not keep the previous
                // record's value.
                if (rewardGrade !=null) {
                    holder.rewardTx2.setText("+"+ NumberUtils.formatDecimal(rewardGrade,2));
                }else {
                    holder.rewardTx2.setText("");
                }

                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                holder.timeTx.setText(sdf2.format(new Date(data.getCreateTime())));
                holder.questionTx.setText(data.getQuestion());
                String choice = "";
                // Only the exact choice NOTCAN, after trimming, selects the first label; any other
                // value selects the second.
                if (data.getGuessItem().trim().equals("NOTCAN")) {
                    choice = "  不能";
                } else {
                    choice = "      能";
                }
                holder.chooseTx.setText(choice);

            }
        }

        return view;

    }

    @Override
    public int getItemViewType(int position) {
        // Placeholders use type 0 and data rows use TYPE_HEAD (1) or TYPE_CONTENT (2). All of
        // these are below the count of 3 that getViewTypeCount reports, as ListView requires.
        return error || details == null || details.isEmpty() ? 0 : rows.get(position).what;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Holders cache the child views looked up for each recycled row, with one holder class per row
     * type.
     */
    class IntegralHeadHolder {
        TextView timeTx;
    }

    class IntegralContentHolder {
        TextView priceTx;
        TextView rewardTx;
        TextView rewardTx2;
        TextView timeTx;
        TextView chooseTx;
        TextView questionTx;
    }

    class DetailTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareCreateTime((GuessDetail)o1,(GuessDetail)o2);
        }

        public int compareCreateTime(GuessDetail first,GuessDetail second) {
            // The arguments are swapped so that larger create times sort first, for example 300
            // before 100.
            return Long.compare(second.getCreateTime(), first.getCreateTime());
        }
    }
}
