/*
 * Builds dialogs from the progress layout, optionally replacing its message text. The show
 * variants build and show in one call and return the dialog, so the caller can dismiss it later.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import jallerex.app.fox008.R;

public class ProgressDialogUtil {
    public static Dialog createProgressDialog(Context context){
        return createProgressDialog(context,null);
    };
    public static Dialog createProgressDialog(Context context,String message){
        Dialog dialog=new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.progress_dialog);
        // A null or empty message keeps whatever text the layout already defines.
        if(message!=null&&!"".equals(message)){
            TextView msg=(TextView) dialog.findViewById(R.id.progress_message);
            msg.setText(message);
        }
        return dialog;
    }
    public static Dialog showProgressDialog(Context context){
        Dialog dialog=createProgressDialog(context);
        dialog.show();
        return dialog;
    }
    public static Dialog showProgressDialog(Context context,String message){
        Dialog dialog=createProgressDialog(context,message);
        dialog.show();
        return dialog;
    }
}
