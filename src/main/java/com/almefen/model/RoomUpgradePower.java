/*
 * Describes one privilege gained in a room upgrade. It takes one of two forms: a before/after
 * numeric value, or a text description with extra text.
 */
package com.almefen.model;

public final class RoomUpgradePower {
    public int powerId;

    public String powerName;

    public int beforePowerValue;

    public int afterPowerValue;

    public String powerDesc;

    public String powerExtra;

    public RoomUpgradePower(int poID, String poNa, int beValue, int afValue) {
        this.powerId = poID;
        this.powerName = poNa;
        this.beforePowerValue = beValue;
        this.afterPowerValue = afValue;
    }

    /**
     * This form fixes powerId at 2 and leaves both numeric values at 0.
     */
    public RoomUpgradePower(String poNa, String desc, String extra) {
        this.powerId = 2;
        this.powerName = poNa;
        this.powerDesc = desc;
        this.powerExtra = extra;
    }

    @Override
    public final String toString() {
        // Prints neither powerDesc nor powerExtra, so text-form entries log only their id, name
        // and the zero values.
        return "RoomUpgradePower [powerId=" + powerId + ", powerName=" + powerName + ", beforePowerValue="
                + beforePowerValue + ", afterPowerValue=" + afterPowerValue + "]";
    }
}
