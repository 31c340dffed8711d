/*
 * Gson type token that captures ArrayList<RunnerInfo>, so deserialized lists keep RunnerInfo
 * elements.
 */
package app.tracking.runner.ui;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

public final class RunnerInfoListTypeC extends TypeToken<ArrayList<RunnerInfo>> {
}
