/*
 * Shows a bar chart of the cheapest, dearest and average recipe cost, with a horizontal line drawn
 * at a user-set threshold. onCreate first loads every raw material into arrayMprime as name and
 * price text. It then walks the recipe cursor and prices each row with calcoloPrezzoRicetta, which
 * also updates the min, max and over-threshold fields as it goes, so those fields are complete
 * only after the loop ends. Tapping a bar opens cambiaSoglia, where a new threshold is saved to
 * preferences and the activity restarts to recompute everything with it.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GraficoCosti extends AppCompatActivity implements OnChartValueSelectedListener {

    private AdRequest adRequest1;
    private InterstitialAd mInterstitialAd;
    private ArrayList<String> arrayMprime;
    private ArrayList<String> array;
    private ArrayList<String> arraySoglia;
    /**
     * Scratch total for the recipe being priced; calcoloPrezzoRicetta resets it for each row.
     */
    private double costoRicetta = 0;
    private double costoMin = 0, costoMax = 0, costoMedio = 0, costoTotRicette = 0;
    /**
     * lengtArrayMprime is twice the number of raw-material rows, because each row adds a name and
     * a price; calcolaPrezzo uses it as its loop bound.
     */
    private int lengtArrayMprime = 0, numRicette = 0;
    private String nomeRicmax = "";
    private String nomeRicMin = "";
    private double valRicMax = 0;
    private double valRicMin = 0;
    /**
     * Default threshold, kept only until a value is first saved under VALORESOGLIA.
     */
    private double valoreSoglia = 2.9;
    /**
     * Counts recipes costing more than valoreSoglia. It grows in step with arraySoglia, so the two
     * always end with the same size.
     */
    private int numsoglia = 0;
    private SharedPreferences pref;
    private DecimalFormat sogliaForm;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // tutti gli altri tasti vengono ignorati
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chart);

        arraySoglia = new ArrayList<>();

        // getPreferences stores data private to this activity. When no threshold was ever saved,
        // the field initialiser 2.9 is kept.
        pref = getPreferences(MODE_PRIVATE);
        // The preference is a float, so the double is narrowed on both save and load: 2.9 comes
        // back as about 2.9000000954. The 0.00 formats used later still display it with two
        // decimals.
        valoreSoglia = pref.getFloat("VALORESOGLIA",(float) valoreSoglia);       //recupero il valore della soglia impostato da utente all'interno del programma



        DbAdapterMprime dbMprime = new DbAdapterMprime(this);
        dbMprime.open();
        Cursor cursorMprime = dbMprime.fetchAllContacts();

        arrayMprime = new ArrayList<String>();
        // Column 1 of each row is stored as the name matched against ingredients, and column 3 as
        // the price text that calcolaPrezzo parses.
        if (cursorMprime.moveToFirst()) {
            do {
                arrayMprime.add(cursorMprime.getString(1));
                arrayMprime.add(cursorMprime.getString(3));
            } while (cursorMprime.moveToNext());
        }
        // chiudo il database materie prime
        dbMprime.close();
        cursorMprime.close();
        // This must be set before any recipe is priced, because calcolaPrezzo reads it instead of
        // the list's own size.
        lengtArrayMprime = arrayMprime.size();
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        Cursor cursor = dbAdapter.fetchAllContacts();
        // The row count sizes vettore. Each cost is stored at the cursor position, so index i
        // belongs to the i-th row.
        numRicette = cursor.getCount();

        double[] vettore = new double[numRicette];      //vettore che contiene il costo per ricetta

        List<String> riepilogo = new ArrayList<>();
        String rigaRiepilogo;
        String prezzoRicetta;
        if (cursor.moveToFirst()) {
            do {
                String dataRicetta = cursor.getString(cursor.getColumnIndex("data_ric"));               // data ricetta
                String nomeRicetta = cursor.getString(cursor.getColumnIndex("nome_ric"));               //nome ricetta
                // The cursor must be on the current row here: the helper reads that row's i and q
                // columns and uses isFirst to seed the minimum.
                prezzoRicetta = calcoloPrezzoRicetta(arrayMprime, cursor, nomeRicetta);
                rigaRiepilogo = dataRicetta + "    " + prezzoRicetta + "    " + nomeRicetta;
                riepilogo.add(rigaRiepilogo);
                // String.valueOf and parseDouble round-trip a double exactly, so vettore holds the
                // same value the helper computed.
                vettore[cursor.getPosition()] = Double.parseDouble(prezzoRicetta);

            } while (cursor.moveToNext());

        }
        dbAdapter.close();
        cursor.moveToFirst();
        cursor.close();
        // costo totale delle ricette
        for (int i = 0; i < numRicette; i++) {
            costoTotRicette = costoTotRicette + vettore[i];
        }
        // With no recipes, or with every cost at 0, the total stays 0 and the mean stays 0 instead
        // of becoming 0/0, which is NaN in double arithmetic. Example: costs 1.2, 2.4 and 3.0 give
        // a total of about 6.6 and a mean of about 2.2.
        if (costoTotRicette != 0) {
            costoMedio = costoTotRicette / numRicette;            // costo medio
        }

        BarChart chart = (BarChart) findViewById(R.id.chart);
        chart.setNoDataText("Non ci sono dati da evidenziare");              //visualizzato se non ci sono dati
        chart.setDescription("Grafico costi");
        chart.setBackgroundColor(Color.GRAY);



        DecimalFormat df = new DecimalFormat("0.00");
        // DecimalFormat uses the default locale's decimal separator, so 2.9 is shown as 2,90 under
        // an Italian locale.
        String stringaDouble =df.format(valoreSoglia);


        YAxis leftAxis = chart.getAxisLeft();                //asse y a sx con le linee
        LimitLine ll = new LimitLine((float) valoreSoglia, "soglia di attenzione = "+stringaDouble+" €");          // aggiungo una linea di attenzione se la ricetta eccede un certo limite di soddisfazione
        ll.setTextSize(12);
        ll.setLineColor(Color.GREEN);
        ll.setLineWidth(3f);
        leftAxis.addLimitLine(ll);
        chart.invalidate();
        leftAxis.addLimitLine(ll);
        ArrayList<BarEntry> dati_costi = new ArrayList<BarEntry>();      //valori delle barre (min, max, medio)
        float valMin = (float) costoMin;
        float valMax = (float) costoMax;
        float valMed = (float) costoMedio;
        // creo l'arraylist di dati
        dati_costi.add(new BarEntry(valMin, 0));
        dati_costi.add(new BarEntry(valMax, 1));
        dati_costi.add(new BarEntry(valMed, 2));
        // mappare oggetti con i dataset
        BarDataSet barDataSet = new BarDataSet(dati_costi, "Costo Min-Max-Med");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);


        //etichette delle barre
        ArrayList<String> etichetta = new ArrayList<>();
        etichetta.add("Costo Min");
        etichetta.add("Costo Max");
        etichetta.add("Costo Medio");

        barDataSet.setValueFormatter(new MyValueFormatter());

        //Disabilita la legenda
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // With the legend disabled, these x labels are the only names shown for the bars.
        BarData barData = new BarData(etichetta, barDataSet);
        chart.setData(barData);
        chart.animateY(3000);
        // Selecting any bar calls onValueSelected, which opens the threshold dialog.
        chart.setOnChartValueSelectedListener(this);
    }


    /**
     * Builds the threshold dialog from the values onCreate left behind: the over-threshold list,
     * the dearest and cheapest recipes, and their count. These reflect the threshold that was in
     * force when the activity started, not a value typed into the dialog afterwards.
     */
    public void cambiaSoglia() {

        final Dialog editSoglia = new Dialog(this);
        editSoglia.setContentView(R.layout.dialog_edit_soglia);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arraySoglia);
        ListView listRicette = (ListView) editSoglia.findViewById(R.id.ricette_soprasoglia);
        listRicette.setAdapter(adapter);

        final EditText editSog = (EditText) editSoglia.findViewById(R.id.editSoglia);
        Button btnSoglia = (Button) editSoglia.findViewById(R.id.buttonEditSoglia);
        sogliaForm = new DecimalFormat("0.00");
        String sogliaFormat = sogliaForm.format(valoreSoglia);          // converto in stringa il valore della soglia per poi mostrarlo in un hint
        editSog.setHint(sogliaFormat + "  " + "Soglia");


        String ricMaxStr = sogliaForm.format(valRicMax);            //converto in stringa il valore numerico di ricmax
        String ricMinStr = sogliaForm.format(valRicMin);        //converto in stringa il valore numerico di ricmin

        TextView ricPiu=(TextView)editSoglia.findViewById(R.id.ricPiu);
        ricPiu.setText(ricMaxStr+"-"+nomeRicmax);
                TextView ricMeno=(TextView)editSoglia.findViewById(R.id.ricMeno);
        ricMeno.setText(ricMinStr+"-"+nomeRicMin+" ");

        TextView num_sopraSoglia=(TextView)editSoglia.findViewById(R.id.tx_num_sopraSoglia);
        num_sopraSoglia.setText("Num. "+numsoglia+"-Ricette sopra la soglia");


        btnSoglia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String testoSoglia = editSog.getText().toString();
                // Empty or non-numeric input leaves the threshold unchanged, but it is still saved
                // and the chart still restarts. A decimal comma reads as a point.
                if (testoSoglia.contentEquals("")) {
                 Toast.makeText(getApplicationContext(), "Inserisci un valore", Toast.LENGTH_SHORT).show();
               } else {
                    try {
                        // Example: typing 3,5 stores 3.5 as the new threshold.
                        valoreSoglia = Double.parseDouble(testoSoglia.replace(',', '.'));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Inserisci un valore", Toast.LENGTH_SHORT).show();
                    }
                   }
                editSoglia.dismiss();


                // The value is saved before the restart so the new instance reads it in onCreate.
                // apply writes to disk later, but the in-memory preferences already hold the new
                // value.
                SharedPreferences.Editor soglia=pref.edit();        // per il salvataggio delle preferenze
                soglia.putFloat("VALORESOGLIA",(float)valoreSoglia);
                soglia.apply();



                // Finishing and starting a fresh instance rebuilds every total, count and list
                // from zero. Redrawing in place would leave numsoglia and arraySoglia computed for
                // the old threshold.
                GraficoCosti.this.finish();                        //aggiornare la nuova soglia nel grafico

                Intent chartGraph=new Intent();
                chartGraph.setClass(GraficoCosti.this,GraficoCosti.class);
                startActivity(chartGraph);


            }
        });

        editSoglia.setCancelable(true);
        editSoglia.show();


    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        // Every selected bar, whichever entry it is, opens the same dialog.
        cambiaSoglia();
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Prices the recipe row the cursor is on. Each of the 12 quantities becomes its share of the
     * total, and each ingredient adds its raw-material price times that share. The method then
     * updates the cheapest, dearest and over-threshold fields, so calls must follow the cursor
     * order from the first row. The cost is returned as text.
     */
    private String calcoloPrezzoRicetta(ArrayList<String> array, Cursor cursor, String nomeRicetta) {
        String ingrediente1 = cursor.getString(cursor.getColumnIndex("i1"));
        String ingrediente2 = cursor.getString(cursor.getColumnIndex("i2"));
        String ingrediente3 = cursor.getString(cursor.getColumnIndex("i3"));
        String ingrediente4 = cursor.getString(cursor.getColumnIndex("i4"));
        String ingrediente5 = cursor.getString(cursor.getColumnIndex("i5"));
        String ingrediente6 = cursor.getString(cursor.getColumnIndex("i6"));
        String ingrediente7 = cursor.getString(cursor.getColumnIndex("i7"));
        String ingrediente8 = cursor.getString(cursor.getColumnIndex("i8"));
        String ingrediente9 = cursor.getString(cursor.getColumnIndex("i9"));
        String ingrediente10 = cursor.getString(cursor.getColumnIndex("i10"));
        String ingrediente11 = cursor.getString(cursor.getColumnIndex("i11"));
        String ingrediente12 = cursor.getString(cursor.getColumnIndex("i12"));

        String grammi1 = cursor.getString(cursor.getColumnIndex("q1"));
        String grammi2 = cursor.getString(cursor.getColumnIndex("q2"));
        String grammi3 = cursor.getString(cursor.getColumnIndex("q3"));
        String grammi4 = cursor.getString(cursor.getColumnIndex("q4"));
        String grammi5 = cursor.getString(cursor.getColumnIndex("q5"));
        String grammi6 = cursor.getString(cursor.getColumnIndex("q6"));
        String grammi7 = cursor.getString(cursor.getColumnIndex("q7"));
        String grammi8 = cursor.getString(cursor.getColumnIndex("q8"));
        String grammi9 = cursor.getString(cursor.getColumnIndex("q9"));
        String grammi10 = cursor.getString(cursor.getColumnIndex("q10"));
        String grammi11 = cursor.getString(cursor.getColumnIndex("q11"));
        String grammi12 = cursor.getString(cursor.getColumnIndex("q12"));

        // Each q column must hold numeric text, because Double.valueOf throws on null or
        // non-numeric values.
        Double g1 = Double.valueOf(grammi1);
        Double g2 = Double.valueOf(grammi2);
        Double g3 = Double.valueOf(grammi3);
        Double g4 = Double.valueOf(grammi4);
        Double g5 = Double.valueOf(grammi5);
        Double g6 = Double.valueOf(grammi6);
        Double g7 = Double.valueOf(grammi7);
        Double g8 = Double.valueOf(grammi8);
        Double g9 = Double.valueOf(grammi9);
        Double g10 = Double.valueOf(grammi10);
        Double g11 = Double.valueOf(grammi11);
        Double g12 = Double.valueOf(grammi12);

        // The division by 10 cancels out in each perc, which equals q divided by the sum of all q.
        // Example: quantities 600 and 400, with the rest 0, give kgTot 100, perc1 0.6 and perc2
        // 0.4. If every quantity is 0, kgTot is 0 and each perc is NaN.
        Double kgTot = (g1 / 10) + (g2 / 10) + (g3 / 10) + (g4 / 10) + (g5 / 10) + (g6 / 10) + (g7 / 10) + (g8 / 10) + (g9 / 10) + (g10 / 10) + (g11 / 10) + (g12 / 10);
        Double perc1 = (1 / kgTot) * (g1 / 10);
        Double perc2 = (1 / kgTot) * (g2 / 10);
        Double perc3 = (1 / kgTot) * (g3 / 10);
        Double perc4 = (1 / kgTot) * (g4 / 10);
        Double perc5 = (1 / kgTot) * (g5 / 10);
        Double perc6 = (1 / kgTot) * (g6 / 10);
        Double perc7 = (1 / kgTot) * (g7 / 10);
        Double perc8 = (1 / kgTot) * (g8 / 10);
        Double perc9 = (1 / kgTot) * (g9 / 10);
        Double perc10 = (1 / kgTot) * (g10 / 10);
        Double perc11 = (1 / kgTot) * (g11 / 10);
        Double perc12 = (1 / kgTot) * (g12 / 10);

        // Reset here because the field still holds the previous row's cost.
        this.costoRicetta = 0;
        // An ingredient with no matching raw-material name adds 0, so the total is the
        // share-weighted sum of the matched prices. Example: shares 0.6 and 0.4 at prices 0.8 and
        // 1.2 give 0.48 + 0.48 = 0.96.
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente1, perc1, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente2, perc2, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente3, perc3, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente4, perc4, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente5, perc5, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente6, perc6, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente7, perc7, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente8, perc8, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente9, perc9, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente10, perc10, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente11, perc11, array);
        this.costoRicetta = this.costoRicetta + calcolaPrezzo(ingrediente12, perc12, array);




        // The first recipe seeds the minimum, whatever its cost, even 0.
        if (cursor.isFirst()) {
            costoMin = costoRicetta;

             nomeRicMin = nomeRicetta;
             valRicMin = costoMin;}
        // The strict comparison keeps the earlier recipe on a tie, so the first of several equally
        // cheap recipes is the one named.
        if (costoRicetta < costoMin) {
             costoMin = costoRicetta;

             nomeRicMin = nomeRicetta;
            valRicMin = costoMin;
        }

        // 0 means "not set yet": costs are never below 0, so the first recipe seeds the maximum.
        if (costoMax == 0) {
            costoMax = costoRicetta;

             nomeRicmax = nomeRicetta;

            valRicMax=costoMax;

        }
       // The strict comparison keeps the earlier recipe on a tie here too, so the first of several
       // equally dear recipes is named.
       if (costoRicetta > costoMax) {
            costoMax = costoRicetta;

             nomeRicmax = nomeRicetta;
             valRicMax= costoMax;



        }
        // A cost exactly equal to the threshold is not counted.
        if (costoRicetta > valoreSoglia) {
            numsoglia = numsoglia + 1;
            String mCostoRicetta = String.valueOf(costoRicetta);
            // The text is cut, not rounded, to 5 characters: 3.14159 shows as 3.141 and 12.3456 as
            // 12.34.
            mCostoRicetta = mCostoRicetta.substring(0, Math.min(5, mCostoRicetta.length()));
            arraySoglia.add(mCostoRicetta + " €  " + nomeRicetta);
        }


        return String.valueOf(this.costoRicetta);


    }

    /**
     * Returns price times share for the last raw material whose name equals ingrediente exactly,
     * with case counting, or 0 if none matches. Example: with Farina, 0.8, Zucchero, 1.2 and a
     * share of 0.4, Zucchero gives 1.2 × 0.4 = 0.48.
     */
    private Double calcolaPrezzo(String ingrediente, Double perc, ArrayList<String> array) {

        double prezzo = 0;

        // l'array alterna nome materia prima e prezzo
        for (int i = 0; i < lengtArrayMprime - 1; i += 2) {
            if ((array.get(i)).equals(ingrediente)) {
                // A later duplicate name overwrites an earlier match rather than adding to it. A
                // non-numeric price throws NumberFormatException.
                prezzo = Double.parseDouble(array.get(i + 1)) * perc;

            }

        }

        return prezzo;
    }


}
