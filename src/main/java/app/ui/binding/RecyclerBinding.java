/*
 * Binding for a list screen that keeps only its RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    public final RelativeLayout root;

    public RecyclerBinding(RelativeLayout root, RecyclerView item, TextView caption, View backdrop) {
        this.root = root;
    }

    /** The race list screen: a heading over the list of races. */
    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true and a non-null parent, inflate returns the parent, which then must also
        // be a RelativeLayout or the cast throws.
        RelativeLayout root = (RelativeLayout) inflater.inflate(com.tcs.amsterdam.amsterdam2013.R.layout.fragment_dorsavan_details, parent, attach);
        // The list and the heading are looked up by id and passed in, but the constructor drops
        // them; the backdrop argument is null.
        return new RecyclerBinding(root, root.findViewById(com.tcs.amsterdam.amsterdam2013.R.id.rv_racedaydetails), root.findViewById(com.tcs.amsterdam.amsterdam2013.R.id.tv_marathonnm), null);
    }
}
