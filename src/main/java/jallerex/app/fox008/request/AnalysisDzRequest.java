/*
 * load stores a date and line id and runs the request at once. The parameters travel inside the
 * action string itself rather than through buildParams, and the result is read from the "dto" key
 * into AnalysisDZ.
 */
package jallerex.app.fox008.request;

import java.util.Locale;

import jallerex.app.fox008.model.AnalysisDZ;

public class AnalysisDzRequest extends LotteryRequest<AnalysisDZ> {
    String matchDate;
    int lineId;

    @Override
    public String getAction() {
        // With matchDate "X" and lineId 3 this yields "604&matchDate=X&lineId=3". Before load is
        // called, the fields are null and 0.
        return "604&"+ String.format(Locale.getDefault(),"matchDate=%s&lineId=%d",matchDate,lineId);
    }


    public void load(String matchDate,int lineId)
    {
        this.matchDate=matchDate;
        this.lineId=lineId;
        super.execute();
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<AnalysisDZ> getResultClass() {
        return AnalysisDZ.class;
    }
}
