/*
 * Exchanges points: setExchange stores a type and an amount, then executes. Both values are
 * written straight into the action string as "215&exchangeType=…&amount=…".
 */
package jallerex.app.fox008.request;

public class ExchangeRequest extends LotteryRequest<String> {
    public static final int defaultType = 1;
    int exchangeType;
    int amount;
    public void setExchange(int exchangeType, float amount) {
        this.exchangeType = exchangeType;
        // The float amount is rounded to the nearest int, so 2.5f is sent as 3 and 2.4f as 2.
        this.amount = Math.round(amount);
        super.execute();
    }

    @Override
    public String getAction(){
        return "215&exchangeType=" + this.exchangeType + "&amount=" + this.amount;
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
