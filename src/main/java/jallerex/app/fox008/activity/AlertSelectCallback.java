/*
 * Sends a native dialog's button choice back into the page by running its alertCallback script
 * with the stored param and the index of the tapped button.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class AlertSelectCallback implements MessageDialog.OnButtonClickListener {

    final WebViewFragment.WebJsInterface jsInterface;
    final String message;

    AlertSelectCallback(WebViewFragment.WebJsInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void onButtonClick(int index) {
        // For param p and the second button the script is alertCallback("p",1).
        jsInterface.runJS(String.format(jsInterface.outer.alertCallbackFormat, message, index));
    }
}
