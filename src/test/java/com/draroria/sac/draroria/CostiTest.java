package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CostiTest extends AppTest {

    /** Two recipes: 50 g at 8.00/kg with 150 g at 4.00/kg is 5.00/kg; 100 g at 4.00/kg is 4.00/kg. */
    private static MainActivity dueRicette() {
        MainActivity main = avvia();
        prezzo(main, "Panna", "8.00");
        prezzo(main, "Latte intero", "4.00");
        ricetta(main, "Cioccolato", "Panna", "50", "Latte intero", "150");
        ricetta(main, "Latte", "Latte intero", "100");
        return main;
    }

    /** Touches the middle of bar i of three. */
    private static void tocca(BarChart chart, int i) {
        float x = 40 + (chart.getWidth() - 80) / 3f * (i + 0.5f);
        float y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void billOfMaterialsCostsEachRecipePerKg() {
        MainActivity main = dueRicette();
        DistintaBase distinta = premi(main, R.id.bt_lista, DistintaBase.class);
        ListView lista = distinta.findViewById(R.id.ricetteValorizzate);
        assertEquals(2, lista.getCount());
        View riga = lista.getAdapter().getView(0, null, lista);
        assertEquals("Cioccolato", ((TextView) riga.findViewById(R.id.nomeRicetta)).getText().toString());
        assertEquals("5.0", ((TextView) riga.findViewById(R.id.costoRicetta)).getText().toString());
        assertEquals("4.0", ((CostoInfo) lista.getItemAtPosition(1)).getCostoRicetta());

        clicca(lista, 0);
        Dialog d = dialogo();
        assertEquals("Panna", testo(d, R.id.i1));
        assertEquals("0.25", testo(d, R.id.q1));
        assertEquals("2.00", testo(d, R.id.p1));
        assertEquals("0.75", testo(d, R.id.q2));
        assertEquals("3.00", testo(d, R.id.p2));
        assertEquals("1 Kg", testo(d, R.id.totqt));
        assertEquals("5.00", testo(d, R.id.totCosto));
        assertEquals(View.VISIBLE, d.findViewById(R.id.t2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.t3).getVisibility());
    }

    @Test
    public void costChartShowsCheapestDearestAndAverageAndKeepsANewThreshold() {
        MainActivity main = dueRicette();
        GraficoCosti grafico = premi(main, R.id.bt_mmmax, GraficoCosti.class);
        BarChart chart = grafico.findViewById(R.id.chart);
        List<Entry> barre = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(4.0, barre.get(0).getVal(), 1e-6);
        assertEquals(5.0, barre.get(1).getVal(), 1e-6);
        assertEquals(4.5, barre.get(2).getVal(), 1e-6);
        assertEquals(2.9f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0);

        tocca(chart, 1);
        Dialog soglia = dialogo();
        assertTrue(soglia.isShowing());
        assertEquals("5.00-Cioccolato", testo(soglia, R.id.ricPiu));
        assertEquals("4.00-Latte ", testo(soglia, R.id.ricMeno));
        assertEquals("Num. 2-Ricette sopra la soglia", testo(soglia, R.id.tx_num_sopraSoglia));
        scrivi(R.id.editSoglia, "4.5", R.id.buttonEditSoglia);
        assertTrue(grafico.isFinishing());

        GraficoCosti nuovo = apri(grafico, GraficoCosti.class);
        chart = nuovo.findViewById(R.id.chart);
        assertEquals(4.5, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 1e-6);
        assertEquals("soglia di attenzione = 4.50 €", chart.getAxisLeft().getLimitLines().get(0).getLabel());
        tocca(chart, 2);
        soglia = dialogo();
        assertEquals("Num. 1-Ricette sopra la soglia", testo(soglia, R.id.tx_num_sopraSoglia));
        ListView sopra = soglia.findViewById(R.id.ricette_soprasoglia);
        assertEquals(1, sopra.getCount());
        assertEquals("5.0 €  Cioccolato", sopra.getItemAtPosition(0));

        scrivi(R.id.editSoglia, "", R.id.buttonEditSoglia);
        assertEquals("Inserisci un valore", ShadowToast.getTextOfLatestToast());
        assertFalse(soglia.isShowing());
    }

    @Test
    public void thresholdReadsADecimalCommaAndRefusesText() {
        GraficoCosti grafico = premi(dueRicette(), R.id.bt_mmmax, GraficoCosti.class);
        tocca(grafico.findViewById(R.id.chart), 0);
        scrivi(R.id.editSoglia, "4,5", R.id.buttonEditSoglia);
        GraficoCosti nuovo = apri(grafico, GraficoCosti.class);
        BarChart chart = nuovo.findViewById(R.id.chart);
        assertEquals(4.5, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 1e-6);

        tocca(chart, 0);
        scrivi(R.id.editSoglia, "abc", R.id.buttonEditSoglia);
        assertEquals("Inserisci un valore", ShadowToast.getTextOfLatestToast());
        chart = apri(nuovo, GraficoCosti.class).findViewById(R.id.chart);
        assertEquals(4.5, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 1e-6);
    }
}
