// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.model;

public class GameDataParams {
    private String username;
    private String token;
    private int serverid;
    private String servername;
    private String role_id;
    private String role_name;
    private Integer game_level;
    private Integer op;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public void setOp(int op) {
        this.op = op;
    }

    @Override
    public String toString() {
        return "username=" + username + " token=" + token + " serverid=" + serverid + " servername=" + servername
                + " role_id=" + role_id + " role_name=" + role_name + " game_level=" + game_level + " op=" + op;
    }
}
