/*
 * Builds a Project from one JSON object as the parseItem override of the JsonResponseHandler base.
 * It fills the same Project fields as ProjectJsonResponseHandler, but reads the name from title
 * and the industry from industry. It has no contact or phone keys.
 */
package com.meldavan.shiyebang.service.find.project;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Project;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectFavoriteJsonResponseHandler extends JsonResponseHandler<Project> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_INDUSTRY = "industry";
    private static final String JSON_KEY_COOPERATION = "projectStatus";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected Project parseItem(JSONObject jsonObject) throws JSONException {
        Project project = new Project();

        // Each field is set only when hasKeyValue accepts its key. projectStatus goes through
        // getInt, so a value that cannot be read as a number throws JSONException out of
        // parseItem.
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            project.setId(jsonObject.getString(JSON_KEY_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            project.setName(jsonObject.getString(JSON_KEY_NAME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            project.setCover(jsonObject.getString(JSON_KEY_COVER));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)) {
            project.setIndustry(jsonObject.getString(JSON_KEY_INDUSTRY));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_COOPERATION)) {
            project.setCooperation(jsonObject.getInt(JSON_KEY_COOPERATION));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            project.setUrl(jsonObject.getString(JSON_KEY_URL));
        }

        return project;
    }
}
