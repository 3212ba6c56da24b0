/*
 * Gson model for the level-data response: a status code, a message, and a "list" array whose
 * elements each map to an OptionInfo. Each element carries an id, a name, a level number, summary
 * and description text, a location, three image strings and a sound file string.
 */
package com.zalneren.animalmatch.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionListInfo {

    @SerializedName("status_code")
    public int status_code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("list")
    public List<OptionInfo> optionList;

    /**
     * OptionInfo is a non-static inner class, so constructing one in code needs an enclosing
     * OptionListInfo instance.
     */
    public class OptionInfo {

        @SerializedName("id")
        public int opid;

        @SerializedName("name")
        public String opname;

        @SerializedName("level")
        public int oplevelType;

        @SerializedName("summery")
        public String opSummery;

        @SerializedName("description")
        public String opDescription;

        /**
         * Unlike the other keys, "Location" is capitalised, and Gson matches names
         * case-sensitively.
         */
        @SerializedName("Location")
        public String opLocation;

        @SerializedName("icon_image")
        public String opIconImage;

        @SerializedName("promo_image")
        public String opPromoimage;

        @SerializedName("other_image")
        public String opOtherimage;

        @SerializedName("sound_file")
        public String opSoundfile;

    }

}
