/*
 * Base fragment for pages hosted in MainActivity, which it uses to go back, push child fragments,
 * switch tabs and start activities. The host is cached in mainActivity, and most helpers fill it
 * from getActivity() when it is still null. Most helpers search rootView by id, so rootView must
 * be set before they run. onResume installs a TouchConsumer on rootView so that the page consumes
 * touches on it.
 */
package jallerex.app.fox008;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import jallerex.app.fox008.activity.HomeFragment;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.WebViewFragment;
import jallerex.app.fox008.activity.analysis.AnalysisFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.recommend.RecommendIndexFragment;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.util.LoginStore;

public class BaseFragment extends Fragment {
    public MainActivity mainActivity;
    public View rootView;
    public boolean loaded = false;

    public BaseFragment() {
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Pops MainActivity's back stack; the back button from setupBackButton reaches this through
     * RefreshClickListener.
     */
    public void refreshMain() {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        mainActivity.popBackStack();
    }

    public MainActivity getMainActivity() {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        return mainActivity;
    }

    public void updateMessageTips() {
        // Returns quietly when there is no view or the layout has no badge, so any fragment may
        // call this.
        if (rootView == null) return;
        TextView tipTv = (TextView) rootView.findViewById(R.id.message_index_tips);
        if (tipTv == null) return;
        // Hidden first so the badge stays hidden when no login data is stored.
        tipTv.setVisibility(View.GONE);
        UserModel loginData = LoginStore.loadLoginData(getMainActivity());
        if (loginData != null) {
            //tips
            if (loginData.getTipNum() <= 0) {
                tipTv.setVisibility(View.GONE);
            } else if (loginData.getTipNum() > 0 && loginData.getTipNum() <= 9) {
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText(loginData.getTipNum() + "");
            } else {
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("9+");
            }
        }
    }

    /**
     * Empty hook for subclasses that react to visibility changes.
     */
    public void onUserVisibilityChanged(boolean visible) {
    }

    /**
     * Unlike BaseActivity's version, this uses the white icon and pops the host back stack instead
     * of finishing an activity.
     */
    protected void setupBackButton() {
        ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.left);
        backBtn.setImageResource(R.drawable.top_nav_back_white);
        setLeftClickListener(new RefreshClickListener(this));
    }

    protected void setLeftClickListener(View.OnClickListener listener) {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.left);
        backBtn.setOnClickListener(listener);
    }

    protected void setRightButton(View.OnClickListener listener, int resId) {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        ImageButton rightBtn = (ImageButton) rootView.findViewById(R.id.right);
        rightBtn.setImageResource(resId);
        rightBtn.setOnClickListener(listener);
    }

    public void setTitle(String caption) {
        ((TextView) rootView.findViewById(R.id.title)).setText(caption);
    }


    public void showFragment(BaseFragment fragment) {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();
        mainActivity.pushFragment(fragment);
    }

    protected void openActivity(Class targetCls) {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();
        mainActivity.startActivityByClass(targetCls);
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example 10 dp
     * at density 1.5 gives 15 px, and 3 dp at 1.5 gives 4 (4.5 truncated).
     */
    public int dpToPx(int dp) {
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mainActivity.getResources().getDisplayMetrics());
    }

    public int dip2px(int dp) {
        return dpToPx(dp);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Builds the fragment's view; onCreateView calls it, so a subclass may override either one.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected void openWebPage(String url) {
        // Passes the URL as the string argument "url" and pushes the new page onto MainActivity's
        // stack.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        showFragment(fragment);
    }

    /**
     * Highlights one of five tab buttons by class: HomeFragment menu1, RecommendIndexFragment
     * menu2, AnalysisFragment menu3, GameIndexFragment menu4, LeftTabFragment menu5. Any other
     * class leaves no button highlighted.
     */
    public void highlightMenu(Class menuName) {
        ImageButton menu1 = (ImageButton) rootView.findViewById(R.id.menu1);
        ImageButton menu2 = (ImageButton) rootView.findViewById(R.id.menu2);
        ImageButton menu3 = (ImageButton) rootView.findViewById(R.id.menu3);
        ImageButton menu4 = (ImageButton) rootView.findViewById(R.id.menu4);
        ImageButton menu5 = (ImageButton) rootView.findViewById(R.id.menu5);

        MenuClickListener menuClickListener = new MenuClickListener(this);

        // Every button is reset first so the previous highlight does not linger when the tab
        // changes.
        menu1.setBackgroundResource(0);
        menu2.setBackgroundResource(0);
        menu3.setBackgroundResource(0);
        menu4.setBackgroundResource(0);
        menu5.setBackgroundResource(0);

        menu1.setHovered(false);
        menu2.setHovered(false);
        menu3.setHovered(false);
        menu4.setHovered(false);
        menu5.setHovered(false);

        if (menuName == HomeFragment.class) {
            menu1.setHovered(true);
            menu1.setBackgroundResource(R.color.activity_Menu_hot);

        } else if (menuName == RecommendIndexFragment.class) {
            menu2.setHovered(true);
            menu2.setBackgroundResource(R.color.activity_Menu_hot);

        } else if (menuName == AnalysisFragment.class) {
            menu3.setHovered(true);
            menu3.setBackgroundResource(R.color.activity_Menu_hot);

        } else if (menuName == LeftTabFragment.class) {
            menu5.setHovered(true);
            menu5.setBackgroundResource(R.color.activity_Menu_hot);

        } else if (menuName == GameIndexFragment.class) {
            menu4.setHovered(true);
            menu4.setBackgroundResource(R.color.activity_Menu_hot);
        }

        // One listener serves all five buttons and routes by view id to MainActivity.selectTab.
        menu1.setOnClickListener(menuClickListener);
        menu2.setOnClickListener(menuClickListener);
        menu3.setOnClickListener(menuClickListener);
        menu4.setOnClickListener(menuClickListener);
        menu5.setOnClickListener(menuClickListener);

        // The fourth tab is hidden when LotteryApplication.isAdsDisabled() is true, after its
        // listener and highlight have already been set.
        if (LotteryApplication.isAdsDisabled()) {
            menu4.setVisibility(View.GONE);
        }
    }

    public void setupTouchListener() {
        // Does nothing while rootView is null, so a fragment without a view gets no listener.
        if (rootView != null)
            rootView.setOnTouchListener(new TouchConsumer(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after super.onResume(), so rootView must be set by then for the listener to be installed.
        setupTouchListener();
    }
}
