package com.bradano.common.utils.permissions;

/**
 * Told once whether the permissions asked through PermissionsManager were all granted, or which
 * one was denied.
 */
public abstract class PermissionsResultAction {

    public PermissionsResultAction() {
    }

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
