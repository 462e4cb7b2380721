/*
 * query stores an optional match type and executes. The type is folded into the action string
 * itself: a null or blank type gives "701", and "x" gives "701&matchType=x". The result is read
 * from "dto" as IeyScoreModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.ioEntity.IeyScoreModel;

public class ScoreRequest extends LotteryRequest<IeyScoreModel> {
    String matchType;

    public void query(String matchType){
        this.matchType = matchType;
        super.execute();
    }

    @Override
    public String getAction() {
        StringBuilder sb = new StringBuilder();
        if(matchType!=null && !matchType.trim().equals("")){
            sb.append("&matchType="+ matchType);
        }
        return "701"+sb.toString();
    }

    @Override
    public String getDataKey() {
        return "dto";
    }

    @Override
    public Class<IeyScoreModel> getResultClass() {
        return IeyScoreModel.class;
    }
}
