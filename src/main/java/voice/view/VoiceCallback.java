/*
 * Declares one callback, onComplete, which takes no arguments.
 */
package voice.view;

public interface VoiceCallback {
    public void onComplete();
}
