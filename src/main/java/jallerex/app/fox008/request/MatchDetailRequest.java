/*
 * Fetches one item by an id fixed in the constructor, under action "302"; execute only delegates
 * to the base. buildParams sends "&id=N", which becomes "&id=null" for a null id, and the result
 * is read from "recommend" as TJMatch.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.TJMatch;

public class MatchDetailRequest extends LotteryRequest<TJMatch>{
    Integer matchId;
    public MatchDetailRequest(Integer mId){
        matchId = mId;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "302";
    }

    @Override
    public String getDataKey() {
        return "recommend";
    }

    @Override
    public String buildParams() {
        return "&id="+matchId;
    }

    @Override
    public Class<TJMatch> getResultClass() {
        return TJMatch.class;
    }
}
