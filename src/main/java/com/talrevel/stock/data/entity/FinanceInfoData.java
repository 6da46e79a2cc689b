/*
 * Groups eight FinanceInfoDetailData sections of a stock's company data. The class has getters but
 * no setters or constructor, so the fields can only be written directly, for example by
 * reflection. Any section that was never written stays null, and callers must check for that.
 */
package com.talrevel.stock.data.entity;

/**
 * Company data of a stock page: one detail block per section.
 */
public class FinanceInfoData {
    /**
     * Field names are the section keys as they stand; each getter returns the stored block itself,
     * without copying it.
     */
    private FinanceInfoDetailData keyindicator;
    private FinanceInfoDetailData combrief;
    private FinanceInfoDetailData mainsector;
    private FinanceInfoDetailData mainholder;
    private FinanceInfoDetailData sharechange;
    private FinanceInfoDetailData instituterate;
    private FinanceInfoDetailData forecast;
    private FinanceInfoDetailData bonuslist;

    public FinanceInfoDetailData getKeyindicator() {
        return keyindicator;
    }

    public FinanceInfoDetailData getCombrief() {
        return combrief;
    }

    public FinanceInfoDetailData getMainsector() {
        return mainsector;
    }

    public FinanceInfoDetailData getMainholder() {
        return mainholder;
    }

    public FinanceInfoDetailData getSharechange() {
        return sharechange;
    }

    public FinanceInfoDetailData getInstituterate() {
        return instituterate;
    }

    public FinanceInfoDetailData getForecast() {
        return forecast;
    }

    public FinanceInfoDetailData getBonuslist() {
        return bonuslist;
    }
}
