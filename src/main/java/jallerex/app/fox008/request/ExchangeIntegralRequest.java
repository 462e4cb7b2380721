/*
 * Sends action 216 without adding any parameters of its own and maps the reply to an
 * ExchangeIntegralModel; IntegralRequest uses the same code but keeps the raw String.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.ExchangeIntegralModel;

public class ExchangeIntegralRequest extends LotteryRequest<ExchangeIntegralModel> {

    @Override
    public String getAction() {
        return "216";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<ExchangeIntegralModel> getResultClass() {
        return ExchangeIntegralModel.class;
    }

}
