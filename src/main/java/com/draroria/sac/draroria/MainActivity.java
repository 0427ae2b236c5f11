/*
 * Main screen of the app. On creation it restores the saved city, fills the raw-material table
 * with starting rows when the table is empty, and shows release notes until the user turns them
 * off. It also wires the home buttons and the options menu to the other screens. The cursor field
 * is shared between creation and the news builder, and each of them opens and closes the adapter
 * around its query. Helpers handle the ad-consent form, building the price-change list, composing
 * an email and loading bitmaps from the network.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Default city, replaced in onCreate by any non-empty value saved under the "CITTA" key.
     */
    public String cit = "Roma";
    private DbAdapterMprime dbMprime;
    /**
     * Shared cursor, reassigned by onCreate and by generateNews each time they query the table.
     */
    private Cursor c;
    String[] nomeMp;
    private FloatingActionButton fab;
    private int listnomeLengt;
    private ArrayList<String> listnome;
    /**
     * Still null when onCreate passes it to Leggodata, and then replaced by that object's
     * getMdata() result.
     */
    String mdata;

    private ConsentForm consentForm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The preferences file and the key are both named "CITTA"; an empty default marks that
        // nothing has been saved yet.
        SharedPreferences prefe = getSharedPreferences("CITTA", MODE_PRIVATE);
        String restoredText = prefe.getString("CITTA", "");
        // without a saved city the default one is kept
        if (!restoredText.contentEquals("")) {
            cit = restoredText;
        }

        Leggodata data =new Leggodata(mdata);
        mdata =data.getMdata();

        // Only the row count of this query is used, to decide whether the table still needs its
        // starting rows.
        dbMprime =new DbAdapterMprime(this);
        dbMprime.open();
        c = dbMprime.fetchAllContacts();
        c.moveToFirst();
        dbMprime.close();
//CREO IL DB
        if (c.getCount() == 0) {
            dbMprime.open();

            // Built with all eleven arguments at zero; only its getters are used below, indexed by
            // the position in the string array.
            MateriePrime listaMateriePrime=new MateriePrime(0,0,0,0,0,0,0,0,0,0,0);
            nomeMp = this.getResources().getStringArray(R.array.mprime);
            listnomeLengt = nomeMp.length;
            listnome = new ArrayList<>();

            for (int h = 0; h<listnomeLengt; h++) {
                // Ten positions of the array are skipped (0, 1, 20, 30, 35, 38, 50, 55, 73, 75),
                // so an array of 80 names yields 70 entries.
                if (h!=0&&h!=1&&h!=20&&h!=30&&h!=35&&h!=38&&h!=50&&h!=55&&h!=73&&h!=75){
                    listnome.add(nomeMp[h]);}
            }
            // Repeats the same skip list so the inserted rows match the names gathered above, and
            // j stays the full-array index the getters expect.
            for (int j = 0; j<listnomeLengt; j++) {
                if (j!=0&&j!=1&&j!=20&&j!=30&&j!=35&&j!=38&&j!=50&&j!=55&&j!=73&&j!=75) {
                    String nome = nomeMp[j];
                    String zuc= String.valueOf(listaMateriePrime.getZuc(1,j));
                    String gra= String.valueOf(listaMateriePrime.getGra(1,j));
                    String mag= String.valueOf(listaMateriePrime.getMag(1,j));
                    String lat= String.valueOf(listaMateriePrime.getLat(1,j));
                    String liq= String.valueOf(listaMateriePrime.getLiq(1,j));
                    String sol= String.valueOf(listaMateriePrime.getSol(1,j));
                    String als= String.valueOf(listaMateriePrime.getAls(1,j));
                    String pod= String.valueOf(listaMateriePrime.getPod(1,j));
                    String pac= String.valueOf(listaMateriePrime.getPac(1,j));
                    // Each row is stored with the current mdata value, the two "0.00" strings, the
                    // nine values read for index j, two "0" strings and two empty strings, all as
                    // text.
                    dbMprime.createContact(nome, mdata, "0.00", "0.00", zuc, gra, mag, lat, liq, sol, als, pod, pac, "0", "0", "","");
                }
            }

            dbMprime.close();
        }
        // Closed only after the getCount() check, because that check reads this cursor.
        c.close();

        String vero= "no";
        SharedPreferences prefs = getSharedPreferences("BUGPLUTO", MODE_PRIVATE);
        // The check is contains("no") on a default of "no", so the dialog comes back on every
        // launch until "si" is stored.
        String restoredText2 = prefs.getString("VISTO", vero);
        if (restoredText2.contains(vero)){
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setContentView(R.layout.dialog_azz);
            dialog.setCancelable(true);
            dialog.setTitle("Note nuova Release");
            TextView tk=dialog.getWindow().findViewById(R.id.textViewOk);
            tk.setText("Non Visualizzare più");
            TextView tknoOK=dialog.getWindow().findViewById(R.id.textViewnoOk);
            tknoOK.setText("Visualizza ancora");
            // The dialog is shown first and then filled; textView_info must exist in dialog_azz or
            // the setText call below fails.
            dialog.show();
            TextView info=(TextView)dialog.findViewById(R.id.textView_info);
            InputStream inputStream = getResources().openRawResource(R.raw.note_release);
            // LeggiCapitolo takes the raw release-notes stream, and getResult() supplies the text
            // placed in the dialog.
            LeggiCapitolo txt=new LeggiCapitolo(inputStream);
            info.setText(txt.getResult());

            dialog.findViewById(R.id.textViewOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences("BUGPLUTO", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("VISTO", "si");
                    // commit() writes to disk synchronously, so the flag is saved before the
                    // dialog closes.
                    editor.commit();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.textViewnoOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; nothing is saved, so the notes appear again on the
                    // next launch.
                    dialog.dismiss();
                }
            });
        }

//INTENT

        final Intent intent5 =new Intent(MainActivity.this,ListaRicette.class);
        // The intents are built once here, and the button listeners below capture them and reuse
        // them on every tap.
        final Intent intent =new Intent(MainActivity.this,Bilanciamento.class);
        final Intent intent2 =new Intent(MainActivity.this,DistintaBase.class);
        final Intent intent3 =new Intent(MainActivity.this,GraficoCosti.class);
        final Intent intent4 =new Intent(MainActivity.this,MenuGestMatPrime.class);

//PULSANTI DELLA MAIN
        //riferimento al bottone lista ricette e apertura intent lista ricette
        Button lista =(Button) findViewById(R.id.bt_meteo);
        lista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent5);
                }
            });
        //riferimento al bottone bilanciamento e apertura intent bilanciamento
        Button bilancio =(Button) findViewById(R.id.bt_bil);
        bilancio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent);
                }
            });
        //riferimento al bottone distinta base e apertura intent
        Button distintaBase =(Button) findViewById(R.id.bt_lista);
        distintaBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent2);
                }
            });
        //riferimento al bottone andamento del mercato e apertura intent
        Button andamento =(Button) findViewById(R.id.bt_mmmax);
        andamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent3);
                }
            });
        //riferimento al bottone inserimento materie prime e apertura intent
        Button inserimento =(Button) findViewById(R.id.bt_insMprime);
        inserimento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent4);
                }
            });
        //riferimento al testo policy privacy
        TextView privacy=(TextView)findViewById(R.id.policy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web Uri hands the privacy-policy page to whatever browser the
                // device resolves.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
                startActivity(browserIntent);
            }
        });

        // The weather image opens the rain forecast screen, the same one the meteoMain menu item
        // opens.
        ImageView prevPioggia = findViewById(R.id.bt_meteoMain);
        prevPioggia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
         Intent pioggia=new Intent(MainActivity.this,Previsioni_pioggia.class);
               startActivity(pioggia);
            }
        });



   }

    /**
     * The form loads asynchronously, and the listener shows it only after onConsentFormLoaded
     * fires. It offers personalized, non-personalized and ad-free choices.
     */
    private void displayConsentForm() {
        consentForm = new ConsentForm.Builder(this, getAppsPrivacyPolicy())
                // Create a listener
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Picking the ad-free option sends the user to the store page of the paid
                        // package.
                        if (userPrefersAdFree) {
                            redirectToPaidVersion();
                        }
                        // The status is matched by its enum name, so each of the two choices shows
                        // its own toast, and any other status shows none.
                        if(consentStatus.toString().contentEquals("PERSONALIZED")){
                            Toast.makeText(MainActivity.this,"Hai scelto pubblicità personalizzata",Toast.LENGTH_SHORT) .show();
                        }
                        if(consentStatus.toString().contentEquals("NON_PERSONALIZED")) {
                            Toast.makeText(MainActivity.this,"Hai scelto pubblicità non personalizzata",Toast.LENGTH_SHORT) .show();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        consentForm.load();
    }

    private void redirectToPaidVersion() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draroria.sac.pagamento"));
        startActivity(browserIntent);
    }

    /**
     * Returns null only if the URL constructor throws; the stack trace is printed and the null is
     * passed on to the form builder.
     */
    private URL getAppsPrivacyPolicy() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/home");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }

    /**
     * Reads every row of the table and turns each one into an ArticleInfo, using columns 1 to 4 as
     * name, date, current price and previous price.
     */
    private List<ArticleInfo> generateNews() {
        List<ArticleInfo> newsList = new ArrayList<>();

        dbMprime.open();
        c = dbMprime.fetchAllContacts();
        if (c.moveToFirst()) {
            do {
                ArticleInfo article=new ArticleInfo("","","","","");
                String variazione="";
                String nome = c.getString(1);
                String dataArt = c.getString(2);
                String prezzo = c.getString(3);
                String prezzoP = c.getString(4);
                // Both prices are stored as text; a value that is not numeric makes parseDouble
                // throw NumberFormatException, which this method does not catch.
                double px=Double.parseDouble(prezzo);
                double pp=Double.parseDouble(prezzoP);
                // The percent change is computed only when the previous price is non-zero. For
                // example, 2.50 against 2.00 gives (0.5 / 2.0) * 100 = 25.0, stored as "25.0".
                // With a zero previous price the change stays an empty string.
                if(pp!=0) {
                    Double var = (px - pp) / pp * 100;
                    variazione=Double.toString(var);
                }
                article.setArticolo(nome);
                article.setData(dataArt);
                article.setPrezzo(prezzo);
                article.setPrezzoPrecedente(prezzoP);
                article.setVariazione(variazione);
                newsList.add(article);
            } while (c.moveToNext());
        }
        dbMprime.close();
        return newsList;
    }
    /**
     * ACTION_SENDTO with a mailto Uri limits the chooser to email apps. The recipients and subject
     * travel as extras.
     */
    public void composeEmail(String[] addresses,String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Starts the activity only when some app can handle the intent, since startActivity with
        // no match throws ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    @Override
    //GESTIONE DEL MENU DELL'APPLICAZIONE
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    //ONCLICKITEM DEL MENU DELL'APPLICAZIONE
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent=new Intent();
        Intent bil=new Intent();
        Intent ricetta=new Intent();
        // Each handled id starts its screen or page and returns true to consume the event; any
        // other id falls through to the superclass.
        switch (item.getItemId())
        {
            case (R.id.meteoMain):
                startActivity(new Intent(this,Previsioni_pioggia.class));
                return true;
            case (R.id.ricette):
                ricetta.setClass(this, ListaRicette.class);
                startActivity(ricetta);
                return true;
            case (R.id.bilancia):
                bil.setClass(this, Bilanciamento.class);
                startActivity(bil);
                return true;
            case (R.id.grafico_costo):
                intent.setClass(this, GraficoCosti.class);
                startActivity(intent);
                return true;
            // Shares the costs-chart screen with grafico_costo, so either id opens the same
            // activity.
            case (R.id.bt_mmmax):
                intent.setClass(this, GraficoCosti.class);
                startActivity(intent);
                return true;
            case (R.id.valutaApp):
                Intent browsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draroria.sac.gratuita"));
                startActivity(browsIntent);
                return true;
            case (R.id.info_gelato):
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://corso.example/home"));
                startActivity(webIntent);
                return true;
            case (R.id.ins_Mprime):
                startActivity(new Intent(this,MenuGestMatPrime.class));
                return true;
            case (R.id.policy):
                Intent policyPer = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
                startActivity(policyPer);
                return true;
            case (R.id.distinta_base):
                Intent intent1=new Intent();
                intent1.setClass(this, DistintaBase.class);
                startActivity(intent1);
                return true;
            // Opens the consent form on demand, and the user's earlier choice can be changed from
            // here.
            case (R.id.consenso_ads):
                displayConsentForm();
                return true;
            case (R.id.export_import_db):
                startActivity(new Intent(this, ExportImportDB.class));
                return true;

            case (R.id.noteOperative):
                // Shown before it is filled, like the release-notes dialog; textNoteOpDb must
                // exist in dialog_noteop_db.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog_noteop_db);
                dialog.setCancelable(true);
                dialog.show();
                TextView testo=(TextView)dialog.findViewById(R.id.textNoteOpDb);
                InputStream inputStream = getResources().openRawResource(R.raw.note_operative_distbase);
                LeggiCapitolo txt=new LeggiCapitolo(inputStream);
                testo.setText(txt.getResult());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Blocking download that must run off the main thread, because Android throws
     * NetworkOnMainThreadException for network work on the UI thread. It returns null when an
     * IOException occurs, and decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads one image on a worker thread and hands it to the given ImageView on the UI thread.
     */
    private class DownloadImageWithURLTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageWithURLTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first argument passed to execute is used; any others are ignored.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a null result clears the image instead of keeping the old
            // one.
            bmImage.setImageBitmap(result);
        }
    }
}
