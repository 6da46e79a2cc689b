/*
 * Data holder for the ETF market page. It reuses MarketInnerStockEntity for typed stock blocks and
 * MarketETFInnerEntity for hot groups with their gainer and loser rankings.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * The ETF market page: its type blocks and hot lists.
 */
public class MarketETFEntity {
    private List<MarketInnerStockEntity> typelists;
    private List<MarketETFInnerEntity> hotlists;

    public List<MarketInnerStockEntity> getTypelists() {
        return typelists;
    }

    public void setTypelists(List<MarketInnerStockEntity> typelists) {
        this.typelists = typelists;
    }

    public List<MarketETFInnerEntity> getHotlists() {
        return hotlists;
    }

    public void setHotlists(List<MarketETFInnerEntity> hotlists) {
        this.hotlists = hotlists;
    }
}
