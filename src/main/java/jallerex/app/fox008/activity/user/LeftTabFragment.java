package jallerex.app.fox008.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;
import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.dialog.MessageDialog;

/**
 * User-centre tab: a header with avatar, name, stars and three counters, plus a menu rebuilt from
 * the stored user each time refreshUserInfo runs.
 */
public class LeftTabFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    UserModel user;
    UserModel tipUser;

    //headerLayout
    ImageView avatarView;
    TextView nameView;
    LinearLayout starLayout;
    TextView coinView;
    TextView pointsView;
    TextView focusView;

    //list
    ListView menuList;
    MenuAdapter menuAdapter;
    ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

    TextView leftTextView;

    class MenuItemViewHolder {
        TextView titleView;
        TextView badgeView;

        ImageView iconView;
        ImageView arrowView;
    }

    /**
     * One menu row. An iconRes of 0 marks a divider between groups, drawn as a spacer and ignored
     * on tap; action picks the branch in onItemClick.
     */
    class MenuItem {
        private int action;
        private String title;
        private int iconRes;
        private boolean isNew;

        public MenuItem(String title, int iconRes, int action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }

        public MenuItem(String title, int iconRes, int action, boolean isNew) {
            this(title, iconRes, action);
            this.isNew = isNew;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getAction() {
            return action;
        }
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the MenuItem; callers read menuItems directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Group divider: a 1dp line, a 20dp gap in the page background, then another 1dp line.
         */
        public LinearLayout buildDivider() {
            LinearLayout dividerLayout = new LinearLayout(getMainActivity());
            dividerLayout.setOrientation(LinearLayout.VERTICAL);
            dividerLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.fxbg2));

            LinearLayout v = new LinearLayout(mainActivity);
            v.setBackgroundColor(mainActivity.getResources().getColor(R.color.linecolor));

            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(1, mainActivity));
            vp.setMargins(0, 0, 0, LotteryApplication.convertDpToPx(20, mainActivity));
            v.setLayoutParams(vp);
            dividerLayout.addView(v);

            v = new LinearLayout(mainActivity);
            v.setBackgroundColor(mainActivity.getResources().getColor(R.color.linecolor));
            v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(1, mainActivity)));
            dividerLayout.addView(v);
            return dividerLayout;
        }

        /**
         * convertView is never reused: every call builds a fresh row, so notifyDataSetChanged
         * always shows the current unread count and separators.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            MenuItem item = menuItems.get(i);
            View view;

            MenuItemViewHolder holder = new MenuItemViewHolder();
            if (item.getIconRes() == 0) {
                view = buildDivider();
            } else {
                view = new LinearLayout(getMainActivity());
                view.setBackgroundColor(Color.WHITE);
                view.setPadding(LotteryApplication.convertDpToPx(20, mainActivity), 0, 0, 0);
                LinearLayout v = (LinearLayout) view;
                v.setOrientation(LinearLayout.VERTICAL);

                LinearLayout wl = new LinearLayout(getMainActivity());
                wl.setOrientation(LinearLayout.HORIZONTAL);

                holder.iconView = new ImageView(mainActivity);
                wl.addView(holder.iconView);

                holder.titleView = new TextView(mainActivity);
                holder.titleView.setPadding(LotteryApplication.convertDpToPx(5, mainActivity), LotteryApplication.convertDpToPx(2, mainActivity), 0, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                holder.titleView.setLayoutParams(lp);
                wl.addView(holder.titleView);


                int width = LotteryApplication.convertDpToPx(16, getMainActivity());

                // The badge is keyed on this exact title, so renaming the messages item drops the
                // badge.
                if ("消息".equals(item.getTitle()) ) {

                    holder.badgeView = new TextView(mainActivity);
                    holder.badgeView.setVisibility(View.GONE);

                    // The unread count is read from LoginStore, not from user, so the count saved
                    // by ConsumeTipsListener shows on the next redraw.
                    tipUser = LoginStore.loadLoginData(getMainActivity());
                    // A count of 0 or below adds no badge at all; above 9 it reads "9+", e.g. 12
                    // gives "9+" and 3 gives "3".
                    if (tipUser.getTipNum() > 0) {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        if(tipUser.getTipNum() > 9){
                            holder.badgeView.setText("9+");
                        }else {
                            holder.badgeView.setText("" + tipUser.getTipNum());
                        }

                        holder.badgeView.setTextColor(Color.WHITE);
                        holder.badgeView.setTextSize(12);
                        holder.badgeView.setWidth(width);
                        holder.badgeView.setHeight(width);

                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp2.gravity = Gravity.CENTER;
                        lp2.leftMargin = 40;
                        holder.badgeView.setLayoutParams(lp2);

                        holder.badgeView.setGravity(Gravity.CENTER_HORIZONTAL);
                        holder.badgeView.setBackgroundResource(R.drawable.message_tips);

                        wl.addView(holder.badgeView);
                    }
                }


                if (item.isNew)  {
                    ImageView iv = new ImageView(mainActivity);
                    iv.setBackgroundResource(R.drawable.new_icon);
                    wl.addView(iv);
                }

                view.setTag(holder);
                v.addView(wl);

                // A 1dp separator goes under a row only when the next item is a regular row, so
                // none appears above a divider or after the last item.
                if (menuItems.size() > i + 1 && menuItems.get(i + 1).getIconRes() > 0) {
                    View line = new LinearLayout(mainActivity);
                    line.setBackgroundColor(mainActivity.getResources().getColor(R.color.linecolor));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(1, mainActivity)));
                    v.addView(line);
                }


                wl.setPadding(0, LotteryApplication.convertDpToPx(10, mainActivity), LotteryApplication.convertDpToPx(20, mainActivity), LotteryApplication.convertDpToPx(10, mainActivity));

                //set item data here
                holder.iconView.setImageResource(item.getIconRes());
                holder.titleView.setText(item.getTitle());
            }
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.user_index, container, false);
        user = LotteryApplication.loadUser();

        avatarView = (ImageView) rootView.findViewById(R.id.user_index_logo);
        nameView = (TextView) rootView.findViewById(R.id.user_index_UserName);
        starLayout = (LinearLayout) rootView.findViewById(R.id.user_index_start);
        coinView = (TextView) rootView.findViewById(R.id.user_index_qb);
        pointsView = (TextView) rootView.findViewById(R.id.user_index_jf);
        focusView = (TextView) rootView.findViewById(R.id.user_index_gz);
        menuList = (ListView) rootView.findViewById(R.id.user_index_listView);
        // Adds 25dp of blank space after the last menu row; its position equals menuItems.size(),
        // which onItemClick skips.
        LinearLayout ll = new LinearLayout(getMainActivity());
        ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(25)));
        menuList.addFooterView(ll);
        // Must exist before refreshUserInfo below, which notifies it without a null check.
        menuAdapter = new MenuAdapter();

        rootView.setBackgroundColor(getMainActivity().getResources().getColor(R.color.fxbg2));
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);

        leftTextView = (TextView) rootView.findViewById(R.id.leftTx);
        leftTextView.setOnClickListener(new LeftButtonClickListener(this));

        refreshUserInfo();
        super.highlightMenu(this.getClass());
        getMainActivity().onUserCenterShown();
        return rootView;
    }

    public void refreshMenu() {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the user and redraws the header and menu. A null name counts as logged out: the
     * login screen is shown, and the name, counters and menu keep their previous content, which is
     * empty on first display.
     */
    public void refreshUserInfo() {

        user = LotteryApplication.loadUser();

        if (avatarView != null) {
            ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryLogoUrl() + user.getIcon(), avatarView, LotteryApplication.buildImageOptions(80));
        }
        if (user.getName() == null) {
            getMainActivity().showLogin();
        } else {
            nameView.setText(user.getName());
            if (!user.isExpert()) {
                rootView.findViewById(R.id.user_index_rz).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.user_index_rz).setVisibility(View.VISIBLE);
            }

            starLayout.removeAllViews();
            // At most five stars, e.g. 7 flowers show 5; zero or negative shows none.
            int startNum = user.getFlowerNum() > 5 ? 5 : user.getFlowerNum();
            for (int i = 0; i < startNum; i++) {
                ImageView imageView = new ImageView(getMainActivity());
                imageView.setImageResource(R.drawable.center_star);
                imageView.setPadding(0, 0, 5, 0);
                starLayout.addView(imageView);
            }

            {
                // Only the number is enlarged to 20dp, and the label on the next line keeps the
                // default size, e.g. money 120 gives "120\n球币" with the span over 0–3.
                String coinNum = "" + user.getMoney();
                Spannable spannable = new SpannableString(coinNum + '\n' + "球币");
                spannable.setSpan(new AbsoluteSizeSpan(LotteryApplication.convertDpToPx(20, getMainActivity())), 0, coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                coinView.setText(spannable);
                // onClick parses tags 1, 2 and 3 to pick the screen, so each clickable counter
                // needs an integer tag.
                coinView.setTag(1);
                coinView.setOnClickListener(this);
            }

            {
                // Two decimals in the default locale, e.g. 3.5 becomes "3.50"; the span length
                // follows the formatted text.
                String scoreNum = String.format("%.2f", user.getGrade());
                Spannable spannable = new SpannableString(scoreNum + '\n' + "积分");
                spannable.setSpan(new AbsoluteSizeSpan(LotteryApplication.convertDpToPx(20, getMainActivity())), 0, scoreNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pointsView.setText(spannable);
                pointsView.setTag(2);
                pointsView.setOnClickListener(this);
            }

            {
                String focusNum = "" + user.getFocus();
                Spannable spannable = new SpannableString(focusNum + '\n' + "关注");
                spannable.setSpan(new AbsoluteSizeSpan(LotteryApplication.convertDpToPx(20, getMainActivity())), 0, focusNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                focusView.setText(spannable);
                focusView.setTag(3);
                focusView.setOnClickListener(this);
            }

            // A new list each time, so repeated refreshes do not duplicate rows; the adapter reads
            // this field on every call.
            menuItems = new ArrayList<MenuItem>();
            menuItems.add(new MenuItem("", 0, 0));
            menuItems.add(new MenuItem("我的推荐", R.drawable.center_fav, 1));
            menuItems.add(new MenuItem("已购推荐", R.drawable.center_book, 2));
            menuItems.add(new MenuItem("消息", R.drawable.message_icon, 9));
            menuItems.add(new MenuItem("", 0, 0));
            menuItems.add(new MenuItem("充值", R.drawable.icon_chongzhi, 3));
            // When this row is absent, later positions shift; onItemClick dispatches on action,
            // not on position.
            if (!LotteryApplication.isAdsDisabled()){
                menuItems.add(new MenuItem("积分兑换", R.drawable.jifen_duihuan, 7));
            }
            menuItems.add(new MenuItem("", 0, 0));
            menuItems.add(new MenuItem("手机绑定" + (user.getMobile() != null && !user.getMobile().equals("") ? "(" + user.getMobile() + ")" : ""), R.drawable.center_mobile, 5));
            menuItems.add(new MenuItem("在线客服", R.drawable.center_service, 6));
            menuItems.add(new MenuItem("", 0, 0));
            menuItems.add(new MenuItem("应用", R.drawable.recommend_app, 8, true));

            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Excludes the footer, whose position equals menuItems.size(); dividers are then skipped
        // by their zero icon.
        if (position < menuItems.size()) {
            MenuItem mi = menuItems.get(position);
            if (mi.getIconRes() != 0) {
                switch (mi.getAction()) {
                    case 1:
                        showFragment(new RecommendFragment());
                        break;
                    case 2:
                        showFragment(new PurchasedRecommendFragment());
                        break;
                    // Recharge goes through LoginGateFragment, whose callback reloads the header
                    // so the new balance shows.
                    case 3:
                        LoginGateFragment lgf = new LoginGateFragment();
                        lgf.setCallback(new RechargeDoneListener(this));
                        showFragment(lgf);
                        break;
                    case 4:
                        showFragment(new UserTradeFragment());
                        break;
                    // A bound number cannot be changed here; only a user without one reaches the
                    // bind screen.
                    case 5:
                        if (user.getMobile() == null || user.getMobile().equals("")) {
                            showFragment(new MobileBindFragment());
                        } else {
                            MessageDialog.createTip(getMainActivity(), "已绑定手机不能被更改!");
                        }
                        break;
                    case 6:
                        getMainActivity().openWebPage("http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&jid=YOUR_JID&enterurl=");
                        break;
                    // Points exchange requires a bound mobile; otherwise a tip is shown and the
                    // bind screen opens.
                    case 7:
                        if (user.getMobile() != null && !user.getMobile().equals("")) {
                            showFragment(new PointsExchangeFragment());
                        } else {
                            MessageDialog.createTip(getMainActivity(), "积分兑换需先绑定手机");
                            showFragment(new MobileBindFragment());
                        }
                        break;
                    case 8:
                        getMainActivity().openWebPage("http://www.lottery.example/html5/app/index.html");
                        break;
                    case 9:
                        MessageFragment messageFragment = new MessageFragment();
                        messageFragment.setListener(new ConsumeTipsListener(this));
                        showFragment(messageFragment);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the counters tagged in refreshUserInfo are registered here; a view without a tag
        // would throw.
        switch (Integer.parseInt(view.getTag().toString())) {
            case 1:
                showFragment(new UserTradeFragment());
                break;
            case 2:
                showFragment(new PointsFragment());
                break;
            case 3:
                showFragment(new FocusFragment());
                break;
        }

    }

    /**
     * Shown again (a page over it closed, or its tab chosen): the header and menu show the stored
     * account as it is now.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && LoginStore.isLoggedIn(getMainActivity())) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("用户中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("用户中心");
    }

}
