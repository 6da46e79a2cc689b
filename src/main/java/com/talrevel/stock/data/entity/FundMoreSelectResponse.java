/*
 * Wraps a single FofsDataSel block, which is a title with a list of FundSelectItem funds.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The fund selections page: the FOF block.
 */
public class FundMoreSelectResponse {
    private FofsDataSel fofsDataSel;

    public FofsDataSel getFofsDataSel() {
        return fofsDataSel;
    }

    public void setFofsDataSel(FofsDataSel fofsDataSel) {
        this.fofsDataSel = fofsDataSel;
    }

    /**
     * Declared static, so it can be created without an enclosing FundMoreSelectResponse instance;
     * a non-static inner class would carry a hidden outer reference.
     */
    public static class FofsDataSel {
        private List<FundSelectItem> fofs;
        private String title;

        public List<FundSelectItem> getFofs() {
            return fofs;
        }

        public void setFofs(List<FundSelectItem> fofs) {
            this.fofs = fofs;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
