/*
 * Subclassing TypeToken keeps the ArrayList<RunnerIndividual> type argument at runtime, so Gson
 * can deserialize into that exact list type.
 */
package app.tracking.runner.ui

import com.google.gson.reflect.TypeToken
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

import java.util.ArrayList

class RunnerIndividualListToken : TypeToken<ArrayList<RunnerIndividual>>() {}
