/*
 * Returns the fixed platform target name "fabric" from one static method that holds no state.
 */
package architectury_inject_stextras_common_b993a920e43b45688422b684ead64371_3b9ad70e5f20b05914c272109ca20cfde5c7aa93d65b4fdf39be3787c351f637SlimeThroneExtrascommon209devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
