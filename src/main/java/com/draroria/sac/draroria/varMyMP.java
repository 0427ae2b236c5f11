/*
 * Lets the user pick one raw material row from the database through a spinner, view and edit its
 * composition values and load price, and write the whole row back. onCreate fetches every row into
 * the cursor c and lists only rows whose column 14 reads "1"; the list righe maps each spinner
 * position back to a cursor row. Selecting a row copies its columns into the String fields and the
 * TextViews. Each image button opens a dialog that replaces one field with the entered value
 * rounded to two decimals, and sommaSolidi recomputes total solids and liquids from sugars, fats,
 * lean solids and other solids. The save button writes all fields through updateMatPrima, fetches
 * the cursor again and clears the screen; edits and saving first check NAME_MP for null and refuse
 * with a toast, so a selection must come first.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class varMyMP extends AppCompatActivity{

/*
* In questa Activity si ottiene il valore definitivo di zuccheri,grassi,lattosio,magri e altri solidi.
* Viene utilizzato uno Spinner per scegliere la Materia prima.
*
* */
    // UTILIZZO DI INTERSTITIAL
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest1;
    // UTILIZZO SPINNER

    public ArrayAdapter<String> myadapter;
    /**
     * Assigned on each pass of the loop in onCreate, and used by puliziaBox to put the spinner
     * back on its header.
     */
    public Spinner listaMia;
    //GESTIONI DELLA DATA
    private String mdata;

    // VARIABILI PER VAR PARAMETRI MMPP
    long CONTACT_ID;
    /**
     * Hold the selected row's columns as text. They are filled on selection, replaced one at a
     * time by the edit dialogs, and all written back on save. sommaSolidi parses ZUCCHERI, GRASSI,
     * MAGRI and ALTRISOLIDI, so these must hold numeric text whenever it runs.
     */
    String POD,GRASSI,ZUCCHERI,MAGRI,ALTRISOLIDI,LIQUIDI,SOLIDI,LATTOSIO,PAC;
    /**
     * NAME_MP doubles as the selection flag: null means nothing is selected, and every edit button
     * and the save button test it first. PREZZOPRECEDENTE and DT_VAR are never edited here and go
     * back to the database as they were read.
     */
    String PREZZODICARICO,PREZZOPRECEDENTE,NAME_MP,DT_VAR;
    //VARIABILI X TOT SOLI E LIQUI
    TextView tvLiq,tvSol;
    /**
     * Shared by the spinner listener and the save button; a save replaces it with a fresh fetch,
     * and onDestroy closes whichever cursor is current.
     */
    private Cursor c;// x fetch_All
    DbAdapterMprime dbMprime;


    /**
     * The loop in onCreate overwrites it with each row's column 14, and every selection sets it
     * back to "1" before it can be saved.
     */
    String LIBERO1 = "1";
    String LIBERO2 ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, which only finds views in the layout set
        // here.
        setContentView(R.layout.activity_var_my_mp);


        //AGGIORNO LA DATA E LA METTO TUTTA IN UN UNICA STRINGA MDATA
        Leggodata l =new Leggodata(mdata);
        // l is built with mdata while it is still null, and mdata then takes whatever getMdata
        // returns.
        mdata = l.getMdata();
        tvSol = (TextView) findViewById(R.id.soli);
        // APRO IL DATABAS E LO LEGGO SU AllContacts
        dbMprime = new DbAdapterMprime(this);
        dbMprime.open();
        c = dbMprime.fetchAllContacts();
        // Puts the cursor on row 0 so the loop reads rows in order. With no rows the loop body
        // never runs, so the spinner gets neither an adapter nor a listener.
        c.moveToFirst();
        dbMprime.close();


        // AFFIDO AD UNA LISTA I VALORI DI COLUMN 1 DELLA TABELLA MATERIA PRIMA
        final ArrayList<String> list = new ArrayList<String>();
        list.add("MATERIE PRIME");
        // righe[p-1] is the cursor row of spinner position p
        final ArrayList<Integer> righe = new ArrayList<Integer>();

        // Runs once per cursor row. A name is added only when column 14 of the current row reads
        // "1", and its cursor row is kept in righe.
        for (int z = 1; z <= c.getCount(); z++) {
            // A row whose column 14 is anything other than "1" still advances the cursor but is
            // left out of the spinner. For example, values "1", "0", "1" on rows 0 to 2 give the
            // list header, name0, name2 and righe [0, 2].
            LIBERO1   = c.getString(14);

            if (LIBERO1.contentEquals("1")) {
                list.add(c.getString(1));
                // getPosition is the absolute cursor row, so righe stores row indexes, not a count
                // of kept rows.
                righe.add(c.getPosition());
            }
            // Runs for skipped rows as well, so each row is visited exactly once.
            c.moveToNext();
            // AFFIDO i valori della lista agl adapter mipermette di creare il senza di MMPP
            myadapter = new ArrayAdapter<String>(this,androidx.appcompat.R.layout.support_simple_spinner_dropdown_item ,list);
            myadapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            listaMia =  findViewById(R.id.spin_varia);
            listaMia.setAdapter(myadapter);
            //azione al click dallo spinner
            /*
             *lo stepcursor fa spostare il cursore all'altezza della riga cliccata poi Memorizzo
             * il contenuto di ogni colonna
             * */
            listaMia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is ignored, and this includes the reset to the header done by
                    // puliziaBox.
                    if (position != 0) {
                        // Position 0 is the "MATERIE PRIME" header, so position p lists the
                        // cursor row kept in righe at p-1.
                        int stepCursor = righe.get(position -1);
                        // moveToFirst followed by a relative move reaches the absolute row. For
                        // spinner position 2 with righe [0, 3, 5], stepCursor is 3, and moving 3
                        // from row 0 lands on row 3.
                        c.moveToFirst();
                        c.move(stepCursor);
                        // Column 0 is the key later passed to updateMatPrima, so the save updates
                        // the row chosen here.
                        CONTACT_ID = c.getLong(0);
                        NAME_MP = c.getString(1);
                        DT_VAR = c.getString(2);
                        PREZZODICARICO = c.getString(3);
                        PREZZOPRECEDENTE = c.getString(4);
                        ZUCCHERI=c.getString(5);
                        GRASSI =c.getString(6);
                        MAGRI =c.getString(7);
                        LATTOSIO=c.getString(8);
                        LIQUIDI=c.getString(9);
                        SOLIDI =c.getString(10);
                        ALTRISOLIDI=c.getString(11);
                        POD =c.getString(12);
                        PAC =c.getString(13);
                        // LIBERO1 is set to "1" on every selection; LIBERO2, the usage count, keeps
                        // the chosen row's stored value. Both go unchanged to updateMatPrima.
                        LIBERO1 ="1";
                        LIBERO2 = c.getString(15);
                        //riempio le caselle con valori da cursore

                        TextView n_mp= (TextView) findViewById(R.id.nome_mp);
                        n_mp.setText(NAME_MP);




                        TextView z=(TextView) findViewById(R.id.zucc);
                        // An empty column leaves the box as it was, so it can still show the
                        // previous material's value or the "0" set by puliziaBox. The field itself
                        // still holds the empty string.
                        if(!(ZUCCHERI.contentEquals(""))) z.setText(ZUCCHERI);
                        TextView g=(TextView) findViewById(R.id.gras);
                        if(!(GRASSI.contentEquals(""))) g.setText(GRASSI);
                        TextView ma=(TextView) findViewById(R.id.magr);
                        if(!(MAGRI.contentEquals(""))) ma.setText(MAGRI);
                        TextView al=(TextView) findViewById(R.id.altr);
                        if(!(ALTRISOLIDI.contentEquals(""))) al.setText(ALTRISOLIDI);
                        TextView la=(TextView) findViewById(R.id.latt);
                        if(!(LATTOSIO.contentEquals(""))) la.setText(LATTOSIO);
                        TextView li=(TextView) findViewById(R.id.liqu);
                        // The liquids value shown here is replaced by sommaSolidi just below.
                        if(!(LIQUIDI.contentEquals(""))) li.setText(LIQUIDI);
                        TextView po=(TextView) findViewById(R.id.pod);
                        if(!(POD.contentEquals(""))) po.setText(POD);
                        TextView pa=(TextView) findViewById(R.id.pac);
                        if(!(PAC.contentEquals(""))) pa.setText(PAC);
                        TextView pz=(TextView) findViewById(R.id.prezzoCarico);
                        if(!(PREZZODICARICO.contentEquals(""))) pz.setText(PREZZODICARICO);


                           // Recomputes SOLIDI and LIQUIDI from the four solid parts, replacing
                           // the values read from columns 9 and 10, so a later save writes the
                           // derived totals.
                           sommaSolidi();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        // ****************************************

        Button salva= findViewById(R.id.bt_salva_mp);
        salva.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {

                // Null means no row was selected since the screen opened, or since the last save
                // cleared the selection.
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{

                // The database is opened only for this write and closed straight after. The fetch
                // below follows the same pattern.
                dbMprime.open();
                // Writes every field held in memory, including those not edited. LIBERO1 and
                // LIBERO2 carry the values set at selection time, so the usage count is kept.
                dbMprime.updateMatPrima(CONTACT_ID,NAME_MP,DT_VAR,
                        PREZZODICARICO,PREZZOPRECEDENTE,
                        ZUCCHERI,
                        GRASSI,
                        MAGRI,
                        LATTOSIO,
                        LIQUIDI,
                        SOLIDI,
                        ALTRISOLIDI,
                        POD,
                        PAC,
                        LIBERO1,
                        LIBERO2);
                dbMprime.close();

                dbMprime.open();//APRO BD PER LEGGERlO
                // The old cursor is closed before the field is reassigned. The spinner listener
                // reads c through the field, so later selections see the updated values. The
                // spinner list and righe are not rebuilt, so their row positions index the new
                // cursor.
                c.close();
                c= dbMprime.fetchAllContacts();
                c.moveToFirst();
                dbMprime.close();

                // Must come before puliziaBox, which empties NAME_MP.
                Toast.makeText(getApplicationContext(), "  Aggiornato   " + NAME_MP, Toast.LENGTH_SHORT).show();

                puliziaBox(); //funzione che riabbassa a 0 valori per prossima mp

                // puliziaBox leaves NAME_MP as an empty string, which would pass the null checks.
                // Only null blocks the edit and save buttons until the next selection.
                NAME_MP=null; // dopo l'update RIAZZERO la selezione

                }
            }
        });


        // attiva i dialog di modifica dei valori
       edit();

    }// fine  Oncreate

    @Override
    protected void onDestroy() {
        // the cursor read by the listeners lives as long as the screen
        c.close();
        super.onDestroy();
    }


    // *****************FUNZIONI ************************************
    private void edit(){
        //attivazione degli edittext tramite immagini
        ImageView zuc=(ImageView) findViewById(R.id.bt_zucc);
        // Every button below follows one pattern. Without a selection it shows a toast. Otherwise
        // it opens a dialog whose hint carries the field's current value, and the OK button either
        // restores that hint or stores the rounded entry.
        zuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //comando seleziona mmpp da elenco
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else   {
                    // A new dialog is built on each click. Closing it without pressing OK leaves
                    // ZUCCHERI unchanged.
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Zuccheri");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    // The hint is the only copy of the old value that the OK handler sees, so it
                    // is what the empty-input branch restores.
                    ed.setHint(ZUCCHERI);
                    Button btn = (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvZucc = (TextView) findViewById(R.id.zucc);
                            tvZucc.setText(ed.getText().toString());
                            // Empty text or a lone "." would make Double.parseDouble throw, so
                            // both keep the previous value. With ZUCCHERI at "12.5" and an empty
                            // box, "12.5" is taken from the hint, stored again and shown.
                            if (ed.getText().toString().isEmpty() || ed.getText().toString().contentEquals(".")) {
                                    tvZucc.setText("0");
                                    CharSequence IN_ZUC =  ed.getHint();
                                    ZUCCHERI = IN_ZUC.toString();
                                    tvZucc.setText(IN_ZUC);
                            }
                            else{
                              //arrotondo al secondo decimale, poi memorizzo e visualizzo
                                double DoubletitoloZucc = arrotonda (Double.parseDouble(ed.getText().toString()));
                                ZUCCHERI = String.valueOf(DoubletitoloZucc);
                                tvZucc.setText(ZUCCHERI);
                               // Sugars are one of the four summed parts, so the totals are
                               // refreshed. The empty-input branch skips this because the value
                               // did not change.
                               sommaSolidi();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        //*******************************************************************************
        ImageView gra=findViewById(R.id.bt_gras);
        // Same pattern as the sugar button, for GRASSI.
        gra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //comando seleziona mmpp da elenco
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else   {
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Grassi");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(GRASSI);
                    Button btn = (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvGraz = (TextView) findViewById(R.id.gras);
                            tvGraz.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".") ) {
                                tvGraz.setText("0");
                                CharSequence IN_GRA =  ed.getHint();
                                GRASSI = IN_GRA.toString();
                                tvGraz.setText(IN_GRA);

                            }
                            else{
                                //arrotondo al secondo il titolo grasso! poi memorizzo in grassi e poi visualizzo
                                double titoloGRAS = arrotonda (Double.parseDouble(ed.getText().toString()));
                                GRASSI= String.valueOf(titoloGRAS);
                                tvGraz.setText(GRASSI);
                                // Fats are part of the solids total, so it is recomputed.
                                sommaSolidi();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        //*******************************************************************************
        ImageView mag=findViewById(R.id.bt_magr);
        // Same pattern, for MAGRI.
        mag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlla che non sia nullo
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Magri");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(MAGRI);
                    Button btn= (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvMag= (TextView) findViewById(R.id.magr);
                            tvMag.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".")) {
                                tvMag.setText("0");
                                CharSequence IN_MAG =  ed.getHint();
                                MAGRI = IN_MAG.toString();
                                tvMag.setText(IN_MAG);

                            }
                            else{
                                //arrotondo al secondo decimale poi memorizzo in magri
                                Double titoloMAG = arrotonda(Double.parseDouble(ed.getText().toString()));
                                MAGRI= String.valueOf(titoloMAG);
                                tvMag.setText(MAGRI);
                                // Lean solids are summed too, so the totals follow the new value.
                                sommaSolidi();
                             }

                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        //*********************************************************************************************
        ImageView ltt=findViewById(R.id.bt_latt);
        // Same pattern, for LATTOSIO.
        ltt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlla che non sia nullo
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Lattosio");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(LATTOSIO);
                    Button btn= (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvLtt= (TextView) findViewById(R.id.latt);
                            tvLtt.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty()||ed.getText().toString().contentEquals(".") ) {
                                tvLtt.setText("0");
                                CharSequence IN_LATT =  ed.getHint();
                                LATTOSIO = IN_LATT.toString();
                                tvLtt.setText(IN_LATT);
                            }
                            else{
                                //arrotondo al secondo decimale poi memorizzo in lattosio
                                Double titoloLA = arrotonda(Double.parseDouble(ed.getText().toString()));
                                LATTOSIO= String.valueOf(titoloLA);
                                // Lactose is not among the four summed parts, so no recomputation
                                // follows.
                                tvLtt.setText(LATTOSIO);
                            }

                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
        //*****************************************************************************************************************
        ImageView altrSol=findViewById(R.id.bt_altriSol);
        // Same pattern, for ALTRISOLIDI.
        altrSol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlla che non sia nullo
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Altri solidi");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(ALTRISOLIDI);
                    Button btn= (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvAltriS= (TextView) findViewById(R.id.altr);
                            tvAltriS.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".")) {
                                tvAltriS.setText("0");
                                CharSequence IN_ALTRI =  ed.getHint();
                                ALTRISOLIDI = IN_ALTRI.toString();
                                tvAltriS.setText(IN_ALTRI);
                            }
                            else{
                                //arrotondo al secondo decimale poi memorizzo in altri solidi
                                Double titoloALTRI = arrotonda(Double.parseDouble(ed.getText().toString()));
                                ALTRISOLIDI= String.valueOf(titoloALTRI);
                                tvAltriS.setText(ALTRISOLIDI);
                                // Other solids are the fourth summed part.
                                sommaSolidi();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
        //*****************************************************************************************************************
        ImageView pod=findViewById(R.id.bt_pod);
        // Same pattern, for POD.
        pod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlla che non sia nullo
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Potere dolcificante");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(POD);
                    Button btn= (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvPod= (TextView) findViewById(R.id.pod);
                            tvPod.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".")) {
                                tvPod.setText("0");
                                CharSequence IN_POD =  ed.getHint();
                                POD = IN_POD.toString();
                                tvPod.setText(IN_POD);
                            }
                            else{
                                //arrotondo al secondo decimale poi memorizzo in pod
                                Double titoloPOd = arrotonda(Double.parseDouble(ed.getText().toString()));
                                POD= String.valueOf(titoloPOd);
                                // POD is not summed, so the totals stay as they were.
                                tvPod.setText(POD);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
        //*****************************************************************************************************************
        ImageView pac=findViewById(R.id.bt_pac);
        // Same pattern, for PAC.
        pac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlla che non sia nullo
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else{
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Potere anticongelante");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(PAC);
                    Button btn= (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvPac= (TextView) findViewById(R.id.pac);
                            tvPac.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".") ) {
                                tvPac.setText("0");
                                CharSequence IN_PAC =  ed.getHint();
                                PAC = IN_PAC.toString();
                                tvPac.setText(IN_PAC);
                            }
                            else{
                                //arrotondo al secondo decimale poi memorizzo in pac
                                Double titoloPAC = arrotonda(Double.parseDouble(ed.getText().toString()));
                                PAC= String.valueOf(titoloPAC);
                                // PAC is not summed either.
                                tvPac.setText(PAC);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        //*****************************************************************************************************************
        ImageView przCar=(ImageView) findViewById(R.id.bt_pr_car);
        // Same pattern, for PREZZODICARICO, plus a limit on the length of the entry.
        przCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //comando seleziona mmpp da elenco
                if (NAME_MP==null){
                    Toast.makeText(getApplicationContext(), "Seleziona Mat.Prima da elenco", Toast.LENGTH_SHORT).show();
                }
                else   {
                    final Dialog dialog = new Dialog(varMyMP.this);
                    dialog.setContentView(R.layout.dialog_titolo);
                    dialog.setTitle("Prezzo di carico");
                    final EditText ed = (EditText) dialog.findViewById(R.id.editTitolo);
                    ed.setHint(PREZZODICARICO);
                    InputFilter[] filterArray = new InputFilter[1];
                    // Limits the entry to four characters, such as "12.5" or "9999". Longer input
                    // is cut to the first four characters. Only this dialog has the limit.
                    filterArray[0] = new InputFilter.LengthFilter(4);
                    ed.setFilters(filterArray);
                    Button btn = (Button) dialog.findViewById(R.id.okTitolo);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvPreCarico = (TextView) findViewById(R.id.prezzoCarico);
                            tvPreCarico.setText(ed.getText().toString());
                            if (ed.getText().toString().isEmpty() ||ed.getText().toString().contentEquals(".")) {
                                tvPreCarico.setText("0");
                                CharSequence IN_PREZCAR =  ed.getHint();
                                PREZZODICARICO =IN_PREZCAR.toString();
                                tvPreCarico.setText(IN_PREZCAR);
                            }
                            else{
                                //arrotondo al secondo decimale, poi memorizzo e visualizzo
                                double titoloPrzCar = arrotonda (Double.parseDouble(ed.getText().toString()));
                                PREZZODICARICO= String.valueOf(titoloPrzCar);
                                tvPreCarico.setText(PREZZODICARICO);
                                // The price is not one of the summed parts, so this call only
                                // redraws the totals from the current fields.
                                sommaSolidi();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
    }
       //**********funzioni varie***********************************************************

    private void puliziaBox(){
        // Called only after a save. CONTACT_ID, DT_VAR, LIBERO1 and LIBERO2 keep their old values
        // until the next selection overwrites them.
        ZUCCHERI="0";
        NAME_MP="";
        PREZZODICARICO = "0" ;
        PREZZOPRECEDENTE = "0" ;
        GRASSI ="0" ;
        MAGRI ="0" ;
        LATTOSIO ="0";
        LIQUIDI ="0" ;
        ALTRISOLIDI ="0" ;
        POD="0";
        PAC="0" ;
        SOLIDI = "0" ;
        // Every box, including total solids, is redrawn from the zeroed fields so the screen
        // matches them.
        TextView zuc=(TextView) findViewById(R.id.zucc);
        zuc.setText(ZUCCHERI);
        TextView mag=(TextView) findViewById(R.id.magr);
        mag.setText(MAGRI);
        TextView gras=(TextView) findViewById(R.id.gras);
        gras.setText(GRASSI);
        TextView altr=(TextView) findViewById(R.id.altr);
        altr.setText(ALTRISOLIDI);
        TextView liqu=(TextView) findViewById(R.id.liqu);
        liqu.setText(LIQUIDI);
        TextView pod=(TextView) findViewById(R.id.pod);
        pod.setText(POD);
        TextView pac=(TextView) findViewById(R.id.pac);
        pac.setText(PAC);
        TextView lat =(TextView) findViewById(R.id.latt);
        lat.setText(LATTOSIO);
        TextView pr=(TextView) findViewById(R.id.prezzoCarico);
        pr.setText(PREZZODICARICO);
        TextView tot_solidi =(TextView)findViewById(R.id.soli);
        tot_solidi.setText(SOLIDI);

        TextView n_mp= (TextView) findViewById(R.id.nome_mp);
        // The name box goes back to fixed placeholder text rather than to the empty NAME_MP.
        n_mp.setText("Nome Mat.prima");

        // Moves the spinner to the header. The listener ignores position 0, so no row is reloaded.
        listaMia.setSelection(0);
    }
    //formula per ritornare il double a 2 cifre decimali
    public static double arrotonda(double value) {
        // Multiplies by 100, rounds to the nearest whole number with Math.round, and divides back.
        // For example, 12.346 gives 1234.6, then 1235, then 12.35. Halves go up toward positive
        // infinity, so 0.125 gives 0.13 and -0.125 gives -0.12.
        double scale = Math.pow(10, 2);
        return Math.round(value * scale) / scale;
    }

    /**
     * Kept as fields, but sommaSolidi recalculates both from scratch on every call.
     */
    double totSolidi=0;
    double totLiquidi=0;
    /**
     * Runs after a selection and after edits to sugars, fats, lean solids, other solids or load
     * price.
     */
    public void sommaSolidi() {
        totSolidi= 0.000;
        // Parses the four solid parts, so each must hold numeric text. The sum itself is not
        // rounded: other solids 2, fats 10, lean solids 8.5 and sugars 15 give 35.5.
        totSolidi=(Double.parseDouble(ALTRISOLIDI))+(Double.parseDouble(GRASSI))+(Double.parseDouble(MAGRI))+(Double.parseDouble(ZUCCHERI));
        // Liquids are what is left of 100, rounded to two decimals, so 35.5 solids leave 64.5. The
        // result goes negative when the parts add up to more than 100.
        totLiquidi = arrotonda((100-totSolidi));
        // LIQUIDI and SOLIDI are updated here so that the next save writes them.
        LIQUIDI = String.valueOf(totLiquidi);
        SOLIDI = String.valueOf(totSolidi);
        tvSol = (TextView) findViewById(R.id.soli);
        tvSol.setText(String.valueOf(totSolidi));
        tvLiq = (TextView) findViewById(R.id.liqu);
        tvLiq.setText(String.valueOf(totLiquidi));

       }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Only the back key reaches the default Activity handling. Every other key returns false
        // without calling it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return false;

    }


}
