/*
 * Lays visible sections end to end and answers RecyclerView's questions by walking them in order,
 * summing each section's getSectionItemsTotal() until the asked position falls inside one. Each
 * added section gets its own block of five view types, so a type number alone leads
 * onCreateViewHolder back to the owning section and the kind of row. Binding walks the sections
 * the same way and dispatches to the section's bind method for header, footer, state row or
 * content row. Section changes are not announced automatically; callers notify this adapter after
 * adding, removing or changing sections.
 */
package com.talrevel.stock.ui.component.lrecyclerview.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A list made of sections, one after the other in the order added, each found by its tag.
 * Invisible sections take no rows.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Offsets inside a section's block of view types, not complete view types.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    public static final int VIEW_TYPE_LOADING = 3;
    public static final int VIEW_TYPE_FAILED = 4;
    private static final int VIEW_TYPE_QTY = 5;

    /**
     * Insertion order is display order.
     */
    private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** The type block of each section: its key times VIEW_TYPE_QTY plus the row kind. */
    private final Map<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    /**
     * Grows by VIEW_TYPE_QTY on every add and never shrinks on removal, so a block is never
     * reused. The second section added gets block 5, so its footer rows have type 6.
     */
    private int viewTypeCount = 0;

    public String addSection(Section section) {
        // A random UUID serves as the tag; the caller keeps it to find or remove the section
        // later.
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        // Re-adding an existing tag replaces the section and keeps its place in the order, but
        // gives it a new type block.
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    /** Adds the section before all others. */
    public void addSectionFirst(String tag, Section section) {
        // A new map is built with this section first, followed by the others in their old order;
        // an existing entry with the same tag is dropped so the tag is not listed twice.
        LinkedHashMap<String, Section> reordered = new LinkedHashMap<>();
        reordered.put(tag, section);
        for (Map.Entry<String, Section> e : sections.entrySet()) {
            if (!e.getKey().equals(tag)) reordered.put(e.getKey(), e.getValue());
        }
        sections = reordered;
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        // The section's type block is dropped too, so its view types are no longer recognised.
        sections.remove(tag);
        sectionViewTypeNumbers.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
    }

    /**
     * Returns the live map, so changes to it reorder or remove sections without notifying anyone.
     */
    public LinkedHashMap<String, Section> getSectionsMap() {
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            // Invisible sections contribute no rows.
            if (section.isVisible()) count += section.getSectionItemsTotal();
        }
        return count;
    }

    /** The section showing the row at position. */
    public Section getSectionForPosition(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            int size = section.getSectionItemsTotal();
            if (position >= start && position < start + size) return section;
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** The row's index among its section's content rows. */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) continue;
            int size = section.getSectionItemsTotal();
            if (position >= start && position < start + size) {
                // Subtracts the header row; for example, with a first section of header plus 3
                // rows and a second of header plus 2, position 5 lands in the second at start 4
                // and gives 0.
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) continue;
            int size = section.getSectionItemsTotal();
            if (position >= start && position < start + size) {
                // The type is the section's block base plus the row-kind offset.
                int base = sectionViewTypeNumbers.get(entry.getKey());
                // The header is the first row of the section, the footer its last.
                if (section.hasHeader() && position == start) return base + VIEW_TYPE_HEADER;
                if (section.hasFooter() && position == start + size - 1) return base + VIEW_TYPE_FOOTER;
                // Rows between header and footer are state rows while LOADING or FAILED, content
                // rows otherwise.
                switch (section.getState()) {
                    case LOADING:
                        return base + VIEW_TYPE_LOADING;
                    case FAILED:
                        return base + VIEW_TYPE_FAILED;
                    default:
                        return base + VIEW_TYPE_ITEM_LOADED;
                }
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int base = entry.getValue();
            // Skips blocks that do not contain this view type.
            if (viewType < base || viewType >= base + VIEW_TYPE_QTY) continue;
            Section section = sections.get(entry.getKey());
            switch (viewType - base) {
                case VIEW_TYPE_HEADER:
                    return section.getHeaderViewHolder(inflate(section.getHeaderResourceId(), parent));
                case VIEW_TYPE_FOOTER:
                    return section.getFooterViewHolder(inflate(section.getFooterResourceId(), parent));
                case VIEW_TYPE_LOADING:
                    return section.getLoadingViewHolder(inflate(section.getLoadingResourceId(), parent));
                case VIEW_TYPE_FAILED:
                    return section.getFailedViewHolder(inflate(section.getFailedResourceId(), parent));
                default:
                    // Offset VIEW_TYPE_ITEM_LOADED lands here and makes a content row.
                    return section.getItemViewHolder(inflate(section.getItemResourceId(), parent));
            }
        }
        // Reached when the type belongs to no current block, for example after its section was
        // removed.
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    private static View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        // Iterates a copy, so a bind callback that adds or removes sections does not break the
        // loop.
        for (Section section : new ArrayList<>(sections.values())) {
            if (!section.isVisible()) continue;
            int size = section.getSectionItemsTotal();
            if (position >= start && position < start + size) {
                if (section.hasHeader() && position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && position == start + size - 1) {
                    section.onBindFooterViewHolder(holder);
                } else if (section.getState() == Section.State.LOADING) {
                    section.onBindLoadingViewHolder(holder);
                } else if (section.getState() == Section.State.FAILED) {
                    section.onBindFailedViewHolder(holder);
                } else {
                    // Content index after the header, as getPositionInSection gives it.
                    section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** Holder for rows that need no binding. */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used for rows whose section keeps no references to their child views.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
