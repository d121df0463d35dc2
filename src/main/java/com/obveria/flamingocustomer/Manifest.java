/*
 * Holds the app's custom permission names as string constants, so code can refer to them without
 * retyping the literals.
 */
package com.obveria.flamingocustomer;

public final class Manifest {
    /**
     * Each value is the package name, then .permission., then the field name.
     */
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.obveria.flamingocustomer.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.obveria.flamingocustomer.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG="com.obveria.flamingocustomer.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER="com.obveria.flamingocustomer.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER="com.obveria.flamingocustomer.permission.PUSH_WRITE_PROVIDER";
    }
}
