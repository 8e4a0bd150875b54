/*
 * Holds the app's package-scoped C2D_MESSAGE permission name as a string constant for code.
 */
package googlelogin.com.example.ravi.Whatsappgroupadda;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "googlelogin.com.example.ravi.Whatsappgroupadda.permission.C2D_MESSAGE";
    }
}
