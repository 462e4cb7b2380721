/*
 * Generic callback that receives one value of type T.
 */
package jallerex.app.fox008.widget;

public interface ValueCallback<T> {
    public void onValue(T value);
}
