/*
 * load replaces the page, user and sort name and then executes, and buildParams sends the stored
 * values. For example, page 1, user 15 and sort "x" give "&pageNo=1&userId=15&sortname=x".
 */
package jallerex.app.fox008.request;

public class UserNewestRecommendRequest extends LotteryRequest<String> {
    int pageNo = 1;
    long userId;
    String sortName;

    public void load(int pageno,long userid,String sortname)
    {
        this.pageNo=pageno;
        this.userId=userid;
        this.sortName=sortname;
        execute();
    }
    @Override
    public String getAction() {
        return "207";
    }

    @Override
    public String getDataKey() {
        return "userNewestRecommend";
    }

    @Override
    public String buildParams() {
        // An empty sort name drops the parameter. A null one throws NullPointerException here, so
        // load must receive a non-null string.
        return "&pageNo="+pageNo+"&userId="+userId+(sortName.equals("")?"":"&sortname="+sortName);
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
