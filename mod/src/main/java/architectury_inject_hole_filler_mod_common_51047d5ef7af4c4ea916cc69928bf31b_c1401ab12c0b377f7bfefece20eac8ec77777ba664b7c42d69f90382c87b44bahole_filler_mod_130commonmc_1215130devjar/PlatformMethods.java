/*
 * Reports the target platform as the fixed string "neoforge", whatever the caller.
 */
package architectury_inject_hole_filler_mod_common_51047d5ef7af4c4ea916cc69928bf31b_c1401ab12c0b377f7bfefece20eac8ec77777ba664b7c42d69f90382c87b44bahole_filler_mod_130commonmc_1215130devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "neoforge";
    }
}
