package com.tcs.marathonproduct.common.beans.masterdata_events

/** The MasterData reply: the marathon's events. */
data class MasterData(var masterData: List<MasterDatum>? = null)
