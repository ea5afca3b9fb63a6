/*
 * Handles the result of the storage permission request. A full grant records the granted state,
 * shows the list and loads songs; anything else records the denied state and shows the notice.
 * Rationale requests go ahead at once.
 */
package org.fendanix.easymp3share.view;

import com.greysonparrelli.permiso.Permiso;

class PermissionCallback implements Permiso.IOnPermissionResult {

    final ViewMain fragment;

    PermissionCallback(ViewMain fragment){
            this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet result) {
        if (result.areAllPermissionsGranted()) {
            fragment.permissionState = "permission_granted";
            fragment.showSongList();
            fragment.loadSongs();
        } else {
            fragment.permissionState = "permission_denied";
            fragment.showNoPermission();
        }
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided request, String... permissions) {
        request.onRationaleProvided();
    }

}
