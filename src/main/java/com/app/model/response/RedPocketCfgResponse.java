/*
 * Wrapper for the red packet answer; getRedPacketCfg returns null when the JSON lacks that field.
 */
package com.app.model.response;

import com.app.model.RedPacketCfg;

public class RedPocketCfgResponse {

    private RedPacketCfg redPacketCfg;

    public RedPacketCfg getRedPacketCfg() {
        return redPacketCfg;
    }
}
