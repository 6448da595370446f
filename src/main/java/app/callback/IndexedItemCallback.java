package app.callback;

/**
 * Callback that delivers a position, a typed value and an ItemIndex holder together in one call.
 */
public interface IndexedItemCallback<T> {

  void onResult(int index, T t, ItemIndex itemIndex);

}
