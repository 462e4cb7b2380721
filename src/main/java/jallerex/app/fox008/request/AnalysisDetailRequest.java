/*
 * The constructor fixes a match date and line id but does not send anything, so the caller must
 * run execute afterwards; execute here only passes through to the base. buildParams turns the
 * stored pair into the query for action "602".
 */
package jallerex.app.fox008.request;

import android.util.Log;

import jallerex.app.fox008.ioEntity.IeyAnalysisDetailModel;

public class AnalysisDetailRequest extends LotteryRequest<IeyAnalysisDetailModel> {
    int lineId;

    String matchDate;

    public AnalysisDetailRequest(String matchDate,int lineId){
        this.matchDate=matchDate;
        this.lineId=lineId;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "602";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        // Values are appended unencoded. For example, matchDate "X" and lineId 3 give
        // "&matchDate=X&lineId=3", and a null date appears as "null".
        String str="&matchDate="+matchDate+"&lineId="+lineId;
        Log.d("-------","str = "+str);
        return str;
    }

    @Override
    public Class<IeyAnalysisDetailModel> getResultClass() {
        return IeyAnalysisDetailModel.class;
    }
}
