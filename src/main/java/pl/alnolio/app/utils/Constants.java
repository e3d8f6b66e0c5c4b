package pl.alnolio.app.utils;

/**
 * 
 * Interface <i>Constants</i>, zawierający zmienne używane w całym programie.
 */
public interface Constants {

    /** Nazwa aplikacji dla debug.<br> */
    public final static String TAG = "Alnolio";

    /** String za pomocą którego sygnalizowany jest brak połączenia.<br> */
    public final static String NO_CONNECTION = "NO_CONNECTION";

}
