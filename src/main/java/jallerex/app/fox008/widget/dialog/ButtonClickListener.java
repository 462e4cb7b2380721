/*
 * Handles a click on one of a MessageDialog's buttons. The button's tag gives its index. With a
 * Handler, that index is sent as message code 13000 plus the index; without one, it goes to the
 * dialog's listener. The dialog is dismissed after either path.
 */
package jallerex.app.fox008.widget.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final Handler handler;

    ButtonClickListener(MessageDialog aThis, Handler handler) {
        dialog = aThis;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        int idx = Integer.parseInt(v.getTag().toString());
        if (handler != null) {
            int msgCode = 13000 + idx;
            Message msg = new Message();
            msg.what = msgCode;
            
            handler.sendMessage(msg);
        } else if (dialog.listener != null) {
            dialog.getListener().onButtonClick(idx);
        }
        dialog.dialog.dismiss();
    }
}
