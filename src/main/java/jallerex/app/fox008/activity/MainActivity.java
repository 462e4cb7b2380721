package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import java.util.ArrayList;

import jallerex.app.fox008.BaseActivity;
import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisFragment;
import jallerex.app.fox008.activity.game.GameIndexFragment;
import jallerex.app.fox008.activity.recommend.RecommendDetailFragment;
import jallerex.app.fox008.activity.recommend.RecommendIndexFragment;
import jallerex.app.fox008.activity.recommend.RecommendSendFragment;
import jallerex.app.fox008.activity.recommend.RecommenderFragment;
import jallerex.app.fox008.activity.user.LeftTabFragment;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.AdvertisementRequest;
import jallerex.app.fox008.request.GenericRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UpdateRequest;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * The single host activity. Five tab fragments (home, recommendations, analysis, game, user
 * centre) share one container; each tab's own layout holds the bottom menu (menu1..menu5), which
 * calls selectTab. Every other page is pushed over the visible one on the fragment back stack.
 */
public class MainActivity extends BaseActivity {
    // 调试模式（HttpUtil 据此输出日志）
    public static boolean isDebug;

    // 当前显示的对话框（加载中 / 支付确认）
    public MessageDialog dialog;

    public FragmentManager fragmentManager;

    private static final String TAB_TAG = "tab";
    private static final String STATE_CURRENT_TAB = "currentTab";

    /**
     * Created on first selection and kept (hidden) while another tab shows.
     */
    private final BaseFragment[] tabFragments = new BaseFragment[5];
    private int currentTab = -1;
    /**
     * The fragments pushed over the tabs, in push order; kept as long as the back stack.
     */
    private final ArrayList<Fragment> pushedFragments = new ArrayList<Fragment>();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        isDebug = LotteryApplication.isDebuggable(this);
        handler = new Handler();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A pop removes the fragments pushed last.
                while (pushedFragments.size() > fragmentManager.getBackStackEntryCount()) {
                    pushedFragments.remove(pushedFragments.size() - 1);
                }
            }
        });

        // 运行通知
        LotteryApplication.showRunningNotification();
        // 检查更新
        UpdateRequest updateRequest = new UpdateRequest();
        updateRequest.setObserver(new UpdateObserver(this));
        updateRequest.execute();
        // 获取广告
        AdvertisementRequest advertisementRequest = new AdvertisementRequest();
        advertisementRequest.setObserver(new AdvertisementObserver(this));
        advertisementRequest.execute();

        int tab = 0;
        if (savedInstanceState != null) {
            // The tabs come back from the fragment manager under their tags.
            for (int i = 0; i < tabFragments.length; i++) {
                tabFragments[i] = (BaseFragment) fragmentManager.findFragmentByTag(TAB_TAG + i);
            }
            currentTab = savedInstanceState.getInt(STATE_CURRENT_TAB, -1);
            tab = currentTab < 0 ? 0 : currentTab;
        }
        showTab(tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            popBackStack();
        } else {
            // 退出程序
            finish();
            LotteryApplication.exitWithCode(this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (isFinishing()) {
            LotteryApplication.cancelNotification();
        }
        super.onDestroy();
    }

    public void pushFragment(Fragment fragment) {
        // A pop asked for just before (a page replacing itself) runs first, so the page hidden
        // below is the one showing then.
        fragmentManager.executePendingTransactions();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // The page below is hidden; popping shows it again.
        Fragment top = getTopFragment();
        if (top != null) {
            trans.hide(top);
        }
        addToStack(trans, fragment);
    }

    /**
     * Slides the fragment up over the current page, which stays in place beneath it.
     */
    public void pushFragmentFromBottom(Fragment fragment) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_none, R.anim.slide_none, R.anim.slide_out_down);
        addToStack(trans, fragment);
    }

    private void addToStack(FragmentTransaction trans, Fragment fragment) {
        trans.add(R.id.container, fragment);
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
        pushedFragments.add(fragment);
    }

    private Fragment getTopFragment() {
        if (!pushedFragments.isEmpty()) {
            return pushedFragments.get(pushedFragments.size() - 1);
        }
        return currentTab < 0 ? null : tabFragments[currentTab];
    }

    public void showFragment(BaseFragment fragment) {
        pushFragment(fragment);
    }

    /**
     * With needLogin the fragment opens only after a login (see FragmentSwitchTask).
     */
    public void showFragment(BaseFragment fragment, boolean needLogin) {
        if (needLogin) {
            LoginStore.requireLogin(this, new FragmentSwitchTask(this, fragment));
        } else {
            pushFragment(fragment);
        }
    }

    // 关闭最上层页面
    public void popBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    public void popFragment() {
        popBackStack();
    }

    public void goBack() {
        popBackStack();
    }

    /**
     * Closes every pushed page, back to the visible tab.
     */
    public void refreshMain() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        refreshUnreadMessages();
    }

    /**
     * 0 首页, 1 推荐, 2 分析, 3 游戏, 4 用户中心. The user centre shows the stored account, so it
     * opens only after a login (or a refresh of the logged-in account).
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabFragments.length) {
            return;
        }
        if (index == 4) {
            LoginStore.requireLogin(this, new UpdateCheckCallback(this));
        } else {
            showTab(index);
        }
    }

    public void switchPage(int index) {
        selectTab(index);
    }

    public void showUserTab() {
        boolean created = tabFragments[4] != null;
        showTab(4);
        // A tab built earlier still shows the account as it was then.
        if (created) {
            ((LeftTabFragment) tabFragments[4]).refreshUserInfo();
        }
    }

    public void onUserCenterShown() {
        refreshUnreadMessages();
    }

    /**
     * Opens the recommendation tab, then, once its pages exist, the play type and the list page.
     */
    public void openTabDelayed(final int passType, final int page) {
        showTab(1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecommendIndexFragment fragment = (RecommendIndexFragment) tabFragments[1];
                if (fragment != null && fragment.getView() != null) {
                    fragment.switchPassType(passType);
                    fragment.selectTab(page);
                }
            }
        }, getResources().getInteger(R.integer.config_mediumAnimTime));
    }

    private void showTab(int index) {
        // Pages pushed over the old tab are closed first.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (currentTab >= 0 && currentTab != index && tabFragments[currentTab] != null) {
            trans.hide(tabFragments[currentTab]);
        }
        BaseFragment tab = tabFragments[index];
        boolean created = tab != null;
        if (!created) {
            tab = createTab(index);
            tabFragments[index] = tab;
            trans.add(R.id.container, tab, TAB_TAG + index);
        } else {
            trans.show(tab);
        }
        currentTab = index;
        trans.commitAllowingStateLoss();
        // A new tab updates its badge itself through refreshFragments.
        if (created) {
            tab.updateMessageTips();
        }
    }

    private BaseFragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new RecommendIndexFragment();
            case 2:
                return new AnalysisFragment();
            case 3:
                return new GameIndexFragment();
            default:
                return new LeftTabFragment();
        }
    }

    /**
     * Updates the unread badge of every tab built so far.
     */
    public void refreshFragments() {
        for (BaseFragment tab : tabFragments) {
            if (tab != null) {
                tab.updateMessageTips();
            }
        }
    }

    /**
     * After a login change: the hidden tabs, which show account data, are dropped and built anew
     * on their next selection.
     */
    public void refreshUI() {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != currentTab && tabFragments[i] != null) {
                trans.remove(tabFragments[i]);
                tabFragments[i] = null;
            }
        }
        trans.commitAllowingStateLoss();
        refreshUnreadMessages();
    }

    /**
     * Shows the stored unread count on the visible tab's badge.
     */
    public void refreshUnreadMessages() {
        if (currentTab >= 0 && tabFragments[currentTab] != null) {
            tabFragments[currentTab].updateMessageTips();
        }
    }

    public void openWebPage(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        pushFragment(fragment);
    }

    // 用外部浏览器打开
    public void openUrl(String url) {
        handler.post(new OpenUrlTask(this, url));
    }

    public void showLogin() {
        startLogin(new LoginActivity.LoginCallback() {
            @Override
            public void onComplete() {
                showUserTab();
            }
        });
    }

    public void showLogin(LoginActivity.LoginCallback callback) {
        startLogin(callback);
    }

    /**
     * Opens the match list for a new recommendation: only analysts (单关 or other) may send one,
     * and the list needs the logged-in account.
     */
    public void checkExpertAndOpen() {
        UserModel user = LoginStore.loadLoginData(this);
        if (user == null) {
            LoginStore.requireLogin(this, new LoginStore.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    checkExpertAndOpen();
                }

                @Override
                public void onLoginCancel() {
                }
            });
            return;
        }
        if (!user.isExpert() && !user.isDgMaster()) {
            new MessageDialog(this, "", "你不是分析师，请先到网站认证", MessageDialog.STYLE_HIGHLIGHT).dialog.show();
            return;
        }
        LoginStore.requireLogin(this, new FragmentSwitchTask(this, new RecommendSendFragment()));
    }

    /**
     * 关注 / 取消关注 (212): type 1 unfollows, anything else follows. Sent after a login.
     */
    public void loadUserInfo(long userId, int type, LotteryRequestObserver<String> observer) {
        LoginStore.requireLogin(this, new LotteryRequestTask(this, userId, type, observer));
    }

    /**
     * Opens a recommendation. A free one opens at once; a paid one is checked with the server
     * first (after a login), which either opens it or asks for the payment.
     *
     * @param id   recommendation id
     * @param qb   price in 球币
     * @param good 精华单 (not refunded when it misses)
     * @param ud   the analyst's user id
     */
    public void showPage(long id, int qb, boolean good, Integer ud) {
        if (qb <= 0) {
            showRecommendDetail(id);
            return;
        }
        LoginStore.requireLogin(this, new OrderRetryTask(this, id, qb, good, ud), false, null);
    }

    public void requestDetail(long orderId, int count, boolean isCombo, Integer multiple) {
        sendDetailRequest(new PayConfirmObserver(this, orderId, count, isCombo, multiple), false);
    }

    /**
     * Asks for the recommendation (307); with pay the server first takes the price from the
     * account. The observer opens the detail or offers the payment.
     */
    void sendDetailRequest(PayConfirmObserver observer, boolean pay) {
        dialog = new MessageDialog(this, "", "正在加载...", MessageDialog.STYLE_NO_BUTTONS);
        dialog.dialog.show();
        GenericRequest request = new GenericRequest("307",
                "&recommendId=" + observer.orderId + (pay ? "&pay=true" : ""), false, null);
        request.setObserver(observer);
        request.execute();
    }

    public void showRecommendDetail(long id) {
        RecommendDetailFragment fragment = new RecommendDetailFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        pushFragment(fragment);
    }

    // 分析师主页
    public void showUserPage(long userId) {
        RecommenderFragment fragment = new RecommenderFragment();
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        fragment.setArguments(args);
        pushFragment(fragment);
    }
}
