/*
 * Carries one cost entry as three strings, a name, a cost and a date, with getters and setters and
 * no checking.
 */
package com.draroria.sac.draroria;

public class CostoInfo {
    private String nomeRicetta;
    private String costoRicetta;
    private String dataRicetta;

    public String getNomeRicetta() {
        return nomeRicetta;
    }

    public void setNomeRicetta(String nomeRicetta) {
        this.nomeRicetta = nomeRicetta;
    }


    public String getCostoRicetta() {
        return costoRicetta;
    }

    public void setCostoRicetta(String costoRicetta) {
        this.costoRicetta = costoRicetta;
    }

    public String getDataRicetta() {
        return dataRicetta;
    }

    public void setDataRicetta(String dataRicetta) {
        this.dataRicetta = dataRicetta;
    }

    /**
     * Takes the date before the cost, unlike the field order; all three are Strings, so swapping
     * them compiles and silently mixes the values.
     */
    public CostoInfo( String nomeRicetta, String dataRicetta, String costoRicetta ){
        this.nomeRicetta = nomeRicetta;
        this.dataRicetta = dataRicetta;
        this.costoRicetta = costoRicetta;
    }

}
