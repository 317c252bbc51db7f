// Stand-in for XXPermissions' OnPermissionCallback: the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the granted permissions; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the refused permissions; never is true when one of them was refused for good. */
    void onDenied(List<String> permissions, boolean never);
}
