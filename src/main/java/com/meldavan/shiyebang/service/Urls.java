/*
 * Gathers every server endpoint address the app calls in one place. Each static method joins one
 * of a few base constants with a fixed path and returns the string, and three methods put a region
 * id into a static page path. No state is kept and no input is checked, so every call returns the
 * same string for the same argument. Callers pass the result to the request layer along with their
 * own parameters. The base constants set the scheme and service prefix for whole groups of
 * endpoints, so editing one moves every method built on it.
 */
package com.meldavan.shiyebang.service;

/**
 * Every member is static, so callers use Urls.getXxx() directly and never need an instance.
 */
public class Urls {
    /**
     * Base for the server-rendered static pages. It ends with a slash, so the region methods only
     * append a folder, the id and the .html suffix.
     */
    private static final String STATIC_HTML_HOST = "http://api.portal.example/static/html/";
    /**
     * Base for listing, recommendation, park, association, partner, version and basic-data
     * endpoints. Appended paths carry no leading slash, so the trailing slash here is required.
     */
    private static final String API_HOST = "http://api.portal.example/";

    /**
     * This is the only base using HTTPS. Member account, collection, attention and comment
     * endpoints are all built on it.
     */
    private static final String LOGIN_HOST = "https://m.portal.example/";
    /**
     * Same host as LOGIN_HOST but over plain HTTP. The contacts paths built on it, unlike almost
     * all others here, have no .shtml suffix.
     */
    private static final String CONTACTS_HOST = "http://m.portal.example/";
    /**
     * Holds the same base as API_HOST but is a separate constant, so changing API_HOST leaves the
     * project publishing endpoints on the old value.
     */
    private static final String PROJECT_FUNDS_HOST = "http://api.portal.example/";
    /**
     * The conference folder is already part of this base, so conference methods append only a file
     * name.
     */
    private static final String CONFERENCE_HOST = "http://m.portal.example/conference/";
    /**
     * The message folder is already part of this base, so chat methods append only a file name.
     */
    private static final String CHAT_HOST = "http://m.portal.example/message/";

    /**
     * BannerServiceImpl.queryFromNet sends a GET with a regionId parameter to this address.
     */
    public static String getBannerUrl() {
        return API_HOST + "banner/queryList.shtml";
    }

    public static String getInvestorDirectoryUrl() {
        return CONTACTS_HOST + "contacts/getContactsList";
    }

    public static String getIndustryUrl() {
        return CONTACTS_HOST + "contacts/getIndustrycategory";
    }

    public static String getLogoutUrl() {
        return LOGIN_HOST + "member/loginout.shtml";
    }

    public static String getUpdateMemberAvatarUrl() {
        return LOGIN_HOST + "member/updateAvatar.shtml";
    }

    public static String getUpdateMemberNicknameUrl() {
        return LOGIN_HOST + "member/modifyNickname.shtml";
    }

    public static String getUpdateMemberGenderUrl() {
        return LOGIN_HOST + "member/modifyGender.shtml";
    }

    public static String getUpdateAddressUrl() {
        return LOGIN_HOST + "member/modifyAddres.shtml";
    }

    public static String getUpdateCompanyUrl() {
        return LOGIN_HOST + "member/modifyCompany.shtml";
    }

    public static String getUpdateDepartmentUrl() {
        return LOGIN_HOST + "member/modifyDepartment.shtml";
    }

    /**
     * The duty update goes to the server's modifyJob path, so the method name and the path use
     * different words.
     */
    public static String getUpdateDutyUrl() {
        return LOGIN_HOST + "member/modifyJob.shtml";
    }

    /**
     * Identity changes are sent to the modifyType path.
     */
    public static String getUpdateMemberIdentityUrl() {
        return LOGIN_HOST + "member/modifyType.shtml";
    }

    public static String getUpdateAttentionFieldUrl() {
        return LOGIN_HOST + "member/modifyAttentionField.shtml";
    }

    public static String getUpdateMerchantInfoUrl() {
        return LOGIN_HOST + "member/modifyMemberInfo.shtml";
    }

    /**
     * All four favourite methods use the collection folder on LOGIN_HOST, so "favourite" in these
     * method names corresponds to "collection" on the server.
     */
    public static String getJudgeFavoriteUrl() {
        return LOGIN_HOST + "collection/judgeCollection.shtml";
    }

    public static String getAddFavoriteUrl() {
        return LOGIN_HOST + "collection/addCollection.shtml";
    }

    public static String getRemoveFavoriteUrl() {
        return LOGIN_HOST + "collection/deleteCollection.shtml";
    }

    public static String getFavoriteListUrl() {
        return LOGIN_HOST + "collection/queryList.shtml";
    }

    public static String getRegisterUrl() {
        return LOGIN_HOST + "member/sybRegister.shtml";
    }

    public static String getLoginUrl() {
        return LOGIN_HOST + "member/login.shtml";
    }

    public static String getCodeUrl() {
        return LOGIN_HOST + "member/sendCode.shtml";
    }

    public static String getResetPasswordUrl() {
        return LOGIN_HOST + "member/sybResetPassword.shtml";
    }

    public static String getBindingUrl() {
        return LOGIN_HOST + "member/binding.shtml";
    }

    public static String getPhoneBindingUrl() {
        return LOGIN_HOST + "member/phoneBinding.shtml";
    }

    public static String getReplacePhoneUrl() {
        return LOGIN_HOST + "member/replacePhone.shtml";
    }

    public static String getCheckPhoneUrl() {
        return LOGIN_HOST + "member/checkPhone.shtml";
    }

    public static String getCheckNicknameUrl() {
        return LOGIN_HOST + "member/checkNickname.shtml";
    }

    public static String getCheckQTokenUrl() {
        return LOGIN_HOST + "member/checkQtoken.shtml";
    }

    public static String getUpdatePasswordUrl() {
        return LOGIN_HOST + "member/updatePassword.shtml";
    }

    /**
     * Returns a complete literal address rather than one built from the host constants, so editing
     * the base constants does not affect it.
     */
    public static String getTermsOfServiceUrl() {
        return "http://merchant.portal.example/syb/service.html";
    }

    public static String getMemberInfoUrl() {
        return LOGIN_HOST + "member/getMemberInfoByNickname.shtml";
    }

    public static String getUpdateAttentionPermissionUrl() {
        return LOGIN_HOST + "member/updateAttentionPermission.shtml";
    }

    public static String getAttentionPermissionUrl() {
        return LOGIN_HOST + "member/getAttentionPermission.shtml";
    }

    /**
     * These three customer-collect methods lack the Url suffix in their names but also only return
     * addresses. They sit on CONTACTS_HOST, not in the collection folder used by the favourite
     * methods.
     */
    public static String getAddCustomerCollect() {
        return CONTACTS_HOST + "contacts/addCustomerCollect";
    }

    public static String getDelCustomerCollect() {
        return CONTACTS_HOST + "contacts/delCustomerCollect";
    }

    public static String getCustomerCollectList() {
        return CONTACTS_HOST + "contacts/customerCollectList";
    }

    /**
     * Project publishing endpoints use PROJECT_FUNDS_HOST, while the project listing methods
     * further down use API_HOST for the same project folder.
     */
    public static String getAddProjectUrl() {
        return PROJECT_FUNDS_HOST + "project/addProject.shtml";
    }

    public static String getUpdateProjectUrl() {
        return PROJECT_FUNDS_HOST + "project/updateProject.shtml";
    }

    public static String getQueryPublicationListUrl() {
        return PROJECT_FUNDS_HOST + "project/queryMyList.shtml";
    }

    public static String getDeleteProjectPublicationUrl() {
        return PROJECT_FUNDS_HOST + "project/deleteProject.shtml";
    }

    public static String getUpdateProjectCooperationUrl() {
        return PROJECT_FUNDS_HOST + "project/updateProjectStatus.shtml";
    }

    public static String getQueryConferenceListUrl() {
        return CONFERENCE_HOST + "queryConferenceList.shtml";
    }

    public static String getConferenceDetailUrl() {
        return CONFERENCE_HOST + "getConferenceDetail.shtml";
    }

    public static String getAddConferenceApplyUrl() {
        return CONFERENCE_HOST + "addConferenceApply.shtml";
    }

    public static String getUpdateConferenceApplyUrl() {
        return CONFERENCE_HOST + "updateConferenceApply.shtml";
    }

    public static String getQueryMyConferenceListUrl() {
        return CONFERENCE_HOST + "queryMyConferenceList.shtml";
    }

    /**
     * Fetching a conference application uses the getConferenceInfo path.
     */
    public static String getConferenceApplicationUrl() {
        return CONFERENCE_HOST + "getConferenceInfo.shtml";
    }

    /**
     * Removing an application maps to the server's cancel path, not a delete path.
     */
    public static String getRemoveConferenceApplicationUrl() {
        return CONFERENCE_HOST + "cancelConferenceApply.shtml";
    }

    public static String getSendMessageUrl() {
        return CHAT_HOST + "insertMessage.shtml";
    }

    /**
     * The conversation with one opponent and the user's own conversation list are separate paths:
     * queryOtherMessageList and queryMyMessageList.
     */
    public static String getQueryConversationByOpponentIdUrl() {
        return CHAT_HOST + "queryOtherMessageList.shtml";
    }

    public static String getQueryMyConversationListUrl() {
        return CHAT_HOST + "queryMyMessageList.shtml";
    }

    public static String getMessageDetailUrl() {
        return CHAT_HOST + "getMessageDetail.shtml";
    }

    /**
     * Deleting one message and deleting a whole conversation use separate paths,
     * deleteSingleMessage and deleteWholeMessage.
     */
    public static String getDeleteMessageUrl() {
        return CHAT_HOST + "deleteSingleMessage.shtml";
    }

    public static String getDeleteConversationUrl() {
        return CHAT_HOST + "deleteWholeMessage.shtml";
    }

    public static String getUnreadMessagesUrl() {
        return CHAT_HOST + "unreadMessages.shtml";
    }

    //获取推荐接口
    public static String getRecommendationUrl() {
        return API_HOST + "recommendation/queryList.shtml";
    }

    //查找项目的url
    public static String getQueryProjectListUrl() {
        // Returns exactly the same address as getLocalProjectUrl. The two are independent
        // literals, so editing one does not change the other.
        return API_HOST + "project/queryList.shtml";
    }

    //查询园区列表url
    public static String getQueryParkListUrl() {
        // Resolves to the same address as the QUERY_LOCAL_PARK_URL constant at the end of the
        // class, kept as a separate literal.
        return API_HOST + "park/queryList.shtml";
    }

    //查询会员列表url
    public static String getQueryMemberListUrl() {
        return LOGIN_HOST + "member/queryMemberList.shtml";
    }

    //修改用户姓名url
    public static String getUpdateMemberRealNameUrl() {
        return LOGIN_HOST + "member/modifyRealname.shtml";
    }

    //修改邮箱url
    public static String getUpdateMemberMailUrl() {
        return LOGIN_HOST + "member/modifyEmail.shtml";
    }

    //查询通讯录联系人列表
    public static String getQueryContactListUrl() {
        return LOGIN_HOST + "member/queryContactList.shtml";
    }

    //获取本地资讯的链接
    public static String getLocalSituationUrl(int regionId) {
        // The region id is concatenated without any check. For example, regionId 12 gives
        // STATIC_HTML_HOST followed by local/12.html, and 0 or a negative id still yields a page
        // name such as local/0.html.
        return STATIC_HTML_HOST + "local/" + regionId + ".html";
    }

    //获取本地静态环境的链接
    public static String getLocalInvestmentUrl(int regionId) {
        // Same pattern in the environment folder: regionId 12 gives environment/12.html.
        return STATIC_HTML_HOST + "environment/" + regionId + ".html";
    }

    //获取本地静通讯录的链接
    public static String getLocalContactsUrl(int regionId) {
        // Same pattern in the contact folder: regionId 12 gives contact/12.html.
        return STATIC_HTML_HOST + "contact/" + regionId + ".html";
    }

    //获取本地列表数据的链接
    public static String getLocalProjectUrl() {
        // Duplicates getQueryProjectListUrl's address; keep both in step if the listing path
        // changes.
        return API_HOST + "project/queryList.shtml";
    }

    //获取开通的城市的链接
    public static String getQueryOpenedRegionUrl() {
        return API_HOST + "region/queryOpenRegion.shtml";
    }

    //获取机构投资人列表的url
    public static String getQueryInvestmentListUrl() {
        return API_HOST + "project/queryInvestList.shtml";
    }

    //获取更新数量推荐接口
    public static String getWithAddedCountRecommendationUrl() {
        // Each WithAddedCount method sits beside a plain list method but has its own path
        // (queryNewList, queryLocalList, queryNewInvestList), so each pair must be updated
        // separately.
        return API_HOST + "recommendation/queryNewList.shtml";
    }

    //获取本地列表更新数据量的链接
    public static String getWithAddedCountLocalProjectUrl() {
        return API_HOST + "project/queryLocalList.shtml";
    }

    //获取更新数量查找项目的url
    public static String getWithAddedCountFindProjectUrl() {
        return API_HOST + "project/queryNewList.shtml";
    }

    //获取更新数量机构投资人列表的url
    public static String getWithAddedCountFindInvestmentUrl() {
        return API_HOST + "project/queryNewInvestList.shtml";
    }

    //获取更新数量园区列表url
    public static String getWithAddedCountFindParkUrl() {
        return API_HOST + "park/queryNewList.shtml";
    }

    //获取更新数量查找活动列表url
    public static String getWithAddedCountFindConferenceUrl() {
        // Unlike the other WithAddedCount methods, this one uses CONFERENCE_HOST and the generic
        // queryList.shtml file rather than a queryNew path.
        return CONFERENCE_HOST + "queryList.shtml";
    }

    //查询协会列表url
    public static String getAssociationListUrl() {
        return API_HOST + "association/queryList.shtml";
    }

    //查询合伙人未读消息url
    public static String getPartnerUnreadMsg() {
        // The three partner methods all use the merchantsPartner folder on API_HOST.
        return API_HOST + "merchantsPartner/queryMessage.shtml";
    }

    //查询合伙人信息url
    public static String getPartnerUrl() {
        return API_HOST + "merchantsPartner/queryMerchantsPartner.shtml";
    }

    //保存合伙人信息url
    public static String getSavePartnerInfoUrl() {
        return API_HOST + "merchantsPartner/saveMerchantsPartner.shtml";
    }

    //合伙人条款页面url
    public static String getPartnerTermsUrl() {
        // Another complete literal address that is independent of the host constants.
        return "http://merchant.portal.example/20150813/partner.html";
    }

    //查询是否关注
    public static String getCheckAttentionUrl() {
        // The attention endpoints have their own folder on LOGIN_HOST, while the attention
        // permission methods above use the member folder.
        return LOGIN_HOST + "attention/isAttention.shtml";
    }

    //添加关注
    public static String getAddAttentionUrl() {
        return LOGIN_HOST + "attention/addAttention.shtml";
    }

    //取消关注
    public static String getCancelAttentionUrl() {
        return LOGIN_HOST + "attention/cancelAttention.shtml";
    }

    //查询已关注人数
    public static String getAttentionCountUrl() {
        return LOGIN_HOST + "attention/queryAttentionCount.shtml";
    }    
    
    //查询粉丝数
    public static String getFansCountUrl() {
        return LOGIN_HOST + "attention/queryFansCount.shtml";
    }

    //查询已关注会员列表
    public static String getAttentionListUrl() {
        return LOGIN_HOST + "attention/queryAttentionList.shtml";
    }

    //查询粉丝会员列表
    public static String getFansListUrl() {
        return LOGIN_HOST + "attention/queryFansList.shtml";
    }

    //商家获取版本
    public static String getMerchantUpdateInfoUrl() {
        // Version information and basic data both come from API_HOST, from separate folders.
        return API_HOST + "basicCodeVersion/queryBasicCodeVersion.shtml";
    }

    //获取基础数据
    public static String getBasicDataUrl() {
        return API_HOST + "basicDataValue/queryBasicDataValue.shtml";
    }

    //提交评论
    public static String submitCommentUrl() {
        // The two comment methods drop the get prefix from their names but still only return
        // addresses on LOGIN_HOST.
        return LOGIN_HOST + "comment/addComment.shtml";
    }

    //查询评论列表
    public static String queryCommentListUrl() {
        return LOGIN_HOST + "comment/queryCommentList.shtml";
    }

    //本地园区
    public static final String QUERY_LOCAL_PARK_URL = API_HOST + "park/queryList.shtml";
}
