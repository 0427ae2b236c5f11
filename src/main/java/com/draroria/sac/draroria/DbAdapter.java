/*
 * Stores recipes in one SQLite table, "ricette". Each row holds a name, a date text, an image text
 * and twelve numbered slots, each slot made of three columns (i, q and id). A caller builds
 * DbAdapter with a Context, calls open to get a writable database through the nested helper, uses
 * the create, update, delete and fetch methods, then calls close. Every data method reads the
 * database field that open sets, so calling one before open throws a NullPointerException. The
 * helper creates the table on first open, drops and recreates it when the version changes, and can
 * overwrite the database file with a copy taken from another path.
 */
package com.draroria.sac.draroria;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DbAdapter {

	/**
	 * Primary key, filled by autoincrement on insert. Android's CursorAdapter requires a column
	 * with exactly this name.
	 */
	public static final String KEY_CONTACTID = "_id";
	public static final String KEY_NAME = "nome_ric";
	public static final String KEY_DT_RIC = "data_ric";
	public static final String KEY_IMG_RIC = "img_ric";

	/**
	 * Slot n of the i, q and id groups belong together; fetchAllContacts returns them interleaved
	 * as i1, q1, i2, q2 and so on.
	 */
	public static final String KEY_I1 = "i1";
	public static final String KEY_I2 = "i2";
	public static final String KEY_I3 = "i3";
	public static final String KEY_I4 = "i4";
	public static final String KEY_I5 = "i5";
	public static final String KEY_I6 = "i6";
	public static final String KEY_I7 = "i7";
	public static final String KEY_I8 = "i8";
	public static final String KEY_I9 = "i9";
	public static final String KEY_I10 = "i10";
	public static final String KEY_I11 = "i11";
	public static final String KEY_I12 = "i12";

	public static final String KEY_Q1 = "q1";
	public static final String KEY_Q2 = "q2";
	public static final String KEY_Q3 = "q3";
	public static final String KEY_Q4 = "q4";
	public static final String KEY_Q5 = "q5";
	public static final String KEY_Q6 = "q6";
	public static final String KEY_Q7 = "q7";
	public static final String KEY_Q8 = "q8";
	public static final String KEY_Q9 = "q9";
	public static final String KEY_Q10 = "q10";
	public static final String KEY_Q11 = "q11";
	public static final String KEY_Q12 = "q12";

	public static final String ID_ING1 = "id1";
	public static final String ID_ING2 = "id2";
	public static final String ID_ING3 = "id3";
	public static final String ID_ING4 = "id4";
	public static final String ID_ING5 = "id5";
	public static final String ID_ING6 = "id6";
	public static final String ID_ING7 = "id7";
	public static final String ID_ING8 = "id8";
	public static final String ID_ING9 = "id9";
	public static final String ID_ING10 = "id10";
	public static final String ID_ING11 = "id11";
	public static final String ID_ING12 = "id12";

	/**
	 * Must equal the table name written literally in DATABASE_CREATE, because the create statement
	 * does not use this constant.
	 */
	private static final String DATABASE_TABLE = "ricette";

	private Context context;

	private DatabaseHelper dbHelper;

	/**
	 * Null until open runs; shared by every query and write below.
	 */
	private SQLiteDatabase database;

	public DbAdapter(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Builds a new helper on each call. getWritableDatabase creates the file and runs onCreate the
	 * first time, and throws if the database cannot be opened. Returning this allows new
	 * DbAdapter(ctx).open().
	 */
	public DbAdapter open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes the database taken in open; if open never ran, dbHelper is null
	 * and this throws.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Maps the 39 arguments by position: name, date, image, then i1 to i12, q1 to q12 and id1 to
	 * id12. All are strings, so swapped arguments are stored in the wrong columns without error.
	 * Every column is declared not null, so a null argument makes the insert fail.
	 */
	private ContentValues createContentValues(String name, String dtR,
			String img, String i1, String i2, String i3, String i4, String i5,
			String i6, String i7, String i8, String i9, String i10, String i11,
			String i12, String q1, String q2, String q3, String q4, String q5,
			String q6, String q7, String q8, String q9, String q10, String q11,
			String q12, String id1, String id2, String id3, String id4,
			String id5, String id6, String id7, String id8, String id9,
			String id10, String id11, String id12) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_DT_RIC, dtR);
		values.put(KEY_IMG_RIC, img);

		values.put(KEY_I1, i1);
		values.put(KEY_I2, i2);
		values.put(KEY_I3, i3);
		values.put(KEY_I4, i4);
		values.put(KEY_I5, i5);
		values.put(KEY_I6, i6);
		values.put(KEY_I7, i7);
		values.put(KEY_I8, i8);
		values.put(KEY_I9, i9);
		values.put(KEY_I10, i10);
		values.put(KEY_I11, i11);
		values.put(KEY_I12, i12);

		values.put(KEY_Q1, q1);
		values.put(KEY_Q2, q2);
		values.put(KEY_Q3, q3);
		values.put(KEY_Q4, q4);
		values.put(KEY_Q5, q5);
		values.put(KEY_Q6, q6);
		values.put(KEY_Q7, q7);
		values.put(KEY_Q8, q8);
		values.put(KEY_Q9, q9);
		values.put(KEY_Q10, q10);
		values.put(KEY_Q11, q11);
		values.put(KEY_Q12, q12);

		values.put(ID_ING1, id1);
		values.put(ID_ING2, id2);
		values.put(ID_ING3, id3);
		values.put(ID_ING4, id4);
		values.put(ID_ING5, id5);
		values.put(ID_ING6, id6);
		values.put(ID_ING7, id7);
		values.put(ID_ING8, id8);
		values.put(ID_ING9, id9);
		values.put(ID_ING10, id10);
		values.put(ID_ING11, id11);
		values.put(ID_ING12, id12);

		return values;
	}

	public long createContact(String name, String dtR, String img, String i1,
			String i2, String i3, String i4, String i5, String i6, String i7,
			String i8, String i9, String i10, String i11, String i12,
			String q1, String q2, String q3, String q4, String q5, String q6,
			String q7, String q8, String q9, String q10, String q11,
			String q12, String id1, String id2, String id3, String id4,
			String id5, String id6, String id7, String id8, String id9,
			String id10, String id11, String id12) {

		ContentValues initialValues = createContentValues(name, dtR, img, i1,
				i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, q1, q2, q3, q4,
				q5, q6, q7, q8, q9, q10, q11, q12, id1, id2, id3, id4, id5, id6,
				id7, id8, id9, id10, id11, id12);
		// Returns the new row's _id; on failure it throws SQLException instead of returning -1 as
		// insert does.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	public boolean updateContact(long id, String name, String dtR, String img,
			String i1, String i2, String i3, String i4, String i5, String i6,
			String i7, String i8, String i9, String i10, String i11,
			String i12, String q1, String q2, String q3, String q4, String q5,
			String q6, String q7, String q8, String q9, String q10, String q11,
			String q12, String id1, String id2, String id3, String id4,
			String id5, String id6, String id7, String id8, String id9,
			String id10, String id11, String id12) {
		ContentValues args = createContentValues(name, dtR, img, i1, i2, i3,
				i4, i5, i6, i7, i8, i9, i10, i11, i12, q1, q2, q3, q4, q5, q6,
				q7, q8, q9, q10, q11, q12, id1, id2, id3, id4, id5, id6, id7,
				id8, id9, id10, id11, id12);
		// Rewrites all 39 columns of one row. The id is a long, so the clause is always a plain
		// number, such as "_id=7". Returns false when no row has that id.
		return database.update(DATABASE_TABLE, args, KEY_CONTACTID + "=" + id,
				null) > 0;
	}

	public boolean deleteContact(long id) {
		// True only if a row with that id existed and was removed.
		return database.delete(DATABASE_TABLE, KEY_CONTACTID + "=" + id, null) > 0;
	}

	/**
	 * Returns every row in no set order, with columns reordered as i1, q1, i2, q2 and so on.
	 * Cursor indexes therefore differ from the table's column order, so read values by column
	 * name.
	 */
	public Cursor fetchAllContacts() {
		// cursore dove ci segniamo il risultato della query
		// il suo metodo query prende come argomenti:
		// il nome della tabella in cui fare la query
		// seguito dall array di colonne da mettere in lettura nel cursor
		return database.query(DATABASE_TABLE, new String[] { KEY_CONTACTID,
				KEY_NAME, KEY_DT_RIC, KEY_IMG_RIC, KEY_I1, KEY_Q1, KEY_I2, KEY_Q2,
				KEY_I3, KEY_Q3, KEY_I4, KEY_Q4, KEY_I5, KEY_Q5, KEY_I6, KEY_Q6,
				KEY_I7, KEY_Q7, KEY_I8, KEY_Q8, KEY_I9 ,KEY_Q9,KEY_I10,KEY_Q10,
				KEY_I11 ,KEY_Q11,KEY_I12,KEY_Q12,ID_ING1,ID_ING2,ID_ING3,ID_ING4, ID_ING5, ID_ING6,
				ID_ING7, ID_ING8, ID_ING9, ID_ING10, ID_ING11, ID_ING12 }, null,
				null, null, null, null, null);
	}

	/**
	 * Returns distinct rows whose name contains inputText anywhere, for example "cre" matches
	 * "crema". The text is passed as a bound argument, but % and _ typed by the user still act as
	 * wildcards. An empty input gives "%%", which matches every row. Only _id, name, date and i1
	 * are returned.
	 */
	public Cursor fetchContactsByFilter(String inputText) {
		return database.query(true, DATABASE_TABLE, new String[] { KEY_CONTACTID,
				KEY_NAME, KEY_DT_RIC, KEY_I1 }, KEY_NAME + " like ?",
				new String[] { "%" + inputText + "%" }, null, null, null, null);
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * SQLite gives the "string" and "ident" types numeric affinity, since neither contains
		 * TEXT, CHAR or INT. A q value such as "0.50" is therefore stored as the number 0.5 and
		 * read back as "0.5".
		 */
		private static final String DATABASE_CREATE = "create table ricette (_id integer primary key autoincrement,"
				+ "nome_ric text not null,data_ric text not null,img_ric text not null, "
				+ "i1 text not null, i2 text not null,i3 text not null, i4 text not null,"
				+ "i5 text not null, i6 text not null,i7 text not null, i8 text not null,"
				+ "i9 text not null,i10 text not null, i11 text not null,i12 text not null,"
				+ "q1 string not null,q2 string not null,q3 string not null,q4 string "
				+ "not null,q5 string not null,q6 string not null,q7 string not null,"
				+ "q8 string not null,q9 string not null,q10 string not null,q11 string "
				+ "not null,q12 string not null,"
				+ "id1 ident not null,id2 ident not null,id3 ident not null,id4 ident not null,"
				+ "id5 ident not null,id6 ident not null,id7 ident not null,"
				+ "                                              "
				+ "id8 ident not null,id9 ident not null,id10 ident not null,"
				+ "id11 ident  not null,id12 ident not null)";

		private static final String DATABASE_NAME = "db_ricette";
		/**
		 * Raising this makes the next open call onUpgrade, which deletes every stored recipe.
		 */
		private static final int DATABASE_VERSION = 1;

		/**
		 * Absolute file that importDatabase overwrites; it has to be where Android keeps
		 * DATABASE_NAME for this package.
		 */
		public static String DB_FILEPATH = "/data/data/com.draroria.sac.draroria/databases/db_ricette";

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file holds no database yet, on the first getWritableDatabase.
			db.execSQL(DATABASE_CREATE);
		}

		/**
		 * Closes the helper first, then copies the file at dbPath over DB_FILEPATH, so the next
		 * getWritableDatabase call reopens the copy. Returns true only when a file exists at
		 * dbPath.
		 */
		public boolean importDatabase(String dbPath) throws IOException {

			// Close the SQLiteOpenHelper so it will commit the created empty
			// database to internal storage.
			close();

			File newDb = new File(dbPath);
			File oldDb = new File(DB_FILEPATH);

			// When no file exists at dbPath nothing is copied and the helper stays closed until it
			// is opened again.
			if (newDb.exists()) {
				// FileOutputStream truncates the existing database file, then the bytes are copied
				// over it.
				FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
				// Opens the copied file once, so an unreadable copy fails here, then closes it
				// again; adapters must call open again afterwards.
				getWritableDatabase().close();
				return true;
			}
			return false;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops the whole table, so all rows are lost on any version change.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);

			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Copies through NIO channels instead of a read and write loop.
		 */
		public static class FileUtils {

			/**
			 * Copies a file.
			 * 
			 * @param fromFile
			 *            The file to copy from.
			 * @param toFile
			 *            The file to copy to
			 * @throws IOException
			 */
			public static void copyFile(FileInputStream fromFile,
					FileOutputStream toFile) throws IOException {
				FileChannel fromChannel = null;
				FileChannel toChannel = null;
				try {
					fromChannel = fromFile.getChannel();
					toChannel = toFile.getChannel();
					// A single transfer from position 0 covering the source's size at the time of
					// the call.
					fromChannel.transferTo(0, fromChannel.size(), toChannel);
				} finally {
					// The nested finally closes toChannel even when closing fromChannel throws.
					try {
						if (fromChannel != null) {
							fromChannel.close();
						}
					} finally {
						if (toChannel != null) {
							toChannel.close();
						}
					}
				}
			}

		}

	}

}
