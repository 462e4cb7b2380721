/*
 * Loads one page of guess points records. loadPage stores the page and executes, and the page
 * rides inside the action as "902&pageNo=N". The reply is mapped to a GuessIntegralModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.GuessIntegralModel;

public class GuessIntegralRequest extends LotteryRequest<GuessIntegralModel> {
    int pageNo;

    public void loadPage(int page) {
        this.pageNo = page;
        super.execute();
    }

    @Override
    public String getAction() {
        return "902&pageNo=" + pageNo;
    }

    @Override
    public Class<GuessIntegralModel> getResultClass() {
        return GuessIntegralModel.class;
    }

    @Override
    public String getDataKey() {
        return null;
    }
}
