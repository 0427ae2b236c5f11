/*
 * Opens the rain-forecast screen against a local HTTPS forecast server, started from
 * stubs/forecast for each test, and checks what it shows for the saved city and country. Before
 * each test the server takes a free port, and ForecastServer.settings turns that port into JVM
 * system properties, which are cleared again afterwards. The city is chosen by writing the CITTA
 * preference before the screen opens. apriMeteo then opens the screen from the home screen and
 * waits in attendi for a filled header or a toast, because the answer arrives asynchronously.
 */
package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import forecast.ForecastServer;

/** The forecast screen against the forecast stand-in of stubs/, reached as the JVM's https proxy. */
public class PrevisioniTest extends AppTest {
    private ServerSocket server;

    /** Started in each test, so that its TLS is that of the test's own security providers. */
    @Before
    public void avviaServizio() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort, so runs do not
        // depend on a fixed port being free.
        server = ForecastServer.start(0, new File("stubs/forecast"));
        // settings maps property names to values for that port, and each pair is set with
        // System.setProperty.
        ForecastServer.settings(server.getLocalPort()).forEach(System::setProperty);
    }

    @After
    public void fermaServizio() throws Exception {
        // After closing, the same property names, rebuilt from the port, are cleared, so a later
        // test does not send requests to a closed port.
        server.close();
        ForecastServer.settings(server.getLocalPort()).keySet().forEach(System::clearProperty);
    }

    private static void citta(String nome) {
        // commit writes synchronously, so the city is stored before avvia opens the home screen
        // and the forecast screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CITTA", Context.MODE_PRIVATE).edit().putString("CITTA", nome).commit();
    }

    /** Waits for Volley's answer: the header filled or a toast. */
    private static void attendi(Previsioni_pioggia meteo) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. The loop ends early once the header has
        // text or any toast has been shown; past the limit it returns without failing and leaves
        // the asserts to report.
        for (int i = 0; i < 200 && testo(meteo, R.id.meteo_citta_nazione).isEmpty() && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static Previsioni_pioggia apriMeteo(MainActivity main) throws InterruptedException {
        // Toasts are reset first because attendi stops on any shown toast, so one left from
        // earlier would end the wait at once.
        ShadowToast.reset();
        Previsioni_pioggia meteo = premi(main, R.id.bt_meteoMain, Previsioni_pioggia.class);
        attendi(meteo);
        return meteo;
    }

    @Test
    public void forecastOfTheSavedCityFillsHeaderAndRows() throws Exception {
        Previsioni_pioggia meteo = apriMeteo(avvia());
        // Header, current weather and forecast rows 1 and 24 come from the server's answer for the
        // saved city; icons are compared by the resource id their drawable was created from.
        assertEquals("Ora a : Roma  (IT)", testo(meteo, R.id.meteo_citta_nazione));
        assertEquals("15.8°", testo(meteo, R.id.meteo_temperatura));
        assertEquals("Tempo: cielo sereno", testo(meteo, R.id.meteo_tempo));
        assertEquals("Umidità 55.0%", testo(meteo, R.id.meteo_umidita));
        assertEquals(R.drawable.a01d, shadowOf(((ImageView) meteo.findViewById(R.id.meteo_ico)).getDrawable()).getCreatedFromResId());
        assertEquals("17-Dic", testo(meteo, R.id.ggmm1));
        assertEquals("12:00", testo(meteo, R.id.ora1));
        assertEquals(R.drawable.a10d, shadowOf(((ImageView) meteo.findViewById(R.id.ic4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_sentiment_dissatisfied, shadowOf(((ImageView) meteo.findViewById(R.id.um1)).getDrawable()).getCreatedFromResId());
        assertEquals("20-Dic", testo(meteo, R.id.ggmm24));
        assertEquals("pioggia leggera", testo(meteo, R.id.de24));
        assertTrue(testo(meteo, R.id.gr24).endsWith("°"));
    }

    @Test
    public void unknownCityIsNotAvailable() throws Exception {
        // A city the server does not know gives the not-available toast and leaves the header
        // empty.
        citta("Atlantide");
        Previsioni_pioggia meteo = apriMeteo(avvia());
        assertEquals("non disponibile", ShadowToast.getTextOfLatestToast());
        assertEquals("", testo(meteo, R.id.meteo_citta_nazione));
    }

    @Test
    public void cityWithASpaceIsAskedForWhole() throws Exception {
        // The name must be sent with its space, so the header shows the whole of La Spezia.
        citta("La Spezia");
        Previsioni_pioggia meteo = apriMeteo(avvia());
        assertEquals("Ora a : La Spezia  (IT)", testo(meteo, R.id.meteo_citta_nazione));
    }

    @Test
    public void shortForecastIsNotAvailableAndHasNoChart() throws Exception {
        // For Lampedusa neither the screen nor the chart menu item shows data: both give the
        // not-available toast, and no chart view appears.
        citta("Lampedusa");
        Previsioni_pioggia meteo = apriMeteo(avvia());
        assertEquals("non disponibile", ShadowToast.getTextOfLatestToast());
        assertEquals("", testo(meteo, R.id.meteo_citta_nazione));
        // Reset so that the toast checked next is the chart's own, not the one from opening.
        ShadowToast.reset();
        menu(meteo, R.id.grafMeteo5gg);
        assertEquals("non disponibile", ShadowToast.getTextOfLatestToast());
        assertNull(meteo.findViewById(R.id.chart_meteo));
    }

    @Test
    public void countriesAreListedByNameWithTheirTwoLetterCode() throws Exception {
        Previsioni_pioggia meteo = apriMeteo(avvia());
        // The country menu opens a dialog listing names; clicking Isole Marshall stores its
        // two-letter code mh under PAESE.
        menu(meteo, R.id.paese);
        ListView paesi = dialogo().findViewById(R.id.lista_paesi);
        List<Object> nomi = new ArrayList<>();
        for (int p = 0; p < paesi.getCount(); p++) {
            nomi.add(paesi.getItemAtPosition(p));
        }
        assertTrue(nomi.containsAll(Arrays.asList("Senegal", "Uruguay", "Uzbekistan", "Yemen")));
        clicca(paesi, nomi.indexOf("Isole Marshall"));
        assertEquals("mh", meteo.getSharedPreferences("PAESE", Context.MODE_PRIVATE).getString("PAESE", ""));
    }

    @Test
    public void newPlaceIsSavedAndAskedFor() throws Exception {
        Previsioni_pioggia meteo = apriMeteo(avvia());
        menu(meteo, R.id.paese);
        ListView paesi = dialogo().findViewById(R.id.lista_paesi);
        for (int p = 0; p < paesi.getCount(); p++) {
            // Italia is found by its shown text, and picking it leads to the city dialog that
            // scrivi fills.
            if ("Italia".equals(paesi.getItemAtPosition(p))) {
                clicca(paesi, p);
            }
        }
        scrivi(R.id.editTitolo, "Milano", R.id.okTitolo);
        assertEquals("it", meteo.getSharedPreferences("PAESE", Context.MODE_PRIVATE).getString("PAESE", ""));
        assertEquals("Milano", meteo.getSharedPreferences("CITTA", Context.MODE_PRIVATE).getString("CITTA", ""));
        // Saving the place finishes the screen; apri yields the screen it started, which asks for
        // Milano, after toasts are reset for the same reason as in apriMeteo.
        assertTrue(meteo.isFinishing());
        ShadowToast.reset();
        Previsioni_pioggia milano = apri(meteo, Previsioni_pioggia.class);
        attendi(milano);
        assertEquals("Ora a : Milano  (IT)", testo(milano, R.id.meteo_citta_nazione));
        assertEquals(R.drawable.a50d, shadowOf(((ImageView) milano.findViewById(R.id.ic1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chartHoldsTheFortyTemperatures() throws Exception {
        Previsioni_pioggia meteo = apriMeteo(avvia());
        menu(meteo, R.id.grafMeteo5gg);
        // The chart view exists only after the menu item. Its first data set holds 40 temperature
        // entries, the first matching the header's 15.8°, and x labels read time, a dash, then
        // day.
        LineChart chart = meteo.findViewById(R.id.chart_meteo);
        assertNotNull(chart);
        DataSet temperature = chart.getData().getDataSets().get(0);
        assertEquals(40, temperature.getEntries().size());
        Entry prima = temperature.getEntries().get(0);
        assertEquals(15.8, prima.getVal(), 1e-4);
        assertEquals("15.8°", temperature.getValueFormatter().getFormattedValue(prima.getVal(), prima, 0, null));
        assertEquals("12:00 - 17-Dic", chart.getData().getXVals().get(0));
        assertEquals("Roma-Italia", chart.getDescription());
    }
}
