/*
 * Exposes one app-specific permission name as a string constant inside a nested permission class.
 */
package info.garvarel.motivationquotes;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
        "info.garvarel.motivationquotes.permission.C2D_MESSAGE";
    }
}
