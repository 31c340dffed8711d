/*
 * Subclassing TypeToken keeps the ArrayList<RunnerInfo> type argument at runtime, so Gson can
 * deserialize into that list type.
 */
package app.tracking.runner.ui

import com.google.gson.reflect.TypeToken
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo

import java.util.ArrayList

class RunnerInfoListToken : TypeToken<ArrayList<RunnerInfo>>() {}
