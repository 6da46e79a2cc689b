/*
 * Declares a fixed set of DigestAlgorithm object identifiers as interface constants, under two
 * bases, oidRoot and oidIsoBase. Each constant is built from a parent identifier plus a dotted
 * suffix. Two constants reuse objects held by AlgorithmOids rather than creating new ones.
 * Interface fields are implicitly public, static and final and are set in textual order when the
 * interface is first initialised. The last field exists only to make initOids run at that moment,
 * after oidIsoBase is set.
 */
package cn.zalreria.gmtls;

public interface OidConstants
{
    static DigestAlgorithm oidRoot   = new DigestAlgorithm("");

    /**
     * Each constant's name ends in the final arc it adds below oidRoot; no constants are declared
     * here for arcs 11 to 14 or 18 to 21.
     */
    static DigestAlgorithm oidLevel1 = new DigestAlgorithm(oidRoot, "1");
    static DigestAlgorithm oidLevel2 = new DigestAlgorithm(oidRoot, "2");
    static DigestAlgorithm oidLevel3 = new DigestAlgorithm(oidRoot, "3");
    static DigestAlgorithm oidLevel4 = new DigestAlgorithm(oidRoot, "4");
    static DigestAlgorithm oidLevel5 = new DigestAlgorithm(oidRoot, "5");
    static DigestAlgorithm oidLevel6 = new DigestAlgorithm(oidRoot, "6");
    static DigestAlgorithm oidLevel7 = new DigestAlgorithm(oidRoot, "7");
    static DigestAlgorithm oidLevel8 = new DigestAlgorithm(oidRoot, "8");
    static DigestAlgorithm oidLevel9 = new DigestAlgorithm(oidRoot, "9");
    static DigestAlgorithm oidLevel10 = new DigestAlgorithm(oidRoot, "10");
    static DigestAlgorithm oidLevel15 = new DigestAlgorithm(oidRoot, "15");
    static DigestAlgorithm oidLevel16 = new DigestAlgorithm(oidRoot, "16");
    static DigestAlgorithm oidLevel17 = new DigestAlgorithm(oidRoot, "17");
    static DigestAlgorithm oidLevel22 = new DigestAlgorithm(oidRoot, "22");
    static DigestAlgorithm oidLevel23 = new DigestAlgorithm(oidRoot, "23");
    static DigestAlgorithm oidLevel24 = new DigestAlgorithm(oidRoot, "24");
    static DigestAlgorithm oidLevel25 = new DigestAlgorithm(oidRoot, "25");
    static DigestAlgorithm oidLevel26 = new DigestAlgorithm(oidRoot, "26");
    static DigestAlgorithm oidLevel27 = new DigestAlgorithm(oidRoot, "27");
    static DigestAlgorithm oidLevel28 = new DigestAlgorithm(oidRoot, "28");
    static DigestAlgorithm oidLevel29 = new DigestAlgorithm(oidRoot, "29");
    static DigestAlgorithm oidLevel30 = new DigestAlgorithm(oidRoot, "30");
    static DigestAlgorithm oidLevel31 = new DigestAlgorithm(oidRoot, "31");
    static DigestAlgorithm oidLevel32 = new DigestAlgorithm(oidRoot, "32");
    static DigestAlgorithm oidLevel33 = new DigestAlgorithm(oidRoot, "33");
    static DigestAlgorithm oidLevel34 = new DigestAlgorithm(oidRoot, "34");
    static DigestAlgorithm oidLevel35 = new DigestAlgorithm(oidRoot, "35");
    static DigestAlgorithm oidLevel36 = new DigestAlgorithm(oidRoot, "36");
    static DigestAlgorithm oidLevel37 = new DigestAlgorithm(oidRoot, "37");
    static DigestAlgorithm oidLevel38 = new DigestAlgorithm(oidRoot, "38");
    static DigestAlgorithm oidLevel39 = new DigestAlgorithm(oidRoot, "39");
    /**
     * Shares the AlgorithmOids objects, so both names refer to the same instances.
     */
    static DigestAlgorithm oidSharedFirst = AlgorithmOids.firstSharedOid;
    static DigestAlgorithm oidSharedSecond = AlgorithmOids.secondSharedOid;

    static DigestAlgorithm oidIsoBase = new DigestAlgorithm("");
    /**
     * Two-part suffixes such as "11.0" add two arcs below oidIsoBase; arcs 11, 14 and 15 each get
     * children 0 to 3 here.
     */
    static DigestAlgorithm oidIso110 = new DigestAlgorithm(oidIsoBase, "11.0");
    static DigestAlgorithm oidIso111 = new DigestAlgorithm(oidIsoBase, "11.1");
    static DigestAlgorithm oidIso112 = new DigestAlgorithm(oidIsoBase, "11.2");
    static DigestAlgorithm oidIso113 = new DigestAlgorithm(oidIsoBase, "11.3");
    static DigestAlgorithm oidIso140 = new DigestAlgorithm(oidIsoBase, "14.0");
    static DigestAlgorithm oidIso141 = new DigestAlgorithm(oidIsoBase, "14.1");
    static DigestAlgorithm oidIso142 = new DigestAlgorithm(oidIsoBase, "14.2");
    static DigestAlgorithm oidIso143 = new DigestAlgorithm(oidIsoBase, "14.3");
    static DigestAlgorithm oidIso150 = new DigestAlgorithm(oidIsoBase, "15.0");
    static DigestAlgorithm oidIso151 = new DigestAlgorithm(oidIsoBase, "15.1");
    static DigestAlgorithm oidIso152 = new DigestAlgorithm(oidIsoBase, "15.2");
    static DigestAlgorithm oidIso153 = new DigestAlgorithm(oidIsoBase, "15.3");

    /**
     * Textual order matters: initOids reads oidIsoBase, which is set by this point only because it
     * is declared above.
     */
    static boolean initialized = initOids();

    /**
     * Creates the 16.x arcs under oidIsoBase; the created objects are not kept.
     */
    static boolean initOids()
    {
        // The new objects are dropped, so any effect they have comes from the DigestAlgorithm
        // constructor alone.
        new DigestAlgorithm(oidIsoBase, "16.0");
        new DigestAlgorithm(oidIsoBase, "16.1");
        new DigestAlgorithm(oidIsoBase, "16.2");
        new DigestAlgorithm(oidIsoBase, "16.3");

        return true;
    }
}
