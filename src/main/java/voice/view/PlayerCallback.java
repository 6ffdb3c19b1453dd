/*
 * Declares one callback, onTick, which takes no arguments.
 */
package voice.view;

public interface PlayerCallback
{

    public abstract void onTick();
}
