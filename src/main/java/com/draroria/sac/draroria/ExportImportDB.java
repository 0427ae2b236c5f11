/*
 * Lets the user back up and restore the two app databases through confirmation dialogs built from
 * the same dialog_abbandono layout, whose textViewOk and textViewnoOk views act as the Yes and No
 * buttons. Every copy runs inside a click handler, so on the main thread, and each outcome is
 * reported only as a short toast. Export runs exportMprime and then exportRicette, while restore
 * hands the external copies to the two database helpers. The two copy methods also store the
 * internal database paths in static fields.
 */
package com.draroria.sac.draroria;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Two-button screen. Export copies both app databases to the external storage root as
 * db_mPrime_copy and db_ricette_copy. Import asks for confirmation in a dialog, then copies them
 * back in place of the app's databases.
 */
public class ExportImportDB extends AppCompatActivity{


    /**
     * Set to the internal database path each time exportMprime or exportRicette runs.
     */
    private static String inFileNameMprime;
    /**
     * Set only by exportRicette, each time it runs; exportMprime sets the field above.
     */
    private static String inFileNameRicette;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_export_import_db);

        // Export Database
        final Button export = (Button)this.findViewById(R.id.export_db);
            export.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    // A new Dialog is built on every tap, and being cancelable it also closes on
                    // the back key, without any toast.
                    final Dialog dialogExport=new Dialog(ExportImportDB.this);
                    dialogExport.setContentView(R.layout.dialog_abbandono);
                    dialogExport.setCancelable(true);
                    dialogExport.setTitle("Esporta Database");
                    TextView visualizza = (TextView)dialogExport.getWindow().findViewById(R.id.testo_dialog_abbandono);
                    visualizza.setText("Questa operazione crea una copia di sicurezza del Database MAT.PRIME e delle RICETTE ");
                       //bottone NO----------------------------------------------------------------------------------------------
                    final TextView btnNo = (TextView)dialogExport.findViewById(R.id.textViewnoOk);
                    btnNo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogExport.dismiss();

                            Toast.makeText(ExportImportDB.this, "Operazione abbandonata", Toast.LENGTH_SHORT).show();
                        }
                    });
                    //bottone SI-----------------------------------------------------------------
                    final TextView btnSi = (TextView)dialogExport.findViewById(R.id.textViewOk);
                    btnSi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Order matters on failure: if exportMprime throws, exportRicette
                                // never runs; if exportRicette throws, the raw-materials copy has
                                // already been rewritten. In both cases only the failure toast
                                // appears.
                                exportMprime();
                                exportRicette();
                                Toast.makeText(ExportImportDB.this, "Copia Database OK", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(ExportImportDB.this, "export Database fallito", Toast.LENGTH_SHORT).show();
                            }
                            // Reached after either toast, so the dialog closes on success and on
                            // failure alike.
                            dialogExport.dismiss();
                        }
                    });

                    dialogExport.show();


                }
        });








        final Button importo_db = (Button)this.findViewById(R.id.import_db);
            importo_db.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    final Dialog dialogImport = new Dialog(ExportImportDB.this);
                    dialogImport.setContentView(R.layout.dialog_abbandono);
                    dialogImport.setCancelable(true);
                    dialogImport.setTitle("Importa Database");
                    TextView visualizza = (TextView) dialogImport.getWindow().findViewById(R.id.testo_dialog_abbandono);
                    visualizza.setText("Questa operazione importa l'ultima copia effettuata del Database" +
                            " MAT.PRIME e delle RICETTE - ATTENZIONE! le tue ricette e materie prime verranno sostituite da questa copia");
                    // The dialog is shown before its Yes and No listeners are set, but both are
                    // attached within this same click handler, before any tap in the dialog can be
                    // handled.
                    dialogImport.show();

                    // importo database-----------------------------------------
                    final TextView import_db = (TextView) dialogImport.findViewById(R.id.textViewOk);
                    import_db.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        // These are the same paths that exportMprime and exportRicette write, so a
                        // restore reads back the most recent export.
                        String outFileNameMprime = Environment.getExternalStorageDirectory()+"/db_mPrime_copy";
                        String outFileNameRicette = Environment.getExternalStorageDirectory()+"/db_ricette_copy";

                        dialogImport.dismiss();
                        // The copies replace the app's own database files, and only when both exist.
                        try {
                            // DB_FILEPATH is assigned before the recipe helper is used, because
                            // its importDatabase call, unlike the raw-materials one, receives only
                            // the source path.
                            DbAdapter.DatabaseHelper.DB_FILEPATH = getDatabasePath("db_ricette").getPath();
                            // The && chain short-circuits from left to right. A missing copy skips
                            // both helper calls, and a false result from the raw-materials import
                            // skips the recipe import. If the recipe import returns false, the
                            // raw-materials import has already run. Any false result ends in the
                            // IOException below, which the catch turns into the failure toast.
                            if (!(new File(outFileNameMprime).exists() && new File(outFileNameRicette).exists()
                                    && new DbAdapterMprime.DatabaseHelper(ExportImportDB.this).importDatabase(outFileNameMprime, getDatabasePath("db_mPrime").getPath())
                                    && new DbAdapter.DatabaseHelper(ExportImportDB.this).importDatabase(outFileNameRicette))) {
                                throw new IOException("copia del Database mancante");
                            }
                            Toast.makeText(ExportImportDB.this, "Importazione  OK", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(ExportImportDB.this, "import Database fallito", Toast.LENGTH_SHORT).show();
                        }

                        dialogImport.dismiss();
                        }
                    });
                    //bottone NO----------------------------------------------------------------------------------------------
                        final TextView btnNo = (TextView) dialogImport.findViewById(R.id.textViewnoOk);
                        btnNo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        dialogImport.dismiss();
                        Toast.makeText(ExportImportDB.this, "Operazione abbandonata", Toast.LENGTH_SHORT).show();
                        }
                        });


            }
        });



    }

    /**
     * Copies the internal db_mPrime file byte for byte to db_mPrime_copy on external storage.
     * FileOutputStream truncates an existing copy first, so each export replaces the previous one.
     * A missing source raises FileNotFoundException, which is an IOException, before the output
     * file is opened.
     */
    public void exportMprime() throws IOException {
       inFileNameMprime= getDatabasePath("db_mPrime").getPath();

        File dbMprimeIntern = new File(inFileNameMprime);
        String outFileNameMprime = Environment.getExternalStorageDirectory()+"/db_mPrime_copy";

        // both streams are closed whether the copy ends or fails
        try (FileInputStream fis = new FileInputStream(dbMprimeIntern);
             OutputStream outMprime = new FileOutputStream(outFileNameMprime)) {
            byte[] buffer = new byte[1024];
            int len;
            // Only len bytes are written because the last read usually fills part of the buffer: a
            // 2500-byte file is copied as 1024 + 1024 + 452 bytes.
            while((len = fis.read(buffer)) > 0){
                outMprime.write(buffer, 0, len);
            }
            outMprime.flush();
        }


    }
    /**
     * Does the same copy as exportMprime, from db_ricette to db_ricette_copy, with the same
     * truncation and the same failure behaviour.
     */
    public void exportRicette() throws IOException {

         inFileNameRicette = getDatabasePath("db_ricette").getPath();
        File dbRicetteIntern = new File(inFileNameRicette);
        String outFileNameRicette = Environment.getExternalStorageDirectory()+ "/db_ricette_copy";

        try (FileInputStream fisR = new FileInputStream(dbRicetteIntern);
             OutputStream outRicette = new FileOutputStream(outFileNameRicette)) {
            byte[] bufferR = new byte[1024];
            int lenR;
            while((lenR = fisR.read(bufferR)) > 0){
                outRicette.write(bufferR, 0, lenR);
            }
            outRicette.flush();
        }
    }



}
