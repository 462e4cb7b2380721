/*
 * Opens the target of a RemoteImageButton's link, either inside MainActivity or in an external
 * viewer. onClick tests the link against substrings in a fixed order, and the first match wins.
 * The order is analysis detail pages, then links marked other=yes, then the guess index. After
 * that the button's id decides: ids below 1 open externally, and any other id opens a news detail
 * fragment.
 */
package jallerex.app.fox008.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;

class LinkClickListener implements View.OnClickListener {
    final RemoteImageButton view;

    LinkClickListener(RemoteImageButton view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The link must be non-null here, and the button's context must be a MainActivity, since
        // every branch casts it.
        if (view.getLink().indexOf("analysis/detail") > -1) {
            String[] strings = view.getLink().split("/");
            // Takes the last path segment without ".html". Example: a link ending in
            // "analysis/detail/42.html" gives "42", which is passed under key "mt".
            String id = strings[strings.length - 1].replace(".html", "");

            AnalysisDetailFragment fragment = new AnalysisDetailFragment();
            Bundle args = new Bundle();
            args.putString("mt", id);
            fragment.setArguments(args);

            ((MainActivity) view.context).pushFragment(fragment);
        } else if (view.getLink().indexOf("other=yes") > -1) {
            Uri uri = Uri.parse(view.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((MainActivity) view.context).startActivity(intent);
        } else if (view.getLink().indexOf("guess/index") > -1) {
            LotteryHomeFragment fragment = new LotteryHomeFragment();
            ((MainActivity) view.context).pushFragment(fragment);
        } else if (view.getId() < 1) {
            Uri uri = Uri.parse(view.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((MainActivity) view.context).startActivity(intent);
        } else {
            NewsDetailFragment fragment = new NewsDetailFragment();

            Bundle args = new Bundle();
            args.putLong("id", view.getId());
            fragment.setArguments(args);

            ((MainActivity) view.context).pushFragment(fragment);
        }
    }
}
