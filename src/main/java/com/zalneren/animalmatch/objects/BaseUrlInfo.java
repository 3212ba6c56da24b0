/*
 * Gson model for the base-URL response: status code, message, and image, other-image and sound
 * URLs, with the JSON "list" field read as an int into toatlevel.
 */
package com.zalneren.animalmatch.objects;

import com.google.gson.annotations.SerializedName;

public class BaseUrlInfo {
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("image_url")
    public String imgageUrl;

    @SerializedName("other_image_url")
    public String otherImageUrl;

    @SerializedName("sound_url")
    public String soundUrl;

    @SerializedName("list")
    public int toatlevel;
}
