// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public int serverid;
    /** In yuan. */
    public int amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String servername;
    public String out_trade_no;
    public String sign;

    @Override
    public String toString() {
        return "username=" + username + " token=" + token + " serverid=" + serverid + " servername=" + servername
                + " amount=" + amount + " role_id=" + role_id + " role_name=" + role_name + " product_name="
                + product_name + " out_trade_no=" + out_trade_no + " sign=" + sign + " extendsinfo=" + extendsinfo;
    }
}
