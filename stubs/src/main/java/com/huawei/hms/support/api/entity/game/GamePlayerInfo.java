package com.huawei.hms.support.api.entity.game;

/**
 * Part of the HMS stand-in (see HMSAgent): the role info a game saves.
 */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
