/*
 * Fetches the guessing ranking under action 904 without adding parameters of its own and maps the
 * reply to an IeyCaiQiuRankModel.
 */
package jallerex.app.fox008.request.guess;

import jallerex.app.fox008.ioEntity.game.IeyCaiQiuRankModel;
import jallerex.app.fox008.request.LotteryRequest;

public class GuessRankRequest extends LotteryRequest<IeyCaiQiuRankModel> {
    @Override
    public String getAction() {
        return "904";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<IeyCaiQiuRankModel> getResultClass() {
        return IeyCaiQiuRankModel.class;
    }
}
