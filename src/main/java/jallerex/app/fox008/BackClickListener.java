/*
 * Click handler that makes its activity finish through closeWithAnimation, with the slide
 * transition.
 */
package jallerex.app.fox008;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 页面返回事件
        activity.closeWithAnimation();
    }
}
