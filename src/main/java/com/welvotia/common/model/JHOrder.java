/*
 * Holds one purchase: immutable order, server, role and product fields, plus a mutable state flag
 * that starts false. The flag is set by whatever handles the server's signing answer. In the
 * channel tests, an amount of 600 is logged at the SDK as amount=6.
 */
package com.welvotia.common.model;

public class JHOrder {
    private final String orderId;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String productName;
    /** In fen. */
    private final int amount;
    /**
     * False until setState is called. A later answer can set it back to false, as the channel test
     * shows for an answer without "ext".
     */
    private boolean state;

    public JHOrder(String orderId, String serverId, String serverName, String roleId, String roleName,
                   String productName, int amount) {
        this.orderId = orderId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }

    /** True once the server has marked the order valid. */
    public boolean getState() {
        return state;
    }

    /**
     * The flag is not reset between signing attempts. An unparseable answer leaves it as it was.
     */
    public void setState(boolean state) {
        this.state = state;
    }
}
