package voice.global;

/**
 * Start-up switches set from outside the screens.
 */
public final class AppConfig {

    /** 1 when a push asked Home to open the web page given in its "link" extra. */
    public static int linkOpenFlag = 0;
}
