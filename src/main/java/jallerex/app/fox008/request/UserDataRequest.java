/*
 * load sets the user id and type and executes, while setUserId changes only the user and keeps the
 * last type. buildParams puts the type first only when it is positive. For example, type 2 and
 * user 15 give "&type=2&userId=15", while type 0 gives "&userId=15".
 */
package jallerex.app.fox008.request;

public class UserDataRequest extends LotteryRequest<String>{
    long userId;
    int type;

    public void load(long userId, int type) {
        this.userId = userId;
        this.type = type;
        super.execute();
    }

    public void setUserId(long userId) {
        this.userId = userId;
        super.execute();
    }

    @Override
    public String getAction() {
        return "212";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        return type>0?"&type="+type+"&userId="+userId:"&userId="+userId;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
