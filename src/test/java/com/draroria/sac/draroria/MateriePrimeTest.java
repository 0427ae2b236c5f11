/*
 * Drives the raw-material screens from the home screen's menu button. Each change is checked on
 * screen and in the stored row that materiaPrima returns as a string array, or null once the row
 * is gone. Every test starts with avvia and reaches a screen with premi, given the pressed view's
 * id and the class of the screen it should open; values are typed into a text dialog through
 * scrivi. Rows saved by one screen are read back by another, so the order of steps inside a test
 * matters. Recipes made with ricetta raise a material's usage count, and a count above zero blocks
 * deletion.
 */
package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MateriePrimeTest extends AppTest {

    @Test
    public void menuOpensTheFourScreens() {
        // The menu screen returned by the first premi is reused for all four presses, each naming
        // the screen class its button should open.
        MainActivity main = avvia();
        MenuGestMatPrime menu = premi(main, R.id.bt_insMprime, MenuGestMatPrime.class);
        premi(menu, R.id.prezziMprime, PrezziMp.class);
        premi(menu, R.id.ins, insMyMP.class);
        premi(menu, R.id.var, varMyMP.class);
        premi(menu, R.id.del, DelMyMP.class);
    }

    @Test
    public void priceChangeKeepsThePreviousPriceAndShowsTheChange() {
        MainActivity main = avvia();
        // A first price of 2.00 and then 2.50 for the same material: the row keeps the new price
        // in column 3 and the replaced one in column 4, and column 2 matches what
        // Leggodata(null).getMdata() gives.
        prezzo(main, "Burro", "2.00");
        PrezziMp prezzi = prezzo(main, "Burro", "2.50");
        String[] burro = materiaPrima("Burro");
        assertEquals("2.5", burro[3]);
        assertEquals("2.0", burro[4]);
        assertEquals(new Leggodata(null).getMdata(), burro[2]);
        ListView lista = prezzi.findViewById(R.id.listino);
        // Only Burro's row is checked, built with getView so its text views can be read; the
        // variation is the percentage change, (2.5 - 2.0) / 2.0 * 100 = 25.0.
        for (int p = 0; p < lista.getCount(); p++) {
            if (((ArticleInfo) lista.getItemAtPosition(p)).getArticolo().equals("Burro")) {
                View riga = lista.getAdapter().getView(p, null, lista);
                assertEquals("25.0", ((TextView) riga.findViewById(R.id.variazione)).getText().toString());
                assertEquals("2.0", ((TextView) riga.findViewById(R.id.prezzoPrecedente)).getText().toString());
            }
        }
        // an empty entry keeps the price
        prezzo(main, "Burro", "");
        assertEquals("2.5", materiaPrima("Burro")[3]);
        // The toast still reports an update, carrying the unchanged price of 2.5.
        assertEquals("Burro  Aggiornato prezzo  2.5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newRawMaterialIsSavedAsTheUsersOwn() {
        MainActivity main = avvia();
        // The name typed in lower case is saved as Mango, so the lookup uses the capitalised name.
        // With 20 of sugar in column 5, the solids in column 10 are 20.0 and the liquid in column
        // 9 the remaining 80.0. Column 14 holds 1, and the usage count in column 15 starts at 0.
        nuovaMateriaPrima(main, "mango", "20");
        assertEquals("Mango salvata", ShadowToast.getTextOfLatestToast());
        String[] mango = materiaPrima("Mango");
        assertEquals("20.0", mango[5]);
        assertEquals("80.0", mango[9]);
        assertEquals("20.0", mango[10]);
        assertEquals("1", mango[14]);
        assertEquals("0", mango[15]);

        // a value cleared with an empty entry is 0 on screen, in the totals and in the row
        insMyMP ins = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.ins, insMyMP.class);
        ins.findViewById(R.id.bt_nomeMp).performClick();
        scrivi(R.id.editTitolo, "Kiwi", R.id.okTitolo);
        ins.findViewById(R.id.bt_zucc).performClick();
        scrivi(R.id.editTitolo, "15", R.id.okTitolo);
        ins.findViewById(R.id.bt_gras).performClick();
        scrivi(R.id.editTitolo, "30", R.id.okTitolo);
        // Fat is set to 30 and then cleared, so the solids go from 15 + 30 = 45 back to 15; saving
        // stores 0.0 as fat in column 6 and 15.0 as solids in column 10.
        ins.findViewById(R.id.bt_gras).performClick();
        scrivi(R.id.editTitolo, "", R.id.okTitolo);
        assertEquals("0", testo(ins, R.id.gras));
        assertEquals("15.0", testo(ins, R.id.soli));
        ins.findViewById(R.id.bt_salva_mp).performClick();
        String[] kiwi = materiaPrima("Kiwi");
        assertEquals("0.0", kiwi[6]);
        assertEquals("15.0", kiwi[10]);
    }

    @Test
    public void newRawMaterialIsRefusedWithoutNameOrWhenNotMaking100() {
        MainActivity main = avvia();
        insMyMP ins = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.ins, insMyMP.class);
        // Saving with no name at all gives its own message.
        ins.findViewById(R.id.bt_salva_mp).performClick();
        assertEquals("Manca il nome", ShadowToast.getTextOfLatestToast());

        ins.findViewById(R.id.bt_nomeMp).performClick();
        scrivi(R.id.editTitolo, "Zenzero", R.id.okTitolo);
        ins.findViewById(R.id.bt_zucc).performClick();
        scrivi(R.id.editTitolo, "80", R.id.okTitolo);
        // 80 of sugar plus 30 of fat makes 110 solids, over 100, so the entry is flagged at once;
        // the save that follows is refused and leaves no Zenzero row.
        ins.findViewById(R.id.bt_gras).performClick();
        scrivi(R.id.editTitolo, "30", R.id.okTitolo);
        assertEquals("Il totale dei solidi non può essere superiore a 100", ShadowToast.getTextOfLatestToast());
        ins.findViewById(R.id.bt_salva_mp).performClick();
        assertEquals("Materia prima Non salvata", ShadowToast.getTextOfLatestToast());
        assertNull(materiaPrima("Zenzero"));
    }

    @Test
    public void changeLoadsTheChosenRawMaterialAndSavesItKeepingItsUsageCount() {
        MainActivity main = avvia();
        // The recipe uses only Mango, which gives Mango a usage count of 1.
        nuovaMateriaPrima(main, "Mango", "20");
        nuovaMateriaPrima(main, "Zenzero", "5");
        ricetta(main, "Sorbetto", "Mango", "100");
        varMyMP var = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.var, varMyMP.class);
        // With nothing chosen in the spinner, editing a value and saving both answer with the same
        // request to pick from the list.
        var.findViewById(R.id.bt_zucc).performClick();
        assertEquals("Seleziona Mat.Prima da elenco", ShadowToast.getTextOfLatestToast());
        var.findViewById(R.id.bt_salva_mp).performClick();
        assertEquals("Seleziona Mat.Prima da elenco", ShadowToast.getTextOfLatestToast());

        Spinner spinner = var.findViewById(R.id.spin_varia);
        // The spinner holds three entries after two materials were added; choosing Mango by its
        // shown name loads that row's values into the screen.
        assertEquals(3, spinner.getCount());
        scegli(spinner, "Mango");
        assertEquals("Mango", testo(var, R.id.nome_mp));
        assertEquals("20.0", testo(var, R.id.zucc));
        // Adding 10 of fat to Mango's 20 of sugar gives 30 solids and 100 - 30 = 70 liquid. Saving
        // writes columns 6, 10 and 9, while column 15 keeps the 1 from the recipe.
        var.findViewById(R.id.bt_gras).performClick();
        scrivi(R.id.editTitolo, "10", R.id.okTitolo);
        assertEquals("30.0", testo(var, R.id.soli));
        assertEquals("70.0", testo(var, R.id.liqu));
        var.findViewById(R.id.bt_salva_mp).performClick();
        String[] mango = materiaPrima("Mango");
        assertEquals("10.0", mango[6]);
        assertEquals("70.0", mango[9]);
        assertEquals("30.0", mango[10]);
        assertEquals("1", mango[15]);
        // Zenzero's row is untouched by Mango's save, and choosing it afterwards replaces the
        // shown values with its own.
        assertEquals("5.0", materiaPrima("Zenzero")[5]);

        scegli(spinner, "Zenzero");
        assertEquals("Zenzero", testo(var, R.id.nome_mp));
        assertEquals("5.0", testo(var, R.id.zucc));

        // Deleting Mango after the edit is refused because the recipe still uses it, so the edit
        // kept the count that the delete check reads.
        DelMyMP del = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.del, DelMyMP.class);
        scegli(del.findViewById(R.id.spin_elimina), "Mango");
        del.findViewById(R.id.bt_eliminaMp).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("Mango non può essere eliminata-Usata ancora in 1 occorrenze nelle ricette", ShadowToast.getTextOfLatestToast());
        assertNotNull(materiaPrima("Mango"));
    }

    @Test
    public void deleteRemovesAnUnusedRawMaterialAndRefusesOneInUse() {
        MainActivity main = avvia();
        nuovaMateriaPrima(main, "Mango", "20");
        nuovaMateriaPrima(main, "Zenzero", "5");
        // Here the recipe uses Zenzero, so Zenzero is the one refused and Mango can be removed.
        ricetta(main, "Sorbetto", "Zenzero", "100");
        DelMyMP del = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.del, DelMyMP.class);
        Spinner spinner = del.findViewById(R.id.spin_elimina);

        scegli(spinner, "Zenzero");
        del.findViewById(R.id.bt_eliminaMp).performClick();
        // The confirmation names the material before anything is removed; the refusal comes only
        // after OK.
        assertEquals("ELIMINO : Zenzero", testo(dialogo(), R.id.textView_info));
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("Zenzero non può essere eliminata-Usata ancora in 1 occorrenze nelle ricette", ShadowToast.getTextOfLatestToast());
        assertNotNull(materiaPrima("Zenzero"));

        scegli(spinner, "Mango");
        del.findViewById(R.id.bt_eliminaMp).performClick();
        // Answering with textViewnoOk leaves the row in place; the second attempt confirms with
        // textViewOk.
        dialogo().findViewById(R.id.textViewnoOk).performClick();
        assertNotNull(materiaPrima("Mango"));
        del.findViewById(R.id.bt_eliminaMp).performClick();
        dialogo().findViewById(R.id.textViewOk).performClick();
        assertEquals("  Eliminata:  Mango", ShadowToast.getTextOfLatestToast());
        assertNull(materiaPrima("Mango"));
        // After the removal the spinner has one entry fewer, Mango is no longer at position 1, and
        // Burro, never chosen, is still stored.
        assertEquals(2, spinner.getCount());
        assertFalse("Mango".equals(spinner.getItemAtPosition(1)));
        assertTrue(materiaPrima("Burro") != null);
    }
}
