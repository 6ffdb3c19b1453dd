/*
 * The four outcomes a ConfirmDialog reports to its caller.
 */
package voice.util;

public interface ConfirmCallback {
    public abstract void onConfirm();

    public abstract void onNegative();

    public abstract void onCancel();

    public abstract void onDismiss();
}
