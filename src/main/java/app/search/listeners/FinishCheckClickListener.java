package app.search.listeners;

import android.app.Activity;
import android.view.View;

public final class FinishCheckClickListener implements View.OnClickListener {
    public final PastResultWithSearchFragment fragment;

    public FinishCheckClickListener(PastResultWithSearchFragment pastResultWithSearchFragment) {
        fragment = pastResultWithSearchFragment;
    }

    /**
     * Loads year results only while the activity from requireActivity() exists and is not
     * finishing. A null activity, or any exception from the check, counts as inactive.
     */
    @Override
    public final void onClick(View view) {
        PastResultWithSearchFragment pastResultWithSearchFragment = fragment;
        Activity activity;
        try {
            activity = pastResultWithSearchFragment.requireActivity();
        } catch (Exception e) {
            e.getMessage();
            activity = null;
        }
        boolean isActive;
        if (activity != null) {
            try {
                isActive = !activity.isFinishing();
            } catch (Exception e) {
                e.getMessage();
                isActive = false;
            }
        } else {
            isActive = false;
        }

        if (!isActive) {
            return;
        }
        pastResultWithSearchFragment.loadYearResults();
    }
}
