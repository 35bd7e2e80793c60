/*
 * A mutable bean that callers fill before a role upload. Every field except others starts unset:
 * the strings as null, and roleLevel and power as 0, so a 0 can mean either unset or a real value.
 * others is created with the object and has no setter; getOthers returns that same map, and extra
 * fields are added by putting them into it.
 */
package com.beltato.supersdk.model;


import java.util.HashMap;
import java.util.Map;

/**
 * The game's role data, uploaded on entering the game, creating a role or levelling up; others
 * holds any further fields, sent as they are.
 */
public class UpLoadData {
    /**
     * serverID and the other string fields take any text, with no format check.
     */
    private String serverID;
    private String serverName;
    private String gameRoleBalance;
    private String vipLevel;
    private String partyName;
    private String roleId;
    private String roleName;
    /**
     * An int, unlike the other role and guild fields, which are strings.
     */
    private int roleLevel;
    private String roleCTime;
    private String roleLevelMTime;
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    /**
     * A long, so values beyond the int range fit.
     */
    private long power;
    /**
     * A HashMap, so each key appears once, and a second put with the same key replaces the first;
     * it keeps no fixed order.
     */
    private Map<String, String> others = new HashMap<String, String>();

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleBalance() {
        return gameRoleBalance;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getGuildLevel() {
        return guildLevel;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    /**
     * Returns the live map, not a copy, so callers change this object's extra fields through it;
     * it is never null.
     */
    public Map<String, String> getOthers() {
        return others;
    }
}
