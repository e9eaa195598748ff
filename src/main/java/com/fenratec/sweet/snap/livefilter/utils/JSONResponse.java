/*
 * Builds the one-entry JSON object that describes a clip art image by its uri.
 */
package com.fenratec.sweet.snap.livefilter.utils;

import org.json.JSONObject;

import java.util.Collections;

public class JSONResponse {

    /**
     * A clip art as EditActivity.AddClipArt reads it: "path" is the image's uri, such as
     * "assets://folder/file".
     */
    public static JSONObject getDefaultClipArt(String path) {
        return new JSONObject(Collections.singletonMap("path", path));
    }
}
