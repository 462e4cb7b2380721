/*
 * Abstract base that pairs an item type with a PageResult of that type.
 */
package jallerex.app.fox008.request;

import java.io.Serializable;

import jallerex.app.fox008.model.PageResult;

public abstract class PagedRequest<T extends Serializable> extends CountedPageRequest<T,PageResult<T>> {
}
