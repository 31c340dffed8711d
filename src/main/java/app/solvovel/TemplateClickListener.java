package app.solvovel;

import android.view.View;

/** A tapped bib template: the row's tag is its position, passed to the adapter's listener. */
public final class TemplateClickListener implements View.OnClickListener {
    private final TemplateAdapter adapter;

    public TemplateClickListener(TemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) adapter.listener.onTemplateSelected((Integer) tag);
    }
}
