/*
 * Shows a menu screen whose four buttons each open a different activity through an explicit
 * Intent. The Intent carries no extras, and the menu asks for no result back.
 */
package com.draroria.sac.draroria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MenuGestMatPrime  extends AppCompatActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below. Otherwise they return null, and
    // setOnClickListener throws.
    setContentView(R.layout.activity_menu_gest_mat_prime);
    setTitle(R.string.gestMprime);

        // Each button id must exist in the layout set above, or the lookup gives null.
        Button btn5= (Button)findViewById(R.id.prezziMprime);
        btn5.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        // The new activity opens on top of this one, so pressing back returns to this menu.
        Intent i= new Intent(MenuGestMatPrime.this, PrezziMp.class );
        startActivity(i);
        }
        });

        Button btn6= (Button)findViewById(R.id.ins);
        btn6.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        Intent i= new Intent(MenuGestMatPrime.this, insMyMP.class );
        startActivity(i);
        }
        });

        Button btn7= (Button)findViewById(R.id.var);
        btn7.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        Intent i= new Intent(MenuGestMatPrime.this, varMyMP.class );
        startActivity(i);
        }
        });

        Button btn8= (Button)findViewById(R.id.del);
        btn8.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        Intent i= new Intent(MenuGestMatPrime.this, DelMyMP.class );
        startActivity(i);
        }
        });
        }
}
