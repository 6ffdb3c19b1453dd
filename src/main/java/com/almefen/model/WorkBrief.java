/*
 * Holds a work's id and its nested song from JSON. When the song key is missing, the exception is
 * logged and Song is built from null.
 */
package com.almefen.model;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;

public final class WorkBrief {
    public int id;

    public Song song;

    public WorkBrief(JSONObject object) {
        JSONObject jsonObject = null;

        if (object != null) {
            id = object.optInt("id");
            try {
                jsonObject = object.getJSONObject("song");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            song = new Song(jsonObject);

        }
    }
}
