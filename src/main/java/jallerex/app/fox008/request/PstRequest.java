/*
 * Builds the request with action "401", a single pst parameter and String as the result class, so
 * the caller receives the response as text.
 */
package jallerex.app.fox008.request;

/**
 * 专家排行 (seven-day and month lists)
 */
public class PstRequest extends LotteryRequest<String> {
    int pst;

    public PstRequest(int pst) {
        this.pst = pst;
    }

    @Override
    public String getAction() {
        return "401";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        // The int is appended as is; for example, pst 3 gives "&pst=3".
        return "&pst=" + pst;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
