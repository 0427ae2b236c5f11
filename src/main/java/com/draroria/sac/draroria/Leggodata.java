/*
 * Formats the current date as day, Italian month name and year. The date is read once from a
 * GregorianCalendar when the object is created, so later calls to getMdata still return that
 * moment.
 */
package com.draroria.sac.draroria;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Leggodata {

    GregorianCalendar gc = new GregorianCalendar();


    private int year = gc.get(Calendar.YEAR);
    private String mAnno= String.valueOf(year);
    /**
     * Calendar.MONTH counts from 0, which matches the index of mMesi: 0 gives Gennaio and 2 gives
     * Marzo.
     */
    private int month = gc.get(Calendar.MONTH);
    private String mMese= String.valueOf(month);
    private int day = gc.get(Calendar.DAY_OF_MONTH);
    private String mGiorno= String.valueOf(day);
    private String mdata;

    public Leggodata(String mdata) {
        this.mdata = mdata;

    }

    public String getMdata(){
        String[] mMesi={
                "Gennaio",
                "Febbraio",
                "Marzo",
                "Aprile",
                "Maggio",
                "Giugno",
                "Luglio",
                "Agosto",
                "Settembre",
                "Ottobre",
                "Novembre",
                "Dicembre",
        };
        String mutaMese="";
        int cAnno=mMesi.length;
        for(int i=0;i<cAnno ;i++){
            if (month==i){
                mutaMese=mMesi[i];
            }

        }
        // The string passed to the constructor is replaced here, and the day has no leading zero.
        mdata=mGiorno+" "+mutaMese+" "+mAnno;
        return mdata;
    }
}
