package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ExportImportTest extends AppTest {

    private static ExportImportDB apriExportImport(MainActivity main) {
        menu(main, R.id.export_import_db);
        return apri(main, ExportImportDB.class);
    }

    private static String ricette() {
        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        Cursor c = db.fetchAllContacts();
        StringBuilder nomi = new StringBuilder();
        while (c.moveToNext()) {
            nomi.append(c.getString(1)).append(';');
        }
        db.close();
        return nomi.toString();
    }

    @Test
    public void importGivesBackTheExportedRawMaterialsAndRecipes() {
        MainActivity main = avvia();
        nuovaMateriaPrima(main, "Mango", "20");
        prezzo(main, "Burro", "6.00");
        ricetta(main, "Sorbetto", "Mango", "500", "Acqua", "500");
        ExportImportDB db = apriExportImport(main);
        db.findViewById(R.id.export_db).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("Copia Database OK", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "db_mPrime_copy").isFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "db_ricette_copy").isFile());

        nuovaMateriaPrima(main, "Zenzero", "5");
        prezzo(main, "Burro", "9.00");
        ricetta(main, "Fragola", "Fragole", "300");
        assertEquals("Sorbetto;Fragola;", ricette());

        db.findViewById(R.id.import_db).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("Importazione  OK", ShadowToast.getTextOfLatestToast());
        assertEquals("Sorbetto;", ricette());
        assertNull(materiaPrima("Zenzero"));
        assertEquals("20.0", materiaPrima("Mango")[5]);
        assertEquals("1", materiaPrima("Mango")[15]);
        assertEquals("6.0", materiaPrima("Burro")[3]);
        assertEquals("0", materiaPrima("Fragole")[15]);
        ListView lista = premi(main, R.id.bt_meteo, ListaRicette.class).findViewById(R.id.listView_lista);
        assertEquals(1, lista.getCount());
    }

    @Test
    public void noAbandonsAndAMissingCopyFailsWithoutChangingAnything() {
        MainActivity main = avvia();
        ExportImportDB db = apriExportImport(main);
        db.findViewById(R.id.export_db).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("export Database fallito", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "db_mPrime_copy").isFile());
        nuovaMateriaPrima(main, "Mango", "20");
        ricetta(main, "Sorbetto", "Acqua", "500");
        db.findViewById(R.id.import_db).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("import Database fallito", ShadowToast.getTextOfLatestToast());
        assertEquals("Sorbetto;", ricette());
        assertEquals("20.0", materiaPrima("Mango")[5]);
        assertEquals("1", materiaPrima("Acqua")[15]);

        db.findViewById(R.id.export_db).performClick();
        dialogo().findViewById(R.id.textViewnoOk).performClick();
        assertEquals("Operazione abbandonata", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "db_ricette_copy").exists());

        db.findViewById(R.id.export_db).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        ricetta(main, "Fragola", "Fragole", "300");
        db.findViewById(R.id.import_db).performClick();
        dialogo().findViewById(R.id.textViewnoOk).performClick();
        assertEquals("Operazione abbandonata", ShadowToast.getTextOfLatestToast());
        assertEquals("Sorbetto;Fragola;", ricette());
    }
}
