package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: from the launcher, through the intents that the screens send. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity as the launcher does and closes the release notes for good. */
    static MainActivity avvia() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog note = ShadowDialog.getLatestDialog();
        if (note != null && note.isShowing()) {
            note.findViewById(R.id.textViewOk).performClick();
        }
        return main;
    }

    /** Starts the activity that {@code from} sent, after checking its class. */
    static <T extends Activity> T apri(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Picks a menu item of the activity's own options menu. */
    static void menu(Activity activity, int itemId) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertNotNull("no menu item", menu.findItem(itemId));
        activity.onOptionsItemSelected(menu.findItem(itemId));
        idle();
    }

    static Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the field of the latest open dialog that has it and presses its button. */
    static void scrivi(int campo, String testo, int bottone) {
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(campo) != null) {
                d = shown;
            }
        }
        ((EditText) d.findViewById(campo)).setText(testo);
        d.findViewById(bottone).performClick();
        idle();
    }

    static String testo(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String testo(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void scegli(Spinner spinner, String voce) {
        for (int p = 0; p < spinner.getCount(); p++) {
            if (voce.equals(spinner.getItemAtPosition(p))) {
                spinner.setSelection(p, false);
                idle();
                return;
            }
        }
        throw new AssertionError(voce + " not listed");
    }

    static void clicca(ListView lista, int p) {
        View riga = lista.getAdapter().getView(p, null, lista);
        lista.performItemClick(riga, p, lista.getItemIdAtPosition(p));
        idle();
    }

    /** Opens a screen from a button of {@code from}. */
    static <T extends Activity> T premi(Activity from, int bottone, Class<T> cls) {
        from.findViewById(bottone).performClick();
        return apri(from, cls);
    }

    /** Adds a raw material through Materie prime > Nuova materia prima. */
    static void nuovaMateriaPrima(MainActivity main, String nome, String zuccheri) {
        insMyMP ins = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.ins, insMyMP.class);
        ins.findViewById(R.id.bt_nomeMp).performClick();
        scrivi(R.id.editTitolo, nome, R.id.okTitolo);
        ins.findViewById(R.id.bt_zucc).performClick();
        scrivi(R.id.editTitolo, zuccheri, R.id.okTitolo);
        ins.findViewById(R.id.bt_salva_mp).performClick();
    }

    /** Sets a raw material's price through Materie prime > Prezzi. */
    static PrezziMp prezzo(MainActivity main, String nome, String prezzo) {
        PrezziMp prezzi = premi(premi(main, R.id.bt_insMprime, MenuGestMatPrime.class), R.id.prezziMprime, PrezziMp.class);
        ListView lista = prezzi.findViewById(R.id.listino);
        for (int p = 0; p < lista.getCount(); p++) {
            if (((ArticleInfo) lista.getItemAtPosition(p)).getArticolo().equals(nome)) {
                clicca(lista, p);
                scrivi(R.id.editPrezzo, prezzo, R.id.okPrezzo);
                return prezzi;
            }
        }
        throw new AssertionError(nome + " not listed");
    }

    /** Composes a recipe in Bilanciamento from name/grams pairs and saves it. */
    static Bilanciamento ricetta(MainActivity main, String nome, String... ingredienti) {
        Bilanciamento bil = premi(main, R.id.bt_bil, Bilanciamento.class);
        bil.findViewById(R.id.bt_nomeRic).performClick();
        scrivi(R.id.editTitolo, nome, R.id.okTitolo);
        aggiungi(bil, ingredienti);
        bil.findViewById(R.id.bt_salva_ric).performClick();
        return bil;
    }

    static void aggiungi(Bilanciamento bil, String... ingredienti) {
        for (int i = 0; i < ingredienti.length; i += 2) {
            scegli(bil.findViewById(R.id.spin_mp), ingredienti[i]);
            scrivi(R.id.editTitolo, ingredienti[i + 1], R.id.okTitolo);
        }
    }

    /** The db_mPrime row of a raw material, or null. */
    static String[] materiaPrima(String nome) {
        DbAdapterMprime db = new DbAdapterMprime(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.fetchAllContacts();
        String[] riga = null;
        while (c.moveToNext()) {
            if (c.getString(1).equals(nome)) {
                riga = new String[c.getColumnCount()];
                for (int k = 0; k < riga.length; k++) {
                    riga[k] = c.getString(k);
                }
            }
        }
        c.close();
        db.close();
        return riga;
    }
}
