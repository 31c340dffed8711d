package com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking;

/**
 * The user block of the virtual-run login reply (VRLoginResponce.userDetails). Nothing reads its
 * fields yet, so it declares none.
 */
public final class VRUserDetails {
}
