package pl.alnolio.app;

/** 
 * Stała zawierająca informacje o trybie DEBUG.
 */
public final class BuildConfig {
    /**
     * Flaga trybu DEBUG.
     */
    public final static boolean DEBUG = true;
  
}
