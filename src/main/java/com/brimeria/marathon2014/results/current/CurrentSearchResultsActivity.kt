/*
 * onCreate wires a RecyclerView to SearchResultsAdapter and hands the presenter a request built
 * from the search text, the event id held by CurrentResultsFragment and the client id. The
 * presenter answers through the CurrentResultsView callbacks. A main result replaces the adapter's
 * list and hides the message view. The error, no-runners and message callbacks all write into that
 * same message view.
 */
package com.brimeria.marathon2014.results.current

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.currentresults.ui.CurrentResultsFragment
import app.results.adapters.SearchResultsAdapter
import app.results.current.presenter.CurrentResultsPresenter
import app.results.current.view.CurrentResultsView
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest
import com.tcs.marathonproduct.results.current.beans.Result

/**
 * Current results search: the runners whose name or bib matches the text from the results screen
 * (extra "current_results_search_text_key"), within the event shown there. A hit opens its details.
 */
class CurrentSearchResultsActivity : BaseActivity(), CurrentResultsView {
    lateinit var adapter: SearchResultsAdapter
    private lateinit var tvMessage: TextView
    private var presenter: CurrentResultsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_search_results)
        val text = intent.getStringExtra("current_results_search_text_key")
        title = text
        adapter = SearchResultsAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rv_search_results)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        tvMessage = findViewById(R.id.tv_search_message)
        presenter = CurrentResultsPresenter(this)
        // CurrentResultsFragment.lastEventId is read once, when the screen is created, so the
        // search uses whatever event id it held at that moment.
        presenter?.searchResults(CurrentSearchResultRequest(text, CurrentResultsFragment.lastEventId, AppConfig.getClientId()))
    }

    /**
     * The view interface asks for a context, and the activity itself serves as one.
     */
    override fun getContext(): Context = this

    /**
     * Resolves the view interface's getApplicationContext to BaseActivity's implementation.
     */
    override fun getApplicationContext(): Context = super<BaseActivity>.getApplicationContext()

    override fun showMainResult(searchResult: CurrentSearchResultMain?) {
        // A null result or a null list gives an empty list, and copying into a new ArrayList keeps
        // the adapter's list separate from the reply's.
        adapter.results = ArrayList(searchResult?.result.orEmpty())
        adapter.notifyDataSetChanged()
        // Hiding the message clears any earlier error text from sight once results arrive.
        tvMessage.visibility = View.GONE
    }

    override fun showError(message: String?) {
        // Sets only the text and leaves visibility as it is. A null message falls back to the
        // no-data string.
        tvMessage.text = message ?: getString(R.string.error_no_data_available)
    }

    /**
     * No-runners and plain messages share the message view through showError.
     */
    override fun showNoRunnersError(message: String?) = showError(message)

    override fun showMessage(message: String?) = showError(message)

    override fun showResults(results: List<Result>) {
    }
}
