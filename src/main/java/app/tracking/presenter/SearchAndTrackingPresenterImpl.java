/*
 * Sits between a tracking view and SearchAndTrackingModel: requests go to the model, and replies
 * come back through the show methods. Every reply is dropped while the view is a Fragment that is
 * not added, so late network answers never touch a detached screen. The model field is public and
 * is set after construction, and until it is set, requests do nothing.
 */
package app.tracking.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerParent;
import com.tcs.marathonproduct.tracking_and_search.model.SearchAndTrackingModel;

import java.util.ArrayList;

import app.tracking.view.RunnerListView;

/**
 * Runs runner search and progress through the model and hands the replies to the tracking tab: a
 * search's hits to showSearchResults (showRunners for a pid search), progress to showCheckpoint, an
 * empty search or an error to showError.
 */
public final class SearchAndTrackingPresenterImpl implements CheckpointPresenter {
    private final RunnerListView view;
    public SearchAndTrackingModel model;

    public SearchAndTrackingPresenterImpl(RunnerListView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        // Gives null for a view that is not a Fragment, or for a Fragment not yet attached to a
        // context.
        return view instanceof Fragment ? ((Fragment) view).getContext() : null;
    }

    private boolean attached() {
        // A view that is not a Fragment always counts as attached.
        return !(view instanceof Fragment) || ((Fragment) view).isAdded();
    }

    @Override
    public void showError(String message) {
        // Errors go to the view's checkpoint error display, while showMessage below uses the
        // view's general showError.
        if (attached()) view.showErrorCheckpoint(message);
    }

    @Override
    public void showMessage(String message) {
        if (attached()) view.showError(message);
    }

    @Override
    public void showCheckpoint(CheckpointResult result) {
        if (attached()) view.showCheckpoint(result);
    }

    @Override
    public void showRunner(RunnerParent parent, boolean refresh) {
        if (!attached()) return;
        // A null runner list counts as empty, so the model's message is shown instead.
        ArrayList<RunnerIndividual> runners = parent.getRunners() != null ? parent.getRunners() : new ArrayList<>();
        if (runners.isEmpty()) {
            view.showError(parent.getMessage());
        } else if (refresh) {
            view.showRunners(runners, true);
        } else {
            view.showSearchResults(runners);
        }
    }

    @Override
    public void fetchCheckpoint(CheckpointInput input) {
        if (model != null) model.fetchCheckpoint(input);
    }

    @Override
    public void searchRunner(String query, String tokenId, String lang, Boolean flag, String marathonName, String uuid) {
        // A null flag is sent as false.
        if (model != null) model.searchRunner(query, tokenId, lang, flag != null && flag, marathonName, uuid);
    }
}
