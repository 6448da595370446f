/*
 * Keeps one shared static list of activities in push order, so any code can reach the most
 * recently pushed one or finish all of them.
 */
package app.cart.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

  public static List<Activity> activities = new ArrayList<>();

  public static void push(Activity a) {
    activities.add(a);
  }

  /**
   * Returns the last pushed activity, or null when the list is empty; JsonCallback passes this
   * value to the login redirect.
   */
  public static Activity peek() {
    if (activities.isEmpty()) {
      return null;
    }
    return activities.get(activities.size() - 1);
  }

  public static void remove(Activity a) {
    activities.remove(a);
  }

  /**
   * Calls finish on each entry but does not remove any entry from the list.
   */
  public static void finishAll() {
    for (Activity a : activities) {
      a.finish();
    }
  }

}
