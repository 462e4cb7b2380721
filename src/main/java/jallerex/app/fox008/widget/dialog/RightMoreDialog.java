/*
 * A menu dialog anchored at the top right. For each item it builds one icon-and-label button, with
 * thin divider lines between them. Each button carries its index as its tag, and
 * RightMoreClickListener turns a tap into onItemSelected with that index. setListener must be
 * called before any item is tapped, since the click handler calls the listener without a null
 * check.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

public class RightMoreDialog {
    public Dialog dialog;
    /**
     * Each row is an Object pair: [0] an Integer drawable resource id, [1] a label, which is
     * appended after four spaces.
     */
    private Object[][] items;
    OnMoreItemClickListener listener;

    public RightMoreDialog(Context ct, Object[][] its){
        this.items=its;
        initDialog(ct);
    }

    private void initDialog(final Context ct){
        dialog = new Dialog(ct,R.style.nobg_dialog);
        dialog.setContentView(R.layout.rightmore_dialog);
        Window window=dialog.getWindow();
        LinearLayout contentDialog=(LinearLayout) dialog.findViewById(R.id.content_dialog);
        dialog.getWindow().setWindowAnimations(R.anim.rightmore); // 添加动画
        window .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.RIGHT|Gravity.TOP);
        Button b;
        Drawable img;
        int index=0;
        // 10dp in pixels, used as the horizontal padding of buttons and as the vertical margins of
        // the dividers.
        int padding=LotteryApplication.convertDpToPx(10, ct);
        for(Object[] o:items){
            b =new Button(ct);
            b.setBackgroundColor(0);
            b.setPadding(padding, 0, padding, 0);
            img = contentDialog.getResources().getDrawable((Integer)o[0]);
            // Compound drawables need explicit bounds; the drawable's minimum size is used.
            img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());
            b.setCompoundDrawables(img,null,null,null);
            b.setText("    "+o[1]);
            b.setTextColor(Color.parseColor("#ff84a4c8"));
            // 设置id
            b.setTag(index);
            b.setGravity(Gravity.LEFT);
            b.setOnClickListener(new RightMoreClickListener(this));
            contentDialog.addView(b);

            // Dividers go only between items, so n items get n-1 lines.
            if(index<items.length-1){
                LinearLayout line=new LinearLayout(ct);
                LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(1, ct));
                lp.setMargins(0, padding, 0, padding);
                line.setLayoutParams(lp);
                line.setBackgroundColor(Color.parseColor("#ff84a4c8"));
                contentDialog.addView(line);
            }
            index++;
        }
    }

    public OnMoreItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemClickListener{
        public void onItemSelected(int position);
    }
}
