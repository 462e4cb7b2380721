/*
 * Handles the confirm dialog for a PointExchangeFragment item: button 1 opens a loading dialog and
 * submits the selected item's exchange.
 */
package jallerex.app.fox008.activity.user;

import jallerex.app.fox008.widget.dialog.MessageDialog;

class PointExchangeConfirmListener implements MessageDialog.OnButtonClickListener {
	final PointExchangeFragment fragment;

	PointExchangeConfirmListener(
			PointExchangeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(int id) {
		if (id == 1) {// 确定
			fragment.loadingDialog = new MessageDialog(fragment.getMainActivity(),"", "正在加载...",
					1002).dialog;
			fragment.loadingDialog.show();
		
			// Field 5 is parsed as the int first argument and field 3, the point cost, as the
			// float; both must be numeric.
			fragment.exchangeRequest.setExchange(Integer.parseInt(fragment.sortedItems.get(fragment.selectedIndex).get(5)), Float.parseFloat(fragment.sortedItems.get(fragment.selectedIndex).get(3)));
		}
	}
}
