package com.draroria.sac.draroria;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

    public class LeggiCapitolo{
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The buffer is sized from available() and refilled by read until the end of the stream. The
     * text is decoded with the platform default charset. Any exception replaces the text with an
     * error message.
     */
    public LeggiCapitolo(InputStream ins){

        try {
            int size=ins.available();
            byte[] buffer= new byte[Math.max(size, 1024)];
            ByteArrayOutputStream letto = new ByteArrayOutputStream();
            for (int n; (n = ins.read(buffer)) != -1; ) {
                letto.write(buffer, 0, n);
            }
            result=letto.toString();

        }catch (Exception e) {
            result="Errore: non posso leggere il file";
        }
    }


}
