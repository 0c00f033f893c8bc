/*
 * Builds a Project from one JSON object as the parseItem override of the JsonResponseHandler base,
 * and ProjectServiceImpl passes it to every request it sends. Besides the fields the favorite
 * parser reads, it also fills contact name and phone.
 */
package com.meldavan.shiyebang.service.find.project;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Project;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectJsonResponseHandler extends JsonResponseHandler<Project> {

    private static final String JSON_KEY_ID = "id";
    /**
     * Name and industry come from projectName and industryName here, while
     * ProjectFavoriteJsonResponseHandler reads title and industry into the same setters.
     */
    private static final String JSON_KEY_NAME = "projectName";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_INDUSTRY = "industryName";
    private static final String JSON_KEY_COOPERATION = "projectStatus";
    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_CONTACT = "contacts";
    private static final String JSON_KEY_PHONE = "phone";

    @Override
    protected Project parseItem(JSONObject jsonObject) throws JSONException {
        Project project = new Project();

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

        // projectStatus is stored as the cooperation value and read with getInt. A non-numeric
        // value throws JSONException, and no Project is produced for this object.
        if (hasKeyValue(jsonObject, JSON_KEY_COOPERATION)) {
            project.setCooperation(jsonObject.getInt(JSON_KEY_COOPERATION));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            project.setUrl(jsonObject.getString(JSON_KEY_URL));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CONTACT)) {
            project.setContactName(jsonObject.getString(JSON_KEY_CONTACT));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_PHONE)) {
            project.setPhone(jsonObject.getString(JSON_KEY_PHONE));
        }

        return project;
    }
}
