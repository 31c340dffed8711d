package app.twitter.model;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

/**
 * The type Twitter response list type.
 */
public final class TwitterResponseListType extends TypeToken<ArrayList<TwitterResponse>> {
}
