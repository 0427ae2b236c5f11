/*
 * Keeps raw materials in their own SQLite file, "db_mPrime", in the table "materiePrime". Each row
 * holds a name, a change date, two price texts, composition texts, pod, pac and four free columns,
 * all stored as not-null text. Usage follows the recipe adapter: construct with a Context, call
 * open, use the methods, then call close; every method goes through the database field that open
 * sets. The write methods cover different column sets: createContact writes all seventeen,
 * updateMatPrima writes fifteen and leaves libero3 and libero4 as they were, and updateNomeMp and
 * updateLibero2 each write one column.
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

public class DbAdapterMprime {

	private static final String KEY_CONTACTID = "_id";
	private static final String KEY_NAME_MP = "nomeMateriaPrima";
	private static final String KEY_DT_VAR = "dataVariazione";
	private static final String KEY_PREZZODICARICO= "prezzoDiCarico";
	private static final String KEY_PREZZOPRECEDENTE="prezzoPrecedente";
	private static final String KEY_ZUCCHERI = "zuccheri";
	private static final String KEY_GRASSI = "grassi";
	private static final String KEY_MAGRI="magri";
	private static final String KEY_LATTOSIO="lattosio";
	private static final String KEY_LIQUIDI = "liquidi";
	private static final String KEY_SOLIDI = "solidi";
	private static final String KEY_ALTRISOLIDI = "altriSolidi";
	private static final String KEY__POD = "pod";
	private static final String KEY_PAC = "pac";
	private static final String KEY_LIBERO1="libero1";
	private static final String KEY_LIBERO2="libero2";
	private static final String KEY_LIBERO3="libero3";
	private static final String KEY_LIBERO4="libero4";


	/**
	 * Must equal the table name written literally in DATABASE_CREATE.
	 */
	private static final String DATABASE_TABLE_MP = "materiePrime";
	/**
	 * Package-private; it only stores the context, and the database is opened later in open.
	 */
	DbAdapterMprime(Context context) {
		this.context = context;

		
	}

	private Context context;

	private DbAdapterMprime.DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Each call builds a new helper; on first use getWritableDatabase creates the file and runs
	 * onCreate.
	 */
	public DbAdapterMprime open() throws SQLException {
		
		dbHelper = new DbAdapterMprime.DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
			
		return this;
	}

	/**
	 * Throws if open never ran, because dbHelper is still null.
	 */
	void close() {
		dbHelper.close();
	}

	/**
	 * Maps the seventeen arguments by position. A null argument breaks the not-null constraint, so
	 * the insert throws.
	 */
	private ContentValues createContentValues(String nome,String data,String caric,String precP,String zuc,String gras,
											  String magr,String lat, String liq,String sol,String Altrisol,
											  String pod,String pac,String libero1,String libero2,String libero3,String libero4) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_MP, nome);
		values.put(KEY_DT_VAR, data);
		values.put(KEY_PREZZODICARICO, caric);		
		values.put(KEY_PREZZOPRECEDENTE, precP);		
		values.put(KEY_ZUCCHERI, zuc);		
		values.put(KEY_GRASSI, gras);		
		values.put(KEY_MAGRI, magr);		
		values.put(KEY_LATTOSIO, lat);		
		values.put(KEY_LIQUIDI, liq);		
		values.put(KEY_SOLIDI, sol);		
		values.put(KEY_ALTRISOLIDI, Altrisol);		
		values.put(KEY__POD, pod);		
		values.put(KEY_PAC, pac);		
		values.put(KEY_LIBERO1, libero1);
		values.put(KEY_LIBERO2, libero2);
		values.put(KEY_LIBERO3, libero3);
		values.put(KEY_LIBERO4, libero4);


		return values;
	}

	long createContact(String nome,String data, String pDC,String pP,
					String zuc,String gras,String magr,String lat,
						String lio,String sol, String Altrisol,
						String pod,String pac,String libero1,String libero2, String libero3,String libero4) {
		ContentValues initialValues = createContentValues(nome,data, pDC, pP, zuc,gras,magr,lat,lio,sol,Altrisol,pod,
				pac,libero1,libero2,libero3,libero4);
		// Returns the new _id, or throws SQLException if the insert fails.
		return database.insertOrThrow(DATABASE_TABLE_MP, null, initialValues);
	}

	/**
	 * Same mapping without libero3 and libero4, so an update built from it keeps those two columns
	 * unchanged.
	 */
	private ContentValues createContentValuesMatPrima(String nome,String data, String pDC,
									String pP,
									String zuc,String gras,
									String magr,String lat,
									String lio,String sol, String Altrisol,
									String pod,String pac,
									String libero1,String libero2) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_MP, nome);
		values.put(KEY_DT_VAR, data);
		values.put(KEY_PREZZODICARICO, pDC);		
		values.put(KEY_PREZZOPRECEDENTE, pP);		
		values.put(KEY_ZUCCHERI, zuc);		
		values.put(KEY_GRASSI, gras);		
		values.put(KEY_MAGRI, magr);		
		values.put(KEY_LATTOSIO, lat);		
		values.put(KEY_LIQUIDI, lio);		
		values.put(KEY_SOLIDI,sol);		
		values.put(KEY_ALTRISOLIDI,Altrisol);		
		values.put(KEY__POD, pod);		
		values.put(KEY_PAC, pac);		
		values.put(KEY_LIBERO1, libero1);
		values.put(KEY_LIBERO2, libero2);
		
		
		return values;
	}
	/**
	 * Only the name column, so the update below changes nothing else in the row.
	 */
	private ContentValues createContentValuesNome(String nome) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_MP, nome);
				
		return values;
	}



	/**
	 * True only when a row with this id exists.
	 */
	public boolean updateNomeMp(long id, String nome){
		ContentValues args = createContentValuesNome(nome);
		  return database.update(DATABASE_TABLE_MP, args,KEY_CONTACTID + "="
		            + id, null) > 0;
	}
	/**
	 * Rewrites libero2 alone for the given row.
	 */
	public boolean updateLibero2(long id, String libero2){
		ContentValues args = createContentValuesLibero2(libero2);
		return database.update(DATABASE_TABLE_MP, args,KEY_CONTACTID + "="
		            + id, null) > 0;
	  }	

	private ContentValues createContentValuesLibero2(String libero2){
		ContentValues values=new ContentValues();
		values.put(KEY_LIBERO2, libero2);
		return values;
	}
	/**
	 * Rewrites fifteen columns of one row; the id is a long, so the where clause is always
	 * numeric.
	 */
	boolean updateMatPrima(long id, String nome,String data, String pDC,String pP,
					String zuc,String gras,String magr,String lat,
					String lio,String sol,String Altrisol,
					String pod,String pac,String libero1,String libero2) {
		ContentValues args = createContentValuesMatPrima(nome,data, pDC, pP, zuc,gras,magr,lat,lio,sol,Altrisol,pod,
				pac,libero1,libero2);
		return database.update(DATABASE_TABLE_MP,args,KEY_CONTACTID + "="
						+ id, null) > 0;
	}

	/**
	 * True only if a row with that id was deleted.
	 */
	public boolean deleteContact(long id) {
		return database.delete(DATABASE_TABLE_MP, KEY_CONTACTID + "=" + id, null) > 0;
	}

	/**
	 * Sorted by name using SQLite's default binary collation, so uppercase sorts first: "Zucchero"
	 * comes before "burro".
	 */
	Cursor fetchAllContacts() {
		return database.query(DATABASE_TABLE_MP, new String[] { KEY_CONTACTID,KEY_NAME_MP,KEY_DT_VAR, KEY_PREZZODICARICO, KEY_PREZZOPRECEDENTE,KEY_ZUCCHERI,KEY_GRASSI,KEY_MAGRI,
						KEY_LATTOSIO,KEY_LIQUIDI,KEY_SOLIDI,KEY_ALTRISOLIDI,KEY__POD,KEY_PAC,KEY_LIBERO1,KEY_LIBERO2,KEY_LIBERO3,KEY_LIBERO4}, null,
				null, null, null, KEY_NAME_MP , null);
		}

	/**
	 * Matches the _id value as text against the pattern, so "1" matches ids 1, 10 and 21. Only _id
	 * and libero2 are returned.
	 */
	public Cursor fetchContactsByFilter(String inputText) {
		return database.query(true, DATABASE_TABLE_MP, new String[] { KEY_CONTACTID, KEY_LIBERO2}, KEY_CONTACTID + " like ?",
			new String[] { "%" + inputText + "%" }, null, null, null,null);
	}
	/**
	 * Same columns as fetchAllContacts, with the name order reversed.
	 */
	Cursor fetchAllContactsDiscendente() {

	return database.query(DATABASE_TABLE_MP, new String[] { KEY_CONTACTID,KEY_NAME_MP,KEY_DT_VAR,KEY_PREZZODICARICO, KEY_PREZZOPRECEDENTE,KEY_ZUCCHERI,KEY_GRASSI,KEY_MAGRI,
					KEY_LATTOSIO,KEY_LIQUIDI,KEY_SOLIDI,KEY_ALTRISOLIDI,KEY__POD,KEY_PAC,KEY_LIBERO1,KEY_LIBERO2,KEY_LIBERO3,KEY_LIBERO4}, null,
			null, null, null, KEY_NAME_MP +" DESC", null);
}
	/**
	 * The cursor has at most one row, starts before it, and is empty for an unknown id, so check
	 * moveToFirst before reading.
	 */
	public Cursor fetchContact(long rowId) throws SQLException {
		return database.query(true, DATABASE_TABLE_MP, new String[] { KEY_CONTACTID,KEY_NAME_MP,KEY_DT_VAR, KEY_PREZZODICARICO, KEY_PREZZOPRECEDENTE,KEY_ZUCCHERI,KEY_GRASSI,KEY_MAGRI,
								KEY_LATTOSIO,KEY_LIQUIDI,KEY_SOLIDI,KEY_ALTRISOLIDI,KEY__POD,KEY_PAC,KEY_LIBERO1,KEY_LIBERO2,KEY_LIBERO3,KEY_LIBERO4}, KEY_CONTACTID + "=" + rowId, null,
						null, null, null, null);
	}

	static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Every column is text and not null, so values come back exactly as the strings stored.
		 */
		private static final String DATABASE_CREATE = "create table materiePrime (_id integer primary key autoincrement,"
				+ "nomeMateriaPrima text not null,dataVariazione text not null,prezzoDiCarico text not null, "
				+ "prezzoPrecedente text not null, zuccheri text not null,grassi text not null, magri text not null,"
				+ "lattosio text not null, liquidi text not null,solidi text not null, altriSolidi text not null,"
				+ "pod text not null,pac text not null,libero1 text not null,libero2 text not null, " +
				"libero3 text not null,libero4 text not null)";
		/**
		 * A separate file, so its version and upgrades are independent of the recipe database.
		 */
		private static final String DATABASE_NAME = "db_mPrime";
		private static final int DATABASE_VERSION = 1;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Both overrides only delegate to SQLiteOpenHelper.
		 */
		public SQLiteDatabase getWritableDatabase() {
			return super.getWritableDatabase();
		}

		public SQLiteDatabase getReadableDatabase() {
			return super.getReadableDatabase();
		}

		/**
		 * The caller supplies the destination path. Returns false, with nothing copied, when no
		 * file exists at dbPath.
		 */
		public boolean importDatabase(String dbPath,String mPrimeFilePath) throws IOException {

			// Close the SQLiteOpenHelper so it will commit the created empty
			// database to internal storage.
			close();
			File newDb = new File(dbPath);
			File oldDb = new File(mPrimeFilePath);
			if (newDb.exists()) {
				// The destination is truncated, then filled with the source bytes.
				FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
				// Access the copied database so SQLiteHelper will cache it and mark
				// it as created.
				getWritableDatabase().close();
				return true;
			}
			return false;
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Removes the table and every stored material whenever the version changes.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MP);
			onCreate(db);
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {

				e.printStackTrace();
			}

		}
		/**
		 * Same channel copy as the recipe helper's FileUtils.
		 */
		public static class FileUtils {

			/**
			 * Copies a file.
			 *
			 * @param fromFile The file to copy from.
			 * @param toFile   The file to copy to
			 * @throws IOException
			 */
			public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
				FileChannel fromChannel = null;
				FileChannel toChannel = null;
				try {
					fromChannel = fromFile.getChannel();
					toChannel = toFile.getChannel();
					// One transfer from position 0 for the source's full size.
					fromChannel.transferTo(0, fromChannel.size(), toChannel);
				} finally {
					// The nested finally closes the target channel even if closing the source
					// throws.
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
