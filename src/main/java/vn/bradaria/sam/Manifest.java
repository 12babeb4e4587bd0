/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package vn.bradaria.sam;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "vn.bradaria.sam.permission.C2D_MESSAGE";
  }
}
