/*
 * Empty marker interface with no members.
 */
package voice.login;

public interface ModuleMarker {

}
