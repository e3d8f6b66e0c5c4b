package pl.alnolio.app.utils;

import android.util.Log;

/**
 * 
 * Klasa Loger, w projekcie służy do wyświetlania informacji o błędach podczas
 * działania programu.
 */
public class Loger {

    /** Prywatny konstruktor do uniemożliwienia tworzenia obiektów tej klasy */
    private Loger() {

    }

    /**
     * 
     * Statyczna metoda klasy {@link Loger} wyświetlającą kod błędu w logach.
     * 
     * @param ex
     *            Zgłoszony błąd
     */
    public static void e(final Exception ex) {

        // This uses ex.toString(), which gives the class name and message but no stack trace. A
        // null ex logs "null".
        Loger.e("Exception: " + ex);

    }
    
    /**
     * 
     * Statyczna metoda klasy {@link Loger} wyświetlającą kod błędu w logach z pomocniczym opisem.
     * 
     * @param text
     *            Pomocniczy opis
     * @param ex
     *            Zgłoszony błąd
     */
    public static void e(final String text, final Exception ex) {

        Loger.e(text +" "+ ex);

    }
    
    
    
    /**
     * 
     * Statyczna metoda klasy {@link Loger} wyświetlającą tekst w logach.
     * 
     * @param text
     *            Tekst do wyświetlenia
     */
    public static void e(final String text) {

        // Every overload ends here, logging at error level under Constants.TAG.
        Log.e(Constants.TAG, text );

    }
}
