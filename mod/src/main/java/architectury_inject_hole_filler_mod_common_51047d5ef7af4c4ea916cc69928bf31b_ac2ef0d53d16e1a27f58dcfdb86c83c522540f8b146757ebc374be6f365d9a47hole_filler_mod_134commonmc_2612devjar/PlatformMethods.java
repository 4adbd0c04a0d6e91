/*
 * Reports the platform target as a constant string, without any runtime check.
 */
package architectury_inject_hole_filler_mod_common_51047d5ef7af4c4ea916cc69928bf31b_ac2ef0d53d16e1a27f58dcfdb86c83c522540f8b146757ebc374be6f365d9a47hole_filler_mod_134commonmc_2612devjar;

public final class PlatformMethods {
   /**
    * Every call returns fabric.
    */
   public static String getCurrentTarget() {
      return "fabric";
   }
}
