package voice.util;

import java.util.HashMap;
import java.util.List;

import voice.entity.WorkInfo;

/**
 * The signed-in user's favourite works, keyed by work id. The player fills it from the favourites
 * list (message 20078 of WeiboListTask), checks it for the favourite icon, and keeps it in step
 * when a work is favoured or removed; switching account clears it.
 */
public final class Mp3Cache {

    private static final Mp3Cache INSTANCE = new Mp3Cache();

    public final HashMap<Long, WorkInfo> cache = new HashMap<Long, WorkInfo>();

    private Mp3Cache() {
    }

    public static Mp3Cache getInstance() {
        return INSTANCE;
    }

    /** Replaces the whole set with a freshly loaded favourites list; a null list empties it. */
    public void replaceAll(List<WorkInfo> works) {
        cache.clear();
        if (works != null) {
            for (WorkInfo work : works) {
                // Keyed by boxed id; when the list has duplicate ids the later work wins.
                cache.put(Long.valueOf(work.id), work);
            }
        }
    }

    /** Adds a newly favoured work unless it is already there. */
    public void ensureCached(WorkInfo work) {
        // An existing entry for the id is kept, not replaced by this object.
        if (work != null && !cache.containsKey(Long.valueOf(work.id))) {
            cache.put(Long.valueOf(work.id), work);
        }
    }

    public void removeFromCache(WorkInfo work) {
        if (work != null) {
            // Removes by id only, so any object with the same id will do.
            cache.remove(Long.valueOf(work.id));
        }
    }
}
