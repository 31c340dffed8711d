package com.tcs.marathonproduct.common.beans.masterdata_events

/** The MasterData reply: the events of the marathon. */
data class MasterData(var masterData: List<MasterDatum>? = null)
