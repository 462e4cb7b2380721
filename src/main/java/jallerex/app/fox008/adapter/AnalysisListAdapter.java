/*
 * Feeds a ListView with analysis matches: one placeholder row while loading, before any list is
 * set, or when the list is empty, and otherwise one row per match. setLoading clears the matches
 * and setMatches clears the loading flag, so the two calls switch between placeholder and data
 * states, each followed by notifyDataSetChanged. A match that carries an advertisement becomes a
 * freshly built image button. Any other match uses a row that is inflated once, keeps a
 * MatchViewHolder in its tag and is rebound on reuse. Group headers depend on lastGroupName, which
 * getView shares with the holder's bind, so headers are decided in the order rows are first bound.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.widget.RemoteImageButton;
import jallerex.app.fox008.widget.ViewFactory;

public class AnalysisListAdapter extends BaseAdapter {

    public static final String TAG = "AnalysisListAdapter";
    public Map<Integer, Advertisement> advertisements;
    private AnalysisListMatch[] matches;
    private final LayoutInflater inflater;
    /**
     * Group name of the last non-advertisement row bound; starts empty and is reset by setMatches.
     * Advertisement rows leave it untouched, so the rows on either side of an ad are compared with
     * each other.
     */
    private String lastGroupName;
    private boolean loading;
    private View nullView;
    private View loadingView;
    private View emptyView;

    public final static int LOADING_VIEW_ID = 100001;
    public final static int EMPTY_VIEW_ID = 100002;

    private final Context context;

    public AnalysisListAdapter(Context context) {
        this.context = context;
        lastGroupName = "";
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMatches(AnalysisListMatch[] matches) {
        this.matches = matches;
        // A new list decides its headers afresh from its first row: neither the group last bound
        // nor a header decision stored by an earlier list carries over.
        lastGroupName = "";
        // The array must be non-null, because this loop dereferences it and a null argument throws
        // NullPointerException.
        for (AnalysisListMatch match : matches)
            match.setViewGroupName(null);
        loading = false;
        notifyDataSetChanged();
    }

    public void setAdvertisements(Map<Integer, Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    public void setLoading(boolean loading) {
        // Dropping the matches here means a later setLoading(false) shows the null placeholder,
        // not the old rows.
        matches = null;
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Every placeholder state counts as one row, so the list has a row in which to show the
        // loading, null or empty view.
        if (loading || matches == null || matches.length == 0) {
            return 1;
        } else {
            return matches.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if (loading || matches == null || matches.length == 0)
            return null;
        return matches[position];
    }

    @Override
    public long getItemId(int position) {
        if (loading || matches == null || matches.length == 0)
            return -1;
        return position;
    }

    protected View createNullView() {
        return ViewFactory.createLoadingView(this.context);
    }

    protected View createLoadingView() {
        return ViewFactory.createNetworkErrorView(this.context);
    }

    protected View createEmptyView() {
        return ViewFactory.createEmptyView(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (loading) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            view = loadingView;
        } else if (matches == null) {
            if (nullView == null) {
                nullView = createNullView();
            }
            view = nullView;
        } else if (matches.length == 0) {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            view = emptyView;
        } else {
            AnalysisListMatch match = matches[position];
            MatchViewHolder holder;
            // Advertisement rows get a new RemoteImageButton on every call and carry no tag, so a
            // later row handed this button as convertView finds a null tag and inflates a fresh
            // row.
            if (match.getAd() != null) {
                RemoteImageButton imageButton = new RemoteImageButton(context);
                view = imageButton;
                Advertisement ad = match.getAd();
                imageButton.loadImage(ad.getLink(),ad.getSaveUrl());
                imageButton.setId(ad.getId());
                imageButton.setOriginWidth(640);
                imageButton.setOriginHeight(80);
            } else {

                if (convertView != null && convertView.getTag() != null) {
                    view = convertView;
                    holder = (MatchViewHolder) convertView.getTag();
                } else {
                    view = inflater.inflate(R.layout.analysis_list_row, parent, false);
                    holder = new MatchViewHolder(view);
                    view.setTag(holder);
                }
                // bind must see the previous row's group before lastGroupName moves to this row's
                // group; with the two lines swapped, every row would compare its group with itself
                // and every header would be hidden on first bind.
                holder.bind(match, lastGroupName);
                lastGroupName = match.getGroupName();
            }

        }
        return view;
    }

    static class MatchViewHolder {
        TextView headerView;
        LinearLayout lineLayout;
        ImageView masterTeamLogo;
        LinearLayout classLine;
        TextView classNameView;
        ImageView guestTeamLogo;
        TextView masterTeamNameView;
        TextView guestTeamNameView;

        public MatchViewHolder(View v) {
            headerView = (TextView)v.findViewById(R.id.heard);
            lineLayout = (LinearLayout)v.findViewById(R.id.line);
            masterTeamLogo = (ImageView)v.findViewById(R.id.masterTeam);
            classLine =(LinearLayout)v.findViewById(R.id.classLine);
            classNameView  = (TextView)v.findViewById(R.id.teamClass);
            guestTeamLogo = (ImageView)v.findViewById(R.id.guestTeam);
            masterTeamNameView = (TextView)v.findViewById(R.id.masterTeamName);
            guestTeamNameView = (TextView)v.findViewById(R.id.guestTeamName);
        }

        public void bind(AnalysisListMatch match, String lastGroupName) {
            String currentGroupName = match.getGroupName();
            // viewGroupName is decided once per match and stored on it, so rebinding after
            // scrolling, when lastGroupName belongs to some other row, keeps the first decision.
            // Example: groups A, A, B bound top to bottom store A, empty, B, so only the first and
            // third rows show a header.
            if (match.getViewGroupName() == null) {
                String viewGroupName = lastGroupName.equals(currentGroupName) ? ""
                        : currentGroupName;
                match.setViewGroupName(viewGroupName);
            }
            // An empty stored name means the previous row shared this group; GONE hides the header
            // so it takes no space.
            if (match.getViewGroupName().equals("")) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setText(currentGroupName);
                headerView.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp() + "images/teamPic/"+match.getHid()+".jpg", masterTeamLogo);
            ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp() + "images/teamPic/"+match.getGid()+".jpg", guestTeamLogo);

            // getSc must be a colour string that Color.parseColor accepts; anything else throws
            // IllegalArgumentException while binding.
            classLine.setBackgroundColor(Color.parseColor(match.getSc()));
            classNameView.setText(match.getSn());
            // Names are trimmed, then cut to at most five characters, so a trimmed name of eight
            // characters shows only its first five; the guest name below follows the same rule.
            String hostNameText = match.getHn().trim();
            if (hostNameText.length() > 5) {
                hostNameText = hostNameText.subSequence(0, 5).toString();
            }
            masterTeamNameView.setText(hostNameText);
            String guestNameText =  match.getGn().trim();
            if (guestNameText.length() > 5) {
                guestNameText = guestNameText.subSequence(0, 5).toString();
            }
            guestTeamNameView.setText(guestNameText);
        }
    }
}
