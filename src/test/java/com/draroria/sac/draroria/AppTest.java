package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

    /** Types into the latest dialog's field and presses its button. */
    static void scrivi(int campo, String testo, int bottone) {
        Dialog d = dialogo();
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
}
