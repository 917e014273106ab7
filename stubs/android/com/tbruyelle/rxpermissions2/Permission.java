// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions), which no registry
// here serves: one permission's name, whether it is granted, and whether a rationale should be
// shown before asking again.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
