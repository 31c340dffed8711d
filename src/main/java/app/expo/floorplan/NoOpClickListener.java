/*
 * A shared, stateless click listener that does nothing for any click.
 */
package app.expo.floorplan;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {}
}
