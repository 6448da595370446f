/*
 * Callback that receives a loaded list of strings, or a separate notice when there is nothing to
 * show.
 */
package app.callback;

import java.util.List;

public interface ListCallback {

  void onLoaded(List<String> strings);

  void onEmpty();

}
