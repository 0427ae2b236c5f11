/*
 * Lists every stored recipe as "date - name"; a short tap opens a detail dialog and a long tap
 * offers to delete the recipe. Recipe rows come from DbAdapter through the shared cursor field,
 * which both tap handlers read and then repoint. Ingredient rows come from DbAdapterMprime through
 * resultSet. Deleting a recipe also lowers a per-ingredient counter, stored at column index 15,
 * for each nonzero ingredient id in the recipe, so both tables change together. A separate pair of
 * methods writes a one-page PDF to external storage and renders the pages of a PDF into mBitmap.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ListaRicette extends AppCompatActivity {

	/**
	 * Holds the bitmap of the last page rendered by stampaPdf.
	 */
	Bitmap mBitmap;
	private InterstitialAd mInterstitialAd;
	private AdRequest adRequest1;
	private DbAdapter my_db;
	/**
	 * Recipe rows in fetchAllContacts order, which is also the order of the list entries, so a
	 * list position is a cursor position; it is replaced after a delete and on every short tap.
	 */
	private Cursor cursor;
	private DbAdapterMprime dbMprime;
	/**
	 * Ingredient cursor: loaded in onCreate, then closed and fetched again for each ingredient
	 * during a delete.
	 */
	private Cursor resultSet;
	/**
	 * Formats quantities with two decimals, so 2.5 shows as 2.50 and 0 as 0.00; the decimal
	 * separator follows the default locale.
	 */
	DecimalFormat precision = new DecimalFormat("0.00");

	/**
	 * Opens both adapters, reads the recipes into the list strings, then wires the long-tap delete
	 * and the short-tap detail listeners to the same ListView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listwiew);
		Toast.makeText(getApplicationContext(), " Tocco breve per dettaglio ricetta", Toast.LENGTH_SHORT).show();
		Toast.makeText(getApplicationContext(), " Tocco lungo per cancellare la ricetta", Toast.LENGTH_SHORT).show();
		my_db = new DbAdapter(this);
		my_db.open();
		cursor = my_db.fetchAllContacts();
		dbMprime = new DbAdapterMprime(this);
		dbMprime.open();
		resultSet = dbMprime.fetchAllContacts();
		// The ingredient adapter is closed right after the query and reopened only when a delete
		// needs it.
		dbMprime.close();

		///////////////////////////////////////////////////////////////////////////////////////
		List<String> array = new ArrayList<String>();
		// Adds one "date - name" string per recipe row; on an empty table moveToFirst returns
		// false and the list stays empty.
		if (cursor.moveToFirst()) {
			do {
				array.add(cursor.getString(
						cursor.getColumnIndex("data_ric"))
						+ " - "
						+ cursor.getString(
						cursor.getColumnIndex("nome_ric")));
			} while (cursor.moveToNext());
		}
		my_db.close();
		// Rewinds the cursor, which the loop left past the last row; the title shows the row
		// count, e.g. "N°Ricette: 0" for an empty table.
		cursor.moveToFirst();
		setTitle("N°Ricette: " + cursor.getCount());
		final ListView listView = (ListView) findViewById(R.id.listView_lista);
		//al click lungo
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			/* Cancellazione ricetta: elimino il record da Ricette e
			   decremento il contatore (libero2) di ogni ingrediente usato in mprime */
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				//prendo il nome della ricetta selezionata
				cursor.moveToPosition(position);
				// Positioning the cursor on the tapped index matches the list entry because both
				// follow the same query order; the Ok handler below reads its ids from this same
				// cursor row.
				final String nome = cursor.getString(cursor.getColumnIndex("nome_ric"));
				// custom dialog
				final Dialog dialog1 = new Dialog(ListaRicette.this);
				dialog1.setContentView(R.layout.dialog_azz);
				dialog1.setCancelable(true);
				dialog1.setTitle("Elimino Ricetta");
				TextView text1 = (TextView) dialog1.findViewById(R.id.textView_info);
				text1.setText("Elimino? : " + nome);
				TextView dialogButtonOk = (TextView) dialog1.findViewById(R.id.textViewOk);
				dialogButtonOk.setOnClickListener(new View.OnClickListener() {
					// Order matters: the twelve ingredient ids are read from the cursor before the
					// recipe is deleted and the cursor is replaced, since the new cursor no longer
					// contains that row.
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						//Prendo Dati Ricetta da cancellare

						long id_ric = cursor.getLong(cursor.getColumnIndex("_id"));
						// Each idN column holds an ingredient id, and 0 marks an empty slot that
						// the update loop below skips.
						long id_in1 = cursor.getLong(cursor.getColumnIndex("id1"));
						long id_in2 = cursor.getLong(cursor.getColumnIndex("id2"));
						long id_in3 = cursor.getLong(cursor.getColumnIndex("id3"));
						long id_in4 = cursor.getLong(cursor.getColumnIndex("id4"));
						long id_in5 = cursor.getLong(cursor.getColumnIndex("id5"));
						long id_in6 = cursor.getLong(cursor.getColumnIndex("id6"));
						long id_in7 = cursor.getLong(cursor.getColumnIndex("id7"));
						long id_in8 = cursor.getLong(cursor.getColumnIndex("id8"));
						long id_in9 = cursor.getLong(cursor.getColumnIndex("id9"));
						long id_in10 = cursor.getLong(cursor.getColumnIndex("id10"));
						long id_in11 = cursor.getLong(cursor.getColumnIndex("id11"));
						long id_in12 = cursor.getLong(cursor.getColumnIndex("id12"));

						//Costruisco l'array degli ingredienti
						List<Long> ids = new ArrayList<Long>();
						ids.add(id_in1);//0
						ids.add(id_in2);//1
						ids.add(id_in3);//2
						ids.add(id_in4);//3
						ids.add(id_in5);//4
						ids.add(id_in6);//5
						ids.add(id_in7);//6
						ids.add(id_in8);//7
						ids.add(id_in9);//8
						ids.add(id_in10);//9
						ids.add(id_in11);//10
						ids.add(id_in12);//11

						//Cancello ricetta dal DB (se id_ric=id_ricetta)
						my_db.open();
						my_db.deleteContact(id_ric);
						my_db.close();

						//Aggiorna Db anche con elenco attuale
						my_db.open();
						// The old cursor is closed before the query is run again, so later taps
						// and the title count see only the remaining rows.
						cursor.close();
						cursor = my_db.fetchAllContacts();
						cursor.moveToFirst();
						setTitle("N°Ricette: " + cursor.getCount());
						cursor.moveToFirst();
						my_db.close();

						//aggiorno mPrime ------------------------------------------------------------
						dbMprime.open();
						//se id_ing=0 non lo chiedo
						//se id_ing esiste x mprime=importo voce
						long idtemp = 0;
						int nr_volte = 0;
						// For each of the twelve slots with a nonzero id, column index 15 of that
						// ingredient row is parsed as an int and stored back one lower. For
						// example, ids 4, 0, … with "3" stored for ingredient 4 store "2", and
						// slot 2 is skipped. An id repeated in two slots is decremented twice, and
						// a non-numeric value throws NumberFormatException.
						for (int x = 0; x <= 11; x++) {           //prendo id ingrediente
							idtemp = ids.get(x);//id
							if (idtemp != 0) {                      //solo se <> 0
								//importo mprime>libero2
								resultSet.close();
								resultSet = dbMprime.fetchContact(idtemp);//mPrime dati_ingrediente   con quell'id
								resultSet.moveToFirst();
								nr_volte = Integer.parseInt(resultSet.getString(15));
								nr_volte = nr_volte - 1;

								resultSet.moveToFirst();
								dbMprime.updateLibero2(  idtemp,String.valueOf(nr_volte)  );
							}//if id_interno=0
						}//for ingredienti comp.ricetta
						// Closes the last ingredient cursor and the adapter once all twelve slots
						// are done.
						resultSet.close();
						dbMprime.close();
						//-----------------------------------------------------------------------------------------
						Toast.makeText(getApplicationContext(), "Ricetta Cancellata", Toast.LENGTH_SHORT).show();
						// The adapter was built on this same list, so removing the entry and
						// notifying the adapter drops the row without rebuilding the adapter.
						array.remove(position);
						((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
						listView.invalidateViews();
						listView.refreshDrawableState();
						dialog1.dismiss();
					}
				});
				// The No button only closes the dialog and leaves both tables unchanged.
				TextView dialogButtonNO = (TextView) dialog1.findViewById(R.id.textViewnoOk);
				dialogButtonNO.setText("No");
				dialogButtonNO.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				dialog1.show();
				// Returning true consumes the long press, so the short-tap listener does not also
				// fire for it.
				return true;
			}
		});//long click

		// Each string is shown in the R.id.nome TextView of layout_row; the adapter keeps the same
		// list object that the delete handler edits.
		listView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.layout_row, R.id.nome, array));

//al click breve ----------------------------------------------------------------------------------
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Builds the detail dialog for the tapped recipe: twelve ingredient and quantity
			// pairs, their total, and the production notes.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				final Dialog dialog = new Dialog(ListaRicette.this);
				dialog.setContentView(R.layout.layout_show_ricetta);
				dialog.setCancelable(true);
				dialog.setTitle(R.string.dettaglio);

				TextView dialog_data = (TextView) dialog.findViewById(R.id.data);
				TextView dialog_nome = (TextView) dialog.findViewById(R.id.nome);
				TextView dialog_i1 = (TextView) dialog.findViewById(R.id.i1);
				TextView dialog_i2 = (TextView) dialog.findViewById(R.id.i2);
				TextView dialog_i3 = (TextView) dialog.findViewById(R.id.i3);
				TextView dialog_i4 = (TextView) dialog.findViewById(R.id.i4);
				TextView dialog_i5 = (TextView) dialog.findViewById(R.id.i5);
				TextView dialog_i6 = (TextView) dialog.findViewById(R.id.i6);
				TextView dialog_i7 = (TextView) dialog.findViewById(R.id.i7);
				TextView dialog_i8 = (TextView) dialog.findViewById(R.id.i8);
				TextView dialog_i9 = (TextView) dialog.findViewById(R.id.i9);
				TextView dialog_i10 = (TextView) dialog.findViewById(R.id.i10);
				TextView dialog_i11 = (TextView) dialog.findViewById(R.id.i11);
				TextView dialog_i12 = (TextView) dialog.findViewById(R.id.i12);
				TextView dialog_q1 = (TextView) dialog.findViewById(R.id.q1);
				TextView dialog_q2 = (TextView) dialog.findViewById(R.id.q2);
				TextView dialog_q3 = (TextView) dialog.findViewById(R.id.q3);
				TextView dialog_q4 = (TextView) dialog.findViewById(R.id.q4);
				TextView dialog_q5 = (TextView) dialog.findViewById(R.id.q5);
				TextView dialog_q6 = (TextView) dialog.findViewById(R.id.q6);
				TextView dialog_q7 = (TextView) dialog.findViewById(R.id.q7);
				TextView dialog_q8 = (TextView) dialog.findViewById(R.id.q8);
				TextView dialog_q9 = (TextView) dialog.findViewById(R.id.q9);
				TextView dialog_q10 = (TextView) dialog.findViewById(R.id.q10);
				TextView dialog_q11 = (TextView) dialog.findViewById(R.id.q11);
				TextView dialog_q12 = (TextView) dialog.findViewById(R.id.q12);
				TextView dialog_totqt = (TextView) dialog.findViewById(R.id.totqt);
				TextView dialog_noteProduzione = (TextView) dialog.findViewById(R.id.noteProduzione);
				double TOTqt = 0.00;
				double temp;
				// Runs the query again on each tap so the dialog reads the current table, then
				// moves the fresh cursor to the tapped position.
				my_db.open();
				cursor.close();
				cursor = my_db.fetchAllContacts();
				cursor.moveToFirst();
				cursor.moveToPosition(position);
				my_db.close();
				dialog_data.setText(cursor.getString(cursor.getColumnIndex("data_ric")));// data,nome
				dialog_nome.setText(cursor.getString(cursor.getColumnIndex("nome_ric")));
				dialog_i1.setText(cursor.getString(cursor.getColumnIndex("i1")));//Ingr-Qta
				String ingr = cursor.getString(cursor.getColumnIndex("q1"));
				dialog_q1.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				// TOTqt sums all twelve quantities; for example, q1 "2.5", q2 "1" and the rest "0"
				// give 3.50. Every qN must parse as a double, and a null value throws.
				TOTqt = 0 + temp;
				// The test compares the raw string, so only a stored "0" leaves the row at its
				// layout visibility; "0.0" would still make it visible.
				if (!"0".equals(ingr))         //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt1).setVisibility(View.VISIBLE);
				dialog_i2.setText(cursor.getString(cursor.getColumnIndex("i2")));
				ingr = cursor.getString(cursor.getColumnIndex("q2"));
				dialog_q2.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt2).setVisibility(View.VISIBLE);
				dialog_i3.setText(cursor.getString(cursor.getColumnIndex("i3")));
				ingr = cursor.getString(cursor.getColumnIndex("q3"));
				dialog_q3.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt3).setVisibility(View.VISIBLE);
				dialog_i4.setText(cursor.getString(cursor.getColumnIndex("i4")));
				ingr = cursor.getString(cursor.getColumnIndex("q4"));
				dialog_q4.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt4).setVisibility(View.VISIBLE);
				dialog_i5.setText(cursor.getString(cursor.getColumnIndex("i5")));
				ingr = cursor.getString(cursor.getColumnIndex("q5"));
				dialog_q5.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt5).setVisibility(View.VISIBLE);
				dialog_i6.setText(cursor.getString(cursor.getColumnIndex("i6")));
				ingr = cursor.getString(cursor.getColumnIndex("q6"));
				dialog_q6.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt6).setVisibility(View.VISIBLE);
				dialog_i7.setText(cursor.getString(cursor.getColumnIndex("i7")));
				ingr = cursor.getString(cursor.getColumnIndex("q7"));
				dialog_q7.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt7).setVisibility(View.VISIBLE);
				dialog_i8.setText(cursor.getString(cursor.getColumnIndex("i8")));
				ingr = cursor.getString(cursor.getColumnIndex("q8"));
				dialog_q8.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt8).setVisibility(View.VISIBLE);
				dialog_i9.setText(cursor.getString(cursor.getColumnIndex("i9")));
				ingr = cursor.getString(cursor.getColumnIndex("q9"));
				dialog_q9.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt9).setVisibility(View.VISIBLE);
				dialog_i10.setText(cursor.getString(cursor.getColumnIndex("i10")));
				ingr = cursor.getString(cursor.getColumnIndex("q10"));
				dialog_q10.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt10).setVisibility(View.VISIBLE);
				dialog_i11.setText(cursor.getString(cursor.getColumnIndex("i11")));
				ingr = cursor.getString(cursor.getColumnIndex("q11"));
				dialog_q11.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt11).setVisibility(View.VISIBLE);
				dialog_i12.setText(cursor.getString(cursor.getColumnIndex("i12")));
				ingr = cursor.getString(cursor.getColumnIndex("q12"));
				dialog_q12.setText(precision.format(Double.parseDouble(ingr)));//Ingr-Qta
				temp = Double.parseDouble(ingr);
				TOTqt += temp;
				if (!"0".equals(ingr)) //Visualizzo solo righe usate
					dialog.findViewById(R.id.tt12).setVisibility(View.VISIBLE);
				dialog_totqt.setText(precision.format(TOTqt));
				// The img_ric column supplies the text of the production notes field.
				dialog_noteProduzione.setText(cursor.getString(cursor.getColumnIndex("img_ric")));
				dialog.show();
			}//onitemclick
		});//setOnItemClickListener
	}//onCreate

	/**
	 * Opens a PdfRenderer on the descriptor from getSeekableFileDescriptor. If that throws
	 * IOException, the stack trace is printed and nothing is rendered.
	 */
	void stampaPdf() {
		PdfRenderer renderer = null;
		try {
			renderer = new PdfRenderer(getSeekableFileDescriptor());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final int pageCount = renderer.getPageCount();
		// Every page renders into a new mBitmap of its size, so mBitmap ends with the last page.
		for (int i = 0; i < pageCount; i++) {
			// The page is closed whether rendering ends or fails.
			try (PdfRenderer.Page page = renderer.openPage(i)) {
				mBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
				// A null clip and a null transform draw the whole page scaled to the bitmap, using
				// the display rendering mode.
				page.render(mBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			}
		}
		// Each page has already been closed by try-with-resources, so the renderer can be closed
		// here.
		renderer.close();
	}

//PDF GOOGLE API ---------------------------------------------------------------------------------------------
	private ParcelFileDescriptor getSeekableFileDescriptor() {
		// Writes a fixed sample text to the PDF file through stringtopdf before returning.
		String testo="lalalala";
		stringtopdf(testo);
		return null;
	}

	 void stringtopdf(String testo) {
		// The target is the folder pdf/pdf under the external storage root; mkdirs creates both
		// levels, and ricette.pdf goes inside the inner one.
		File dir = new File(Environment.getExternalStorageDirectory().toString(),"pdf");
		File file = new File(dir,"pdf");
		if(!file.exists())
			file.mkdirs();
		try {
			File myFile = new File(file,"ricette"+".pdf");
			// createNewFile returns false when the file already exists; the FileOutputStream then
			// truncates it, so each call overwrites the previous PDF.
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Toast.makeText(getApplicationContext()," Questa versione non supporta la stampa",Toast.LENGTH_SHORT).show();
                }
                PdfDocument myPdfDocument = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new PdfDocument() : null;
                // Describes a single 100 by 100 point page numbered 1, where PDF points are 1/72
                // inch.
                PdfDocument.PageInfo myPageInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new PdfDocument.PageInfo.Builder(100, 100, 1).create() : null;
                PdfDocument.Page myPage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? myPdfDocument.startPage(myPageInfo) : null;
                int x = 10, y=10;
                Canvas canvas = null;
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) canvas = myPage.getCanvas();
                Paint paint = new Paint();
                 // Draws the text with its left edge at x=10 and its baseline at y=10, using a
                 // default Paint.
                 canvas.drawText(testo, x, y, paint);

                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) myPdfDocument.finishPage(myPage);
                 // PdfDocument needs the page finished before writeTo streams the document into
                 // the file.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) myPdfDocument.writeTo(fOut);
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) myPdfDocument.close();
                 fOut.close();
		} catch (IOException e) {
			// Only the exception message is logged, at info level under the tag "error".
			Log.i("error", e.getLocalizedMessage());
		}
	}
	//Verifica se la prima lettera (cap0) è maiuscola
	public boolean isFirstLetterUppercase(String stringa) {
		// charAt(0) needs a non-empty string: an empty string throws
		// StringIndexOutOfBoundsException and null throws NullPointerException.
		return Character.isUpperCase(stringa.charAt(0));
	}

	/**
	 * Only the back key reaches the superclass handler. Every other key returns false without
	 * being passed to AppCompatActivity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {

			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}//activity
