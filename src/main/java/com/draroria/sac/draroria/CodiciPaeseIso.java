/*
 * Maps Italian country names to two-letter codes through one static HashMap shared by every
 * instance, alongside a name and code pair kept per instance. The map is filled only when the
 * package-private no-argument constructor runs; the public two-argument constructor stores its
 * pair and calls init, which leaves the map's contents as they are. Code that wants lookups must
 * therefore create an instance with the no-argument form first and then read the map through
 * getCodPaese, where get("Germania") gives "DE" and an unlisted name gives null.
 */
package com.draroria.sac.draroria;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances share all lookup data; only nazione and codNazione differ from one object to another.
 */
public class CodiciPaeseIso {

    /**
     * Set only by the two-argument constructor; an object made with the no-argument form leaves
     * this and codNazione null.
     */
    private String nazione;
    private String codNazione;
    /**
     * Static, so every instance and every call to getCodPaese see the same map; it starts empty
     * and stays empty until some no-argument construction fills it.
     */
    private static Map<String, String> codPaese = new HashMap<>();

    /**
     * Each call puts every pair again; a key already present is overwritten with the same code, so
     * repeated construction changes nothing after the first. Keys are compared exactly, case and
     * whitespace included, so get("italia") or a name with a trailing space finds no match.
     */
    CodiciPaeseIso() {
        // Keys are the Italian names and values the two-letter codes; HashMap keeps no insertion
        // order, so the order of these puts has no effect on iteration.
        codPaese.put("Afghanistan", "AF");
        codPaese.put("Albania", "AL");
        codPaese.put("Algeria", "DZ");
        codPaese.put("Andorra", "AD");
        codPaese.put("Angola", "AO");
        codPaese.put("Anguilla", "AI");
        codPaese.put("Antille Olandesi", "AN");
        codPaese.put("Arabia Saudita", "SA");
        codPaese.put("Argentina", "AR");
        codPaese.put("Armenia", "AM");
        codPaese.put("Aruba", "AW");
        codPaese.put("Australia", "AU");
        codPaese.put("Austria", "AT");
        codPaese.put("Azerbaijan", "AZ");
        codPaese.put("Bahamas", "BS");
        codPaese.put("Bahrain", "BH");
        codPaese.put("Bangladesh", "BD");
        codPaese.put("Barbados", "BB");
        codPaese.put("Belgio", "BE");
        codPaese.put("Belize", "BZ");
        codPaese.put("Benin", "BJ");
        codPaese.put("Bermuda", "BM");
        codPaese.put("Bielorussia", "BY");
        codPaese.put("Bhutan", "BT");
        codPaese.put("Bolivia", "BO");
        codPaese.put("Bosnia Erzegovina", "BA");
        codPaese.put("Botswana", "BW");
        codPaese.put("Brasile", "BR");
        codPaese.put("Brunei Darussalam", "BN");
        codPaese.put("Bulgaria", "BG");
        codPaese.put("Burkina Faso", "BF");
        codPaese.put("Burundi", "BI");
        codPaese.put("Cambogia", "KH");
        codPaese.put("Camerun", "CM");
        codPaese.put("Canada", "CA");
        codPaese.put("Capo Verde", "CV");
        codPaese.put("Ciad", "TD");
        codPaese.put("Cile", "CL");
        codPaese.put("Cina", "CN");
        codPaese.put("Cipro", "CY");
        codPaese.put("Citta del Vaticano", "VA");
        codPaese.put("Colombia", "CO");
        codPaese.put("Comore", "KM");
        codPaese.put("Corea del Nord", "KP");
        codPaese.put("Corea del Sud", "KR");
        codPaese.put("Costa Rica", "CR");
        codPaese.put("Costa d'Avorio", "CI");
        codPaese.put("Croazia", "HR");
        codPaese.put("Cuba", "CU");
        codPaese.put("Danimarca", "DK");
        codPaese.put("Dominica", "DM");
        codPaese.put("Ecuador", "EC");
        codPaese.put("Egitto", "EG");
        // Lookups need the exact spelling used here, so a caller passing some other name for the
        // same country gets null; for example get("Eire") gives "IE".
        codPaese.put("Eire", "IE");
        codPaese.put("El Salvador", "SV");
        codPaese.put("Emirati Arabi Uniti", "AE");
        codPaese.put("Eritrea", "ER");
        codPaese.put("Estonia", "EE");
        codPaese.put("Etiopia", "ET");
        codPaese.put("Federazione Russa", "RU");
        codPaese.put("Fiji", "FJ");
        codPaese.put("Filippine", "PH");
        codPaese.put("Finlandia", "FI");
        codPaese.put("Francia", "FR");
        codPaese.put("Gabon", "GA");
        codPaese.put("Gambia", "GM");
        codPaese.put("Georgia", "GE");
        codPaese.put("Germania", "DE");
        codPaese.put("Ghana", "GH");
        codPaese.put("Giamaica", "JM");
        codPaese.put("Giappone", "JP");
        codPaese.put("Gibilterra", "GI");
        codPaese.put("Gibuti", "DJ");
        codPaese.put("Giordania", "JO");
        codPaese.put("Grecia", "GR");
        codPaese.put("Grenada", "GD");
        codPaese.put("Groenlandia", "GL");
        codPaese.put("Guadalupa", "GP");
        codPaese.put("Guam", "GU");
        codPaese.put("Guatemala", "GT");
        codPaese.put("Guinea", "GN");
        codPaese.put("Guinea-Bissau", "GW");
        codPaese.put("Guinea Equatoriale", "GQ");
        codPaese.put("Guyana", "GY");
        codPaese.put("Guyana Francese", "GF");
        codPaese.put("Haiti", "HT");
        codPaese.put("Honduras", "HN");
        codPaese.put("Hong Kong", "HK");
        codPaese.put("India", "IN");
        codPaese.put("Indonesia", "ID");
        codPaese.put("Iran", "IR");
        codPaese.put("Iraq", "IQ");
        codPaese.put("Isola di Bouvet", "BV");
        codPaese.put("Isola di Natale", "CX");
        codPaese.put("Isola Heard e Isole McDonald", "HM");
        codPaese.put("Isole Cayman", "KY");
        codPaese.put("Isole Cocos", "CC");
        codPaese.put("Isole Cook", "CK");
        codPaese.put("Isole Falkland", "FK");
        codPaese.put("Isole Faroe", "FO");
        codPaese.put("Isole Marshall", "MH");
        codPaese.put("Isole Marianne Settentrionali", "MP");
        codPaese.put("Isole Minori degli Stati Uniti d'America", "UM");
        codPaese.put("Isola Norfolk", "NF");
        codPaese.put("Isole Solomon", "SB");
        codPaese.put("Isole Turks e Caicos", "TC");
        codPaese.put("Isole Vergini Americane", "VI");
        codPaese.put("Isole Vergini Britanniche", "VG");
        codPaese.put("Israele", "IL");
        codPaese.put("Islanda", "IS");
        codPaese.put("Italia", "IT");
        codPaese.put("Kazakhistan", "KZ");
        codPaese.put("Kenya", "KE");
        codPaese.put("Kirghizistan", "KG");
        codPaese.put("Kiribati", "KI");
        codPaese.put("Kuwait", "KW");
        codPaese.put("Laos", "LA");
        codPaese.put("Lettonia", "LV");
        codPaese.put("Lesotho", "LS");
        codPaese.put("Libano", "LB");
        codPaese.put("Liberia", "LR");
        codPaese.put("Libia", "LY");
        codPaese.put("Liechtenstein", "LI");
        codPaese.put("Lituania", "LT");
        codPaese.put("Lussemburgo", "LU");
        codPaese.put("Macao", "MO");
        codPaese.put("Macedonia", "MK");
        codPaese.put("Madagascar", "MG");
        codPaese.put("Malawi", "MW");
        codPaese.put("Maldive", "MV");
        codPaese.put("Malesia", "MY");
        codPaese.put("Mali", "ML");
        codPaese.put("Malta", "MT");
        codPaese.put("Marocco", "MA");
        codPaese.put("Martinica", "MQ");
        codPaese.put("Mauritania", "MR");
        codPaese.put("Maurizius", "MU");
        codPaese.put("Mayotte", "YT");
        codPaese.put("Messico", "MX");
        codPaese.put("Moldavia", "MD");
        codPaese.put("Monaco", "MC");
        codPaese.put("Mongolia", "MN");
        codPaese.put("Montserrat", "MS");
        codPaese.put("Mozambico", "MZ");
        codPaese.put("Myanmar", "MM");
        codPaese.put("Namibia", "NA");
        codPaese.put("Nauru", "NR");
        codPaese.put("Nepal", "NP");
        codPaese.put("Nicaragua", "NI");
        codPaese.put("Niger", "NE");
        codPaese.put("Nigeria", "NG");
        codPaese.put("Niue", "NU");
        codPaese.put("Norvegia", "NO");
        codPaese.put("Nuova Caledonia", "NC");
        codPaese.put("Nuova Zelanda", "NZ");
        codPaese.put("Oman", "OM");
        codPaese.put("Paesi Bassi", "NL");
        codPaese.put("Pakistan", "PK");
        codPaese.put("Palau", "PW");
        codPaese.put("Panama", "PA");
        codPaese.put("Papua Nuova Guinea", "PG");
        codPaese.put("Paraguay", "PY");
        codPaese.put("Peru", "PE");
        codPaese.put("Pitcairn", "PN");
        codPaese.put("Polinesia Francese", "PF");
        codPaese.put("Polonia", "PL");
        codPaese.put("Portogallo", "PT");
        codPaese.put("Porto Rico", "PR");
        codPaese.put("Qatar", "QA");
        codPaese.put("Regno Unito", "GB");
        codPaese.put("Repubblica Ceca", "CZ");
        codPaese.put("Repubblica Centroafricana", "CF");
        codPaese.put("Repubblica del Congo", "CG");
        codPaese.put("Repubblica Democratica del Congo", "CD");
        codPaese.put("Repubblica Dominicana", "DO");
        codPaese.put("Reunion", "RE");
        codPaese.put("Romania", "RO");
        codPaese.put("Ruanda", "RW");
        codPaese.put("Sahara Occidentale", "EH");
        codPaese.put("Saint Kitts e Nevis", "KN");
        codPaese.put("Saint Pierre e Miquelon", "PM");
        codPaese.put("Saint Vincent e Grenadine", "VC");
        codPaese.put("Samoa", "WS");
        codPaese.put("Samoa Americane", "AS");
        codPaese.put("San Marino", "SM");
        codPaese.put("Sant'Elena", "SH");
        codPaese.put("Santa Lucia", "LC");
        codPaese.put("Sao Tome e Principe", "ST");
        codPaese.put("Senegal", "SN");
        // Entries out of alphabetical place, like this one and the last three, behave the same as
        // any other, since only the key matters to the map.
        codPaese.put("Kosovo", "XK");
        codPaese.put("Seychelles", "SC");
        codPaese.put("Sierra Leone", "SL");
        codPaese.put("Singapore", "SG");
        codPaese.put("Siria", "SY");
        codPaese.put("Slovacchia", "SK");
        codPaese.put("Slovenia", "SI");
        codPaese.put("Somalia", "SO");
        codPaese.put("Spagna", "ES");
        codPaese.put("Sri Lanka", "LK");
        codPaese.put("Stati Federati della Micronesia", "FM");
        codPaese.put("Stati Uniti d'America", "US");
        codPaese.put("Sud Africa", "ZA");
        codPaese.put("Sud Georgia e Isole Sandwich", "GS");
        codPaese.put("Sudan", "SD");
        codPaese.put("Suriname", "SR");
        codPaese.put("Svalbard e Jan Mayen", "SJ");
        codPaese.put("Svezia", "SE");
        codPaese.put("Svizzera", "CH");
        codPaese.put("Swaziland", "SZ");
        codPaese.put("Tagikistan", "TJ");
        codPaese.put("Tailandia", "TH");
        codPaese.put("Taiwan", "TW");
        codPaese.put("Tanzania", "TZ");
        codPaese.put("Territori Britannici dell'Oceano Indiano", "IO");
        codPaese.put("Territori Francesi del Sud", "TF");
        codPaese.put("Territori Palestinesi Occupati", "PS");
        codPaese.put("Timor Est", "TL");
        codPaese.put("Togo", "TG");
        codPaese.put("Tokelau", "TK");
        codPaese.put("Tonga", "TO");
        codPaese.put("Trinidad e Tobago", "TT");
        codPaese.put("Tunisia", "TN");
        codPaese.put("Turchia", "TR");
        codPaese.put("Turkmenistan", "TM");
        codPaese.put("Tuvalu", "TV");
        codPaese.put("Ucraina", "UA");
        codPaese.put("Uganda", "UG");
        codPaese.put("Ungheria", "HU");
        codPaese.put("Uruguay", "UY");
        codPaese.put("Uzbekistan", "UZ");
        codPaese.put("Vanuatu", "VU");
        codPaese.put("Venezuela", "VE");
        codPaese.put("Vietnam", "VN");
        codPaese.put("Wallis e Futuna", "WF");
        codPaese.put("Yemen", "YE");
        codPaese.put("Zambia", "ZM");
        codPaese.put("Zimbabwe", "ZW");
        codPaese.put("Serbia", "RS");
        codPaese.put("Montenegro", "ME");
        // The key ends with a tab character, so it is distinct from "Timor Est" above: get("Timor
        // Est") gives "TL", and only a name ending in that tab gives "TP".
        codPaese.put("Timor Est\t", "TP");
    }

    /**
     * Stores the given pair without checking it against the map, so a name and code that the map
     * does not list, or null, are kept as they are.
     */
    public CodiciPaeseIso(String nazione, String codNazione   ) {
       this.nazione = nazione;
       this.codNazione = codNazione;
 // Runs init on the shared map; since init only re-puts existing pairs, an object built this way
 // before any no-argument construction still sees an empty map.
 init();
    }

    /**
     * Walks every entry of the shared map and puts each key back with its own value. Replacing the
     * value of an existing key is not a structural change to a HashMap, so doing it inside the
     * entrySet loop does not throw ConcurrentModificationException; on an empty map the loop body
     * never runs.
     */
    public static void init(){
         for (Map.Entry<String, String> entry : codPaese.entrySet()  ) {
                String key = entry.getKey();
                String value = entry.getValue();
               codPaese.put( key , value );
        }
    }

    /**
     * Returns the shared static map itself, not a copy, so a put or remove by any caller is seen
     * through every instance; a name not present gives null.
     */
    public Map<String, String> getCodPaese() {
        return codPaese;
    }

    /**
     * Null unless the two-argument constructor set it.
     */
    public String getNazione() {
        return nazione;
    }

    /**
     * Returns the code stored at construction; it is not looked up from the map, so it can
     * disagree with the map's value for the same name.
     */
    public String getCodNazione() {
        return codNazione;
    }

}
