/*
 * Common contract for replies: the data carried and whether the request succeeded.
 */
package jallerex.app.fox008.response;

public interface ResponseResult<T> {
	
	public abstract T getData();
	
	public abstract boolean isSuccess();
	
}
