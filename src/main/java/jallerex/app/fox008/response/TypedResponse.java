/*
 * ApiResponse built only from a process id and message, so it always reports failure.
 */
package jallerex.app.fox008.response;

/**
 * 内容响应类
 */
public class TypedResponse<T> extends ApiResponse<T> {
	public TypedResponse(Integer processId, String msg) {
		super(processId, msg);
	}
}
