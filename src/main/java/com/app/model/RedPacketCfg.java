/*
 * Read-only red packet settings that Gson fills as part of RedPocketCfgResponse. The class has no
 * setters, so values come only from parsing, and any field missing from the JSON reads as 0.
 */
package com.app.model;

public class RedPacketCfg {

    private int amount;
    private int channelNum;
    private int hoursLong;
    private int id;
    private int interceptNum;
    private int isAgain;
    private int isDouble;

    public int getAmount() {
        return amount;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getHoursLong() {
        return hoursLong;
    }

    public int getId() {
        return id;
    }

    public int getInterceptNum() {
        return interceptNum;
    }

    public int getIsAgain() {
        return isAgain;
    }

    public int getIsDouble() {
        return isDouble;
    }
}
