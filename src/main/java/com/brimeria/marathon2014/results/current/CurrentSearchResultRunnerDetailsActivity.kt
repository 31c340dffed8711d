/*
 * Inflates the details layout and fills its text views from one parcelled result, using the
 * runner's name as the screen title too.
 */
package com.brimeria.marathon2014.results.current

import android.os.Bundle
import android.widget.TextView
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult

/** One runner's current result (extra "CURRENT_RESULT_SINGLE_RUNNER"), opened from a search hit. */
class CurrentSearchResultRunnerDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_search_result_details)
        // With no extra the method returns early, so the views keep their inflated texts and the
        // title stays unchanged.
        val runner = intent.getParcelableExtra<CurrentSearchResult>("CURRENT_RESULT_SINGLE_RUNNER") ?: return
        title = runner.name
        show(R.id.tv_runner_name, runner.name)
        // Bib, rank and net time are formatted through string resources, and getString never
        // returns null, so the NA fallback in show never applies to these three.
        show(R.id.tv_bib, getString(R.string.result_details_bib, runner.bibNumber))
        show(R.id.tv_rank, getString(R.string.result_details_rank, runner.rank))
        show(R.id.tv_last_crossed_time, getString(R.string.result_details_time, runner.netTime))
        show(R.id.tv_gender, runner.gender)
        show(R.id.tv_nationality, runner.nation)
        show(R.id.tv_event_value, runner.event)
    }

    /**
     * Replaces a null text with the NA string, which covers name, gender, nationality and event.
     */
    private fun show(id: Int, text: String?) {
        findViewById<TextView>(id).text = text ?: getString(R.string.NA)
    }
}
