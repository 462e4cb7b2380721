/*
 * Completes a server call made by the bridge's loadServer. It closes that call's loading dialog,
 * then passes the response data and the callback name to the page's loadMath. On failure it shows
 * an error dialog instead.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class ServerLoadObserver implements LotteryRequestObserver<String> {

    final WebViewFragment.WebJsInterface jsInterface;
    final MessageDialog loadingDialog;
    final String callbackName;

    ServerLoadObserver(WebViewFragment.WebJsInterface jsInterface, MessageDialog loadingDialog, String callbackParam) {
        this.jsInterface = jsInterface;
        this.loadingDialog = loadingDialog;
        this.callbackName = callbackParam;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
        // Dismissed first, so the dialog closes whether the call succeeded or failed.
        loadingDialog.dialog.dismiss();
        if (response.isSuccess()) {
            // The data goes in unquoted: data {"a":1} with name cb gives loadMath({"a":1},"cb").
            jsInterface.runJS(String.format(jsInterface.outer.loadMathFormat, response.getData(), callbackName));
        } else {
            MessageDialog dialog = new MessageDialog(jsInterface.outer.getMainActivity(), "", "程序异常!!!", 1001);
            dialog.dialog.show();
        }
    }
}
