/*
 * Holds ten public arrays of int constants, each with three to sixteen entries. The values rise by
 * one with no gaps, from the first entry of resourceIdsA to the last of resourceIdsJ. Each array
 * is a fixed, ordered list that is read by index. An entry's position inside its array is what an
 * index picks, so reordering entries changes what that index reads.
 */
package pro.clean.main;

public final class ArcProgressAttrs {
    public static final int[] resourceIdsA = new int[] {
            0x7f010000, 0x7f010001, 0x7f010002
    };

    public static final int[] resourceIdsB = new int[] {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };

    public static final int[] resourceIdsC = new int[] {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
    };

    public static final int[] resourceIdsD = new int[] {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
    };

    public static final int[] resourceIdsE = new int[] {
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021
    };

    /**
     * At sixteen entries this is the largest array; it is wrapped across two source lines.
     */
    public static final int[] resourceIdsF = new int[] {
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031
    };

    public static final int[] resourceIdsG = new int[] {
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037
    };

    public static final int[] resourceIdsH = new int[] {
            0x7f010038, 0x7f010039, 0x7f01003a
    };

    public static final int[] resourceIdsI = new int[] {
            0x7f01003b, 0x7f01003c, 0x7f01003d
    };

    public static final int[] resourceIdsJ = new int[] {
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041
    };
}
