/*
 * Keeps the user's favourite quotes in a local SQLite table that holds one image name per row,
 * keyed by an automatically assigned integer id. SQLiteOpenHelper creates the table the first time
 * the database opens. When the schema version changes, onUpgrade drops the table and creates it
 * again, so stored favourites do not survive that change. Callers add, test, list and remove
 * names. The add and delete methods close the connection they open, while the two query methods
 * close only their cursors.
 */
package info.garvarel.motivationquotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "motivationQuotesDB";

    // Favourite quotes table name
    private static final String TABLE_FAVOURITE_QUOTES = "favourite_quotes";

    // Favourite quotes table column names
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE_NAME = "image_name";

    /**
     * Lets a caller choose the file name, cursor factory and schema version. onUpgrade then runs
     * whenever the version given here is higher than the one stored in the file.
     */
    public DatabaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so an insert that leaves it out
        // gets the next id. image_name has no UNIQUE constraint, so the table can hold the same
        // name twice.
        String CREATE_FAVOURITE_QUOTES_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_QUOTES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_IMAGE_NAME + " TEXT " + ")";
        db.execSQL(CREATE_FAVOURITE_QUOTES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_QUOTES);

        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts a row even when the name is already present. QuoteDetailActivity calls
     * isQuoteFavourite first, so a tap does not add a second row.
     */
    public void addFavouriteQuote(String imageName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE_NAME, imageName); // Image Name
        // Inserting Row
        db.insert(TABLE_FAVOURITE_QUOTES, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns true when at least one row matches the image name exactly. The name is passed as a
     * bound argument, so quote characters in it need no escaping.
     */
    public boolean isQuoteFavourite(String imageName) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_FAVOURITE_QUOTES, new String[]{KEY_IMAGE_NAME},
                KEY_IMAGE_NAME + "=?",
                new String[]{imageName}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();
        boolean response = false;
        if (cursor.getCount() > 0) {
            response = true;
            cursor.close();
        } else {
            response = false;
            cursor.close();
        }
        return response;
    }

    /**
     * Returns the names in whatever order SQLite yields the rows, since the query has no ORDER BY.
     * An empty table gives an empty list, because moveToFirst returns false.
     */
    public List getAllFavouriteQuoteImageNames() {
        List quoteList = new ArrayList();
        // Select All Query
        String selectQuery = "SELECT " + KEY_IMAGE_NAME + " FROM " + TABLE_FAVOURITE_QUOTES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                quoteList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // return image name list
        cursor.close();
        return quoteList;
    }

    /**
     * Removes every row that matches the name, so any duplicate rows are all cleared by one call.
     * A name with no matching row deletes nothing.
     */
    public void deleteQuoteFromFavourite(String imageName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVOURITE_QUOTES, KEY_IMAGE_NAME + " = ?",
                new String[]{imageName});
        db.close();
    }
}
