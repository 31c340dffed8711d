/*
 * Gson type token that captures ArrayList<RunnerInfo>, so deserialization keeps the element type.
 */
package app.tracking.runner;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

public final class RunnerInfoListTypeA extends TypeToken<ArrayList<RunnerInfo>> {
}
