/*
 * Maps raw resource names to their generated R.raw integer ids through two parallel static arrays,
 * so the name at index i of raw_id pairs with the id at index i of raw_value.
 */
package com.nordanix.android.diner2ghvnbhnm;

public final class RR {
    /**
     * Names are listed in ascending String order, not numeric order: "r_19" comes before "r_1a",
     * and both come before "r_2". Any lookup that relies on sorted input needs new names placed in
     * that order.
     */
    public static final String[] raw_id = {"r_1", "r_10", "r_11", "r_12", "r_13", "r_14", "r_15", "r_16", "r_17",
            "r_18", "r_19", "r_1a", "r_1b", "r_1c", "r_1d", "r_2", "r_251", "r_252", "r_253", "r_254", "r_255", "r_256",
            "r_257", "r_258", "r_259", "r_25a", "r_25b", "r_25c", "r_25d", "r_25e", "r_25f", "r_260", "r_3", "r_383",
            "r_384", "r_385", "r_386", "r_387", "r_388", "r_389", "r_38a", "r_38b", "r_38c", "r_38d", "r_38e", "r_38f",
            "r_390", "r_391", "r_392", "r_393", "r_394", "r_395", "r_396", "r_4", "r_5", "r_6", "r_7", "r_8", "r_9",
            "r_a", "r_b", "r_c", "r_d", "r_e", "r_f"};
    /**
     * Must keep the same length and order as raw_id. For example, index 1 holds R.raw.r_10 to
     * match "r_10".
     */
    public static final int[] raw_value = {R.raw.r_1, R.raw.r_10, R.raw.r_11, R.raw.r_12, R.raw.r_13, R.raw.r_14,
            R.raw.r_15, R.raw.r_16, R.raw.r_17, R.raw.r_18, R.raw.r_19, R.raw.r_1a, R.raw.r_1b, R.raw.r_1c, R.raw.r_1d,
            R.raw.r_2, R.raw.r_251, R.raw.r_252, R.raw.r_253, R.raw.r_254, R.raw.r_255, R.raw.r_256, R.raw.r_257,
            R.raw.r_258, R.raw.r_259, R.raw.r_25a, R.raw.r_25b, R.raw.r_25c, R.raw.r_25d, R.raw.r_25e, R.raw.r_25f,
            R.raw.r_260, R.raw.r_3, R.raw.r_383, R.raw.r_384, R.raw.r_385, R.raw.r_386, R.raw.r_387, R.raw.r_388,
            R.raw.r_389, R.raw.r_38a, R.raw.r_38b, R.raw.r_38c, R.raw.r_38d, R.raw.r_38e, R.raw.r_38f, R.raw.r_390,
            R.raw.r_391, R.raw.r_392, R.raw.r_393, R.raw.r_394, R.raw.r_395, R.raw.r_396, R.raw.r_4, R.raw.r_5,
            R.raw.r_6, R.raw.r_7, R.raw.r_8, R.raw.r_9, R.raw.r_a, R.raw.r_b, R.raw.r_c, R.raw.r_d, R.raw.r_e,
            R.raw.r_f};

    /**
     * Holds no instance state, since both arrays are static.
     */
    public RR() {
    }
}
