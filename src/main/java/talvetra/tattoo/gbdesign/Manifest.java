/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package talvetra.tattoo.gbdesign;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "talvetra.tattoo.gbdesign.permission.C2D_MESSAGE";
  }
}
