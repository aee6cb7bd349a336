/*
 * Checks and asks for Android runtime permissions through a fluent builder. with() binds the
 * activity, permission() collects names in call order, and request() checks them against the
 * manifest. It then either answers the callback at once or adds a headless PermissionFragment that
 * asks the user. The fragment carries the names and the callback, starts the system request when
 * it is attached, splits the user's answer into granted and denied lists, reports both and then
 * removes itself.
 */
package com.travel.common.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: XPermissions.with(activity).permission(...).request(callback). Each
 * permission must be declared in the manifest. Granted ones are reported at once; the others are
 * asked from the user and the answer is reported when it comes.
 */
public final class XPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XPermissions with(Activity activity) {
        return new XPermissions(activity);
    }

    /**
     * Names accumulate across calls, duplicates included, and all of them go to the callback or to
     * the system request.
     */
    public XPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Throws ManifestRegisterException before anything else if a name is undeclared. When every
     * permission is already granted, or the device is below API 23 where permissions are granted
     * at install, the callback gets a copy of all names with true at once. Otherwise the fragment
     * asks for every collected name, not only the denied ones.
     */
    public void request(OnPermission call) {
        checkManifest();
        List<String> denied = denied(mActivity, mPermissions);
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            call.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = mPermissions.toArray(new String[0]);
        fragment.call = call;
        FragmentManager fm = mActivity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        fm.beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    private void checkManifest() {
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Also reached when the package lookup failed, because the swallowed exception leaves the
        // list empty; the exception then carries null instead of a name.
        if (declared.isEmpty()) {
            throw new ManifestRegisterException(null);
        }
        for (String permission : mPermissions) {
            if (!declared.contains(permission)) {
                throw new ManifestRegisterException(permission);
            }
        }
    }

    private static List<String> denied(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** A headless fragment that asks for the permissions and receives the user's answer. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x3f;
        String[] permissions;
        OnPermission call;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            // Answers to any other request code, or arriving with no callback set, are ignored.
            if (requestCode != REQUEST_CODE || call == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                }
            }
            // Example: three names with two granted gives hasPermission(those two, false) and then
            // noPermission(the third, quick); if all are granted there is a single hasPermission
            // call with true.
            if (denied.isEmpty()) {
                call.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) {
                    call.hasPermission(granted, false);
                }
                // quick stays true only when the system would show a rationale for none of the
                // denied names, which after a denial usually means the user chose not to be asked
                // again.
                boolean quick = true;
                for (String name : denied) {
                    if (shouldShowRequestPermissionRationale(name)) {
                        quick = false;
                    }
                }
                call.noPermission(denied, quick);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
