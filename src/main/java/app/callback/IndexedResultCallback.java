package app.callback;

/**
 * Generic callback that delivers a typed value together with its integer position.
 */
public interface IndexedResultCallback<T> {

  void onResult(int index, T t);

}
