/*
 * Maps each of the twelve key values, 0 to 11, to a seek-bar index and a label. The index is
 * (keyValue + 5) mod 12, so C at key 0 sits at index 5 and G at key 7 at index 0.
 */
package music.adjust;

enum PitchKey {
    C(0, 5, "C"), C_PLUS(1, 6, "bD"), D(2, 7, "D"), D_PLUS(3, 8, "bE"), E(4, 9, "E"), F(5, 10,
            "F"), F_PLUS(6, 11, "F#(bG)"), G(7, 0, "G"), G_PLUS(8, 1, "G#"), A(9, 2, "A"), A_PLUS(
            10, 3, "bB"), B(11, 4, "B"),

    ;

    public static PitchKey fromProgress(int progressIndex) {
        // Index 0 returns G, the entry whose index is 0, and unmatched indexes also give G.
        if (progressIndex != 0) {
            for (PitchKey pk : values()) {
                if (pk.progressIndex == progressIndex) {
                    return pk;
                }
            }
            return G;
        } else {
            return G;
        }
    }

    public static PitchKey fromKeyValue(int keyValue) {
        // Key 0 returns C, the entry whose key is 0, and unmatched keys also give C.
        if (keyValue != 0) {
            for (PitchKey pk : values()) {
                if (pk.keyValue == keyValue) {
                    return pk;
                }
            }
            return C;
        } else {

            return C;
        }
    }

    int keyValue = 0;
    int progressIndex = 0;
    String label;

    /**
     * dbValue is stored as keyValue and id as progressIndex.
     */
    private PitchKey(int dbValue, int id, String label) {
        this.keyValue = dbValue;
        this.progressIndex = id;
        this.label = label;
    }
}
