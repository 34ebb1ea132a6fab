/*
 * Holds the integer resource ID constant named coil_request_manager.
 */
package coil.base;

public final class R$id {
  public static final int coil_request_manager = 2131361997;

}
