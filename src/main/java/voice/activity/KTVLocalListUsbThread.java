/*
 * Worker started by the mount receiver. It sets the static KTVLocalList.scanning flag, then runs
 * scanStorage on this thread.
 */
package voice.activity;

final class KTVLocalListUsbThread extends Thread {
    final KTVLocalListUsbReceiver receiver;

    KTVLocalListUsbThread(KTVLocalListUsbReceiver param1KTVLocalListUsbReceiver) {
        this.receiver = param1KTVLocalListUsbReceiver;
    }

    @Override
    public final void run() {
        KTVLocalList.scanning = true;
        this.receiver.localList.scanStorage();
    }
}
