/*
 * Keeps, per waiting action, the permissions it still lacks. A request that lacks none answers at
 * once; otherwise the action is filed and the system dialog is opened. Each answer is checked
 * against every pending action: an action finishes on its first denial or when its list runs
 * empty, and others keep waiting. The map is guarded by the instance lock, while callbacks run
 * outside it.
 */
package com.bradano.common.utils.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the answer to a PermissionsResultAction. The
 * activity passes the answers on through notifyPermissionsChange() from
 * onRequestPermissionsResult().
 */
public class PermissionsManager {
    /**
     * All requests share this code, and answers are matched by permission name only, not by code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    /** Each waiting action with the permissions it still waits for. */
    private final Map<PermissionsResultAction, List<String>> pending = new HashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        // Asking for A and B with A already held gives missing=[B], so only B is shown to the
        // user.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) action.onGranted();
            return;
        }
        // Without an action the system is still asked but nothing waits; asking again with the
        // same action replaces its list.
        if (action != null) pending.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        Map<PermissionsResultAction, String> denied = new HashMap<>();
        List<PermissionsResultAction> granted = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<PermissionsResultAction, List<String>> entry : pending.entrySet()) {
                List<String> waiting = entry.getValue();
                for (int i = 0; i < permissions.length && i < results.length; i++) {
                    if (!waiting.contains(permissions[i])) continue;
                    if (results[i] != PackageManager.PERMISSION_GRANTED) {
                        // Only the first denied permission is reported, and break leaves the rest
                        // of that list unchecked.
                        denied.put(entry.getKey(), permissions[i]);
                        break;
                    }
                    waiting.remove(permissions[i]);
                }
                // An action waiting for [A, B] that gets only A granted keeps [B] and stays
                // pending.
                if (!denied.containsKey(entry.getKey()) && waiting.isEmpty()) {
                    granted.add(entry.getKey());
                }
            }
            // Removing from keySet removes the whole map entries.
            pending.keySet().removeAll(denied.keySet());
            pending.keySet().removeAll(granted);
        }
        // The actions are told after the bookkeeping, so they may ask again.
        for (Map.Entry<PermissionsResultAction, String> entry : denied.entrySet()) {
            entry.getKey().onDenied(entry.getValue());
        }
        for (PermissionsResultAction action : granted) {
            action.onGranted();
        }
    }
}
