/*
 * Creates the SQLite schema for search history: one table of text entries keyed by an
 * auto-incrementing id.
 */
package app.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {

  /**
   * Runs only when the database file is first created; onUpgrade has no body, so a version bump
   * leaves existing tables as they are.
   */
  static final String createTableSql = "create table SearchHistory(" +
      "h_id integer primary key autoincrement," +
      "h_text text)";

  public SearchDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(createTableSql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

}
