package app.runner

import android.content.Context
import app.analytics.PreferenceStore
import app.config.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

/**
 * The tracked runners and their last progress, kept as JSON lists in the preferences under the key
 * each caller names (the "following" tab's and the "me" tab's keys). Runners are told apart by chip code.
 */
object RunnerStore {
    private class RunnerList : TypeToken<ArrayList<RunnerIndividual>>()
    private class InfoList : TypeToken<ArrayList<RunnerInfo>>()

    @JvmStatic
    fun runners(ctx: Context, key: String?): ArrayList<RunnerIndividual> = try {
        Gson().fromJson<ArrayList<RunnerIndividual>>(PreferenceStore.getStoredValue(ctx, key), RunnerList().type) ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }

    @JvmStatic
    fun infos(ctx: Context, key: String?): ArrayList<RunnerInfo> = try {
        Gson().fromJson<ArrayList<RunnerInfo>>(PreferenceStore.getStoredValue(ctx, key), InfoList().type) ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }

    /** Adds a runner at the end of the list under key unless one with its chip code is there; true if added. */
    @JvmStatic
    fun addRunner(ctx: Context, runner: RunnerIndividual, key: String?): Boolean {
        val list = runners(ctx, key)
        if (list.any { it.chipcode == runner.chipcode }) return false
        list.add(runner)
        saveRunnerList(ctx, list, key)
        return true
    }

    /** Whether the runner is in the list under key. */
    @JvmStatic
    fun canRemove(runner: RunnerIndividual, ctx: Context, key: String?): Boolean =
        runners(ctx, key).any { it.chipcode == runner.chipcode }

    @JvmStatic
    fun verifyRunner(runner: RunnerIndividual, ctx: Context, key: String?): Boolean = canRemove(runner, ctx, key)

    @JvmStatic
    fun removeChipcode(ctx: Context, chipcode: String?, key: String?) {
        val list = runners(ctx, key)
        if (list.removeAll { it.chipcode == chipcode }) saveRunnerList(ctx, list, key)
    }

    @JvmStatic
    fun removeRunnerChip(ctx: Context, chipcode: String?, key: String?) = removeChipcode(ctx, chipcode, key)

    @JvmStatic
    fun removeRunner(ctx: Context, chipcode: String?, key: String?) = removeChipcode(ctx, chipcode, key)

    @JvmStatic
    fun removeRunnerInfo(ctx: Context, chipcode: String?, key: String?) {
        val list = infos(ctx, key)
        if (list.removeAll { it.chipcode == chipcode }) PreferenceStore.putString2(ctx, key, Gson().toJson(list))
    }

    /** Stores the runner's progress under key, in place of the one with its chip code. */
    @JvmStatic
    fun putInfo(ctx: Context, info: RunnerInfo, key: String?) {
        val list = infos(ctx, key)
        val at = list.indexOfFirst { it.chipcode == info.chipcode }
        if (at >= 0) list[at] = info else list.add(info)
        PreferenceStore.putString2(ctx, key, Gson().toJson(list))
    }

    @JvmStatic
    fun removeRunnerData(ctx: Context, chipcode: String?, key: String?) = removeRunnerInfo(ctx, chipcode, key)

    @JvmStatic
    fun saveRunnerList(ctx: Context, list: List<RunnerIndividual>?, key: String?) {
        PreferenceStore.putString2(ctx, key, Gson().toJson(list ?: ArrayList<RunnerIndividual>()))
    }

    @JvmStatic
    fun saveRunners(ctx: Context, list: List<RunnerIndividual>?, key: String?) = saveRunnerList(ctx, list, key)

    /** The last progress stored for the runner, from either tab's progress key; null before any. */
    @JvmStatic
    fun getRunnerInfo(ctx: Context, runner: RunnerIndividual?): RunnerInfo? {
        if (runner == null) return null
        for (key in listOf(AppConfig.constants.savedRunnerInfosKey, AppConfig.runnerInfoKey)) {
            infos(ctx, key).firstOrNull { it.chipcode == runner.chipcode }?.let { return it }
        }
        return null
    }
}
