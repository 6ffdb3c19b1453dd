/*
 * Checks that CpuFileFilter accepts per-core entries such as cpu0 and cpu12, with one or more
 * digits after cpu, and rejects other entries such as cpufreq and online.
 */
package voice.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class CpuFileFilterTest {

    @Test
    public void acceptsOnlyPerCoreEntries() {
        CpuFileFilter filter = new CpuFileFilter();
        assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu0")));
        assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu12")));
        assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpufreq")));
        assertFalse(filter.accept(new File("/sys/devices/system/cpu/online")));
    }
}
