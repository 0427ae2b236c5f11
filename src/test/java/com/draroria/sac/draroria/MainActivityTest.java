package com.draroria.sac.draroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartSeedsRawMaterials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] nomi = main.getResources().getStringArray(R.array.mprime);
        DbAdapterMprime db = new DbAdapterMprime(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.fetchAllContacts();
        assertEquals(66, c.getCount());
        c.moveToFirst();
        do {
            int j = java.util.Arrays.asList(nomi).indexOf(c.getString(1));
            assertTrue(c.getString(1), j > 1);
            assertEquals(MateriePrime.mprime[j][0], Double.parseDouble(c.getString(5)), 0);
            assertEquals(MateriePrime.mprime[j][5], Double.parseDouble(c.getString(10)), 0);
            assertEquals(MateriePrime.mprime[j][8], Double.parseDouble(c.getString(13)), 0);
        } while (c.moveToNext());
        db.close();
    }
}
