package org.fendanix.easymp3share.view;

import com.a.a.e;
import com.a.a.g;

class PermissionCallback implements com.a.a.d {

    final ViewMain fragment;

    PermissionCallback(ViewMain fragment){
            this.fragment = fragment;
    }

    @Override
    public void a(g result) {
        // The state strings written below must equal grantedValue and deniedValue in ViewMain.
        if (result.a()) {
            fragment.permissionState = "permission_granted";
            fragment.showSongList();
            // The list is shown before loading, which matches the order in
            // ViewMain.checkPermission.
            fragment.loadSongs();
        } else {
            fragment.permissionState = "permission_denied";
            fragment.showNoPermission();
        }
    }

    @Override
    public void a(e request, String... permissions) {
        request.a();
    }

}
