// Stand-in for XXPermissions' Permission: names of the permissions the app asks for.
package com.hjq.permissions;

public final class Permission {

    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    public static final class Group {
        public static final String[] STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        private Group() {
        }
    }

    private Permission() {
    }
}
