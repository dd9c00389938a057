package cn.talrilix.sdk.tools.CustomPermissionTools;

/**
 * Both callbacks receive the permission names as an array, not one at a time.
 */
public interface PermissionListener {
    /**
     * 权限允许
     * @param permission
     */
    void permissionGranted(String[] permission);

    /**
     * 权限拒绝
     * @param permission
     */
    void permissionDenied(String[] permission);
}
