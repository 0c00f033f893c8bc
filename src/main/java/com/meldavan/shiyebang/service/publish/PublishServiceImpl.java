/*
 * Sends publication requests: paged listing by approval status, add and update for project and
 * investment publications, delete, and a cooperation update. Every request builds a string map
 * that always includes the qtoken from config. It posts the map through a MerchantServiceImpl send
 * method with a fresh response handler. List queries return the handler's parsed items, while
 * write calls return the handler itself so callers can read its outcome.
 */
package com.meldavan.shiyebang.service.publish;

import android.content.Context;

import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.entity.publication.Publication;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishServiceImpl extends MerchantServiceImpl {

    public PublishServiceImpl(Context context) {
        super(context);
    }


    /**
     * Builds the page, approvalStatus and qtoken parameters and posts them without consulting the
     * cache. Returns whatever PublicationResponseHandler has parsed once the send call returns.
     */
    public List<Publication> query(int pageIndex,int status) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("approvalStatus",String.valueOf(status));
        // The token is read from config on every call, so a token that changes between calls is
        // picked up.
        params.put("qtoken", config.qToken().get());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryPublicationListUrl(), params, responseHandler);
        return responseHandler.getParsedItems();
    }

    /**
     * Takes the same parameters as query; only the send method differs, reading a cached response
     * first. Any change to one parameter set must be mirrored in the other.
     */
    public List<Publication> queryFromCache(int pageIndex,int status) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("approvalStatus",String.valueOf(status));
        params.put("qtoken", config.qToken().get());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryPublicationListUrl(), params, responseHandler);
        return responseHandler.getParsedItems();
    }

    // approval status: 1 = verifying, 2 = approved, 3 = refused
    public List<Publication> queryApproval(int pageIndex){
        // Uses status 2 from the codes above; for example, queryApproval(3) requests page 3 of
        // approved items.
        return query(pageIndex,2);
    }

    /**
     * Each cached variant passes the same status code as its live twin: 2 here, 3 for refused, 1
     * for verifying.
     */
    public List<Publication> queryApprovalFromCache(int pageIndex){
        return queryFromCache(pageIndex,2);
    }

    public List<Publication> queryRefused(int pageIndex){
        return query(pageIndex,3);
    }

    public List<Publication> queryRefusedFromCache(int pageIndex){
        return queryFromCache(pageIndex,3);
    }

    public List<Publication> queryVerifying(int pageIndex){
        return query(pageIndex,1);
    }

    public List<Publication> queryVerifyingFromCache(int pageIndex){
        return queryFromCache(pageIndex,1);
    }

    /**
     * projectType is fixed at 1, the value PublicationResponseHandler maps to ProjectPublication.
     * Numeric ids and mode go through String.valueOf, and text fields are put as the getters
     * return them, so a null getter result is stored as a null map value.
     */
    public PublicationResponseHandler publishProject(ProjectPublication publication){
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("projectType",String.valueOf(1));
        params.put("projectName",publication.getProjectName());
        params.put("industryIds",publication.getProjectIndustryIds());
        params.put("provinceId",String.valueOf(publication.getProvinceId()));
        params.put("cityId",String.valueOf(publication.getCityId()));
        params.put("countyId",String.valueOf(publication.getDistrictId()));
        // model is sent only for projects; the investment calls send job in its place.
        params.put("model",String.valueOf(publication.getMode()));
        params.put("company",publication.getCompany());
        params.put("contacts",publication.getContact());
        params.put("phone",publication.getPhone());
        params.put("remark",publication.getRemark());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequest(Urls.getAddProjectUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * Same body as publishProject plus projectId, which names the publication to change, posted to
     * the update URL.
     */
    public PublicationResponseHandler updateProjectPublication(ProjectPublication publication){
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("projectType",String.valueOf(1));
        params.put("projectId",publication.getId());
        params.put("projectName",publication.getProjectName());
        params.put("industryIds",publication.getProjectIndustryIds());
        params.put("provinceId",String.valueOf(publication.getProvinceId()));
        params.put("cityId",String.valueOf(publication.getCityId()));
        params.put("countyId",String.valueOf(publication.getDistrictId()));
        params.put("model",String.valueOf(publication.getMode()));
        params.put("company",publication.getCompany());
        params.put("contacts",publication.getContact());
        params.put("phone",publication.getPhone());
        params.put("remark",publication.getRemark());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequest(Urls.getUpdateProjectUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * projectType 2 marks an investment. It goes to the same add URL as projects, so the two
     * requests differ only in projectType and in sending job instead of model.
     */
    public PublicationResponseHandler publishInvestment(InvestmentPublication publication){
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("projectType", String.valueOf(2));
        params.put("projectName", publication.getProjectName());
        params.put("industryIds", publication.getProjectIndustryIds());
        params.put("provinceId", String.valueOf(publication.getProvinceId()));
        params.put("cityId", String.valueOf(publication.getCityId()));
        params.put("countyId", String.valueOf(publication.getDistrictId()));
        params.put("company", publication.getCompany());
        params.put("job",publication.getDuty());
        params.put("contacts", publication.getContact());
        params.put("phone", publication.getPhone());
        params.put("remark", publication.getRemark());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequest(Urls.getAddProjectUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * Mirrors publishInvestment with projectId added, posted to the update URL it shares with
     * project updates.
     */
    public PublicationResponseHandler updateInvestmentPublication(InvestmentPublication publication){
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("projectType", String.valueOf(2));
        params.put("projectId", publication.getId());
        params.put("projectName", publication.getProjectName());
        params.put("industryIds", publication.getProjectIndustryIds());
        params.put("provinceId", String.valueOf(publication.getProvinceId()));
        params.put("cityId", String.valueOf(publication.getCityId()));
        params.put("countyId", String.valueOf(publication.getDistrictId()));
        params.put("company", publication.getCompany());
        params.put("job",publication.getDuty());
        params.put("contacts", publication.getContact());
        params.put("phone", publication.getPhone());
        params.put("remark", publication.getRemark());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequest(Urls.getUpdateProjectUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * Sends only the id and the qtoken, and uses SimpleJsonResponseHandler rather than the
     * publication parser.
     */
    public SimpleJsonResponseHandler deletePublication(String publicationId){
        Map<String, String> params = new HashMap<>();
        params.put("projectId", publicationId);
        params.put("qtoken", config.qToken().get());

        SimpleJsonResponseHandler responseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getDeleteProjectPublicationUrl(), params, responseHandler);

        return responseHandler;
    }


    /**
     * Posts only projectId and qtoken to the cooperation URL and parses the reply with
     * PublicationResponseHandler.
     */
    public PublicationResponseHandler updateProjectCooperation(String projectId) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("qtoken", config.qToken().get());
        PublicationResponseHandler responseHandler = new PublicationResponseHandler();
        sendPostRequest(Urls.getUpdateProjectCooperationUrl(), params, responseHandler);

        return responseHandler;
    }
}
