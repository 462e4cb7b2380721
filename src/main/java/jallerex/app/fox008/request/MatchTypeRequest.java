/*
 * query stores an optional match type and runs the request. The type is carried inside the action
 * string rather than in buildParams. getAction returns "702" for a null or blank type, and
 * "702&matchType=x" for "x".
 */
package jallerex.app.fox008.request;

public class MatchTypeRequest extends LotteryRequest<String> {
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
        return "702"+sb.toString();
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
