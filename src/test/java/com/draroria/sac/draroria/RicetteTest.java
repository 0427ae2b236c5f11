/*
 * Exercises the recipe-balancing screen and the saved-recipe list, reading results from the
 * screen, from toasts and from the recipe table. aggiungi adds ingredients as name and gram pairs,
 * and the screen's totals follow each one. Saving writes one row with twelve ingredient slots and
 * raises each used material's usage count in column 15 of its row; deleting from the list lowers
 * it again. ricette reads the table directly, so the stored row is checked apart from the screens.
 */
package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RicetteTest extends AppTest {

    private static Cursor ricette() {
        // fetchAllContacts returns every recipe row; moveToFirst puts the cursor on the first so
        // getString reads it, and getCount still works on an empty table.
        Cursor c = new DbAdapter(RuntimeEnvironment.getApplication()).open().fetchAllContacts();
        c.moveToFirst();
        return c;
    }

    @Test
    public void recipeIsBalancedAndSavedWithItsIngredients() {
        MainActivity main = avvia();
        Bilanciamento bil = premi(main, R.id.bt_bil, Bilanciamento.class);
        bil.findViewById(R.id.bt_nomeRic).performClick();
        scrivi(R.id.editTitolo, "Fior di latte", R.id.okTitolo);
        aggiungi(bil, "Latte intero", "600", "Panna", "300", "Acqua", "100");
        // 600 + 300 + 100 grams make 1000.0; the balance values below follow from the three
        // materials' stored composition.
        assertEquals("1000.0", testo(bil, R.id.totGrammi));
        assertEquals("10.0", testo(bil, R.id.zucc));
        assertEquals("2.1", testo(bil, R.id.gras));
        assertEquals("34.5", testo(bil, R.id.magr));
        assertEquals("19.28", testo(bil, R.id.latt));
        assertEquals("53.4", testo(bil, R.id.liqu));
        assertEquals("46.6", testo(bil, R.id.soli));
        assertEquals("0.0", testo(bil, R.id.altr));
        assertEquals("10.0", testo(bil, R.id.pod));
        assertEquals("10.0", testo(bil, R.id.pac));
        ((EditText) bil.findViewById(R.id.noteProduzione)).setText("Mantecare 8 minuti");
        // After saving, the name field goes back to its default text.
        bil.findViewById(R.id.bt_salva_ric).performClick();
        assertEquals("Fior di latte salvata", ShadowToast.getTextOfLatestToast());
        assertEquals("Nome ricetta", testo(bil, R.id.nome_ric));

        Cursor c = ricette();
        assertEquals(1, c.getCount());
        assertEquals("Fior di latte", c.getString(c.getColumnIndex("nome_ric")));
        assertEquals(new Leggodata(null).getMdata(), c.getString(c.getColumnIndex("data_ric")));
        assertEquals("Mantecare 8 minuti", c.getString(c.getColumnIndex("img_ric")));
        // Slots 1 to 3 hold the ingredients in the order added, with grams as typed and the id
        // from column 0 of each material's row. Slot 4 is unused and holds an empty name and 0, as
        // does slot 12.
        String[] nomi = {"Latte intero", "Panna", "Acqua", ""};
        String[] grammi = {"600", "300", "100", "0"};
        for (int k = 0; k < 4; k++) {
            assertEquals(nomi[k], c.getString(c.getColumnIndex("i" + (k + 1))));
            assertEquals(grammi[k], c.getString(c.getColumnIndex("q" + (k + 1))));
            String id = k < 3 ? materiaPrima(nomi[k])[0] : "0";
            assertEquals(id, c.getString(c.getColumnIndex("id" + (k + 1))));
        }
        assertEquals("0", c.getString(c.getColumnIndex("id12")));
        // Each ingredient used by the saved recipe now has a usage count of 1.
        for (int k = 0; k < 3; k++) {
            assertEquals("1", materiaPrima(nomi[k])[15]);
        }
    }

    @Test
    public void recipeRules() {
        MainActivity main = avvia();
        Bilanciamento bil = premi(main, R.id.bt_bil, Bilanciamento.class);
        aggiungi(bil, "Burro", "50");
        // With ingredients but no name the save is refused; a name of a single space is refused
        // too, and no row is stored.
        bil.findViewById(R.id.bt_salva_ric).performClick();
        assertEquals("Mancano il nome o gli ingredienti", ShadowToast.getTextOfLatestToast());
        bil.findViewById(R.id.bt_nomeRic).performClick();
        scrivi(R.id.editTitolo, " ", R.id.okTitolo);
        assertEquals("Nome non valido", ShadowToast.getTextOfLatestToast());
        bil.findViewById(R.id.bt_salva_ric).performClick();
        assertEquals(0, ricette().getCount());

        // Quantities of 0, a lone dot or nothing add no grams, so the total stays at Burro's 50.0.
        aggiungi(bil, "Panna", "0", "Panna", ".", "Panna", "");
        assertEquals("50.0", testo(bil, R.id.totGrammi));
        // Eleven more ingredients of 1 to 11 grams add 66, giving 116.0 and twelve ingredients in
        // all, counting Burro.
        aggiungi(bil, "Crema", "1", "Menta", "2", "Timo", "3", "Salvia", "4", "Mori", "5", "Yoghurt", "6",
                "Fragole", "7", "Lamponi", "8", "Mirtillo", "9", "Neutrum", "10", "Acqua", "11");
        assertEquals("116.0", testo(bil, R.id.totGrammi));
        // A thirteenth choice is refused with a toast and opens no new dialog, so the latest
        // dialog is still the same object.
        Dialog ultimo = dialogo();
        scegli(bil.findViewById(R.id.spin_mp), "Burro");
        assertEquals("Massimo 12 ingredienti", ShadowToast.getTextOfLatestToast());
        assertTrue(ultimo == dialogo());
    }

    @Test
    public void recipeListShowsAndDeletesSavedRecipes() {
        MainActivity main = avvia();
        // The recipe totals 600 + 250.5 + 50 = 900.5 grams, shown with two decimals as 900.50 in
        // the detail dialog.
        ricetta(main, "Crema pasticcera", "Latte intero", "600", "Panna", "250.5", "Burro", "50");
        ListaRicette lista = premi(main, R.id.bt_meteo, ListaRicette.class);
        ListView lv = lista.findViewById(R.id.listView_lista);
        assertEquals(1, lv.getCount());
        // Each list row reads the date, a dash and the recipe name.
        assertEquals(new Leggodata(null).getMdata() + " - Crema pasticcera", lv.getItemAtPosition(0));

        clicca(lv, 0);
        Dialog dettaglio = dialogo();
        assertEquals("Crema pasticcera", testo(dettaglio, R.id.nome));
        assertEquals("Panna", testo(dettaglio, R.id.i2));
        assertEquals("250.50", testo(dettaglio, R.id.q2));
        assertEquals("900.50", testo(dettaglio, R.id.totqt));
        // Three ingredients leave the third row visible and hide the fourth with GONE.
        assertEquals(View.VISIBLE, dettaglio.findViewById(R.id.tt3).getVisibility());
        assertEquals(View.GONE, dettaglio.findViewById(R.id.tt4).getVisibility());
        dettaglio.dismiss();

        View riga = lv.getAdapter().getView(0, null, lv);
        // The long-click listener is called directly with a row built by the adapter, and
        // confirming in its dialog deletes the recipe.
        lv.getOnItemLongClickListener().onItemLongClick(lv, riga, 0, 0);
        assertEquals("Elimino? : Crema pasticcera", testo(dialogo(), R.id.textView_info));
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("Ricetta Cancellata", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lv.getAdapter().getCount());
        // a drag on the list before its next frame lays it out with the adapter's new count
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        // Beyond the table row, each ingredient's usage count is back to 0 and the dialog is no
        // longer showing.
        assertEquals(0, ricette().getCount());
        for (String nome : new String[]{"Latte intero", "Panna", "Burro"}) {
            assertEquals(nome, "0", materiaPrima(nome)[15]);
        }
        assertFalse(dialogo().isShowing());
    }
}
