/*
 * Gives grid items a span size of 2 for positions before spanBoundary and 1 from there on, but
 * only when the item list is non-empty.
 */
package app.partners.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

public final class PartnerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ArrayList items;
    public final int spanBoundary;

    public PartnerSpanSizeLookup(ArrayList<?> arrayList, SponsorsListFragment sponsorsListFragment, int i) {
        this.items = arrayList;
        this.spanBoundary = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // Example with a boundary of 3: positions 0 to 2 span 2 columns and position 3 onward
        // spans 1. An empty list gives 1 for every position.
        return this.items.size() > 0 && i < this.spanBoundary ? 2 : 1;
    }
}
