/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package voice.view;

public interface VoiceEventListener {
}
