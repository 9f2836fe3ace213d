/*
 * Holds player values set once by the constructor and read back through getters, with no checks.
 */
package com.huawei.hms.support.api.entity.game;

/**
 * Part of the HMS stand-in (see HMSAgent): the signed-in player.
 */
public class GameUserData {
    private final String playerId;
    private final String displayName;
    private final Integer playerLevel;
    private final Integer isAuth;
    private final String ts;
    private final String gameAuthSign;

    public GameUserData(String playerId, String displayName, Integer playerLevel, Integer isAuth, String ts,
                        String gameAuthSign) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.playerLevel = playerLevel;
        this.isAuth = isAuth;
        this.ts = ts;
        this.gameAuthSign = gameAuthSign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public String getTs() {
        return ts;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }
}
