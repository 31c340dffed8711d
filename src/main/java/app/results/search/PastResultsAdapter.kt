/*
 * Lists past race results and narrows them with a text query. The adapter holds a full list and a
 * filtered list, which start as the same list. The Filter builds a new list from the full one off
 * the main thread, and publishResults swaps it in and refreshes the view. Binding and item count
 * always read the filtered list. Each row shows name, rank, bib, club, finish time and event, with
 * the NA string for any field that has no content.
 */
package app.results.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EmailHelper
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.results.past_with_search.beans.Data
import java.util.Locale

class PastResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable
{
    // Leaves context and the full list null and the filtered list empty, so the adapter reports
    // zero rows.
    constructor() : super()

    constructor(context: Context, runnersList: List<Data>) : super()
    {
        this.context = context
        this.allRunners = runnersList
        this.filteredRunners = runnersList
    }

    private var context: Context?=null
    private var allRunners: List<Data> ?= null
    var filteredRunners: List<Data> ?= ArrayList()

    // A nested class, not an inner one, so a holder keeps no reference to the adapter.
    class PastResultViewHolder(v: View) : RecyclerView.ViewHolder(v)
    {
        var nameView=v.findViewById<TextView>(R.id.tv_name)
        var rankView=v.findViewById<TextView>(R.id.tv_rank)
        var bibView=v.findViewById<TextView>(R.id.tv_bib)
        var nationalityView=v.findViewById<TextView>(R.id.tv_nationality)
        var timeView=v.findViewById<TextView>(R.id.tv_time)
        var eventView=v.findViewById<TextView>(R.id.tv_event_value)
        var cardView=v.findViewById<CardView>(R.id.card_view_current_search_result)

        init {
            val cardBackground=cardView.background
            // Drawable alpha runs from 0 to 255, so 40 leaves the card background mostly
            // transparent.
            cardBackground.setAlpha(40);
        }
    }

    /**This method asks our holder to update the view according to whatever piece of data is located at position of the list*/
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The cast holds because onCreateViewHolder only creates PastResultViewHolder.
        val viewHolder=holder as PastResultViewHolder
        filteredRunners?.get(position)?.let {

            // The name is shown only when both parts have content. For example, first name "Ann"
            // with a blank last name shows NA.
            if(EmailHelper.hasContent(it.firstName) && EmailHelper.hasContent(it.lastName))
            {
                val name = it.firstName + " " + it.lastName
                viewHolder.nameView.text=name
            }
            else {
                viewHolder.nameView.setText(R.string.NA)
            }
            if(EmailHelper.hasContent(it.rank)) {
                viewHolder.rankView.text=it.rank
            }
            else {
                viewHolder.rankView.setText(R.string.NA)
            }
            if(EmailHelper.hasContent(it.timeFinish)) {
                viewHolder.timeView.text=it.timeFinish
            }
            else {
                viewHolder.timeView.setText(R.string.NA)
            }
            if(EmailHelper.hasContent(it.bibNumber)) {
                viewHolder.bibView.text=it.bibNumber
            }
            else {
                viewHolder.bibView.setText(R.string.NA)
            }
            if(EmailHelper.hasContent(it.club)) {
                // The club value is written to the view with id tv_nationality.
                viewHolder.nationalityView.text=it.club
            }
            else {
                viewHolder.nationalityView.setText(R.string.NA)
            }
            if(EmailHelper.hasContent(it.eventName)) {
                viewHolder.eventView.text=it.eventName
            }
            else {
                viewHolder.eventView.setText(R.string.NA)
            }


        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the context given to the constructor, not with the parent's context.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.row_past_result_runner_with_search,parent,false)
        return PastResultViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val searchString = charSequence.toString()
                // An empty query restores the full list object itself rather than a copy.
                val filtered = if(searchString.isEmpty()) {
                    allRunners
                }
                else {
                    val filteredList = ArrayList<Data>()
                    allRunners?.run {
                        // Case-insensitive substring match on first name, last name or bib, using
                        // the default locale. For example, "smi" matches "Smith" and "12" matches
                        // bib "1234".
                        for (runner in allRunners!!) {
                            // Case-insensitive substring match, e.g. "smi" matches "Smith". With a
                            // non-empty query, a null firstName, lastName or bibNumber
                            // simply does not match.
                            if (runner.firstName?.lowercase(Locale.getDefault())?.contains(searchString.lowercase(Locale.getDefault())) == true
                                || runner.lastName?.lowercase(Locale.getDefault())?.contains(searchString.lowercase(Locale.getDefault())) == true
                                || runner.bibNumber?.lowercase(Locale.getDefault())?.contains(searchString.lowercase(Locale.getDefault())) == true) {
                                filteredList.add(runner)
                            }
                        }
                    }
                    filteredList
                }

                val filterResults = Filter.FilterResults()
                // FilterResults.values is typed Any, so publishResults casts it back to
                // List<Data>.
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                filteredRunners = filterResults.values as List<Data>
                // The whole list is redrawn, since the filtered list may differ at any position.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        // A null filtered list counts as zero rows.
        return filteredRunners?.size?:0
    }
}
