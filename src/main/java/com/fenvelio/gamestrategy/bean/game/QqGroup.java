/*
 * Plain holder that pairs a game with its QQ group name and password and with a WeChat account and
 * official-account name, so these can be shown together for that game. Every field is a String
 * that starts null and is read and written only through its own getter and setter, with no checks.
 */
package com.fenvelio.gamestrategy.bean.game;

/**
 * qq交流群公众号信息
 * 
 *
 */

public class QqGroup {

    private String gameId;//游戏id
    private String qqGroupName;//qq交流群名
    private String qqGroupSecret;//qq交流群密码
    private String myWxAccount;//微信号
    private String wxPublicName;//微信公众号

    public String getGameId() {
        return gameId;
    }

    public String getMyWxAccount() {
        return myWxAccount;
    }

    public String getQqGroupName() {
        return qqGroupName;
    }

    public String getQqGroupSecret() {
        return qqGroupSecret;
    }

    public String getWxPublicName() {
        return wxPublicName;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMyWxAccount(String myWxAccount) {
        this.myWxAccount = myWxAccount;
    }

    public void setQqGroupName(String qqGroupName) {
        this.qqGroupName = qqGroupName;
    }

    public void setQqGroupSecret(String qqGroupSecret) {
        this.qqGroupSecret = qqGroupSecret;
    }

    public void setWxPublicName(String wxPublicName) {
        this.wxPublicName = wxPublicName;
    }
}
