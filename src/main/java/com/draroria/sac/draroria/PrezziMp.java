/*
 * Shows every raw material stored by DbAdapterMprime with its current price, previous price and
 * percentage change, and lets a tap on a row open a dialog that sets a new price. The cursor c is
 * shared state: onCreate fetches it, generateNews closes it and fetches a fresh one that fills the
 * list, the click handler reads the tapped row from that same cursor, and onDestroy closes it.
 * Because the list and the handler use one cursor, list position and cursor row stay aligned. The
 * update shifts the current price into the previous one and rewrites the row's other columns
 * unchanged.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class PrezziMp extends AppCompatActivity {

    /**
     * Must be non-null before generateNews runs, since generateNews calls close() on it before
     * replacing it.
     */
    private Cursor c;
    private String mdata;
    /**
     * These fields hold columns 0 to 15 of the tapped row, so updateMatPrima can write the
     * untouched columns back together with the new date and prices.
     */
    long CONTACT_ID;
    String NAME_MP;
    String DT_VAR;
    String PREZZODICARICO;
    String PREZZOPRECEDENTE;
    String ZUCCHERI;
    String GRASSI;
    String MAGRI;
    String LATTOSIO;
    String LIQUIDI;
    String SOLIDI;
    String ALTRI_SOLIDI;
    String POD;
    String PAC;
    String LIBERO1;
    String LIBERO2;
    private DbAdapterMprime dbMprime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listino);
        Toast.makeText(getApplicationContext(), "Touch per modificare prezzo", Toast.LENGTH_SHORT).show();
        // The resulting mdata is stored as the row's date on every price change made from the
        // dialog.
        Leggodata m =new Leggodata(mdata);
        mdata = m.getMdata();

        dbMprime = new DbAdapterMprime(this);

        dbMprime.open();

        // This first cursor exists only so that c is not null when generateNews calls c.close().
        c = dbMprime.fetchAllContacts();
        c.moveToFirst();
        dbMprime.close();

        // generateNews() reopens the database and replaces c, closed, with a new cursor, so the
        // click handler and the title count use that one.
        final ArticlesAdapter adapter = new ArticlesAdapter(this, R.layout.layout_listactivity_row_article, generateNews());

        final ListView lv = (ListView) findViewById(R.id.listino);

        lv.setAdapter(adapter);

        // Counts rows of the cursor left by generateNews, which matches the number of list items.
        setTitle("N°Mat.Prime: "+c.getCount());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,  long id) {

                ArticleInfo itemSelect = adapter.getItem(position);
                String articolo = itemSelect.getArticolo();

                // Rewinding and then moving by position lands on row index position; for example,
                // a tap on the fourth item gives move(3), which reaches row 3.
                c.moveToFirst();
                c.move(position);

                 CONTACT_ID=c.getLong(0);
                 NAME_MP=c.getString(1);
                 DT_VAR=c.getString(2);
                 PREZZODICARICO=c.getString(3);
                 PREZZOPRECEDENTE=c.getString(4);
                 ZUCCHERI=c.getString(5);
                 GRASSI=c.getString(6);
                 MAGRI=c.getString(7);
                 LATTOSIO=c.getString(8);
                 LIQUIDI=c.getString(9);
                 SOLIDI=c.getString(10);
                 ALTRI_SOLIDI=c.getString(11);
                 POD=c.getString(12);
                 PAC=c.getString(13);
                 LIBERO1=c.getString(14);
                 LIBERO2=c.getString(15);


                final Dialog dialog = new Dialog(PrezziMp.this);
                dialog.setTitle("Cambia prezzo");
                dialog.setContentView(R.layout.dialog_edit_prezzo);

                TextView tvArticolo = (TextView)dialog.findViewById(R.id.articolo);
                tvArticolo.setText(articolo);
                final EditText ed = (EditText)dialog.findViewById(R.id.editPrezzo);


                // Aggiungi il comportamento al bottone OK
                Button okPrezzo = (Button) dialog.findViewById(R.id.okPrezzo);
                okPrezzo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            String dd = ed.getText().toString();
                        // Empty input or a lone dot falls back to the shown price so that
                        // parseDouble does not throw; with price 2.5 both prices become 2.5 and
                        // the change is 0.
                        if(dd.isEmpty() || dd.contentEquals(".")){
                            dd = adapter.getItem(position).getPrezzo();
                            ed.setText(dd);
                        }
                        ArticleInfo item = adapter.getItem(position);
                        item.setData(mdata);
                        // The old price must be copied before setPrezzo overwrites it, or the
                        // previous and current prices would be equal.
                        item.setPrezzoPrecedente(item.getPrezzo());
                        Double num = Double.parseDouble(ed.getText().toString());
                        // Round-tripping through Double normalises the text, so "3" is saved as
                        // "3.0".
                        item.setPrezzo(String.valueOf(num));

                        String  nome =  item.getArticolo();
                        Double prezzonuovo = Double.parseDouble(item.getPrezzo());
                        Double prezzoprec =Double.parseDouble(item.getPrezzoPrecedente());
                        // With a zero previous price the division would give Infinity or NaN, so
                        // the item keeps its earlier variation instead. Example: previous 2.0 and
                        // new 2.5 give (0.5 / 2.0) × 100 = 25.0.
                        if (prezzoprec!=0){
                            Double differenza = (prezzonuovo-prezzoprec)/prezzoprec;
                            Double tutto = differenza * 100.00;

                            item.setVariazione(String.valueOf(tutto));
                        }

                        dbMprime.open();
                        // Only the date and the two prices change; every other column is rewritten
                        // from the values captured at the tap.
                        dbMprime.updateMatPrima(CONTACT_ID, NAME_MP,item.getData(),item.getPrezzo(), item.getPrezzoPrecedente(),
                                ZUCCHERI, GRASSI,MAGRI,LATTOSIO,LIQUIDI,SOLIDI,ALTRI_SOLIDI,POD,PAC,LIBERO1,LIBERO2);

                        dbMprime.close();


                        Toast.makeText(getApplicationContext(),
                                nome+"  Aggiornato prezzo  "+num,
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // The item was changed in place, so the adapter is told to redraw the row.
                        adapter.notifyDataSetChanged();
                    }
                });


                dialog.setCancelable(true);
                dialog.show();



            }});

    }


    @Override
    protected void onDestroy() {
        // the cursor read by the click handler lives as long as the screen
        c.close();
        super.onDestroy();
    }

    /**
     * Returning false reports non-back keys as unhandled to the system.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // solo il tasto indietro viene gestito, gli altri sono ignorati
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return super.onKeyDown(keyCode, event);

        }
        return false;
    }
    /**
     * Builds one ArticleInfo per cursor row from columns 1 to 4. The database is closed at the
     * end, but c stays open because the click handler reads it later.
     */
    private List<ArticleInfo> generateNews() {
        List<ArticleInfo> news = new ArrayList<>();

        dbMprime.open();

        c.close();
        c = dbMprime.fetchAllContacts();


        if (c.moveToFirst()) {
            do {
                String variazione = "";
                ArticleInfo tempNews = new ArticleInfo("", "", "", "","");


                String nomeMp =  c.getString(1);
                String data = c.getString(2);
                String np = c.getString(3);
                String pr = c.getString(4);

                // Stored prices must be numeric text, because parseDouble throws on anything else.
                Double precarico = Double.parseDouble(np);
                Double prezzoPrec = Double.parseDouble(pr);

                Double d=0.0;
                // A zero previous price leaves the variation blank; otherwise, for example,
                // current 12.0 and previous 10.0 give 0.2 × 100 = "20.0".
                if (prezzoPrec==0) variazione = "";
                else{

                    d=(precarico-prezzoPrec)/prezzoPrec;

                    variazione= Double.toString(d*100.00);
                }
                tempNews.setArticolo(nomeMp);
                tempNews.setData(data);
                tempNews.setPrezzo(np);
                tempNews.setPrezzoPrecedente(pr);
                tempNews.setVariazione(variazione);

                news.add(tempNews);
            } while (c.moveToNext());
        }

        dbMprime.close();

        return news;
    }
}
