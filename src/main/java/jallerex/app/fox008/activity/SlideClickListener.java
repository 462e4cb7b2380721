/*
 * Routes a tap on a home slide by the text of its link, using the first rule that matches.
 * Analysis detail links open AnalysisDetailFragment, links containing other=yes go to an outside
 * viewer, and guess/index opens LotteryHomeFragment. Any other link opens an in-app web page or,
 * for an id of 1 or more, NewsDetailFragment. The adapter is kept only to reach HomeFragment and
 * its MainActivity.
 */
package jallerex.app.fox008.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.activity.game.LotteryHomeFragment;
import jallerex.app.fox008.model.HomeModel;

class SlideClickListener implements View.OnClickListener {
	final HomeFragment.SlideAdapter pagerAdapter;
	final HomeModel.SlideImg slideImg;
	SlideClickListener(HomeFragment.SlideAdapter pagerAdapter,
			HomeModel.SlideImg img) {
		this.pagerAdapter = pagerAdapter;
		this.slideImg = img;
	}

	@Override
	public void onClick(View v) {
		if(slideImg.getLink().contains("analysis/detail")) {
			String links[] = slideImg.getLink().split("/");
			// The last path segment without .html becomes the mt argument; a link ending in
			// analysis/detail/12345.html gives mt 12345.
			String mt = links[links.length - 1].replace(".html", "");
			AnalysisDetailFragment nextfragment = new AnalysisDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mt", mt);
			nextfragment.setArguments(bundle);
			pagerAdapter.getFragment().getMainActivity().pushFragment(nextfragment);
			
		}
		else if(slideImg.getLink().contains("other=yes")) {
			Uri uri = Uri.parse(slideImg.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            pagerAdapter.getFragment().getMainActivity().startActivity(intent);
		}
		else if(slideImg.getLink().contains("guess/index")) {
			LotteryHomeFragment lotteryHomeFragment = new LotteryHomeFragment();
			pagerAdapter.getFragment().getMainActivity().pushFragment(lotteryHomeFragment);
		}
		else {
			// Ids of 0 or below open the raw link as a web page instead of a news detail.
			if(slideImg.getId() < 1)
				pagerAdapter.getFragment().getMainActivity().openWebPage(slideImg.getLink());
			else {
				NewsDetailFragment nextfragment;
		        nextfragment = new NewsDetailFragment();
		    	Bundle bundle = new Bundle();
		    	bundle.putLong("id", slideImg.getId());
		    	nextfragment.setArguments(bundle);
			
		        pagerAdapter.getFragment().getMainActivity().pushFragment(nextfragment);
			}
			
		}
	}
	
}
