package com.draroria.sac.draroria;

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
     * The buffer is sized from available() and filled by one read call. The text is decoded with
     * the platform default charset. Any exception replaces the text with an error message.
     */
    public LeggiCapitolo(InputStream ins){

        try {
            int size=ins.available();
            byte[] buffer= new byte[size];
            ins.read(buffer);
            result=new String(buffer);

        }catch (Exception e) {
            result="Errore: non posso leggere il file";
        }
    }


}
