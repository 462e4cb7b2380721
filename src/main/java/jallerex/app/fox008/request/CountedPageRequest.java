package jallerex.app.fox008.request;

/**
 * A request for one page of T items; R is the type the page arrives as.
 */
public abstract class CountedPageRequest<T, R> extends LotteryRequest<R> {
}
