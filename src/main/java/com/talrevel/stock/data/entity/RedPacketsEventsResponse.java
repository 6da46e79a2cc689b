/*
 * Wraps one list of packet ad-link entries; the field stays null until assigned.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** Red-packet events (request 361). */
public class RedPacketsEventsResponse {
    private List<PacketADLinkData> data;

    public List<PacketADLinkData> getData() {
        return data;
    }
}
