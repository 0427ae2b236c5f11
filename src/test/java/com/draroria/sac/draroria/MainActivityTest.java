package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartSeedsEachRawMaterialWithItsComposition() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> nomi = Arrays.asList(main.getResources().getStringArray(R.array.mprime));
        DbAdapterMprime db = new DbAdapterMprime(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.fetchAllContacts();
        assertEquals(66, c.getCount());
        while (c.moveToNext()) {
            int j = nomi.indexOf(c.getString(1));
            assertFalse(c.getString(1), Arrays.asList(0, 1, 20, 30, 35, 38, 50, 55, 73, 75).contains(j));
            for (int k = 0; k < 9; k++) {
                // columns 5..13 hold MateriePrime's columns 0..8 of the same index
                assertEquals(c.getString(1), MateriePrime.mprime[j][k], Double.parseDouble(c.getString(5 + k)), 0);
            }
            assertEquals("0.00", c.getString(3));
            assertEquals("0", c.getString(15));
        }
        db.close();
    }

    @Test
    public void upgradeRecreatesBothTablesAndTheNextStartSeedsAgain() {
        ricetta(avvia(), "Fiordilatte", "Latte intero", "100");
        DbAdapter.DatabaseHelper ricette = new DbAdapter.DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = ricette.getWritableDatabase();
        ricette.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ricette"));
        ricette.close();
        DbAdapterMprime.DatabaseHelper mPrime = new DbAdapterMprime.DatabaseHelper(RuntimeEnvironment.getApplication());
        db = mPrime.getWritableDatabase();
        mPrime.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "materiePrime"));
        mPrime.close();
        avvia();
        assertEquals("0", materiaPrima("Latte intero")[15]);
    }

    @Test
    public void releaseNotesShowUntilTurnedOff() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog note = dialogo();
        assertTrue(note.isShowing());
        assertTrue(testo(note, R.id.textView_info).startsWith("Novità"));
        assertEquals("Visualizza ancora", testo(note, R.id.textViewnoOk));
        note.findViewById(R.id.textViewnoOk).performClick();
        assertFalse(note.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog ancora = dialogo();
        assertTrue(ancora != note && ancora.isShowing());
        assertEquals("Non Visualizzare più", testo(ancora, R.id.textViewOk));
        ancora.findViewById(R.id.textViewOk).performClick();
        assertFalse(ancora.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(ancora, dialogo());
        assertEquals(66, new DbAdapterMprime(RuntimeEnvironment.getApplication()).open().fetchAllContacts().getCount());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity main = avvia();
        premi(main, R.id.bt_meteo, ListaRicette.class);
        premi(main, R.id.bt_bil, Bilanciamento.class);
        premi(main, R.id.bt_lista, DistintaBase.class);
        premi(main, R.id.bt_mmmax, GraficoCosti.class);
        premi(main, R.id.bt_insMprime, MenuGestMatPrime.class);
        main.findViewById(R.id.bt_meteoMain).performClick();
        assertEquals(Previsioni_pioggia.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.policy).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy-policy.example/home", browser.getDataString());
    }

    @Test
    public void menuItemsOpenTheirScreensOrPages() {
        MainActivity main = avvia();
        int[] schermi = {R.id.meteoMain, R.id.ricette, R.id.bilancia, R.id.grafico_costo, R.id.bt_mmmax, R.id.ins_Mprime, R.id.export_import_db};
        Class<?>[] classi = {Previsioni_pioggia.class, ListaRicette.class, Bilanciamento.class, GraficoCosti.class, GraficoCosti.class,
                MenuGestMatPrime.class, ExportImportDB.class};
        for (int i = 0; i < schermi.length; i++) {
            menu(main, schermi[i]);
            assertEquals(classi[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] pagine = {R.id.valutaApp, R.id.info_gelato, R.id.policy};
        for (int pagina : pagine) {
            menu(main, pagina);
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString().startsWith("https://"));
        }
    }

    @Test
    public void distintaBaseOpensOnlyTheBillOfMaterials() {
        MainActivity main = avvia();
        menu(main, R.id.distinta_base);
        apri(main, DistintaBase.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ReflectionHelpers.getField(main, "consentForm"));
    }

    @Test
    public void consentItemRunsTheConsentForm() {
        MainActivity main = avvia();
        menu(main, R.id.consenso_ads);
        assertNotNull(ReflectionHelpers.getField(main, "consentForm"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void operatingNotesShowTheirText() {
        MainActivity main = avvia();
        menu(main, R.id.noteOperative);
        Dialog note = dialogo();
        assertTrue(note.isShowing());
        assertTrue(testo(note, R.id.textNoteOpDb).startsWith("Note operative sulla distinta base"));
    }
}
