package voice.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries (cpu0, cpu1, ...) of the sysfs cpu directory.
 */
final class CpuFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // The whole name must match, so cpufreq and cpuidle are left out.
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
