/*
 * A table of tuning steps and the engine values they stand for, grouped by kind. Kind 1 entries
 * carry a dbValue, kind 2 a totalTime and interTime pair, and kind 3 a dyScale. NONE is kind 0
 * with every value 0. The static lookups map a stored engine value, or a kind and step, back to an
 * entry, returning NONE for zero or unmatched input. Each kind has steps 1, 2 and 3, so a kind and
 * a step pick a single entry.
 */
package music.adjust;

/**
 * 调音参数的各个档位及其对应的参数值
 */
public enum EffectLevel {
    NONE(0, 0, 0, "无"),

    /**
     * All-int arguments select the first constructor, giving kind 1 with dbValue 2, 3 or 5.
     */
    JILI_RUO(1, 2, 1, "弱"),
    JILI_ZHONG(1, 3, 2, "中"),
    JILI_QIANG(1, 5, 3, "强"),

    HUISHENG_RUO(1.17f, 0.28f, 1, "弱"),
    HUISHENG_ZHONG(1.22f, 0.24f, 2, "中"),
    HUISHENG_QIANG(1.73f, 0.26f, 3, "强"),

    /**
     * These use the three-argument constructor. In QIANGDU_QIANG the int 1 widens to a dyScale of
     * 1.0.
     */
    QIANGDU_RUO(0.3f, 1, "弱"),
    QIANGDU_ZHONG(0.6f, 2, "中"),
    QIANGDU_QIANG(1, 3, "强");

    public static EffectLevel fromDyScale(float dyScale) {
        // Uses an exact float match against kind 3 entries, so 0.6 gives QIANGDU_ZHONG and any
        // value not in the table gives NONE.
        if (dyScale != 0) {
            for (EffectLevel et : EffectLevel.values()) {
                if (et.kind == 3) {
                    if (et.dyScale == dyScale) {
                        return et;
                    }
                }
            }
            return NONE;
        } else {
            return NONE;
        }
    }

    public static EffectLevel fromTimes(float totalTime, float intterTime) {
        // If either time is 0 the result is NONE. Otherwise both must exactly match one kind 2
        // entry; for example, 1.22 and 0.24 give HUISHENG_ZHONG.
        if (totalTime == 0 || intterTime == 0) {
            return NONE;
        }
        for (EffectLevel et : EffectLevel.values()) {
            if (et.kind == 2) {
                if (et.totalTime == totalTime && et.interTime == intterTime) {
                    return et;
                }
            }
        }
        return NONE;
    }

    public static EffectLevel fromDbValue(int dbValue) {
        if (dbValue != 0) {
            for (EffectLevel dt : EffectLevel.values()) {
                if (dt.kind == 1) {
                    if (dt.dbValue == dbValue) {
                        return dt;
                    }
                }
            }
            return NONE;
        } else {

            return NONE;
        }
    }

    //注意：如果是三分类，请填level为1，2，3
    public static EffectLevel fromKindAndLevel(int kind, int level) {
        // Step 0 returns NONE without searching.
        if (level != 0) {
            for (EffectLevel dt : EffectLevel.values()) {
                if (dt.kind == kind) {
                    if (dt.level == level) {
                        return dt;
                    }
                }
            }
            return NONE;
        } else {

            return NONE;
        }
    }

    int kind = 0;

    int dbValue = 0;
    int level = 0;
    String label;

    float totalTime = 0;
    float interTime = 0;

    float dyScale = 0;

    private EffectLevel(int kind, int dbValue, int level, String label) {
        this.kind = kind;
        this.dbValue = dbValue;
        this.level = level;
        this.label = label;
    }

    private EffectLevel(float totalTime, float interTime, int level,
                        String label) {
        this.kind = 2;
        this.level = level;
        this.label = label;
        this.totalTime = totalTime;
        this.interTime = interTime;
    }

    private EffectLevel(float dyScale, int level, String label) {
        this.kind = 3;
        this.dyScale = dyScale;
        this.level = level;
        this.label = label;
    }
}
