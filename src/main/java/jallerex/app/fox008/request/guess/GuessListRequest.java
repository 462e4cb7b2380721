/*
 * Fetches the guessing list under action 901 without adding parameters of its own and maps the
 * reply to an IeyCaiQiuModel.
 */
package jallerex.app.fox008.request.guess;

import jallerex.app.fox008.ioEntity.IeyCaiQiuModel;
import jallerex.app.fox008.request.LotteryRequest;

public class GuessListRequest extends LotteryRequest<IeyCaiQiuModel> {

    @Override
    public String getAction() {
        return "901";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<IeyCaiQiuModel> getResultClass() {
        return IeyCaiQiuModel.class;
    }
}
