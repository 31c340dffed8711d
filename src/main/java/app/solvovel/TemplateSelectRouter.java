package app.solvovel;

import android.content.Intent;

import com.brimeria.marathon2014.solvovel.SolvoVelSelectionActivity;

public final class TemplateSelectRouter implements TemplateAdapter.TemplateSelectListener {
    public final SolvoVelTemplateFragment fragment;

    public TemplateSelectRouter(SolvoVelTemplateFragment solvoVelTemplateFragment) {
        fragment = solvoVelTemplateFragment;
    }

    /**
     * Opens SolvoVelSelectionActivity with the chosen position as the int extra
     * "sharebibtemplate". The key must match wherever that extra is read.
     */
    @Override
    public void onTemplateSelected(int i) {
        SolvoVelTemplateFragment solvoVelTemplateFragment = fragment;
        Intent intent = new Intent(solvoVelTemplateFragment.requireActivity(), SolvoVelSelectionActivity.class);
        intent.putExtra("sharebibtemplate", i);
        solvoVelTemplateFragment.startActivity(intent);

    }
}
