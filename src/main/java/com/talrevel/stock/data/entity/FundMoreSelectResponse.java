package com.talrevel.stock.data.entity;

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

    public static class FofsDataSel {
        private String fofs;
        private String title;

        public String getFofs() {
            return fofs;
        }

        public void setFofs(String fofs) {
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
