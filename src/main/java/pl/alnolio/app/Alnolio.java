package pl.alnolio.app;

import android.app.Application;

import bazy.pl.alnolio.Lacznosc;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.sql.Connection;
import java.util.HashMap;

/**
 * Klasa aplikacji, przechowująca obiekt aplikacji, połączenie oraz trackery
 * Google Analytics.
 */
public class Alnolio extends Application {
    private static Application sApplication;
    private static Lacznosc sConnectivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static reference is set only here, so getApplication() returns null before onCreate
        // runs.
        sApplication = this;
    }

    /**
     * Zwraca aktualny obiekt klasy {@link Application}
     * 
     * @return Aktualny obiekt {@link Application}
     */
    public static Application getApplication() {
        return sApplication;

    }

    /**
     * Zwraca aktualny lub tworzy nowy obiekt {@link Lacznosc}
     * 
     * @return Aktualny lub nowy obiekt {@link Lacznosc}
     */
    public static Lacznosc getConnectivity() {
        // Jeżeli jeszcze niepołączony lub połączenie zostało zamknięte połączymy się ponownie
        if (sConnectivity == null) {
            sConnectivity = new Lacznosc();
        }
        else if(!sConnectivity.isConnected())
        {
            // A disconnected instance is always replaced. Each call made while disconnected builds
            // a new Lacznosc.
            sConnectivity = new Lacznosc();     
        }
        return sConnectivity;
    }

    /**
     * Zwraca aktualny obiekt {@link Connection} połączenia
     * <p>
     * <i>Ważne!</i> Połączenie musi być wcześniej zainicjowane!
     * 
     * @return Aktualny obiekt {@link Connection}
     * @see Alnolio#getConnectivity()
     */
    public static Connection getConnection() {
        // This reads the field without creating it. It throws NullPointerException if
        // getConnectivity() has never been called.
        return Alnolio.sConnectivity.getConnection();
    }

    /**
     * Informuje, czy połączenie nawiązane poprzednio nadal istnieje.
     * @see Alnolio#getConnectivity()
     * @see Lacznosc#isConnected()
     * 
     * @return true jeśli połączenie otwarte lub false w przeciwnym razie
     */
    public static boolean isConnected() {
        // Going through getConnectivity() may build a new Lacznosc before the check.
        return Alnolio.getConnectivity().isConnected();
    }
    

    
    
    //Google Analytics
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    
    /**
     * Synchronized so that concurrent callers cannot create two trackers for the same key.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
       if (!mTrackers.containsKey(trackerId)) {

          GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);           
          analytics.setDryRun(false);        
          Tracker t = null;
          // Only APP_TRACKER gets a tracker. Other names store null, and containsKey then stays
          // true, so null is returned later without retrying.
          if (trackerId == TrackerName.APP_TRACKER) {
             t = analytics.newTracker(R.xml.global_tracker);              
          }
          
          if (t != null) {
              t.enableAdvertisingIdCollection(true);
          }
          mTrackers.put(trackerId, t);
          }

       return mTrackers.get(trackerId);
          }
    
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
}
