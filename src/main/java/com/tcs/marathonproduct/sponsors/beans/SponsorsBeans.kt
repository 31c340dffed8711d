package com.tcs.marathonproduct.sponsors.beans

import com.tcs.marathonproduct.common.beans.Status

/** Body of POST getPartners. */
data class SponsorsRequest(var marathonName: String?)

/** Reply of getPartners; the app shows the first entry of partnerData. */
data class SponsorsResponse(var status: Status?, var partnerData: List<PartnersDataMainList>?)

/** The sponsors (shown large) and the partners (shown small) of one list. */
data class PartnersDataMainList(var sponsorList: List<SponsorsPartnersListData>?, var partnerList: List<SponsorsPartnersListData>?)

/** One sponsor or partner: its name, logo and web link. */
data class SponsorsPartnersListData(var title: String?, var imageurl: String?, var link: String?)
