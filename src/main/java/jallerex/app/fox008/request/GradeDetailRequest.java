/*
 * Paged request for action "206". setPageNo stores the page and runs the request immediately, and
 * the String result is read under "gradeDetail".
 */
package jallerex.app.fox008.request;

public class GradeDetailRequest extends LotteryRequest<String> {
    /**
     * Starts at 1, so a plain execute before any setPageNo asks for page 1.
     */
    int pageNo=1;
    public void setPageNo(int pageNo)
    {
        this.pageNo=pageNo;
        execute();
    }
    @Override
    public String getAction() {
        return "206";
    }

    @Override
    public String getDataKey() {
        return "gradeDetail";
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
