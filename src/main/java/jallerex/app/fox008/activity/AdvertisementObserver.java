/*
 * Receives the reply to the advertisement request: on success it hands the returned Advertisement
 * array to LotteryApplication.saveAdvertisements, and HomeFragment.addMenuHeader later asks for
 * the APP_MENU ones with loadAdvertisements. On failure nothing is saved, so whatever was stored
 * before stays.
 */
package jallerex.app.fox008.activity;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.ioEntity.IeyAdvertisementModel;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;

class AdvertisementObserver implements LotteryRequestObserver<IeyAdvertisementModel> {
	final MainActivity activity;

	AdvertisementObserver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<IeyAdvertisementModel> request,
			ApiResponse<IeyAdvertisementModel> response) {
		if(response.isSuccess()) {
			Advertisement[] ads = response.getData().getResultList();
			LotteryApplication.getInstance().saveAdvertisements(ads);
		}
	}
	
}
