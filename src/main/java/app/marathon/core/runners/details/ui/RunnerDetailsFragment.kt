package app.marathon.core.runners.details.ui

import app.tracking.runner.ui.TrackingSplitDetailsFragment

/**
 * One runner's split details on its own screen (SplitDetailsActivity, where the live map's back
 * leads): the split details page for the "runnerBundle" arguments.
 */
class RunnerDetailsFragment : TrackingSplitDetailsFragment()
