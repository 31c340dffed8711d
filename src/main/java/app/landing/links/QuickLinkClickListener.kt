/*
 * Handles a tap on one quick-link item by toggling its module in the fragment's quickLinks
 * selection, with three as the limit. Whether the module is already chosen is judged by the
 * moduleCode of items[index], while the item added or removed is items[id], with id taken from the
 * title view's tag. Each change also resets that item's moduleId from MenuElements and sets the
 * circle background, using the dark variants when mode is 1. The next button and the stored
 * preferences follow the selection size.
 */
package app.landing.links

import android.view.View
import android.widget.Toast
import app.analytics.PreferenceStore
import app.landing.MenuElements
import com.tcs.amsterdam.amsterdam2013.R

class QuickLinkClickListener(val adapter: QuickLinksAdapter, val holder: QuickLinksAdapter.ItemViewHolder, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        // Throws if the tag is not an Int.
        val id = holder.titleView.tag as Int
        // With three already chosen, a tap can only deselect; tapping an unselected item shows a
        // toast and changes nothing.
        if (adapter.fragment.quickLinks.size == 3) {

            if (!adapter.fragment.quickLinks.any { it.moduleCode == adapter.items[index].moduleCode })
                Toast.makeText(adapter.context,
                        adapter.context.resources!!.getString(R.string.quick_links_deselect_item),
                        Toast.LENGTH_LONG).show()
            else {

                if (adapter.fragment.mode == 1) {
                    v.setBackgroundResource(R.drawable.circle_unselected_dark)
                } else {
                    v.setBackgroundResource(R.drawable.ic_selected_background_circle)
                }
                adapter.items[id].moduleId = MenuElements.findByType(adapter.items[id].moduleCode).moduleId
                adapter.fragment.quickLinks.remove(adapter.items[id])
                // Leaving three hides the next button; this branch writes no preferences, so the
                // values stored at the last full selection stay.
                if (adapter.fragment.quickLinks.size != 3)
                    adapter.fragment.nextButton.visibility = View.GONE
            }
        } else {

            if (!adapter.fragment.quickLinks.any { it.moduleCode == adapter.items[index].moduleCode }) {
                adapter.items[id].moduleId = MenuElements.findByType(adapter.items[id].moduleCode).moduleId
                adapter.fragment.quickLinks.add(adapter.items[id])
                if (adapter.fragment.mode == 1) {
                    v.setBackgroundResource(R.drawable.circle_selected_dark)
                } else {
                    v.setBackgroundResource(R.drawable.circle_selected)
                }
            } else {

                // Removes every entry with the same moduleCode, including copies not equal to
                // items[id], before the equality-based remove below.
                adapter.fragment.quickLinks.removeAll(adapter.fragment.quickLinks.filter { it.moduleCode == adapter.items[index].moduleCode })
                adapter.items[id].moduleId = MenuElements.findByType(adapter.items[id].moduleCode).moduleId
                adapter.fragment.quickLinks.remove(adapter.items[id])
                if (adapter.fragment.mode == 1) {
                    v.setBackgroundResource(R.drawable.circle_unselected_dark)
                } else {
                    v.setBackgroundResource(R.drawable.ic_selected_background_circle)
                }
            }

            // Example: with two chosen and mode 0, tapping an unselected third item adds it, the
            // size becomes 3 and the button shows; in mode 1 it stays hidden.
            if (adapter.fragment.quickLinks.size == 3 && adapter.fragment.mode != 1)
                adapter.fragment.nextButton.visibility = View.VISIBLE
            else
                adapter.fragment.nextButton.visibility = View.GONE


            if (adapter.fragment.quickLinks.size == 3) {
                PreferenceStore.putBoolean2(adapter.context.applicationContext, "LandingQuickLinksSkipped", false)
                PreferenceStore.putBoolean2(adapter.context.applicationContext, "LandingQuickLinksSelected", true)

                if (adapter.fragment.mode != 1) {
                    // The list itself is saved only outside mode 1; in mode 1, only the two flags
                    // above change.
                    PreferenceStore.putList(adapter.context.applicationContext, "LandingQuickLinksSelectedOptions", adapter.fragment.quickLinks)
                }
            }
        }
    }
}
