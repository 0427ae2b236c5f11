/*
 * Shows a weather forecast on an Android screen. onCreate reads a stored city and country code and
 * queues one Volley GET to the OpenWeatherMap forecast API. The response listener parses the
 * "list" entries into parallel per-slot arrays: temperatures, humidity, clouds, description, icon
 * code, date and time. Once a full parse succeeds, those arrays fill the header views and 24
 * forecast rows, and a menu item can later draw every slot as a temperature line chart. Other menu
 * dialogs save a country and a city to SharedPreferences, and confirming the city starts a fresh
 * instance so its request uses them.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Index i means the same forecast slot in every array field below. All of them are written only by
 * the response listener in onCreate, and read afterwards by the view, row and chart methods.
 */
public class Previsioni_pioggia extends AppCompatActivity implements OnChartValueSelectedListener {
    public String KEY_METEO = "YOUR_OPENWEATHERMAP_API_KEY";
    /**
     * cit and sigla are replaced in onCreate by any non-empty stored value. sigla is sent twice in
     * the query, as the country part of q and as lang. naz changes only when a country is picked
     * in the dialog, is never stored, and is read only for the chart description, so every new
     * instance starts again with "Italia".
     */
    public String cit = "Roma", naz = "Italia", sigla = "It";
    /**
     * Every forecast array has dim slots, and the parse loop reads exactly dim entries. At the
     * API's 3-hour step, 40 slots span 5 days. If "list" has fewer entries, getJSONObject throws
     * at the first missing index. The catch below then shows "non disponibile" and fills no view,
     * and the remaining slots stay at 0, or null for the String arrays.
     */
    int dim = 40;
    /**
     * Holds values in °C because the request asks for metric units, each rounded by arrotonda to
     * one decimal.
     */
    double[] temp = new double[dim];
    double[] temp_max = new double[dim];
    double[] temp_min = new double[dim];
    /**
     * Percent humidity from main.humidity, also fed into iconaSoddisfazione to raise the perceived
     * temperature.
     */
    double humy[] = new double[dim];
    /**
     * Cloud cover in percent, taken from clouds.all.
     */
    int nuvole[] = new int[dim];
    /**
     * Text description of the first "weather" entry, in the language named by sigla.
     */
    String tempo[] = new String[dim];
    /**
     * Keeps only the first two characters of the icon code as a number, so the day/night letter is
     * dropped. For example "04n" becomes 4, which setIconaMeteoDomani maps to the same drawable as
     * "04d".
     */
    int idIcon[] = new int[dim];
    String[] dt = new String[dim];//data in formato   xxxx-xx-xx
    private String ggmm = "";
    List<String> data;
    /**
     * Hour and minute of each slot, characters 11 to 15 of dt_txt, used as row labels and as part
     * of the chart's x labels.
     */
    String[] ora = new String[dim];
    /**
     * city and country come from the response's "city" object, so they show the name as the
     * service returned it, which can differ from the typed cit.
     */
    String city;
    String country;
    /**
     * Created in onCreate and stopped in onDestroy, so onDestroy depends on onCreate having
     * reached the queue creation.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: the layout must be set before any findViewById, and the saved
        // city and country must be read before the URL is built from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previsioni);
        ImageView link_w = (ImageView)findViewById(R.id.link_weathermap);
        link_w.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // ACTION_VIEW with a web Uri lets the system hand the page to whatever browser
                // handles it.
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);

                myWebLink.setData(Uri.parse("https://openweathermap.org/"));

                startActivity(myWebLink);
            }
        });


        // The preference file and its key are both named "CITTA". An empty default means nothing
        // was saved yet, and then the field default "Roma" stays.
        SharedPreferences settings = getSharedPreferences("CITTA", Context.MODE_PRIVATE);
        String tempPref = settings.getString("CITTA", "");
        if (!tempPref.contentEquals(""))
            cit = tempPref;

        // The country code stored under "PAESE" is lower-cased by the country dialog. Without a
        // saved value the default "It" is used.
        SharedPreferences settingsp = getSharedPreferences("PAESE", Context.MODE_PRIVATE);
        tempPref = settingsp.getString("PAESE", "");
        if (!tempPref.contentEquals(""))
            sigla = tempPref;

        // units=metric gives temperatures in °C. The city is encoded for the query, and KEY_METEO
        // is sent as appid over https.
        String url = "https://api.openweathermap.org/data/2.5/forecast?q=" + Uri.encode(cit) + "," + sigla + "&lang=" + sigla + "&units=metric&appid=" + KEY_METEO;
        // Volley delivers onResponse and onErrorResponse on the main thread, so the listener below
        // can touch views directly. Uri.encode turns a space in the city into %20, so a two-word
        // city stays one query value.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Any missing key or bad value stops parsing at that point, and the forecast is
                // then not available: no view is filled.
                try {
                    // "list" holds the forecast slots in order and "city" holds the resolved
                    // location. A missing key throws here, before any array is written.
                    JSONArray jsonArray = response.getJSONArray("list");
                    JSONObject jOb = response.getJSONObject("city");//citta' e paese
                    city = jOb.getString("name");
                    country = jOb.getString("country");

                    // The loop writes every array at index i in one pass, so a throw partway
                    // leaves indexes from i onward at their defaults.
                    for (int i = 0; i <= (dim - 1); i++) {//0 e dim-1
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject o = jsonObject.getJSONObject("main");  // temperatura e umidita'
                        temp[i] = o.getDouble("temp");
                        // arrotonda keeps one decimal, for example 12.345 becomes 12.3, so the
                        // labels and chart points show short values.
                        temp[i] = arrotonda(temp[i], 1);
                        humy[i] = o.getDouble("humidity");
                        temp_max[i] = o.getDouble("temp_max");
                        temp_max[i] = arrotonda(temp_max[i], 1);
                        temp_min[i] = o.getDouble("temp_min");
                        temp_min[i] = arrotonda(temp_min[i], 1);


                        o = jsonObject.getJSONObject("clouds");
                        nuvole[i] = o.getInt("all");

                        JSONArray jWeather = jsonObject.getJSONArray("weather");
                        // Only the first element of "weather" is read, even if a slot lists
                        // several conditions.
                        JSONObject j = jWeather.getJSONObject(0);
                        tempo[i] = j.getString("description");
                        String ico = j.getString("icon");
                        // parseInt of the two-digit prefix drops a leading zero, so "01" gives 1,
                        // which setIconaMeteoDomani expects.
                        ico = ico.substring(0, 2);
                        idIcon[i] = Integer.parseInt(ico);

                        String s = jsonObject.getString("dt_txt");//data in formato   xxxx-xx-xx hh:mm:ss
                        // dt_txt is read by position: characters 0 to 9 are the date and 11 to 15
                        // are HH:mm. A shorter string throws StringIndexOutOfBoundsException,
                        // which the catch below handles.
                        dt[i] = s.substring(0, 10);ora[i]=s.substring(11,16);
                    }

                    //  fine for

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Previsioni_pioggia.this, "non disponibile", Toast.LENGTH_SHORT).show();
                    // Returning here keeps every later line away from arrays that may be only
                    // partly filled. The chart guard on dt[dim - 1] handles the same case when the
                    // menu is used later.
                    return;
                }

                //controllo di avere catturato i dati
                TextView tv_loc = (TextView) findViewById(R.id.meteo_citta_nazione);
                // stampoMeteoOggi, called just below, writes these same six header views with the
                // same values again.
                tv_loc.setText("Ora a : " + city + "  (" + country + ")");

                TextView tv_t = (TextView) findViewById(R.id.meteo_temperatura);
                // Slot 0 is the first, nearest entry of the forecast list. Concatenating a double
                // prints it with Java's default formatting, for example 12.3°.
                tv_t.setText((temp[0]) + "\u00B0");

                TextView tv_meteo = (TextView) findViewById(R.id.meteo_tempo);
                tv_meteo.setText("Tempo: " + tempo[0]);

                TextView tv_nuvole = (TextView) findViewById(R.id.meteo_nuvole);
                tv_nuvole.setText("Copertura nuvolosa: " + nuvole[0] + "%");

                TextView tv_umidita = (TextView) findViewById(R.id.meteo_umidita);
                tv_umidita.setText("Umidit\u00E0 " + humy[0] + "%");

                ImageView inew = (ImageView) findViewById(R.id.meteo_ico);
                // setIconaMeteoDomani returns null for codes it does not list, which leaves this
                // ImageView with no image.
                inew.setImageDrawable(setIconaMeteoDomani(idIcon[0]));

                // Both calls read slots 0 to 23 and are safe here only because the loop above
                // finished without a throw.
                stampoMeteoOggi();//copia temperature del gg, floating meteo
                stampoMeteoDomani();//5 gg con umidita'

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows a short toast and leaves every array at its
                // initial values. dt[dim - 1] then stays null, so the chart menu item reports "non
                // disponibile" too.
                Toast.makeText(Previsioni_pioggia.this, "non disponibile", Toast.LENGTH_SHORT).show();
            }
        });

        // Each activity instance gets its own queue and sends exactly one request. A new forecast
        // therefore needs a new instance, which the city dialog starts.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);


    }   //fine della onCreate

    @Override
    protected void onDestroy() {
        // The queue's dispatcher threads end with the screen.
        requestQueue.stop();
        super.onDestroy();
    }



    /**
     * Scales by 10^n, rounds to the nearest whole number with Math.round (ties go up) and scales
     * back. For n = 1: 12.345 → 123.45 → 123 → 12.3, and -2.25 → -22.5 → -22 → -2.2. The result is
     * still a binary double, so it is close to the decimal value but not always exact.
     */
    public static double arrotonda(double value, int numberOfDigitsAfterDecimalPoint) {
        double p = Math.pow(10, numberOfDigitsAfterDecimalPoint);
        return Math.round(value * p) / p;
    }


    /**
     * Fills the header from slot 0 and from city and country, so it must run only after a
     * successful parse, as it does in onResponse.
     */
    private void stampoMeteoOggi() {
        TextView tv_loc = (TextView) findViewById(R.id.meteo_citta_nazione);
        tv_loc.setText("Ora a : " + city + "  (" + country + ")");

        TextView tv_t = (TextView) findViewById(R.id.meteo_temperatura);
        tv_t.setText((temp[0]) + "\u00B0");

        TextView tv_meteo = (TextView) findViewById(R.id.meteo_tempo);
        tv_meteo.setText("Tempo: " + tempo[0]);

        TextView tv_nuvole = (TextView) findViewById(R.id.meteo_nuvole);
        tv_nuvole.setText("Copertura nuvolosa: " + nuvole[0] + "%");

        TextView tv_umidita = (TextView) findViewById(R.id.meteo_umidita);
        tv_umidita.setText("Umidit\u00E0 " + humy[0] + "%");

        ImageView inew = (ImageView) findViewById(R.id.meteo_ico);
        inew.setImageDrawable(setIconaMeteoDomani(idIcon[0]));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meteo, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//alla pressione di meteo 5 gg o scelta paese
        int id = item.getItemId();
        switch (id) {
            // Both dialogs are built here. The city dialog is shown first and the country dialog
            // after it, so the country list appears on top and the city prompt is still open once
            // a country is picked.
            case R.id.paese: {
                final Dialog diapaese = new Dialog(Previsioni_pioggia.this);
                diapaese.setContentView(R.layout.dialog_paese);
                diapaese.setTitle("La tua nazione (Meteo)");
                CodiciPaeseIso codici = new CodiciPaeseIso();
                Map<String, String> myCodici = codici.getCodPaese();
                // vett is sized from the map before the loop, so each country name key gets
                // exactly one slot.
                String vett[] = new String[myCodici.size()];
                int cont = 0;
                for (Iterator<Map.Entry<String, String>> stati = myCodici.entrySet().iterator(); stati.hasNext(); ) {
                    Map.Entry c = stati.next();
                    vett[cont] = c.getKey().toString();
                    cont++;
                    stati.remove();
                }

                // Arrays.sort uses String's natural order, so names are ordered by character code:
                // upper-case before lower-case, and accented initials after the plain letters.
                Arrays.sort(vett, 0, vett.length);//ordinamento alfabetico

                ListView lista = (ListView) diapaese.findViewById(R.id.lista_paesi);
                ArrayAdapter<String> adapterPa = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vett);
                lista.setAdapter(adapterPa);

                final SharedPreferences settings = getSharedPreferences("PAESE", Context.MODE_PRIVATE);
                lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row's text is a country name key. It is matched against a new
                        // CodiciPaeseIso map to find its code.
                        String val = ((TextView) view).getText().toString();
                        CodiciPaeseIso codici = new CodiciPaeseIso();
                        Map<String, String> myCodici = codici.getCodPaese();
                        for (Iterator<Map.Entry<String, String>> stati = myCodici.entrySet().iterator(); stati.hasNext(); ) {
                            Map.Entry c = stati.next();
                            if (c.getKey().toString().contentEquals(val)) {
                                // The code is lower-cased before saving, and onCreate puts it into
                                // both the q country part and the lang parameter.
                                sigla = c.getValue().toString().toLowerCase();
                                naz = c.getKey().toString().toLowerCase();
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("PAESE", sigla);
                                // commit writes synchronously. The new country takes effect only
                                // on the next onCreate, which the city dialog's OK button
                                // triggers. Picking a country alone sends no new request.
                                editor.commit();
                            }
                            diapaese.dismiss();
                            stati.remove();
                        }
                    }
                });

                final SharedPreferences settings1 = getSharedPreferences("CITTA", Context.MODE_PRIVATE);
                // cit is reloaded from storage here, and may be "". It becomes the hint, so the
                // hint shows the saved city or nothing.
                cit = settings1.getString("CITTA", "");
                final Dialog dia = new Dialog(Previsioni_pioggia.this);
                dia.setContentView(R.layout.dialog_titolo);
                TextView tv_titolo = (TextView) dia.findViewById(R.id.titolo);
                tv_titolo.setText("La tua citt\u00E0");
                final EditText edittitolo = (EditText) dia.findViewById(R.id.editTitolo);
                edittitolo.setHint(cit);
                edittitolo.setInputType(InputType.TYPE_CLASS_TEXT);
                Button okButton = (Button) dia.findViewById(R.id.okTitolo);

                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty entry falls back to the hint, which is the saved city. If none
                        // was saved, "" is stored again, and the next onCreate then keeps the
                        // default "Roma".
                        cit = edittitolo.getText().toString();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard before the dialog closes, so it does not stay
                        // open over the activity.
                        imm.hideSoftInputFromWindow(edittitolo.getWindowToken(), 0);
                        dia.dismiss();
                        if (cit.contentEquals(""))
                            cit = edittitolo.getHint().toString();
                        SharedPreferences.Editor editor = settings1.edit();
                        editor.putString("CITTA", cit);
                        editor.commit();
                        // Starting a new instance and finishing this one reruns onCreate. The new
                        // instance reads the just-saved city and country and sends a new request.
                        Intent myIntent = new Intent(Previsioni_pioggia.this, Previsioni_pioggia.class);
                        Previsioni_pioggia.this.startActivity(myIntent);
                        finish();

                    }
                });
                dia.setCancelable(true);
                dia.show();
                diapaese.setCancelable(true);
                diapaese.show();
                return true;
            }

            case R.id.grafMeteo5gg: {
                // dt[dim - 1] is set only when the parse loop reached the last slot. A null here
                // means the request failed or the parse stopped early, so no chart is drawn.
                if (dt[dim - 1] == null) {
                    Toast.makeText(Previsioni_pioggia.this, "non disponibile", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Replacing the content view removes the header and forecast rows. From here on
                // findViewById finds only the chart layout's views, so stampoMeteoOggi and
                // stampoMeteoDomani must not run again on this instance.
                setContentView(R.layout.layout_graf_meteo);
                setData();
                // break, unlike the return true above, passes the item on to
                // super.onOptionsItemSelected.
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Pairs label i from setXAxisValues with point i from setYAxisValues. Both lists are built
     * from arrays of length dim, so they always have the same length.
     */
    private void setData() {
        ArrayList<String> xVals1 = setXAxisValues();
        ArrayList<Entry> yVals1 = setYAxisValues();
        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "Temperature prossimi 5 gioni");
        // Fill alpha is on a 0 to 255 scale, so 110 draws the cyan area under the line partly
        // transparent.
        set1.setFillAlpha(110);
        set1.setFillColor(Color.CYAN);
        set1.setColor(getResources().getColor(R.color.Blue));
        set1.setCircleColor(getResources().getColor(R.color.Bisque));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        // This later setCircleColor call replaces the one two lines above, so the point circles
        // are drawn blue.
        set1.setCircleColor(Color.BLUE);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        // setDrawCubic draws a smoothed curve through the points instead of straight segments.
        set1.setDrawCubic(true);

        // The text printed at each point comes from MyValueFormatter.
        set1.setValueFormatter(new MyValueFormatter());

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        // This constructor takes the x labels as strings, separate from the entries, so each
        // entry's index picks its label.
        LineData data = new LineData(xVals1, dataSets);
        data.setValueTextColor(Color.BLUE);
        data.setValueTextSize(12f);
        LineChart graph = (LineChart) findViewById(R.id.chart_meteo);
        graph.animateY(2000);//durata animazione in millisecondi
        graph.setBackgroundColor(Color.LTGRAY);//colore riquadro,la zona colorata
        // The description shows cit and naz as held by this instance. naz reads "Italia" unless a
        // country was picked during this instance's life.
        graph.setDescription(cit + "-" + naz);
        graph.setData(data);
        Toast.makeText(Previsioni_pioggia.this, "Puoi allargare il grafico", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one label per slot as time, then " - ", then convertData's day-month. For example
     * "09:00" with a date whose month field is 11 and day field is 05 gives "09:00 - 05-Nov". A
     * null dt entry throws, which the chart guard prevents.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <= (ora.length - 1); i++)//le ascisse sono dim valori
            xVals.add(ora[i] + " - " + convertData(dt[i]));
        return xVals;

    }

    /**
     * In this Entry constructor the value comes first and the x index second. So slot i's
     * temperature is drawn at x position i, under label i.
     */
    private ArrayList<Entry> setYAxisValues() {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i <= (temp.length - 1); i++) {//i valori delle ordinate temp.
            float t = (float) temp[i];
            yVals.add(new Entry(t, i));
        }
        return yVals;
    }

    private void iconaSoddisfazione(double tempGr, double umid, ImageView iconaBene) {
        // umi_add is added to the temperature only above 25°. Each later if overwrites the earlier
        // ones, so the highest threshold passed wins. For example 85% gives 8 and 95% gives 10,
        // while exactly 50% adds nothing because every test is strict.
        double umi_add=0;
        if(tempGr>25){//alta temperatura
            if(umid>50)
            umi_add=2;
            if(umid>60)
            umi_add=4;
            if(umid>70)
            umi_add=6;
            if(umid>80)
            umi_add=8;
            if(umid>90)
            umi_add=10;
        }
        Double tempPerc = tempGr + umi_add;//percepita
        // All five drawables are loaded on every call, and stampoMeteoDomani makes 24 calls per
        // fill.
        Drawable emotico0 = getResources().getDrawable(R.drawable.ic_sentiment_very_dissatisfied);
        Drawable emotico1 = getResources().getDrawable(R.drawable.ic_sentiment_dissatisfied);
        Drawable emotico2 = getResources().getDrawable(R.drawable.ic_sentiment_neutral);
        Drawable emotico3 = getResources().getDrawable(R.drawable.ic_sentiment_satisfied);
        Drawable emotico4 = getResources().getDrawable(R.drawable.ic_sentiment_very_satisfied);
        // Each later if overwrites the icon, so the last band that matches decides. A reading that
        // matches no band, above a perceived 40, keeps emotico0. For example, 18° gives emotico1,
        // and 28° at 40% gives a perceived 28 and emotico3. 28° at 75% gives 28 + 6 = 34 and
        // emotico4.
        iconaBene.setImageDrawable(emotico0);//valore di unico file icona default
        if ( tempGr <= 15) iconaBene.setImageDrawable(emotico0);
        if ( tempGr > 15 && tempPerc <= 20) iconaBene.setImageDrawable(emotico1);
        if ( tempGr > 20 && tempPerc <= 25) iconaBene.setImageDrawable(emotico2);
        if ( tempGr > 25 && tempPerc <= 30) iconaBene.setImageDrawable(emotico3);
        if ( tempPerc > 30 && tempPerc <= 40) iconaBene.setImageDrawable(emotico4);


    }

    /**
     * Fills 24 rows whose view ids end in 1 to 24. The row with suffix k shows slot k - 1: comfort
     * icon, date, weather icon, time, temperature and description. At the 3-hour step these rows
     * cover the first 72 hours, and the remaining slots appear only in the chart.
     */
    private void stampoMeteoDomani() {//inizio conteggio da zero della data

        final ImageView um1 = (ImageView) findViewById(R.id.um1);
        iconaSoddisfazione(temp[0], humy[0], um1);
        String data = convertData(dt[0]);
        // This local TextView ggmm hides the String field of the same name for the rest of the
        // method.
        TextView ggmm = (TextView) findViewById(R.id.ggmm1);
        ggmm.setText(data);

        ImageView inew1 = (ImageView) findViewById(R.id.ic1);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[0]));
        TextView ora1 = (TextView) findViewById(R.id.ora1);
        ora1.setText(ora[0]);
        TextView gr1 = (TextView) findViewById(R.id.gr1);
        gr1.setText((temp[0]) + "\u00B0");
        TextView de1 = (TextView) findViewById(R.id.de1);
        de1.setText(tempo[0]);

        // Each block from here on repeats the first one, with the id suffix one higher than the
        // array index it reads.
        final ImageView um2 = (ImageView) findViewById(R.id.um2);
        iconaSoddisfazione(temp[1], humy[1],um2);
        ggmm = (TextView) findViewById(R.id.ggmm2);
        ggmm.setText(convertData(dt[1]));
        inew1 = (ImageView) findViewById(R.id.ic2);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[1]));
        ora1 = (TextView) findViewById(R.id.ora2);
        ora1.setText(ora[1]);
        gr1 = (TextView) findViewById(R.id.gr2);
        gr1.setText((temp[1]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de2);
        de1.setText(tempo[1]);

        final ImageView um3 = (ImageView) findViewById(R.id.um3);
        iconaSoddisfazione(temp[2], humy[2],um3);

        ggmm = (TextView) findViewById(R.id.ggmm3);
        ggmm.setText(convertData(dt[2]));
        inew1 = (ImageView) findViewById(R.id.ic3);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[2]));
        ora1 = (TextView) findViewById(R.id.ora3);
        ora1.setText(ora[2]);
        gr1 = (TextView) findViewById(R.id.gr3);
        gr1.setText((temp[2]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de3);
        de1.setText(tempo[2]);

        final ImageView um4 = (ImageView) findViewById(R.id.um4);
        iconaSoddisfazione(temp[3], humy[3],um4);

        ggmm = (TextView) findViewById(R.id.ggmm4);
        ggmm.setText(convertData(dt[3]));
        inew1 = (ImageView) findViewById(R.id.ic4);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[3]));
        ora1 = (TextView) findViewById(R.id.ora4);
        ora1.setText(ora[3]);
        gr1 = (TextView) findViewById(R.id.gr4);
        gr1.setText((temp[3]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de4);
        de1.setText(tempo[3]);

        final ImageView um5 = (ImageView) findViewById(R.id.um5);
        iconaSoddisfazione(temp[4], humy[4],um5);

        ggmm = (TextView) findViewById(R.id.ggmm5);
        ggmm.setText(convertData(dt[4]));
        inew1 = (ImageView) findViewById(R.id.ic5);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[4]));
        ora1 = (TextView) findViewById(R.id.ora5);
        ora1.setText(ora[4]);
        gr1 = (TextView) findViewById(R.id.gr5);
        gr1.setText((temp[4]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de5);
        de1.setText(tempo[4]);

        final ImageView um6 = (ImageView) findViewById(R.id.um6);
        iconaSoddisfazione(temp[5], humy[5],um6);

        ggmm = (TextView) findViewById(R.id.ggmm6);
        ggmm.setText(convertData(dt[5]));
        inew1 = (ImageView) findViewById(R.id.ic6);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[5]));
        ora1 = (TextView) findViewById(R.id.ora6);
        ora1.setText(ora[5]);
        gr1 = (TextView) findViewById(R.id.gr6);
        gr1.setText((temp[5]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de6);
        de1.setText(tempo[5]);

        final ImageView um7 = (ImageView) findViewById(R.id.um7);
        iconaSoddisfazione(temp[6], humy[6],um7);

        ggmm = (TextView) findViewById(R.id.ggmm7);
        ggmm.setText(convertData(dt[6]));
        inew1 = (ImageView) findViewById(R.id.ic7);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[6]));
        ora1 = (TextView) findViewById(R.id.ora7);
        ora1.setText(ora[6]);
        gr1 = (TextView) findViewById(R.id.gr7);
        gr1.setText((temp[6]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de7);
        de1.setText(tempo[6]);

        final ImageView um8 = (ImageView) findViewById(R.id.um8);
        iconaSoddisfazione(temp[7], humy[7],um8);

        ggmm = (TextView) findViewById(R.id.ggmm8);
        ggmm.setText(convertData(dt[7]));
        inew1 = (ImageView) findViewById(R.id.ic8);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[7]));
        ora1 = (TextView) findViewById(R.id.ora8);
        ora1.setText(ora[7]);
        gr1 = (TextView) findViewById(R.id.gr8);
        gr1.setText((temp[7]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de8);
        de1.setText(tempo[7]);

        final ImageView um9 = (ImageView) findViewById(R.id.um9);
        iconaSoddisfazione(temp[8], humy[8],um9);

        ggmm = (TextView) findViewById(R.id.ggmm9);
        ggmm.setText(convertData(dt[8]));
        inew1 = (ImageView) findViewById(R.id.ic9);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[8]));
        ora1 = (TextView) findViewById(R.id.ora9);
        ora1.setText(ora[8]);
        gr1 = (TextView) findViewById(R.id.gr9);
        gr1.setText((temp[8]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de9);
        de1.setText(tempo[8]);

        final ImageView um10 = (ImageView) findViewById(R.id.um10);
        // The comfort icon is computed from the same temp and humy index as the rest of the row,
        // so the row stays consistent if an index is changed.
        iconaSoddisfazione(temp[9], humy[9],um10);

        ggmm = (TextView) findViewById(R.id.ggmm10);
        ggmm.setText(convertData(dt[9]));
        inew1 = (ImageView) findViewById(R.id.ic10);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[9]));
        ora1 = (TextView) findViewById(R.id.ora10);
        ora1.setText(ora[9]);
        gr1 = (TextView) findViewById(R.id.gr10);
        gr1.setText((temp[9]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de10);
        de1.setText(tempo[9]);

        final ImageView um11 = (ImageView) findViewById(R.id.um11);
        iconaSoddisfazione(temp[10], humy[10],um11);

        ggmm = (TextView) findViewById(R.id.ggmm11);
        ggmm.setText(convertData(dt[10]));
        inew1 = (ImageView) findViewById(R.id.ic11);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[10]));
        ora1 = (TextView) findViewById(R.id.ora11);
        ora1.setText(ora[10]);
        gr1 = (TextView) findViewById(R.id.gr11);
        gr1.setText((temp[10]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de11);
        de1.setText(tempo[10]);

        final ImageView um12 = (ImageView) findViewById(R.id.um12);
        iconaSoddisfazione(temp[11], humy[11],um12);

        ggmm = (TextView) findViewById(R.id.ggmm12);
        ggmm.setText(convertData(dt[11]));
        inew1 = (ImageView) findViewById(R.id.ic12);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[11]));
        ora1 = (TextView) findViewById(R.id.ora12);
        ora1.setText(ora[11]);
        gr1 = (TextView) findViewById(R.id.gr12);
        gr1.setText((temp[11]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de12);
        de1.setText(tempo[11]);

        final ImageView um13= (ImageView) findViewById(R.id.um13);
        iconaSoddisfazione(temp[12], humy[12],um13);

        ggmm = (TextView) findViewById(R.id.ggmm13);
        ggmm.setText(convertData(dt[12]));
        inew1 = (ImageView) findViewById(R.id.ic13);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[12]));
        ora1 = (TextView) findViewById(R.id.ora13);
        ora1.setText(ora[12]);
        gr1 = (TextView) findViewById(R.id.gr13);
        gr1.setText((temp[12]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de13);
        de1.setText(tempo[12]);

        final ImageView um14 = (ImageView) findViewById(R.id.um14);
        iconaSoddisfazione(temp[13], humy[13],um14);

        ggmm = (TextView) findViewById(R.id.ggmm14);
        ggmm.setText(convertData(dt[13]));
        inew1 = (ImageView) findViewById(R.id.ic14);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[13]));
        ora1 = (TextView) findViewById(R.id.ora14);
        ora1.setText(ora[13]);
        gr1 = (TextView) findViewById(R.id.gr14);
        gr1.setText((temp[13]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de14);
        de1.setText(tempo[13]);

        final ImageView um15= (ImageView) findViewById(R.id.um15);
        iconaSoddisfazione(temp[14], humy[14],um15);

        ggmm = (TextView) findViewById(R.id.ggmm15);
        ggmm.setText(convertData(dt[14]));
        inew1 = (ImageView) findViewById(R.id.ic15);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[14]));
        ora1 = (TextView) findViewById(R.id.ora15);
        ora1.setText(ora[14]);
        gr1 = (TextView) findViewById(R.id.gr15);
        gr1.setText((temp[14]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de15);
        de1.setText(tempo[14]);

        final ImageView um16 = (ImageView) findViewById(R.id.um16);
        iconaSoddisfazione(temp[15], humy[15],um16);

        ggmm = (TextView) findViewById(R.id.ggmm16);
        ggmm.setText(convertData(dt[15]));
        inew1 = (ImageView) findViewById(R.id.ic16);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[15]));
        ora1 = (TextView) findViewById(R.id.ora16);
        ora1.setText(ora[15]);
        gr1 = (TextView) findViewById(R.id.gr16);
        gr1.setText((temp[15]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de16);
        de1.setText(tempo[15]);


        final ImageView um17 = (ImageView) findViewById(R.id.um17);
        iconaSoddisfazione(temp[16], humy[16],um17);

        ggmm = (TextView) findViewById(R.id.ggmm17);
        ggmm.setText(convertData(dt[16]));
        inew1 = (ImageView) findViewById(R.id.ic17);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[16]));
        ora1 = (TextView) findViewById(R.id.ora17);
        ora1.setText(ora[16]);
        gr1 = (TextView) findViewById(R.id.gr17);
        gr1.setText((temp[16]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de17);
        de1.setText(tempo[16]);

        final ImageView um18 = (ImageView) findViewById(R.id.um18);
        iconaSoddisfazione(temp[17], humy[17],um18);

        ggmm = (TextView) findViewById(R.id.ggmm18);
        ggmm.setText(convertData(dt[17]));
        inew1 = (ImageView) findViewById(R.id.ic18);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[17]));
        ora1 = (TextView) findViewById(R.id.ora18);
        ora1.setText(ora[17]);
        gr1 = (TextView) findViewById(R.id.gr18);
        gr1.setText((temp[17]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de18);
        de1.setText(tempo[17]);


        final ImageView um19 = (ImageView) findViewById(R.id.um19);
        iconaSoddisfazione(temp[18], humy[18],um19);

        ggmm = (TextView) findViewById(R.id.ggmm19);
        ggmm.setText(convertData(dt[18]));
        inew1 = (ImageView) findViewById(R.id.ic19);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[18]));
        ora1 = (TextView) findViewById(R.id.ora19);
        ora1.setText(ora[18]);
        gr1 = (TextView) findViewById(R.id.gr19);
        gr1.setText((temp[18]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de19);
        de1.setText(tempo[18]);


        // Rows 20 to 24 follow the same six-view pattern, reading slots 19 to 23.
        final ImageView um20 = (ImageView) findViewById(R.id.um20);
        iconaSoddisfazione(temp[19], humy[19],um20);

        ggmm = (TextView) findViewById(R.id.ggmm20);
        ggmm.setText(convertData(dt[19]));
        inew1 = (ImageView) findViewById(R.id.ic20);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[19]));
        ora1 = (TextView) findViewById(R.id.ora20);
        ora1.setText(ora[19]);
        gr1 = (TextView) findViewById(R.id.gr20);
        gr1.setText((temp[19]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de20);
        de1.setText(tempo[19]);

        final ImageView um21 = (ImageView) findViewById(R.id.um21);
        iconaSoddisfazione(temp[20], humy[20],um21);

        ggmm = (TextView) findViewById(R.id.ggmm21);
        ggmm.setText(convertData(dt[20]));
        inew1 = (ImageView) findViewById(R.id.ic21);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[20]));
        ora1 = (TextView) findViewById(R.id.ora21);
        ora1.setText(ora[20]);
        gr1 = (TextView) findViewById(R.id.gr21);
        gr1.setText((temp[20]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de21);
        de1.setText(tempo[20]);

        final ImageView um22 = (ImageView) findViewById(R.id.um22);
        iconaSoddisfazione(temp[21], humy[21],um22);

        ggmm = (TextView) findViewById(R.id.ggmm22);
        ggmm.setText(convertData(dt[21]));
        inew1 = (ImageView) findViewById(R.id.ic22);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[21]));
        ora1 = (TextView) findViewById(R.id.ora22);
        ora1.setText(ora[21]);
        gr1 = (TextView) findViewById(R.id.gr22);
        gr1.setText((temp[21]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de22);
        de1.setText(tempo[21]);

        final ImageView um23 = (ImageView) findViewById(R.id.um23);
        iconaSoddisfazione(temp[22], humy[22],um23);

        ggmm = (TextView) findViewById(R.id.ggmm23);
        ggmm.setText(convertData(dt[22]));
        inew1 = (ImageView) findViewById(R.id.ic23);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[22]));
        ora1 = (TextView) findViewById(R.id.ora23);
        ora1.setText(ora[22]);
        gr1 = (TextView) findViewById(R.id.gr23);
        gr1.setText((temp[22]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de23);
        de1.setText(tempo[22]);

        final ImageView um24 = (ImageView) findViewById(R.id.um24);
        // Row 24 reads slot 23, the last one shown in the list. Adding rows needs matching view
        // ids in the layout and indexes below dim.
        iconaSoddisfazione(temp[23], humy[23],um24);

        ggmm = (TextView) findViewById(R.id.ggmm24);
        ggmm.setText(convertData(dt[23]));
        inew1 = (ImageView) findViewById(R.id.ic24);
        inew1.setImageDrawable(setIconaMeteoDomani(idIcon[23]));
        ora1 = (TextView) findViewById(R.id.ora24);
        ora1.setText(ora[23]);
        gr1 = (TextView) findViewById(R.id.gr24);
        gr1.setText((temp[23]) + "\u00B0");
        de1 = (TextView) findViewById(R.id.de24);
        de1.setText(tempo[23]);

    }

        /**
         * Turns "yyyy-MM-dd" into day digits, "-", and an Italian three-letter month. The local
         * dim here holds the day text and hides the int field. For example month field "03" parses
         * to 3 and gives Mar.
         */
        public String convertData(String dat) {//in=xxxx-xx-xx,  out= 24-Gen
            String dim="";
            String gMese="";
           // The day is kept as two characters, so a leading zero stays in the label.
           dim=dat.substring(8,10);
           // parseInt reads "08" and "09" as decimal 8 and 9. A non-digit month field throws
           // NumberFormatException.
           int mm=Integer.parseInt(dat.substring(5,7));
            switch (mm) {
                case 1:  gMese = "Gen";
                    break;
                case 2:  gMese= "Feb";
                    break;
                case 3:  gMese= "Mar";
                    break;
                case 4:  gMese = "Apr";
                    break;
                case 5:  gMese = "Mag";
                    break;
                case 6:  gMese = "Giu";
                    break;
                case 7:  gMese = "Lug";
                    break;
                case 8:  gMese= "Ago";
                    break;
                case 9:  gMese = "Set";
                    break;
                case 10: gMese = "Ott";
                    break;
                case 11: gMese= "Nov";
                    break;
                case 12: gMese= "Dic";
                    break;
                // A month outside 1 to 12 leaves gMese empty, so the result is the day followed by
                // a lone "-".
                default: break;
            }
            String day=dim+"-"+gMese;
        return day;
        }

    /**
     * Maps the numeric icon code kept in idIcon to a drawable. Only the codes listed below are
     * recognised. Night codes reach here with the same number as day codes, so the day drawable is
     * used for both, and any other number returns null.
     */
    private Drawable setIconaMeteoDomani(int tempo) {

        if (tempo == 1) return getResources().getDrawable(R.drawable.a01d);
        if (tempo == 2) return getResources().getDrawable(R.drawable.a02d);
        if (tempo == 3) return getResources().getDrawable(R.drawable.a03d);
        if (tempo == 4) return getResources().getDrawable(R.drawable.a04d);
        if (tempo == 9) return getResources().getDrawable(R.drawable.a09d);
        if (tempo == 10) return getResources().getDrawable(R.drawable.a10d);
        if (tempo == 11) return getResources().getDrawable(R.drawable.a11d);
        if (tempo == 13) return getResources().getDrawable(R.drawable.a13d);
        if (tempo == 50) return getResources().getDrawable(R.drawable.a50d);

        return null;
    }


    /**
     * Formats the current moment as two-digit day, full month name and four-digit year in the
     * default locale in force at that moment. Locale.setDefault then changes the default for the
     * whole process, which affects formats created afterwards, not the string already returned.
     */
    private String dataEstesa(String dat) {
        SimpleDateFormat sd = new SimpleDateFormat();
        SimpleDateFormat fdd = new SimpleDateFormat("dd MMMM yyyy");
        Date dd = new Date();
        String ddd = fdd.format(dd);
        Locale.setDefault(Locale.ITALIAN);
        return ddd;
    }

    /**
     * Downloads an image from a URL on a background thread and shows it in the ImageView passed to
     * the constructor. doInBackground opens the URL passed to execute and decodes the stream into
     * a Bitmap. onPostExecute then runs on the main thread and sets the result, which is null if
     * the download or decode failed, clearing the image.
     */
    private class DownloadImageWithURLTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageWithURLTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is read, so execute needs at least one argument.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // Setting a null bitmap clears whatever the ImageView showed before.
            bmImage.setImageBitmap(result);
        }

        /**
         * Same behaviour as the activity's dataEstesa, including the process-wide default locale
         * change after formatting.
         */
        private String dataEstesa(String dat) {
            SimpleDateFormat sd = new SimpleDateFormat();
            SimpleDateFormat fdd = new SimpleDateFormat("dd MMMM yyyy");
            Date dd = new Date();
            String ddd = fdd.format(dd);
            Locale.setDefault(Locale.ITALIAN);
            return ddd;
        }
    }
}
