/*
 * Background thread that runs KTVLocalList.scanStorage off the calling thread.
 */
package voice.activity;

final class KTVLocalListScanThread extends Thread {
    final KTVLocalList localList;

    KTVLocalListScanThread(KTVLocalList param1KTVLocalList) {
        this.localList = param1KTVLocalList;
    }

    @Override
    public final void run() {
        this.localList.scanStorage();
    }
}
