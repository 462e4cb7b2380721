/*
 * Bottom tab bar of five image buttons that swaps the main content. A click on button n goes
 * through BottomMenuClickListener to setTabSelection(n-1), which picks a slide direction from the
 * last selected index and pushes a new fragment on the hosting MainActivity. The last selected
 * index lives in a static field, so every instance shares it and it survives a new BottomMenu.
 * updateIcons only repaints the icons and is separate from selection. setTabSelection needs the
 * constructor that takes a MainActivity, because the other constructors leave activity null.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.NewsDetailFragment;
import jallerex.app.fox008.activity.game.CaiQiuFragment;
import jallerex.app.fox008.activity.game.CaiQiuRankFragment;
import jallerex.app.fox008.activity.game.MissionFragment;
import jallerex.app.fox008.activity.game.UserGradeFragment;

public class BottomMenu extends LinearLayout {
    public Context context;
    /**
     * Button n sits at tab index n-1 in the icon arrays and in setTabSelection.
     */
    ImageButton menuButton1, menuButton2, menuButton3, menuButton4, menuButton5;
    /**
     * Indexed by tab position 0–4, so entry i is the icon for menuButton(i+1). selectedIcons must
     * stay aligned with this array.
     */
    final int[] normalIcons = {R.drawable.c_down_01_nor, R.drawable.c_down_02_nor, R.drawable.c_down_03_nor, R.drawable.c_down_04_nor, R.drawable.c_down_05_nor};
    final int[] selectedIcons = {R.drawable.c_down_01_now, R.drawable.c_down_02_now, R.drawable.c_down_03_now, R.drawable.c_down_04_now, R.drawable.c_down_05_now};
    /**
     * Set only by the constructor that takes a MainActivity and null otherwise.
     */
    MainActivity activity;

    public BottomMenu(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public BottomMenu(Context context, MainActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and added with addView below, so this LinearLayout
        // wraps its root as a single child.
        View container = LayoutInflater.from(context).inflate(R.layout.caiqiu_bottom_menu, null, false);
        menuButton1 = (ImageButton) container.findViewById(R.id.menu1);
        menuButton2 = (ImageButton) container.findViewById(R.id.menu2);
        menuButton3 = (ImageButton) container.findViewById(R.id.menu3);
        menuButton4 = (ImageButton) container.findViewById(R.id.menu4);
        menuButton5 = (ImageButton) container.findViewById(R.id.menu5);

        // One listener is shared by all five buttons and tells them apart by view id.
        BottomMenuClickListener listener = new BottomMenuClickListener(this);
        menuButton1.setOnClickListener(listener);
        menuButton2.setOnClickListener(listener);
        menuButton3.setOnClickListener(listener);
        menuButton4.setOnClickListener(listener);
        menuButton5.setOnClickListener(listener);

        addView(container);
    }

    /**
     * Every button is reset to its normal icon first, so at most one highlight remains. An index
     * outside 0–4 leaves all five buttons normal.
     */
    public void updateIcons(final int selected) {
        menuButton1.setImageResource(normalIcons[0]);
        menuButton2.setImageResource(normalIcons[1]);
        menuButton3.setImageResource(normalIcons[2]);
        menuButton4.setImageResource(normalIcons[3]);
        menuButton5.setImageResource(normalIcons[4]);

        switch (selected) {
            case 0:
                menuButton1.setImageResource(selectedIcons[0]);
                break;
            case 1:
                menuButton2.setImageResource(selectedIcons[1]);
                break;
            case 2:
                menuButton3.setImageResource(selectedIcons[2]);
                break;
            case 3:
                menuButton4.setImageResource(selectedIcons[3]);
                break;
            case 4:
                menuButton5.setImageResource(selectedIcons[4]);
                break;
        }
    }

    /**
     * Index of the tab last opened through setTabSelection, or -1 before any tab is opened. Being
     * static, it persists across instances and is shared by them.
     */
    static int selectedTab = -1;

    public void setTabSelection(int index) {
        // Selecting the current tab again does nothing, so repeat taps do not push duplicate
        // fragments. An index outside 0–4 also does nothing and leaves selectedTab unchanged,
        // because animateTabChange is never reached.
        if (selectedTab != index) {
            FragmentTransaction trans = activity.fragmentManager.beginTransaction();

            switch (index) {
                case 0:
                    animateTabChange(index, trans);
                    CaiQiuFragment caiQiuFragment = new CaiQiuFragment();
                    activity.pushFragment(caiQiuFragment);
                    break;
                case 1:
                    animateTabChange(index, trans);
                    UserGradeFragment fragment = new UserGradeFragment();
                    activity.pushFragment(fragment);
                    break;
                case 2:
                    animateTabChange(index, trans);
                    CaiQiuRankFragment rankFragment = new CaiQiuRankFragment();
                    activity.pushFragment(rankFragment);
                    break;
                case 3:
                    animateTabChange(index, trans);
                    MissionFragment missionFragment = new MissionFragment();
                    activity.pushFragment(missionFragment);
                    break;
                case 4:
                    animateTabChange(index, trans);
                    // The fifth tab opens a news detail for a fixed id instead of a tab fragment.
                    openDetail(5495);
                    break;
            }
        }
    }

    /**
     * The id is stored in the fragment's arguments under key "id" as a long, the same form
     * LinkClickListener uses for NewsDetailFragment.
     */
    private void openDetail(int id) {
        NewsDetailFragment fragment = new NewsDetailFragment();

        Bundle args = new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);

        activity.pushFragment(fragment);
    }

    /**
     * Chooses the slide direction by comparing the old and new index, then records the new index.
     * Example: going from tab 1 to tab 3 uses slide_in_right and slide_out_left, and going back
     * from 3 to 1 uses the mirrored set. On the first selection selectedTab is -1, so no custom
     * animation is set.
     */
    private void animateTabChange(int goIndex, FragmentTransaction trans) {
        if (selectedTab != -1) {
            if (selectedTab < goIndex) {
                trans.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_left);
            } else {
                trans.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_out_left, R.anim.slide_in_right);
            }
        }

        // Updated even when no animation was set, so the next change has an index to compare
        // against.
        selectedTab = goIndex;
    }
}
