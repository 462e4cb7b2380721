/*
 * Paged request for action "303". setPageNo records the page and executes at once, sending
 * "&pageNo=N" and reading a String under "recommend"; the page is 0 until set.
 */
package jallerex.app.fox008.request;

public class RecommendPageRequest extends LotteryRequest<String>{

    int pageNo;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
        super.execute();
    }

    @Override
    public String getAction() {
        return "303";
    }

    @Override
    public String getDataKey() {
        return "recommend";
    }

    @Override
    public String buildParams() {
        return "&pageNo="+pageNo;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
