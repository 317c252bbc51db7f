// Stand-in part of XXPermissions: a headless fragment that asks for the missing permissions and reports back.
package com.hjq.permissions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_RUNTIME = 1025;
    private static final int REQUEST_INSTALL = 1026;

    private List<String> asked = new ArrayList<>();
    private OnPermissionCallback callback;
    private boolean never;
    private boolean started;

    static void start(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.asked = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system without its request: nothing to answer.
            remove();
            return;
        }
        if (started) return;
        started = true;
        List<String> runtime = new ArrayList<>();
        for (String p : asked) {
            // Only REQUEST_INSTALL_PACKAGES is treated as a special, settings-page permission in
            // this stub, while XXPermissions also handles others that way, such as the overlay and
            // notification permissions.
            if (!Permission.REQUEST_INSTALL_PACKAGES.equals(p) && !XXPermissions.isGranted(requireContext(), p)) {
                runtime.add(p);
            }
        }
        if (!runtime.isEmpty()) {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        } else {
            askInstall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_RUNTIME) return;
        for (String p : permissions) {
            // Refused and no rationale to show any more: the user chose "don't ask again".
            if (!XXPermissions.isGranted(requireContext(), p) && !shouldShowRequestPermissionRationale(p)) never = true;
        }
        askInstall();
    }

    /** The install permission has no dialog: the user grants it on a settings page. */
    private void askInstall() {
        if (asked.contains(Permission.REQUEST_INSTALL_PACKAGES) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !XXPermissions.isGranted(requireContext(), Permission.REQUEST_INSTALL_PACKAGES)) {
            startActivityForResult(XXPermissions.installSettingsIntent(requireContext()), REQUEST_INSTALL);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL) finish();
    }

    private void finish() {
        OnPermissionCallback cb = callback;
        callback = null;
        if (cb != null) XXPermissions.report(requireContext(), asked, cb, never);
        remove();
    }

    private void remove() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
