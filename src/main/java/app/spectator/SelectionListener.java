/*
 * Callback that receives the index of a selected position.
 */
package app.spectator;

public interface SelectionListener {
    void onSelect(int position);
}
