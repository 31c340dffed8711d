/*
 * Gson type token that keeps the generic type ArrayList<RunnerInfo> when JSON is parsed into that
 * list.
 */
package app.tracking.listeners;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

public final class RunnerInfoListType extends TypeToken<ArrayList<RunnerInfo>> {
}
