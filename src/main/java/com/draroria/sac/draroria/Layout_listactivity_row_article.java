/*
 * Activity that only inflates the layout_listactivity_row_article layout and adds no behaviour of
 * its own.
 */
package com.draroria.sac.draroria;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Layout_listactivity_row_article extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listactivity_row_article);
    }
}
