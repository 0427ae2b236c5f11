/*
 * Lets the user pick one of their flagged raw-material records from a spinner and delete it after
 * a confirmation dialog. onCreate loads every row through DbAdapterMprime, keeps the rows whose
 * column 14 reads "1", and fills the spinner with their column 1 names after a header entry,
 * recording each kept row's cursor position in righe. Selecting a real entry copies its id, name
 * and column 15 usage count into fields and wires the delete button to a dialog. The dialog's OK
 * handler reads those fields, deletes only when the count is zero, then rebuilds the cursor, list
 * and righe and returns the spinner to the header.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DelMyMP extends AppCompatActivity {
    DbAdapterMprime dbMprime;
    /**
     * Stays open for the activity's life; the selection listener repositions it on each pick, and
     * a successful delete swaps it for a fresh query after closing the old one.
     */
    private Cursor contactCursor;
    /**
     * Backs the spinner adapter directly, so on reload it is cleared and refilled in place and the
     * adapter is told to refresh rather than being replaced.
     */
    ArrayList<String> myarray;
    // righe[p-1] is the cursor row of spinner position p
    final ArrayList<Integer> righe = new ArrayList<>();

    /**
     * CONTACT_ID, NAME_MP and usageCount are written on each non-header selection and read later
     * by the dialog's OK handler, so they describe the most recently selected entry.
     */
    long CONTACT_ID;
    String NAME_MP;
    private String usageCount;
    /**
     * Scratch value for column 14 while the list is built; only rows where it equals "1" reach the
     * spinner.
     */
    private String contactFlag;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the default handling, while every other key returns false, reporting
        // it as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // gestisci l'evento del pulsante Indietro qui
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // the cursor read by the listeners lives as long as the screen
        contactCursor.close();
        super.onDestroy();
    }
    Cursor cursor;
    //variabili per AdMob
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_my_mp);

        dbMprime = new DbAdapterMprime(DelMyMP.this);
        dbMprime.open();
        contactCursor=dbMprime.fetchAllContacts();
        // Starting on the first row lets the loop read rows 0 to count-1 in order with moveToNext.
        contactCursor.moveToFirst();
        dbMprime.close();

        myarray = new ArrayList<>();
        myarray.add("Le mie Mat.Prime");
        for (int i = 0; i < contactCursor.getCount() ; i++) {
            contactFlag=contactCursor.getString(14);
            if(contactFlag.contentEquals("1")) {
                String name=contactCursor.getString(1);
                myarray.add(name);
                // For five rows flagged "1","0","1","0","1", the spinner holds the header plus
                // three names and righe becomes [0, 2, 4].
                righe.add(contactCursor.getPosition());
            }
            contactCursor.moveToNext();
        }
        final ArrayAdapter myadapter = new ArrayAdapter (this,R.layout.support_simple_spinner_dropdown_item,myarray);
        myadapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        final Spinner listaMia = (Spinner) findViewById(R.id.spin_elimina);
        listaMia.setAdapter(myadapter);
        //--------------------------------------------------------------------------------------
        //CLICK AL DELLO SPINNER
        listaMia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // la posizione 0 e' l'intestazione del menu
                if (position != 0) {
                    // Rewinding first makes the relative move absolute: in the example above,
                    // picking position 2 gives righe.get(1) = 2, so the cursor moves from row 0 to
                    // row 2.
                    contactCursor.moveToFirst();
                    // The spinner header shifts every item by one: position p lands on the
                    // cursor row kept in righe at p-1.
                    contactCursor.move(righe.get(position-1));
                    CONTACT_ID=contactCursor.getLong(0);
                    NAME_MP=contactCursor.getString(1);
                    // The usage count is read from column 15 as text and kept as a string until
                    // the OK handler parses it.
                    usageCount=contactCursor.getString(15);
                    Button bt_salvamp = (Button) findViewById(R.id.bt_eliminaMp);
                    // The delete button gets its listener only here, so it does nothing until a
                    // non-header entry is picked, and each later pick replaces the listener.
                    bt_salvamp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        //---------------------------------CONFERMA dialog----------------------------------------------------
                        final Dialog dialog = new Dialog(DelMyMP.this);
                        //setting custom layout to dialog
                        dialog.setContentView(R.layout.dialog_azz);

                            TextView txview =(TextView) dialog.findViewById(R.id.textView_info);
                            txview.setText("ELIMINO : "+NAME_MP);
                            txview.setTextSize(18);
                            txview.setTextColor(getResources().getColor(R.color.testo_rosso));

                        TextView tvNo = (TextView) dialog.findViewById(R.id.textViewnoOk);
                        tvNo.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        TextView tvOk = (TextView) dialog.findViewById(R.id.textViewOk);
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                    //-----------------------------------------------------------------------
                                    // prima di cancellare il contatto controlla se non è utilizzata in qualche ricetta
                                    long usoCount= Long.parseLong(usageCount);
                                    if ( usoCount==0 ) {

                                        dbMprime.open();
                                        // Deletes by the id captured at selection time, before the
                                        // cursor is replaced below.
                                        dbMprime.deleteContact(CONTACT_ID);
                                        dbMprime.close();

                                        dialog.dismiss();

                                        //=================================================
                                        // reload della listview
                                        //---------------------------------------------------------------

                                        dbMprime.open();
                                        // The old cursor is closed before the field is
                                        // overwritten, so onDestroy later closes only the current
                                        // one.
                                        contactCursor.close();
                                        contactCursor = dbMprime.fetchAllContacts();
                                        contactCursor.moveToFirst();

                                        // The same filtering as in onCreate runs again, rebuilding
                                        // myarray and righe together so that position p still maps
                                        // to righe.get(p-1) once the deleted row is gone.
                                        myarray.clear();
                                        myarray.add("MATERIE PRIME");
                                        righe.clear();
                                        for (int i = 1; i <= contactCursor.getCount(); i++) {
                                            contactFlag = contactCursor.getString(14);
                                            if (contactFlag.contentEquals("1")) {
                                                String name = contactCursor.getString(1);
                                                myarray.add(name);
                                                righe.add(contactCursor.getPosition());
                                            }
                                            contactCursor.moveToNext();
                                        }
                                        dbMprime.close();
                                        myadapter.notifyDataSetChanged();
                                        // Returns to the header at position 0, which the selection
                                        // listener ignores, so the removed entry is no longer
                                        // shown as selected.
                                        listaMia.setSelection(0);
                                        // NAME_MP still holds the deleted entry's name here
                                        // because no new selection has run since.
                                        Toast.makeText(getApplicationContext(), "  Eliminata:  " + NAME_MP, Toast.LENGTH_SHORT).show();
                                        dbMprime.close();

                                        //--------------------------------------------------------------
                                        //=================================================

                                    } else {
                                        Toast.makeText(getApplicationContext(), NAME_MP + " non può essere eliminata-Usata ancora in "+usageCount+" occorrenze nelle ricette" , Toast.LENGTH_SHORT).show();

                                    }
                            }
                        });
                        // Lets the back key close the dialog without deleting, just like the No
                        // option.
                        dialog.setCancelable(true);
                        dialog.show();
                        //-----------------------------------------------------------------------------------------
                    }
                });
                //----------------------------------------------------------------------------------
                    //=================================================
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



    };
}
