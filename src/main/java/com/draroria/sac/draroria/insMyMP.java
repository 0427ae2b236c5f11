/*
 * An Android screen for entering one raw material: a name plus composition values, each typed into
 * the same small dialog layout and kept in the activity's fields. Confirming the sugar, fat,
 * lean-solid or other-solid dialog calls sommaSolidi, which totals those four and derives liquids
 * as 100 minus that total. The save button checks the name and that solids plus liquids make 100,
 * writes one row through DbAdapterMprime, then calls puliziaBox so the next material starts from
 * zero. The lactose, POD, PAC and price dialogs only store their values, so they never change the
 * totals.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class insMyMP extends AppCompatActivity {
/**
 * Capitalised name that is actually stored; it is set only when a name passes validation, while mp
 * is set on every confirm.
 */
public  String nomeMp ="";
/**
 * Composition values, rounded to two decimals by arrotonda as each is entered; a value stays 0.0
 * until its dialog is confirmed with a number.
 */
public double valzu=0.0,valgr=0.0,valma=0.0,valla=0.0,valli=0.0,valas=0.0,valsol=0.0,valpod=0.0,
valpac=0.0,valpcar=0.0,totTitolo=0.0;
/**
 * totSolidi and totLiquidi are written only by sommaSolidi and puliziaBox, and the save check
 * reads both.
 */
public String mp=""; double totLiquidi=0.0; double totSolidi=0.0;TextView tvSol, tvLiq;
/**
 * Obtained from Leggodata in onCreate and passed as the second argument of createContact.
 */
private String mdata;
private Cursor c;
/**
 * Opened just before the insert and closed right after it, so no connection stays open between
 * saves.
 */
DbAdapterMprime dbMprime;
private InterstitialAd mInterstitialAd;
private AdRequest adRequest1 ;
@Override
 public  boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key reaches the superclass; every other key returns false here without
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} return false;
  }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ins_my_mp);
		// Computed once per activity creation, so every material saved from this screen gets the
		// same value.
		mdata = new Leggodata(mdata).getMdata();

		TextView tvSol = (TextView) findViewById(R.id.soli);
		dbMprime = new DbAdapterMprime(this);

		// Name dialog: a blank name or one starting with a space is refused and the label goes
		// back to its placeholder text.
		ImageView btTitoloMp = (ImageView) findViewById(R.id.bt_nomeMp);
		btTitoloMp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Nome Mat.prima");
				final EditText ed = (EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci nome");
				ed.setInputType(InputType.TYPE_CLASS_TEXT);
				ed.setMaxEms(25);
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					// mp takes the raw text before validation, so a refused name leaves mp refused
					// too and the save button will not store it.
					mp= ed.getText().toString();
						if (mp.isEmpty() || mp.startsWith(" ")){
							Toast.makeText(getApplicationContext(),"Nome non valido",Toast.LENGTH_SHORT).show();
							TextView nomeMp=(TextView)findViewById(R.id.nome_mp);
							nomeMp.setText("Nome Mprima");
						}
						else if (mp.contentEquals(" ")){
							Toast.makeText(getApplicationContext(),"Nome non valido",Toast.LENGTH_SHORT).show();
						}
						else {
 // first letter upper case, the rest lower case
 String cap = mp.substring(0,1).toUpperCase();
 String  rest = mp.substring(1).toLowerCase();
 mp= cap+rest;
 TextView nomeMp=(TextView)findViewById(R.id.nome_mp);
 nomeMp.setText(mp);
 // The qualifier is needed because the local TextView named nomeMp hides the String field inside
 // this block.
 insMyMP.this.nomeMp=mp;
						}
					  // The dialog closes on both accepted and refused input, so a bad name must
					  // be retyped through a new dialog.
					  dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}});

		ImageView btZucc = (ImageView) findViewById(R.id.bt_zucc);
		btZucc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Zuccheri");
				final EditText ed = (EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("ins. zuccheri");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sugar dialog: any text other than empty or "." must parse as a double;
						// the result is rounded, shown, and then the solid totals are recomputed.
						TextView zucc = (TextView) findViewById(R.id.zucc);
						// Empty text or a lone dot shows 0 and sets valzu to 0, so the totals and
						// the saved value match the screen.
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {

							zucc.setText("0");
							valzu=0;
							sommaSolidi() ;

						}
						else {
					valzu=Double.parseDouble(ed.getText().toString());
					// Example: 12.347 becomes 1234.7, rounds to 1235 and is stored and shown as
					// 12.35.
					valzu=arrotonda(valzu);
					zucc.setText(String.valueOf(valzu));

					// Recomputing after every change keeps the solids and liquids labels in step
					// with the four solid fields.
					sommaSolidi() ;
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();

			}
		});

		ImageView btGras = (ImageView) findViewById(R.id.bt_gras);
		btGras.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Grassi");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci grassi");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView totaleTit=(TextView)findViewById(R.id.gras);
						String data = ed.getText().toString();
						// The raw text is shown first, then overwritten by one of the branches
						// below with "0" or the rounded value.
						totaleTit.setText(data);
						// Same rule as sugars: empty or "." shows 0 and sets valgr to 0.
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valgr=0;
							sommaSolidi() ;

						}
						else {

							valgr=Double.parseDouble(ed.getText().toString());
							valgr=arrotonda(valgr);
							totaleTit.setText(String.valueOf(valgr));
							sommaSolidi() ;

						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}});

		ImageView btMagri = (ImageView) findViewById(R.id.bt_magr);
		btMagri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Magri");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci magri");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView totaleTit=(TextView)findViewById(R.id.magr);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valma=0;
							sommaSolidi() ;
						}
						else {
							valma=Double.parseDouble(ed.getText().toString());
							valma=arrotonda(valma);
							totaleTit.setText(String.valueOf(valma));
							sommaSolidi() ;
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}});

		ImageView btLatt = (ImageView) findViewById(R.id.bt_latt);

		btLatt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Lattosio");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci lattosio");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Lactose is stored but not passed to sommaSolidi, so it is outside the
						// solid total and the 100 check.
						TextView totaleTit=(TextView)findViewById(R.id.latt);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valla=0;
						}
						else {
							valla=Double.parseDouble(ed.getText().toString());
							valla=arrotonda(valla);
							totaleTit.setText(String.valueOf(valla));
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}
		});

		ImageView btAltri = (ImageView) findViewById(R.id.bt_altr);
		btAltri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Altri solidi");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci altri solidi");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView totaleTit=(TextView)findViewById(R.id.altr);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valas=0;
							sommaSolidi() ;

						}
						else {

							valas=Double.parseDouble(ed.getText().toString());
							valas=arrotonda(valas);
							totaleTit.setText(String.valueOf(valas));
							sommaSolidi() ;

						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}
		});

		ImageView btPod = (ImageView) findViewById(R.id.bt_pod);
		btPod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Potere dolcificante");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci POD");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sweetening power is saved as entered, after rounding, and has no
						// part in the solid or liquid totals.
						TextView totaleTit=(TextView)findViewById(R.id.pod);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valpod=0;
						}
						else {
							valpod=Double.parseDouble(ed.getText().toString());
							valpod=arrotonda(valpod);
							totaleTit.setText(String.valueOf(valpod));
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}
		});

		ImageView btPac = (ImageView) findViewById(R.id.bt_pac);
		btPac.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Potere anticongelante");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci PAC");
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The antifreeze power follows the same path as POD: stored and shown,
						// never summed.
						TextView totaleTit=(TextView)findViewById(R.id.pac);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valpac=0;
						}
						else {
							valpac=Double.parseDouble(ed.getText().toString());
							valpac=arrotonda(valpac);
							totaleTit.setText(String.valueOf(valpac));
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();
			}
		});

		ImageView btPrCar= (ImageView) findViewById(R.id.bt_pr_car);
		btPrCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dl = new Dialog(insMyMP.this);
				dl.setContentView(R.layout.dialog_titolo);
				dl.setTitle("Prezzo di carico");
				final EditText ed=(EditText) dl.findViewById(R.id.editTitolo);
				ed.setHint("Inserisci prezzo di carico");
				// Input is limited to four characters, so "12.5" fits but "125.50" cannot be
				// typed.
				ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
				Button ok = (Button) dl.findViewById(R.id.okTitolo);
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView totaleTit=(TextView)findViewById(R.id.prezzoCarico);
						String data = ed.getText().toString();
						totaleTit.setText(data);
						if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
							totaleTit.setText("0");
							valpcar=0;
						}
						else {

							// Unlike the other values, the price is not passed through arrotonda,
							// so it is stored with whatever decimals were typed.
							valpcar=Double.parseDouble(ed.getText().toString());

							totaleTit.setText(String.valueOf(valpcar));
						}
						dl.dismiss();
					}
				});
				dl.setCancelable(true);
				dl.show();

			}});

		Button btsalvaMp= (Button) findViewById(R.id.bt_salva_mp);
			btsalvaMp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The check uses mp, which holds the last confirmed text even when that name
					// was refused.
					if (mp.isEmpty() || mp.startsWith(" ")){
						Toast.makeText(getApplicationContext(),"Manca il nome",Toast.LENGTH_SHORT).show();
						TextView nomeMp=(TextView)findViewById(R.id.nome_mp);
						nomeMp.setText("Nome Mprima");
					}
					else {
					// solids and liquids must add up to 100
					if (Math.abs(totLiquidi+totSolidi-100)>0.001){
						Toast.makeText(getApplicationContext(),"Materia prima Non salvata",Toast.LENGTH_SHORT).show();

					}
					else  {

						dbMprime.open();

						String zucc = String.valueOf(valzu);
						String gras = String.valueOf(valgr);
						String magr = String.valueOf(valma);
						String latt = String.valueOf(valla);
						// Liquids are stored as the derived 100 minus solids, not as a separate
						// input.
						String liq = String.valueOf(totLiquidi);
						String alt = String.valueOf(valas);
						String podd = String.valueOf(valpod);
						String pacc = String.valueOf(valpac);
						String prezzo = String.valueOf(valpcar);
						String sol = String.valueOf(totSolidi);

						// The stored name is nomeMp, the capitalised form; every number is passed
						// as a String built with String.valueOf.
						dbMprime.createContact(nomeMp,mdata, prezzo,"0.00",
								zucc,gras,magr,latt,liq,sol,alt,
								podd,pacc,"1","0","libero3","libero4");
						dbMprime.close();
						Toast.makeText(getApplicationContext(), mp+ " salvata", Toast.LENGTH_SHORT).show();
						// Reset runs only after a successful insert, so a refused save keeps
						// everything typed so far.
						puliziaBox();
					}
				}}
	});
}

	private  void puliziaBox() {

		// Every field that a dialog or sommaSolidi writes is returned to its starting value, so
		// the next material cannot inherit old totals.
		nomeMp ="";
		valzu=0.0;
		valgr=0.0;
		valma=0.0;
		valla=0.0;
		valli=0.0;
		valas=0.0;
		valpod=0.0;
		valpac=0.0;
		valpcar=0.0;
		totTitolo=0.0;
		valsol=0.0;
		mp="";
		totSolidi=0.0;
		totLiquidi=0.0;

		TextView zucc=(TextView)findViewById(R.id.zucc);
		zucc.setText("");
		TextView magr=(TextView)findViewById(R.id.magr);
		magr.setText("");
		TextView grassi=(TextView)findViewById(R.id.gras);
		grassi.setText("");
		TextView altri=(TextView)findViewById(R.id.altr);
		altri.setText("");
		TextView tvliq=(TextView)findViewById(R.id.liqu);
		// The liquids label is cleared here and then set again below from totLiquidi, so it ends
		// up showing 0.0.
		tvliq.setText("");
		TextView pod=(TextView)findViewById(R.id.pod);
		pod.setText("");
		TextView pac=(TextView)findViewById(R.id.pac);
		pac.setText("");
		TextView latt=(TextView)findViewById(R.id.latt);
		latt.setText("");
		TextView prezzop=(TextView)findViewById(R.id.prezzoCarico);
		prezzop.setText("");
		TextView nmp=(TextView)findViewById(R.id.nome_mp);
		nmp.setText("Nome Mprima");
		TextView tvSol = (TextView) findViewById(R.id.soli);
		// The solids and liquids labels show 0.0 rather than being left blank, matching the zero
		// totals.
		tvSol.setText(String.valueOf(totSolidi));
		TextView tvLiq = (TextView) findViewById(R.id.liqu);
		tvLiq.setText(String.valueOf(totLiquidi));

	}

	// rounds to two decimal places
	public  static  double arrotonda(double value) {
		// Math.round rounds halves upward: 3.14159 becomes 314.159, rounds to 314 and returns
		// 3.14, while 2.675 may land just below the half and return 2.67 in double arithmetic.
		final double p = Math.pow(10, 2);
		value = value * p;
		double tmp = Math.round(value);
		value= tmp / p;
		return value;
	}


	public void sommaSolidi() {
		// Example: other 5, lean 10, fat 15, sugar 20 give 50 solids, so liquids become 50 and
		// both labels are updated.
		totSolidi= valas+ valma+ valgr+ valzu;
		if (totSolidi>100){
			// Over 100, only the warning is shown: totSolidi keeps the over-100 sum, while
			// totLiquidi and both labels keep their previous values.
			Toast.makeText(this, "Il totale dei solidi non può essere superiore a 100", Toast.LENGTH_SHORT).show();
		}
		else {
			totLiquidi = 100 - totSolidi;
			tvSol = (TextView) findViewById(R.id.soli);
			tvSol.setText(String.valueOf(totSolidi));
			tvLiq = (TextView) findViewById(R.id.liqu);
			tvLiq.setText(String.valueOf(totLiquidi));
		}

	}
}
