package com.talrevel.stock.ui.component.lrecyclerview.section;

/** A section that always shows its content rows (no loading or failed state). */
public abstract class StatelessSection extends Section {

    public StatelessSection(int itemResourceId) {
        super(0, 0, itemResourceId, 0, 0);
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, 0, itemResourceId, 0, 0);
    }

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId, 0, 0);
    }
}
