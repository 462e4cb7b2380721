/*
 * Segmented control: a row of equal-width buttons separated by 1 dp black lines, with one button
 * highlighted. Items come from a comma-separated XML attribute or from setArrMenu. buildButtons
 * turns the items into buttons and then highlights the chosen index. selectItem repaints every
 * button and calls the SelectionListener only when notify is true.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jallerex.app.fox008.R;

public class segment extends LinearLayout {
    private Context context;
    /**
     * Labels in display order; their positions are the indexes used for selection.
     */
    private String[] items;
    private ArrayList<Button> buttons;
    private SelectionListener listener;

    /**
     * This constructor leaves items null, so setArrMenu must run before buildButtons.
     */
    public segment(Context context) {
        super(context);
        this.context = context;
    }

    public segment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.segment);

        if(array.hasValue(0)) {
            // Example: "Day,Week,Month" gives three items, with Day selected at the start.
            items = array.getString(0).split(",");
            buildButtons(0);
        }
    }

    /**
     * items must be set first, from the XML attribute or setArrMenu. The buttons and their lines
     * are replaced on each call.
     */
    public void buildButtons(int selected) {
        int iPos = 0;

        removeAllViews();
        buttons = new ArrayList<>();

        setBackgroundResource(R.drawable.blacknobg_radius);
        setOrientation(HORIZONTAL);

        for (String item : items) {
            if (iPos > 0) {

                LinearLayout iLine = new LinearLayout(context);
                // A divider goes before each button except the first. Example: three items give
                // five children, in the order button, line, button, line, button.
                LayoutParams lParam = new LayoutParams(dpToPx(1), ViewGroup.LayoutParams.MATCH_PARENT);
                iLine.setBackgroundColor(context.getResources().getColor(R.color.black));
                iLine.setLayoutParams(lParam);

                addView(iLine);
            }

            Button segmentBT = new Button(context);
            LayoutParams params = new LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);

            // Zero width with weight 1 splits the row's width equally among the buttons, since the
            // dividers have fixed width.
            params.weight = 1;
            segmentBT.setPadding(5, 3, 5, 3);
            segmentBT.setLayoutParams(params);
            segmentBT.setTag(iPos + "");
            segmentBT.setBackgroundColor(Color.TRANSPARENT);
            segmentBT.setOnClickListener(new SegmentClickListener(this));
            segmentBT.setText(item);

            addView(segmentBT);
            buttons.add(segmentBT);
            iPos++;
        }

        setHotBT(selected);
    }

    public void setHotBT(int iSelect) {
        selectItem(iSelect, false);
    }

    public void selectItem(int selected, boolean notify) {
        // An index outside the list leaves every button unselected.
        for (int i = 0; i < buttons.size(); i++) {
            Button btn_i = buttons.get(i);

            if (selected == i) {
                btn_i.setTextColor(context.getResources().getColor(R.color.white));

                // The first position is checked first, so a single item gets the left-rounded
                // background. Middle items get a plain black fill.
                if (i == 0) {
                    btn_i.setBackgroundResource(R.drawable.blackleftbg_radius);
                } else if (i == items.length - 1) {
                    btn_i.setBackgroundResource(R.drawable.blackrightbg_radius);
                } else {
                    btn_i.setBackgroundColor(Color.BLACK);
                }
            } else {
                btn_i.setTextColor(context.getResources().getColor(R.color.black));
                btn_i.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // setHotBT always passes false, so selecting from code or during buildButtons does not
        // notify the listener.
        if (notify && listener != null) {
            listener.onSelected(selected);
        }
    }

    public String[] getArrMenu() {
        return items;
    }

    /**
     * Only stores the labels; call buildButtons to show them.
     */
    public void setArrMenu(String[] items) {
        this.items = items;
    }

    /**
     * The result is truncated toward zero. Example: 1 dp on a screen with density 2.0 gives 2 px.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface SelectionListener {
        public void onSelected(int position);
    }

    public void setOnSegmentListener(SelectionListener listener) {
        this.listener = listener;
    }
}
