package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.AnalysisZB;

public class AnalysisRequest extends LotteryRequest<AnalysisZB> {
    String matchDate;
    int lineId;
    int type = 2;

    public void loadLine(String matchDate, int lineId){
        this.matchDate = matchDate;
        this.lineId = lineId;
        super.execute();
    }

    /**
     * The type is kept on the object, so later plain loadLine calls reuse it rather than going
     * back to 2.
     */
    public void loadLineWithType(String matchDate, int lineId, int type) {
        this.type = type;
        this.loadLine(matchDate, lineId);
    }

    @Override
    public String getAction() {
        return "603&" + String.format(Locale.getDefault(), "matchDate=%s&lineId=%d&type=%d", matchDate, lineId, type);
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<AnalysisZB> getResultClass() {
        return AnalysisZB.class;
    }

}
