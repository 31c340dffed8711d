/*
 * Shows the stored home widget as the checked radio button and records the user's choice in
 * selection as a 1-based position among the group's children.
 */
package app.landing.quicklinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.analytics.PreferenceStore
import app.common.base.BaseFragment
import com.tcs.amsterdam.amsterdam2013.R

/**
 * Picks the home countdown widget (1 to 4, the values of "LandingWidgetSelected"). The host,
 * LandingSelectionActivity, stores `selection` when the user goes back.
 */
class CustomWidgetsFragment(val mode: Int = 0) : BaseFragment() {

    var selection = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.custom_widgets, container, false)
        val group = root.findViewById<RadioGroup>(R.id.rg_widgets)
        val stored = PreferenceStore.getInt(requireContext(), "LandingWidgetSelected")
        // Stored 3 with four buttons checks the third; a value outside 1..childCount leaves none
        // checked.
        if (stored in 1..group.childCount) (group.getChildAt(stored - 1) as RadioButton).isChecked = true
        // Set after the initial check, so selection stays 0 until the user changes it; a cleared
        // check also gives 0.
        group.setOnCheckedChangeListener { g, checkedId ->
            selection = g.indexOfChild(g.findViewById(checkedId)) + 1
        }
        return root
    }
}
