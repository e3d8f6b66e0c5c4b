package pl.alnolio.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pl.alnolio.app.Alnolio;

/**
 * Klasa NetworkHelper, sprawdzająca dostęp urządzenia do sieci.
 */
public class NetworkHelper {

    /** Prywatny konstruktor do uniemożliwienia tworzenia obiektów tej klasy */
    private NetworkHelper() {

    }

    /**
     * Sprawdza, czy urządzenie ma aktywne połączenie z siecią.
     *
     * @return true jeśli aktywna sieć jest połączona, false w przeciwnym razie
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) Alnolio.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
