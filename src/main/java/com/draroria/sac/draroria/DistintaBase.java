/*
 * Lists every recipe with the raw-material cost of one kilogram of it and, on a tap, opens a
 * dialog that breaks that cost down by ingredient. onCreate first loads each raw material's name
 * and price per kilogram into one flat list. It then reads the recipes for the title count and
 * fills the list through generateNews, which prices each row with calcoloPrezzoRicetta. Both that
 * method and the tap dialog turn the twelve quantity columns into shares of one kilogram and price
 * each share with calcolaPrezzo. The raw-material list and its cached length must be filled before
 * generateNews runs, because calcolaPrezzo reads both.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DistintaBase extends AppCompatActivity {
    /**
     * Only declared here; nothing in this class builds a request or loads an ad into it.
     */
    private AdRequest adRequest1;
    private ListView listView;
    private InterstitialAd mInterstitialAd;
    /**
     * Flat list of pairs: each even index holds a raw material's name and the next odd index holds
     * its price per kilogram as a string, so a name at index i has its price at i + 1.
     */
    ArrayList<String> arrayMprime;
    /**
     * Size of arrayMprime cached once after loading; calcolaPrezzo uses it as its loop bound
     * instead of the list's own size, so it must be set before any price is computed.
     */
    int lengtArrayMprime = 0;
    /**
     * Running total shared by every call of calcoloPrezzoRicetta, which resets it to zero on entry
     * so one recipe's sum never leaks into the next.
     */
    double costoRicetta = 0;
    int numRicette = 0;
    /**
     * Two fixed decimals for every quantity and cost shown, so 0.4 prints as "0.40". The separator
     * follows the default locale.
     */
    DecimalFormat precision = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distinta_base);

        // The toast appears on every creation of the activity, including one after a configuration
        // change.
        Toast.makeText(getApplicationContext(),
                "Touch per il dettaglio",
                Toast.LENGTH_SHORT).show();

        // The raw-material table is read once here, so prices changed elsewhere show only after
        // the activity is created again.
        DbAdapterMprime dbMprime = new DbAdapterMprime(this);
        dbMprime.open();
        //estraggo tutte le materie prime
        Cursor mCursor = dbMprime.fetchAllContacts();

        arrayMprime = new ArrayList<String>();
        //memorizzo i nomi di tutte le materie prime e i relativi prezzi nel medesimo array
        if (mCursor.moveToFirst()) {
            // Two entries are added per row, always name first and then price, which keeps the
            // even/odd pairing calcolaPrezzo relies on.
            do {
                // Column 1 is taken as the name and column 3 as the price per kilogram. The price
                // string is parsed only later, in calcolaPrezzo, so a non-numeric price fails
                // there, not here.
                arrayMprime.add(mCursor.getString(1)); //nome mprime
                arrayMprime.add(mCursor.getString(3));//prezzokg
            } while (mCursor.moveToNext());
        }
        // Both the adapter and the cursor are closed once the copy is done; from here on only
        // arrayMprime carries the prices.
        dbMprime.close();
        mCursor.close();
        // Always even, since each row adds exactly two entries; an empty table gives 0, and every
        // ingredient then costs 0.
        lengtArrayMprime = arrayMprime.size();

        DbAdapter dbRicette = new DbAdapter(this);
        dbRicette.open();
        // This cursor stays open after the adapter is closed below, because the tap handler reads
        // the tapped recipe from it later.
        Cursor mCursor1 = dbRicette.fetchAllContacts();
        List<String> elencoRicette = new ArrayList<String>();

        // The date and name are joined with no separator. This list is not passed to the adapter,
        // which is built from generateNews instead.
        if (mCursor1.moveToFirst()) {
            do {
                elencoRicette.add(mCursor1.getString(mCursor1.getColumnIndex("data_ric"))
                        + mCursor1.getString(mCursor1.getColumnIndex("nome_ric")));
            } while (mCursor1.moveToNext());
        }
        dbRicette.close();
        // The cursor is rewound so getCount and later moveToPosition calls start from a known
        // position.
        mCursor1.moveToFirst();
        numRicette = mCursor1.getCount();
        // The count is the number of recipe rows, so it matches the number of list items as long
        // as both queries return the same rows.
        setTitle("N°Distinte base: " + numRicette);
        // per popolare la listview
        CostoAdapter costoAdapter = new CostoAdapter(this, R.layout.layout_riga_costo, generateNews()
        );
        // Riferimento alla ListView
        listView = (ListView) findViewById(R.id.ricetteValorizzate);
        // Imposta il cursore per la listview
        listView.setAdapter(costoAdapter);

        // The tapped list position is used directly as a row index in mCursor1. This relies on
        // generateNews adding one item per row, in the order the same query returns them.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                // A new dialog is built on every tap, so nothing from an earlier recipe's
                // breakdown carries over.
                final Dialog dialog = new Dialog(DistintaBase.this);
                dialog.setTitle("Distinta base Ricetta");
                dialog.setContentView(R.layout.dialog_show_prezzo);  //<-- il prezzo
                dialog.setCancelable(true);


                // The views form three columns of twelve: ingredient name (i), its share in
                // kilograms (q) and its cost (p), plus the total rows at the bottom.
                TextView tvdata = (TextView) dialog.findViewById(R.id.data);
                TextView tvnome = (TextView) dialog.findViewById(R.id.nome);
                TextView tri1 = (TextView) dialog.findViewById(R.id.i1);
                TextView tri2 = (TextView) dialog.findViewById(R.id.i2);
                TextView tri3 = (TextView) dialog.findViewById(R.id.i3);
                TextView tri4 = (TextView) dialog.findViewById(R.id.i4);
                TextView tri5 = (TextView) dialog.findViewById(R.id.i5);
                TextView tri6 = (TextView) dialog.findViewById(R.id.i6);
                TextView tri7 = (TextView) dialog.findViewById(R.id.i7);
                TextView tri8 = (TextView) dialog.findViewById(R.id.i8);
                TextView tri9 = (TextView) dialog.findViewById(R.id.i9);
                TextView tri10 = (TextView) dialog.findViewById(R.id.i10);
                TextView tri11 = (TextView) dialog.findViewById(R.id.i11);
                TextView tri12 = (TextView) dialog.findViewById(R.id.i12);

                TextView tvq1 = (TextView) dialog.findViewById(R.id.q1);
                TextView tvq2 = (TextView) dialog.findViewById(R.id.q2);
                TextView tvq3 = (TextView) dialog.findViewById(R.id.q3);
                TextView tvq4 = (TextView) dialog.findViewById(R.id.q4);
                TextView tvq5 = (TextView) dialog.findViewById(R.id.q5);
                TextView tvq6 = (TextView) dialog.findViewById(R.id.q6);
                TextView tvq7 = (TextView) dialog.findViewById(R.id.q7);
                TextView tvq8 = (TextView) dialog.findViewById(R.id.q8);
                TextView tvq9 = (TextView) dialog.findViewById(R.id.q9);
                TextView tvq10 = (TextView) dialog.findViewById(R.id.q10);
                TextView tvq11 = (TextView) dialog.findViewById(R.id.q11);
                TextView tvq12 = (TextView) dialog.findViewById(R.id.q12);

                TextView tvcosto1 = (TextView) dialog.findViewById(R.id.p1);
                TextView tvcosto2 = (TextView) dialog.findViewById(R.id.p2);
                TextView tvcosto3 = (TextView) dialog.findViewById(R.id.p3);
                TextView tvcosto4 = (TextView) dialog.findViewById(R.id.p4);
                TextView tvcosto5 = (TextView) dialog.findViewById(R.id.p5);
                TextView tvcosto6 = (TextView) dialog.findViewById(R.id.p6);
                TextView tvcosto7 = (TextView) dialog.findViewById(R.id.p7);
                TextView tvcosto8 = (TextView) dialog.findViewById(R.id.p8);
                TextView tvcosto9 = (TextView) dialog.findViewById(R.id.p9);
                TextView tvcosto10 = (TextView) dialog.findViewById(R.id.p10);
                TextView tvcosto11 = (TextView) dialog.findViewById(R.id.p11);
                TextView tvcosto12 = (TextView) dialog.findViewById(R.id.p12);


                TextView tvtotqt = (TextView) dialog.findViewById(R.id.totqt);


                // The row must be chosen before any column is read, since every getString below
                // reads the cursor's current row.
                mCursor1.moveToPosition(position);
                // estraggo il record scelto

                tvdata.setText("Dt. Ricetta: "+mCursor1.getString(mCursor1.getColumnIndex("data_ric")));
                // Unlike generateNews, this looks columns up by name rather than by index 1 and 2.
                tvnome.setText(mCursor1.getString(mCursor1.getColumnIndex("nome_ric")));

                //Estraggo dal cursore i dati per la distinta base
                String ri1 = mCursor1.getString(mCursor1.getColumnIndex("i1"));

                tri1.setText(ri1);
                String rq1 = mCursor1.getString(mCursor1.getColumnIndex("q1"));
                // A null or non-numeric quantity makes parseDouble throw, which ends the tap
                // handler before the dialog is shown.
                double dq1 = Double.parseDouble(rq1) / 10;
                // The test compares the raw text, so only the exact string "0" keeps row t1 as it
                // is in the layout; "0.0" or "00" still makes the row visible. The same test
                // repeats for rows 2 to 12 below.
                if(!"0".equals(rq1)) {
                    TableRow lt1 = (TableRow) dialog.findViewById(R.id.t1);
                    lt1.setVisibility(View.VISIBLE);
                }


                String ri2 = mCursor1.getString(mCursor1.getColumnIndex("i2"));

                tri2.setText(ri2);
                String rq2 = mCursor1.getString(mCursor1.getColumnIndex("q2"));
                double dq2 = Double.parseDouble(rq2) / 10;
                if(!"0".equals(rq2)) {
                    TableRow lt2 = (TableRow) dialog.findViewById(R.id.t2);
                    lt2.setVisibility(View.VISIBLE);
                }


                String ri3 = mCursor1.getString(mCursor1.getColumnIndex("i3"));

                tri3.setText(ri3);
                String rq3 = mCursor1.getString(mCursor1.getColumnIndex("q3"));
                double dq3 = Double.parseDouble(rq3) / 10;
                if(!"0".equals(rq3)) {
                    TableRow lt3 = (TableRow) dialog.findViewById(R.id.t3);
                    lt3.setVisibility(View.VISIBLE);
                }


                String ri4 = mCursor1.getString(mCursor1.getColumnIndex("i4"));

                tri4.setText(ri4);
                String rq4 = mCursor1.getString(mCursor1.getColumnIndex("q4"));
                double dq4 = Double.parseDouble(rq4) / 10;
                if(!"0".equals(rq4)) {
                    TableRow lt4 = (TableRow) dialog.findViewById(R.id.t4);
                    lt4.setVisibility(View.VISIBLE);
                }


                String ri5 = mCursor1.getString(mCursor1.getColumnIndex("i5"));

                tri5.setText(ri5);
                String rq5 = mCursor1.getString(mCursor1.getColumnIndex("q5"));
                double dq5 = Double.parseDouble(rq5) / 10;
                if(!"0".equals(rq5)) {
                    TableRow lt5 = (TableRow) dialog.findViewById(R.id.t5);
                    lt5.setVisibility(View.VISIBLE);
                }

                String ri6 = mCursor1.getString(mCursor1.getColumnIndex("i6"));

                tri6.setText(ri6);
                String rq6 = mCursor1.getString(mCursor1.getColumnIndex("q6"));
                double dq6 = Double.parseDouble(rq6) / 10;
                if(!"0".equals(rq6)) {
                    TableRow lt6 = (TableRow) dialog.findViewById(R.id.t6);
                    lt6.setVisibility(View.VISIBLE);
                }

                String ri7 = mCursor1.getString(mCursor1.getColumnIndex("i7"));

                tri7.setText(ri7);
                String rq7 = mCursor1.getString(mCursor1.getColumnIndex("q7"));
                double dq7 = Double.parseDouble(rq7) / 10;
                if(!"0".equals(rq7)) {
                    TableRow lt7 = (TableRow) dialog.findViewById(R.id.t7);
                    lt7.setVisibility(View.VISIBLE);
                }

                String ri8 = mCursor1.getString(mCursor1.getColumnIndex("i8"));

                tri8.setText(ri8);
                String rq8 = mCursor1.getString(mCursor1.getColumnIndex("q8"));
                double dq8 = Double.parseDouble(rq8) / 10;
                if(!"0".equals(rq8)) {
                    TableRow lt8 = (TableRow) dialog.findViewById(R.id.t8);
                    lt8.setVisibility(View.VISIBLE);
                }

                String ri9 = mCursor1.getString(mCursor1.getColumnIndex("i9"));

                tri9.setText(ri9);
                String rq9 = mCursor1.getString(mCursor1.getColumnIndex("q9"));
                double dq9 = Double.parseDouble(rq9) / 10;
                if(!"0".equals(rq9)) {
                    TableRow lt9 = (TableRow) dialog.findViewById(R.id.t9);
                    lt9.setVisibility(View.VISIBLE);
                }

                String ri10 = mCursor1.getString(mCursor1.getColumnIndex("i10"));

                tri10.setText(ri10);
                String rq10 = mCursor1.getString(mCursor1.getColumnIndex("q10"));
                // This raw value is replaced further down by the normalised share, so the dialog
                // never shows it.
                tvq10.setText(rq10);
                double dq10 = Double.parseDouble(rq10) / 10;
                if(!"0".equals(rq10)) {
                    TableRow lt10 = (TableRow) dialog.findViewById(R.id.t10);
                    lt10.setVisibility(View.VISIBLE);
                }
                String ri11 = mCursor1.getString(mCursor1.getColumnIndex("i11"));

                tri11.setText(ri11);
                String rq11 = mCursor1.getString(mCursor1.getColumnIndex("q11"));
                double dq11 = Double.parseDouble(rq11) / 10;
                if(!"0".equals(rq11)) {
                    TableRow lt11 = (TableRow) dialog.findViewById(R.id.t11);
                    lt11.setVisibility(View.VISIBLE);
                }

                String ri12 = mCursor1.getString(mCursor1.getColumnIndex("i12"));

                tri12.setText(ri12);
                String rq12 = mCursor1.getString(mCursor1.getColumnIndex("q12"));
                double dq12 = Double.parseDouble(rq12) / 10;
                if(! "0".equals(rq12)) {
                    TableRow lt12 = (TableRow) dialog.findViewById(R.id.t12);
                    lt12.setVisibility(View.VISIBLE);
                }

                //normalizzo la kg.
                double dqKg=dq1+dq2+dq3+dq4+dq5+dq6+dq7+dq8+dq9+dq10+dq11+dq12;

                // Same normalisation as in calcoloPrezzoRicetta, so each row shows its share of one
                // kilogram and the running total matches the list's cost.
                double dqn1 = 1/dqKg*dq1;
                // Worked case: raw quantities "20" and "30" give dq1 = 2 and dq2 = 3, so dqKg = 5,
                // dqn1 = 0.4 and dqn2 = 0.6, shown as "0.40" and "0.60".
                tvq1.setText(precision.format(dqn1));//1
                // Continuing the example, a price of "10" per kilogram for ri1 gives a cost of 10
                // × 0.4 = 4.0, shown as "4.00".
                double costoq1 = calcolaPrezzo(ri1, dqn1, arrayMprime);
                // Only the colour depends on the branch; the line after the if sets the cost text
                // in both cases, so a zero cost shows as "0.00" in the default colour.
                if (costoq1 != 0) {
                    tvcosto1.setTextColor(Color.BLUE);
                } else {
                    tvcosto1.setText("");
                }
                tvcosto1.setText(precision.format(costoq1));
                // prezzoq1 to prezzoq12 form a chain of running sums, each adding one row's cost
                // to the one before; prezzoq12 is the recipe total.
                double prezzoRicetta=0;
                double prezzoq1 = prezzoRicetta+costoq1;


                double dqn2 = 1/dqKg*dq2;
                tvq2.setText(precision.format(dqn2));//2
                double costoq2 = calcolaPrezzo(ri2, dqn2, arrayMprime);
                if (costoq2 != 0) {
                    tvcosto2.setTextColor(Color.BLUE);
                } else {
                    tvcosto2.setText("");
                }
                tvcosto2.setText(precision.format(costoq2));
                // The chain adds in the order 1 to 12, the same order calcoloPrezzoRicetta uses,
                // so the floating-point totals agree bit for bit.
                double prezzoq2 = prezzoq1+costoq2;


                double dqn3 = 1/dqKg*dq3;
                tvq3.setText(precision.format(dqn3));//3
                double costoq3 = calcolaPrezzo(ri3, dqn3, arrayMprime);
                if (costoq3 != 0) {
                    tvcosto3.setTextColor(Color.BLUE);
                } else {
                    tvcosto3.setText("");
                }
                tvcosto3.setText(String.valueOf(costoq3));
                tvcosto3.setText(precision.format(costoq3));
                double prezzoq3 = prezzoq2+costoq3;

                double dqn4 = 1/dqKg*dq4;
                tvq4.setText(precision.format(dqn4));//4
                double costoq4 = calcolaPrezzo(ri4, dqn4, arrayMprime);
                if (costoq4 != 0) {
                    tvcosto4.setTextColor(Color.BLUE);
                } else {
                    tvcosto4.setText("");
                }
                tvcosto4.setText(precision.format(costoq4));
                double prezzoq4 = prezzoq3+costoq4;


                double dqn5 = 1/dqKg*dq5;
                tvq5.setText(precision.format(dqn5));//5
                double costoq5 = calcolaPrezzo(ri5, dqn5, arrayMprime);
                if (costoq5 != 0) {
                    tvcosto5.setTextColor(Color.BLUE);
                } else {
                    tvcosto5.setText("");
                }
                tvcosto5.setText(precision.format(costoq5));
                double prezzoq5 = prezzoq4+costoq5;

                double dqn6 = 1/dqKg*dq6;
                tvq6.setText(precision.format(dqn6));//6
                double costoq6 = calcolaPrezzo(ri6, dqn6, arrayMprime);
                if (costoq6 != 0) {
                    tvcosto6.setTextColor(Color.BLUE);
                } else {
                    tvcosto6.setText("");
                }
                tvcosto6.setText(precision.format(costoq6));
                double prezzoq6 = prezzoq5+costoq6;

                double dqn7 = 1/dqKg*dq7;
                tvq7.setText(precision.format(dqn7));//7
                double costoq7 = calcolaPrezzo(ri7, dqn7, arrayMprime);
                if (costoq7 != 0) {
                    tvcosto7.setTextColor(Color.BLUE);
                } else {
                    tvcosto7.setText("");
                }
                tvcosto7.setText(precision.format(costoq7));
                double prezzoq7 = prezzoq6+costoq7;

                double dqn8 = 1/dqKg*dq8;
                tvq8.setText(precision.format(dqn8));//8
                double costoq8 = calcolaPrezzo(ri8, dqn8, arrayMprime);
                if (costoq8 != 0) {
                    tvcosto8.setTextColor(Color.BLUE);
                } else {
                    tvcosto8.setText("");
                }
                tvcosto8.setText(precision.format(costoq8));
                double prezzoq8 = prezzoq7+costoq8;

                double dqn9 = 1/dqKg*dq9;
                tvq9.setText(precision.format(dqn9));//9
                double costoq9 = calcolaPrezzo(ri9, dqn9, arrayMprime);
                if (costoq9 != 0) {
                    tvcosto9.setTextColor(Color.BLUE);
                } else {
                    tvcosto9.setText("");
                }
                tvcosto9.setText(precision.format(costoq9));
                double prezzoq9 = prezzoq8+costoq9;

                double dqn10 = 1/dqKg*dq10;
                // This overwrites the raw q10 text set earlier with the normalised share.
                tvq10.setText(precision.format(dqn10));//10
                double costoq10 = calcolaPrezzo(ri10, dqn10, arrayMprime);
                if (costoq10 != 0) {
                    tvcosto10.setTextColor(Color.BLUE);
                } else {
                    tvcosto10.setText("");
                }
                tvcosto10.setText(precision.format(costoq10));
                double prezzoq10 = prezzoq9+costoq10;

                double dqn11 = 1/dqKg*dq11;
                tvq11.setText(precision.format(dqn11));//11
                double costoq11 = calcolaPrezzo(ri11, dqn11, arrayMprime);
                if (costoq11 != 0) {
                    tvcosto11.setTextColor(Color.BLUE);
                } else {
                    tvcosto11.setText("");
                }
                tvcosto11.setText(precision.format(costoq11));
                double prezzoq11 = prezzoq10+costoq11;

                double dqn12 = 1/dqKg*dq12;
                tvq12.setText(precision.format(dqn12));//12
                double costoq12 = calcolaPrezzo(ri12, dqn12, arrayMprime);
                if (costoq12 != 0) {
                    tvcosto12.setTextColor(Color.BLUE);
                } else {
                    tvcosto12.setText("");
                }
                tvcosto12.setText(precision.format(costoq12));
                // An ingredient name missing from arrayMprime adds 0 here, so the total silently
                // leaves it out instead of failing.
                double prezzoq12 = prezzoq11+costoq12;


                // ploQ is fixed at 1, so the label is always "1 Kg"; the other branch would give,
                // for ploQ 0.5, the text "500.0gr".
                double ploQ=1;
                String sploQ="1";
                if(ploQ==1){
                    sploQ="1 Kg";
                }else {
                    sploQ="" + ploQ*1000+"gr";
                }
                tvtotqt.setText(sploQ);
                TextView tvtotcosto=(TextView) dialog.findViewById(R.id.totCosto);
                // Summed from zero in the same order as in calcoloPrezzoRicetta, so it equals the
                // cost shown in the list, here formatted to two decimals.
                double costoTotRicetta = prezzoq12;
                // Not above 0 also catches the NaN shares of a recipe whose quantities are all 0.
                if(!((dqn1+dqn2+dqn3+dqn4+dqn5+dqn6+dqn7+dqn8+dqn9+dqn10+dqn11+dqn12)>0)){
                    // With every quantity "0", dqKg is 0, each share is 0 × (1/0) = NaN and the
                    // sum is NaN, which is not above 0, so the total turns red.
                    tvtotcosto.setTextColor(Color.RED);
                }else{
                    tvtotcosto.setTextColor(Color.BLUE);
                }
                // A NaN total formats as the locale's NaN symbol rather than a number.
                tvtotcosto.setText(precision.format(costoTotRicetta));   //è il costo totale della ricetta

                // Cancelable was set above, so the dialog closes with back or a touch outside it.
                dialog.show();
            }
        });

    }



    /**
     * Back is passed to the superclass, so it closes the activity as usual. Every other key
     * returns false without calling the superclass, so the activity reports it as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Builds one CostoInfo per recipe row in query order, the order the tap handler's position
     * index relies on. An empty table gives an empty list.
     */
    private List<CostoInfo> generateNews() {
        List<CostoInfo> listCost = new ArrayList<CostoInfo>();

        // A second cursor is opened here instead of reusing the one in onCreate; it is closed
        // before returning, so the items hold only copied strings.
        DbAdapter dbRicette = new DbAdapter(this);
        dbRicette.open();
        Cursor mCursor1 = dbRicette.fetchAllContacts();
        if (mCursor1.moveToFirst()) {
            do {
                // The blank constructor values are all replaced by the three setters below.
                CostoInfo n = new CostoInfo("", "", "");
                // Columns 1 and 2 are read by index as name and date, while the tap dialog reads
                // them by column name.
                String nome = mCursor1.getString(1);
                String data = mCursor1.getString(2);
                // calcoloPrezzoRicetta reads the cursor's current row, so it must be called inside
                // the loop, before moveToNext.
                String costoRicetta = calcoloPrezzoRicetta(arrayMprime, mCursor1);
                n.setNomeRicetta(nome);
                n.setCostoRicetta(costoRicetta);
                n.setDataRicetta(data);
                listCost.add(n);

            } while (mCursor1.moveToNext());
        }
        dbRicette.close();
        mCursor1.moveToFirst();
        mCursor1.close();
        return listCost;

    }

    /**
     * Returns the cost of one kilogram of the recipe in the cursor's current row, as an
     * unformatted string such as "4.0"; the list adapter receives this text as is.
     */
    private String calcoloPrezzoRicetta(ArrayList<String> arrayInterrogatoDaRicette, Cursor ricette) {
        // Reset needed because costoRicetta is a field shared across every row generateNews
        // prices.
        costoRicetta = 0;

        String ri1 = ricette.getString(ricette.getColumnIndex("i1"));
        String ri2 = ricette.getString(ricette.getColumnIndex("i2"));
        String ri3 = ricette.getString(ricette.getColumnIndex("i3"));
        String ri4 = ricette.getString(ricette.getColumnIndex("i4"));
        String ri5 = ricette.getString(ricette.getColumnIndex("i5"));
        String ri6 = ricette.getString(ricette.getColumnIndex("i6"));
        String ri7 = ricette.getString(ricette.getColumnIndex("i7"));
        String ri8 = ricette.getString(ricette.getColumnIndex("i8"));
        String ri9 = ricette.getString(ricette.getColumnIndex("i9"));
        String ri10 = ricette.getString(ricette.getColumnIndex("i10"));
        String ri11 = ricette.getString(ricette.getColumnIndex("i11"));
        String ri12 = ricette.getString(ricette.getColumnIndex("i12"));



        String rq1 = ricette.getString(ricette.getColumnIndex("q1"));
        String rq2 = ricette.getString(ricette.getColumnIndex("q2"));
        String rq3 = ricette.getString(ricette.getColumnIndex("q3"));
        String rq4 = ricette.getString(ricette.getColumnIndex("q4"));
        String rq5 = ricette.getString(ricette.getColumnIndex("q5"));
        String rq6 = ricette.getString(ricette.getColumnIndex("q6"));
        String rq7 = ricette.getString(ricette.getColumnIndex("q7"));
        String rq8 = ricette.getString(ricette.getColumnIndex("q8"));
        String rq9 = ricette.getString(ricette.getColumnIndex("q9"));
        String rq10 = ricette.getString(ricette.getColumnIndex("q10"));
        String rq11 = ricette.getString(ricette.getColumnIndex("q11"));
        String rq12 = ricette.getString(ricette.getColumnIndex("q12"));

        // Double.valueOf throws on a null or non-numeric quantity, which aborts generateNews and
        // so the whole activity's creation.
        Double dq1 = Double.valueOf(rq1) / 10;
        Double dq2 = Double.valueOf(rq2) / 10;
        Double dq3 = Double.valueOf(rq3) / 10;
        Double dq4 = Double.valueOf(rq4) / 10;
        Double dq5 = Double.valueOf(rq5) / 10;
        Double dq6 = Double.valueOf(rq6) / 10;
        Double dq7 = Double.valueOf(rq7) / 10;
        Double dq8 = Double.valueOf(rq8) / 10;
        Double dq9 = Double.valueOf(rq9) / 10;
        Double dq10 = Double.valueOf(rq10) / 10;
        Double dq11 = Double.valueOf(rq11) / 10;
        Double dq12 = Double.valueOf(rq12) / 10;

        //normalizzo la kg.
        Double dqKg = dq1+dq2+dq3+dq4+dq5+dq6+dq7+dq8+dq9+dq10+dq11+dq12;
        // Each share is its quantity over the total, so the twelve shares add up to 1 apart from
        // rounding. The division by 10 above cancels out here, so only the ratios of the raw
        // quantities matter: "20" and "30" give 0.4 and 0.6, just as "2" and "3" would.
        Double dqn1 = 1/dqKg*dq1;
        Double dqn2 = 1/dqKg*dq2;
        Double dqn3 = 1/dqKg*dq3;
        Double dqn4 = 1/dqKg*dq4;
        Double dqn5 = 1/dqKg*dq5;
        Double dqn6 = 1/dqKg*dq6;
        Double dqn7 = 1/dqKg*dq7;
        Double dqn8 = 1/dqKg*dq8;
        Double dqn9 = 1/dqKg*dq9;
        Double dqn10 = 1/dqKg*dq10;
        Double dqn11 = 1/dqKg*dq11;
        Double dqn12 = 1/dqKg*dq12;


        // Costs are added in the order 1 to 12, the same order the dialog's running sums use.
        costoRicetta = costoRicetta+calcolaPrezzo(ri1, dqn1, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri2, dqn2, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri3, dqn3, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri4, dqn4, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri5, dqn5, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri6, dqn6, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri7, dqn7, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri8, dqn8, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri9, dqn9, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri10, dqn10, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri11, dqn11, arrayInterrogatoDaRicette);
        costoRicetta = costoRicetta+calcolaPrezzo(ri12, dqn12, arrayInterrogatoDaRicette);

        // If every quantity is 0 and at least one ingredient name is found, its NaN share makes
        // the result "NaN"; if no name is found, the result is "0.0".
        return String.valueOf(costoRicetta);
    }

    /**
     * Returns the price per kilogram of ingredient ir times the share rq, or 0 when ir matches no
     * name. For example, with arrayMprime holding "A" and "2.5", calcolaPrezzo("A", 0.4, list)
     * returns 1.0.
     */
    private double calcolaPrezzo(String ir, double rq, ArrayList<String> arrayInterrogatodaMprime) {
        double costoIngrediente = 0;
        // Steps by two so that only name slots are compared; the bound is the cached
        // lengtArrayMprime, so the list must not be shorter than it was when loaded.
        for (int i = 0; i < lengtArrayMprime; i += 2) {
            // The match is exact and case-sensitive. A null ir never matches because equals(null)
            // is false, so an empty ingredient slot costs 0.
            if (arrayInterrogatodaMprime.get(i).equals(ir)) //confronto i nomi dei mprime dalla distinta con la lista
            {
                // The loop does not stop on a match, so if two raw materials share a name, the
                // later one's price is used.
                costoIngrediente = Double.parseDouble(arrayInterrogatodaMprime.get(i + 1)) * rq;
            }
        }
        return costoIngrediente;
    }



}
