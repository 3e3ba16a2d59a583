// Stand-in for Meta Audience Network's ad type, an ad service that is not rebuilt here.
package com.facebook.ads;

/**
 * No methods, unlike Audience Network's Ad, which declares destroy and getPlacementId.
 */
public interface Ad {
}
