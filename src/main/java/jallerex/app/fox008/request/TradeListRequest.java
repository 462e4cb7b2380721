/*
 * Paged request for action "205". setPageNo stores the page and executes immediately, and
 * buildParams sends "&pageNo=N". The String result is read under "trade", and the page is 0 until
 * set.
 */
package jallerex.app.fox008.request;

//交易列表
public class TradeListRequest extends LotteryRequest<String>{

    int pageNo;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
        super.execute();
    }

    @Override
    public String getAction() {
        return "205";
    }

    @Override
    public String getDataKey() {
        return "trade";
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
