/*
 * Bottom sheet with a title, a confirm button and a cancel button, shown over an activity. show
 * dims the activity window to 40% alpha before placing the popup at the bottom of the decor view.
 * ConfirmPopupDismissListener sets the alpha back to 1 whenever the popup is dismissed. Both
 * buttons route through onClick, which passes the pressed view to the optional ClickCallback and
 * then dismisses, so the callback tells confirm from cancel by the view it receives.
 */
package jallerex.app.fox008.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import jallerex.app.fox008.R;

public class ConfirmPopup implements View.OnClickListener {
    /**
     * Receives the clicked button; compare its id with R.id.confirm or R.id.cancel.
     */
    public interface ClickCallback {
        public void onClicked(View view);
    }

    View contentView;
    Button confirmButton;
    Button cancelButton;

    final PopupWindow popup;

    private Activity activity;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.recommend_confirm_popupwindow, null);
        // The popup is full width, with its height fitted to the content.
        popup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.recommend_popwindow_anim_style);
        popup.setOnDismissListener(new ConfirmPopupDismissListener(this));

        confirmButton = (Button) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

    public void show() {
        setBackgroundAlpha(0.4f);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the alpha of the whole activity window, which fades the activity beneath the popup; a
     * value of 1 restores it fully.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setTitle(String title) {
        // The title view is looked up on each call and cast to Button, so the layout's title
        // element must be a Button.
        Button titleButton = (Button) contentView.findViewById(R.id.title);
        titleButton.setText(title);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    private ClickCallback callback;

    public void setClickCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onClicked(view);
        }

        // Dismissal runs after the callback and fires the dismiss listener, which restores the
        // window alpha.
        popup.dismiss();
    }
}
