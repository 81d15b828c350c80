/*
 * Holds one game role as immutable strings: server id and name, role id and name, and level. No
 * argument is checked, so nulls pass through. The channel tests show a level "5" reaching the
 * SDK's game data as the number 5.
 */
package com.welvotia.common.model;

public class JHRoleData {
    private final String servceId;
    private final String servceName;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    public JHRoleData(String servceId, String servceName, String roleId, String roleName, String roleLevel) {
        this.servceId = servceId;
        this.servceName = servceName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServceId() {
        return servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
