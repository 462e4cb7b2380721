package jallerex.app.fox008.request;

import jallerex.app.fox008.response.ApiResponse;

/**
 * Receives the result of a LotteryRequest on the main thread.
 */
public interface LotteryRequestObserver<T> {
    void onLotteryRequestCompleted(LotteryRequest<T> request, ApiResponse<T> response);
}
