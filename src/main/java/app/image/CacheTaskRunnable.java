/*
 * Runnable that makes the ImageFileUtil singleton process the cache path it was given.
 */
package app.image;

final class CacheTaskRunnable implements Runnable {
    private final String path;

    CacheTaskRunnable(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        ImageFileUtil.getInstance().processCachePath(path);
    }
}
