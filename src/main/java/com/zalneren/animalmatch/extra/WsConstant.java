/*
 * Holds string constants for the game: a server base URL, an access token, two endpoint path
 * segments, and string keys for URLs, level counts, score, sound and music switches and ad state.
 */
package com.zalneren.animalmatch.extra;

public class WsConstant
{

	/**
	 * The game's server; the system property animalmatch.base_url points the game at another one.
	 */
	public static final String BASE_URL = System.getProperty("animalmatch.base_url", "http://games.example/puzzle_match/index.php/puzzle_match/");
	public static final String USER_ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
	/**
	 * BASE_URL's default ends with a slash, so these segments can follow it directly, as in
	 * BASE_URL + URL_LEVEL_DATA.
	 */
	public static final String URL_GET_BASE = "adna_get_total_level";
	public static final String URL_LEVEL_DATA = "adna_list_animal";
	/**
	 * These four keys differ from BaseUrlInfo's JSON names (image_url, other_image_url, sound_url,
	 * list), so the two sets of strings cannot stand in for each other.
	 */
	public static final String IMAGE_BASE_URL = "image_base_url";
	public static final String OTHER_IMAGE_BASE_URL = "other_image_base_url";
	public static final String SOUND_BASE_URL = "sound_base_url";
	public static final String TOTAL_LEVEL = "total_level";

	public static final String CURRENT_LEVEL = "current_level";

	public static final String COMPLETED_LEVEL = "completed_level";

	public static final String TOTAL_SCORE = "total_score";

	public static final String TOTAL_RECORD = "total_record";

	public static final String IS_SOUND_ON = "is_sound_on";

	public static final String IS_MUSIC_ON = "is_music_on";

	/**
	 * The constant names and their string values differ (PREF_IN_APP is "is_ad_remove"), so only
	 * the string value identifies the key.
	 */
	public static final String PREF_IN_APP = "is_ad_remove";
	public static final String PRED_AD_ID1 = "ad_id1";

	public static final String PREF_RESTORE = "restore_ad";

}
