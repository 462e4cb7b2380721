package jallerex.app.fox008.model;

import java.io.Serializable;

/**
 * One page of T items, the result type of PagedRequest.
 */
public class PageResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;
}
