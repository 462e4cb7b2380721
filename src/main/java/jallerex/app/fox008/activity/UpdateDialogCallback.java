/*
 * Button handler for the update dialog: only button index 1 opens the download path from the
 * update response through MainActivity.openUrl, and any other index does nothing here.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.model.UpdateModel;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.dialog.MessageDialog;

class UpdateDialogCallback implements MessageDialog.OnButtonClickListener {
	final UpdateObserver outer;
	final ApiResponse<UpdateModel> response;
	UpdateDialogCallback(UpdateObserver updateObserver,
			ApiResponse<UpdateModel> response) {
		this.outer = updateObserver;
		this.response = response;
	}

	@Override
	public void onButtonClick(int index) {
		if(index == 1) {
    		outer.activity.openUrl(response.getData().getPath());
    	}
	}
}
