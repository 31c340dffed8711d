/*
 * Keeps only the LinearLayout root; the TabLayout and ViewPager passed in are dropped.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    public final LinearLayout root;

    public TabsBinding(LinearLayout root, TabLayout dots, ViewPager list) {
        this.root = root;
    }
}
