/*
 * Holds one row of article data as five plain strings, read and overwritten through getters and
 * setters; no value is parsed, checked or formatted here, so whatever text is passed in is exactly
 * what a list row later shows.
 */
package com.draroria.sac.draroria;

public class ArticleInfo {
   private String data;
   private String articolo;
   private String prezzo;
   private String prezzoPrecedente;
   private String variazione;

   /**
    * Arguments are stored as given, null included; the order is data, articolo, prezzo,
    * prezzoPrecedente, variazione, and since all five are Strings a swapped argument still
    * compiles and silently lands in the wrong field.
    */
   public ArticleInfo( String data, String articolo, String prezzo, String prezzoPrecedente,
                       String variazione) {
        this.data = data;
        this.articolo = articolo;
        this.prezzo = prezzo;
        this.prezzoPrecedente = prezzoPrecedente;
        this.variazione = variazione;
    }

    public String getVariazione() {
        return variazione;
    }

    public void setVariazione(String variazione) {
        this.variazione = variazione;
    }

    public String getPrezzoPrecedente() {
        return prezzoPrecedente;
    }

    public void setPrezzoPrecedente(String prezzoPrecedente) {
        this.prezzoPrecedente = prezzoPrecedente;
    }

    public String getData() {
        return data;
    }

    public String getArticolo() {
        return articolo;
    }

    public String getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(String prezzo) {
        this.prezzo = prezzo;
    }

    public void setArticolo(String articolo) {
        this.articolo = articolo;
    }

    public void setData(String data) {
        this.data = data;
    }
}
