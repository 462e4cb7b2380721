/*
 * Builds a message dialog with a title, content text and a row of equal-width buttons, or for the
 * tip style shows a long toast instead. Constructors funnel into buildDialog, which stores the
 * context first because createButton and dpToPx read it. Each button is tagged with its index, 0
 * for close or cancel and 1 onward for the given labels. Its ButtonClickListener reports that
 * index through a Handler or the OnButtonClickListener, then dismisses the dialog.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jallerex.app.fox008.R;

public class MessageDialog {
    public Dialog dialog;

    /**
     * Style codes for the constructors: STYLE_HIGHLIGHT recolours line1, STYLE_NO_BUTTONS builds
     * no buttons, and STYLE_TIP shows a toast instead of a dialog.
     */
    public static final int STYLE_DEFAULT = 1000;

    public static final int STYLE_HIGHLIGHT = 1001;

    public static final int STYLE_NO_BUTTONS = 1002;

    public static final int STYLE_TIP = 1003;

    private Context context;

    /**
     * Read by ButtonClickListener only when no Handler was passed to buildDialog; when null,
     * clicks just dismiss.
     */
    OnButtonClickListener listener;

    public MessageDialog(Context context, String title, String content) {
        buildDialog(context, title, content, new String[0], STYLE_DEFAULT);
    }
    
    public MessageDialog(Context context, String title, String content, String[] buttons) {
        buildDialog(context, title, content, buttons, STYLE_DEFAULT);
    }
    
    public MessageDialog(Context context, String title, String content, String[] buttons, Handler handler) {
        buildDialog(context, title, content, buttons, STYLE_DEFAULT, handler);
    }

    /**
     * With STYLE_TIP only a toast with the title is shown, content is ignored and the dialog field
     * stays null.
     */
    public MessageDialog(Context context, String title, String content,
            int style) {
        this.context = context;

        if (style == STYLE_TIP) {
            showTip(title);
        } else {
            buildDialog(context, title, content, new String[0], style);
        }
    }

    /**
     * Passes the text as the title because the tip branch of the four-argument constructor shows
     * only the title.
     */
    public static MessageDialog createTip(Context context, String content) {
        return new MessageDialog(context, content, "", STYLE_TIP);
    }

    public MessageDialog(Context context, String title, String content,
            int style, String[] descArr) {
        buildDialog(context, title, content, descArr, style);
    }

    /**
     * Wraps contentView in a content-sized dialog and returns it unshown. Its window's top-left
     * corner sits at the anchor's horizontal centre, 10 pixels below the anchor's top edge. An
     * anchor at (100, 300) that is 60 wide gives x 130 and y 310.
     */
    public static Dialog createAnchoredDialog(Context context,
            View contentView, View anchorView) {
        // 创建对话框
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);

        // 定义位置、大小
        Window window = dialog.getWindow();
        window.setLayout(-2, -2);
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        // 计算锚点位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        int height = anchorView.getHeight();
        int width = anchorView.getWidth();

        // 水平方向对准锚点中间
        left += width / 2;

        // 窗体位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = left;
        params.y = top + 10;

        return dialog;
    }

    private void buildDialog(Context context, String title, String content,
            String[] descArr, int style) {
        buildDialog(context, title, content, descArr, style, null);
    }
    
    /**
     * The title must not be null, since an empty title is found with equals and hides the title
     * view; the window spans the full width with wrapped height.
     */
    private void buildDialog(Context context, String title, String content,
            String[] descArr, int style, Handler handler) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.simple_dialog);

        dialog.getWindow().setLayout(-1, -2);

        TextView tv = (TextView) dialog.findViewById(R.id.title);
        if (title.equals(""))
            tv.setVisibility(View.GONE);
        else
            tv.setText(title);

        if (style == STYLE_HIGHLIGHT) {
            (dialog.findViewById(R.id.line1))
                    .setBackgroundResource(R.color.greens);
        }

        tv = (TextView) dialog.findViewById(R.id.content);
        tv.setText(content);

        if (style != STYLE_NO_BUTTONS) {
            int btPadding = 0;
            int index = 0;
            LinearLayout btv = (LinearLayout) dialog.findViewById(R.id.bts);
            
            // 取消按钮，不带任何标识
            Button bv = createButton(descArr.length == 0 ? "关闭" : "取消", index, handler);
            btv.addView(bv);
            
            // Each label gets a 1dp divider and then a button tagged i + 1. Labels {"A", "B"} give
            // tags 0, 1 and 2, and with a Handler a click on B sends message code 13002.
            for (int i = 0; i < descArr.length; i++) {
                // 分隔线
                LinearLayout lv = new LinearLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        dpToPx(1), -1);
                lv.setLayoutParams(lp);
                lp.setMargins(btPadding, dpToPx(0), btPadding, dpToPx(0));
                lv.setBackgroundResource(R.color.linecolor);

                btv.addView(lv);

                // 按钮
                index = i + 1;
                bv = createButton(descArr[i], index, handler);
                btv.addView(bv);
            }
        }
    }

    protected Button createButton(String html, int index) {
        return createButton(html, index, null);
    }
    
    /**
     * Zero width with weight 1 shares the row equally. The index stored as the tag is what
     * ButtonClickListener parses back on click, and the text is parsed as HTML.
     */
    protected Button createButton(String html, int index, Handler handler) {
        Button btv = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2);
        lp.weight = 1.0f;
        btv.setLayoutParams(lp);
        btv.setTag(index);
        btv.setText(Html.fromHtml(html));
        btv.setBackgroundColor(0);
        btv.setTextColor(context.getResources().getColor(R.color.black));
        btv.setPadding(dpToPx(0), dpToPx(15), dpToPx(0), dpToPx(15));
        btv.setOnClickListener(new ButtonClickListener(this, handler));
        return btv;
    }

    /**
     * Inflates the tips layout, puts the text in it and shows it as a long toast; it needs only
     * the context, not the dialog.
     */
    public void showTip(String content) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tips, null);

        ((TextView) layout.findViewById(R.id.tips_txt)).setText(content);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    // 把视图转换像素
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public MessageDialog() {
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the clicked button, 0 for the close or cancel button.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(int index);
    }
}
