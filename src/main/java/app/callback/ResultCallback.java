/*
 * Generic callback that delivers a single typed result along with a message string.
 */
package app.callback;

public interface ResultCallback<T> {

  void onResult(T t, String msg);

}
