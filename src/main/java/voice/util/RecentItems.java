/*
 * Keeps one shared list of at most five DialogInfo entries, oldest first, used for recent-key
 * lookups, an idle check and comment rate limiting.
 */
package voice.util;

import android.text.TextUtils;

import java.util.ArrayList;

import voice.entity.DialogInfo;

public final class RecentItems {
    
    private RecentItems() { }
    
    public static RecentItems getInstance() {
        return s_instance;
    }
    
    /**
     * An empty or null key counts as present; the argument is trimmed before comparing, stored
     * keys are not.
     */
    public boolean contains(String t) {
        if (TextUtils.isEmpty(t)) {
            return true;
        }
        for (DialogInfo di : m_recent) {
            if (di.key.equals(t.trim())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * At five entries the oldest, at index 0, is dropped before appending, so the size never
     * exceeds five.
     */
    public void add(DialogInfo t) {
        if (m_recent.size() >= 5) {
            m_recent.remove(0);
        }
        m_recent.add(t);
    }
    
    /**
     * Treats the last appended entry as the newest, so entries must be added in time order.
     */
    public boolean isIdle() {
        return m_recent.size() == 0 ? true :
                System.currentTimeMillis()
                - m_recent.get(m_recent.size() - 1).time > 5000;
    }
    
    /**
     * Only a full list of five is judged: limited when the oldest entry is at most 120000 ms old,
     * i.e. five within two minutes, or at least a day old.
     */
    public boolean isRateLimited(String comment) {
        if (TextUtils.isEmpty(comment)) {
            return false;
        }
        if (m_recent.size() == 0) {
            return false;
        } else if (m_recent.size() < 5) {
            return false;
        }
        long elapse = System.currentTimeMillis()
                    - m_recent.get(0).time;
        return elapse <= 120000 || elapse >= 1000 * 60 * 60 * 24;
    }
    
    public void clear() {
        m_recent.clear();
    }
    
    private static RecentItems s_instance = new RecentItems();
    private ArrayList<DialogInfo> m_recent = new ArrayList<DialogInfo>();
}
