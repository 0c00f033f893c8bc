/*
 * Parses one publication item from a JSON response into either a ProjectPublication or an
 * InvestmentPublication, chosen by the projectType value. parseItem picks the subtype. The subtype
 * method fixes its type code, calls parseBase for the fields both share, then reads the one field
 * that only that subtype carries. Every key is optional: a field is set only when hasKeyValue
 * accepts it.
 */
package com.meldavan.shiyebang.service.publish;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.entity.publication.Publication;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicationResponseHandler extends JsonResponseHandler<Publication> {

    /**
     * Server key names. Several differ from the entity fields they fill, such as countyId for
     * district, job for duty, model for mode and projectStatus for cooperation status.
     */
    private static final String JSON_KEY_ID = "projectId";
    private static final String JSON_KEY_MEMBER_ID = "memberId";
    private static final String JSON_KEY_PROJECT_NAME = "projectName";
    private static final String JSON_KEY_PROJECT_TYPE = "projectType";
    private static final String JSON_KEY_PROJECT_INDUSTRY_IDS = "industryIds";
    private static final String JSON_KEY_PROVINCE_ID = "provinceId";
    private static final String JSON_KEY_CITY_ID = "cityId";
    private static final String JSON_KEY_DISTRICT_ID = "countyId";
    private static final String JSON_KEY_DUTY = "job";
    private static final String JSON_KEY_MODE = "model";
    private static final String JSON_KEY_COMPANY = "company";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_CONTACT = "contacts";
    private static final String JSON_KEY_REMARK = "remark";
    private static final String JSON_KEY_COOPERATION_STATUS = "projectStatus";
    private static final String JSON_KEY_APPROVAL_STATUS = "approvalStatus";
    private static final String JSON_KEY_REFUSED_REASON = "refuseReason";
    private static final String JSON_KEY_REGION_NAME = "regionName";
    private static final String JSON_KEY_INDUSTRY_NAME = "industryName";
    private static final String JSON_KEY_URL = "fileUrl";

    @Override
    public Publication parseItem(JSONObject json) throws JSONException {
        // Stays the result only when projectType is missing; then no other key is read and an
        // empty base Publication is returned.
        Publication publication = new Publication();
        if(hasKeyValue(json, JSON_KEY_PROJECT_TYPE)){
            // 1 = project, anything else = investment
            if(json.getInt(JSON_KEY_PROJECT_TYPE)== 1){
                publication = parseProjectPublication(json);
            }else {
                publication = parseInvestmentPublication(json);
            }
        }
        return publication;
    }

    private ProjectPublication parseProjectPublication(JSONObject json) throws JSONException{
        ProjectPublication projectPublication = new ProjectPublication();
        // The type code comes from the branch, not from the JSON: projectType 1 gives 1, while any
        // other value, say 5, yields an investment with type 2.
        projectPublication.setType(1);
        parseBase(json,projectPublication);
        // Model is read only for projects; investments read job instead.
        if(hasKeyValue(json, JSON_KEY_MODE)){
            projectPublication.setMode(json.getInt(JSON_KEY_MODE));
        }
        return projectPublication;
    }

    private InvestmentPublication parseInvestmentPublication(JSONObject json) throws JSONException{
        InvestmentPublication investmentPublication = new InvestmentPublication();
        investmentPublication.setType(2);
        parseBase(json,investmentPublication);
        if(hasKeyValue(json, JSON_KEY_DUTY)){
            investmentPublication.setDuty(json.getString(JSON_KEY_DUTY));
        }
        return investmentPublication;
    }

    /**
     * Fills the shared fields on the passed object in place; the caller sets the type first and
     * adds its own field afterwards.
     */
    private void parseBase(JSONObject json, Publication publication) throws JSONException{
        if(hasKeyValue(json, JSON_KEY_ID)){
            publication.setId(json.getString(JSON_KEY_ID));
        }
        if(hasKeyValue(json, JSON_KEY_MEMBER_ID)){
            publication.setMemberId(json.getString(JSON_KEY_MEMBER_ID));
        }
        if(hasKeyValue(json, JSON_KEY_PROJECT_NAME)){
            publication.setProjectName(json.getString(JSON_KEY_PROJECT_NAME));
        }
        if(hasKeyValue(json, JSON_KEY_PROJECT_INDUSTRY_IDS)){
            publication.setProjectIndustryIds(json.getString(JSON_KEY_PROJECT_INDUSTRY_IDS));
        }
        if(hasKeyValue(json, JSON_KEY_PROVINCE_ID)){
            // The area ids and the two status codes use getInt, so a non-numeric value throws and
            // aborts the item, while the other keys are read as text.
            publication.setProvinceId(json.getInt(JSON_KEY_PROVINCE_ID));
        }
        if(hasKeyValue(json, JSON_KEY_CITY_ID)){
            publication.setCityId(json.getInt(JSON_KEY_CITY_ID));
        }
        if(hasKeyValue(json, JSON_KEY_DISTRICT_ID)){
            publication.setDistrictId(json.getInt(JSON_KEY_DISTRICT_ID));
        }
        if(hasKeyValue(json, JSON_KEY_COMPANY)){
            publication.setCompany(json.getString(JSON_KEY_COMPANY));
        }
        if(hasKeyValue(json, JSON_KEY_CONTACT)){
            publication.setContact(json.getString(JSON_KEY_CONTACT));
        }
        if(hasKeyValue(json, JSON_KEY_PHONE)){
            publication.setPhone(json.getString(JSON_KEY_PHONE));
        }
        if(hasKeyValue(json, JSON_KEY_REMARK)){
            publication.setRemark(json.getString(JSON_KEY_REMARK));
        }
        if(hasKeyValue(json, JSON_KEY_COOPERATION_STATUS)){
            publication.setCooperationStatus(json.getInt(JSON_KEY_COOPERATION_STATUS));
        }
        if(hasKeyValue(json, JSON_KEY_APPROVAL_STATUS)){
            publication.setApprovalStatus(json.getInt(JSON_KEY_APPROVAL_STATUS));
        }
        if(hasKeyValue(json, JSON_KEY_REFUSED_REASON)){
            publication.setRefusedReason(json.getString(JSON_KEY_REFUSED_REASON));
        }
        // regionName and industryName are display text stored next to the numeric province, city,
        // county and industry ids.
        if(hasKeyValue(json, JSON_KEY_REGION_NAME)){
            publication.setProjectArea(json.getString(JSON_KEY_REGION_NAME));
        }
        if(hasKeyValue(json, JSON_KEY_INDUSTRY_NAME)){
            publication.setProjectIndustries(json.getString(JSON_KEY_INDUSTRY_NAME));
        }
        if(hasKeyValue(json,JSON_KEY_URL)){
            publication.setUrl(json.getString(JSON_KEY_URL));
        }
    }
}
