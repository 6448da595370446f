/*
 * Lazily creates one shared SearchDbHelper for version 1 of search.db and returns a writable
 * database from it.
 */
package app.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SearchDbProvider {

  static SearchDbHelper helper;

  public static SQLiteDatabase getDatabase(Context context) {
    return getHelper(context).getWritableDatabase();
  }

  static SearchDbHelper getHelper(Context context) {
    // Created on the first call; later calls reuse it whatever context they pass.
    if (helper == null) {
      helper = new SearchDbHelper(context, "search.db", null, 1);
    }
    return helper;
  }

}
