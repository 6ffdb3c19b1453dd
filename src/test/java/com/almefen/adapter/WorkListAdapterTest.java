/*
 * Checks the percentage WorkListAdapter computes for an achievement bar, using a helper that fills
 * a level record's three experience fields.
 */
package com.almefen.adapter;

import static org.junit.Assert.assertEquals;

import com.almefen.model.UserLevelInfo;

import org.junit.Test;

/** An achievement row's bar: how far the user's experience is from this level's to the next. */
public class WorkListAdapterTest {

    private static UserLevelInfo level(int cur, int self, int next) {
        UserLevelInfo info = new UserLevelInfo();
        info.curLevelExp = cur;
        info.selfExp = self;
        info.nextLevelExp = next;
        return info;
    }

    @Test
    public void progressIsShareOfTheWayToTheNextLevel() {
        // (150-100)/(300-100) = 50/200 gives 25; experience below the current level's floor reads
        // as 0, and experience past the next level's reads as 100.
        assertEquals(25, WorkListAdapter.progressPercent(level(100, 150, 300)));
        assertEquals(0, WorkListAdapter.progressPercent(level(100, 50, 300)));
        assertEquals(100, WorkListAdapter.progressPercent(level(100, 400, 300)));
        // Equal current and next thresholds leave a zero span, and that case must still yield 100
        // rather than fail.
        assertEquals(100, WorkListAdapter.progressPercent(level(300, 300, 300)));
    }
}
