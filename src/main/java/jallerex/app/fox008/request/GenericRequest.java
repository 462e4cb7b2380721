/*
 * Request configured entirely by the caller. The constructor takes the action code, the raw query
 * string, a flag and the result key, and each hook hands one of them back unchanged. Any
 * separators or encoding must therefore already be in the query string.
 */
package jallerex.app.fox008.request;

public class GenericRequest extends LotteryRequest<String> {

    private String requestCode = "";
    private String queryParams = "";
    private Boolean cacheable = false;
    private String resultKey = "";

    public GenericRequest(String passedRequestCode, String passedQueryParams, Boolean passedCacheable, String passedResultKey){
        this.requestCode = passedRequestCode;
        this.queryParams = passedQueryParams;
        this.cacheable = passedCacheable;
        this.resultKey = passedResultKey;
    }

    @Override
    public String getAction() {
        return requestCode;
    }

    @Override
    public String getDataKey() {
        return resultKey;
    }

    @Override
    public String buildParams() {
        return queryParams;
    }

    @Override
    public boolean isPostMethod() {
        // The constructor's passedCacheable flag decides the method here. A null flag throws
        // NullPointerException when it is unboxed.
        return cacheable;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
