/*
 * Sends action 216 and keeps the reply as a raw String, where ExchangeIntegralRequest maps the
 * same code to a model.
 */
package jallerex.app.fox008.request;

/**
 * 获取积分信息
 */
public class IntegralRequest extends LotteryRequest<String> {
    @Override
    public String getAction() {
        return "216";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

}
