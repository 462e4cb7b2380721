/*
 * Abstract base for String-result requests that turns caching off for all subclasses.
 */
package jallerex.app.fox008.request;

public abstract class StringRequestBase extends LotteryRequest<String>{
    @Override
    protected boolean isCacheable() {
        return false;
    }
}
