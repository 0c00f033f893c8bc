/*
 * State and endpoints of the backend stand-in (see StubServer). Everything lives in memory, starting
 * from the seed file; every answer is computed from that state and the request.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;

class Backend {
    private static final String API = "api.portal.example", M = "m.portal.example", PARKS = "api.parks.example";
    private static final int PAGE_SIZE = 20;

    /** One record: a member, a publication, a message... Keys are the wire names where one exists. */
    static class Rec extends LinkedHashMap<String, Object> {
        Rec with(String k, Object v) {
            put(k, v);
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        int i(String k) {
            try {
                return get(k) == null ? 0 : Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String k) {
            return get(k) instanceof Number ? ((Number) get(k)).longValue() : 0L;
        }
    }

    private interface H {
        Object run(Req r);
    }

    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> authRoutes = new HashSet<>();
    /** The routes that carry a password: answered only over TLS, as a real server would. */
    private static final Set<String> TLS_ROUTES = Set.of(M + "/member/login.shtml", M + "/member/sybRegister.shtml",
            M + "/member/sybResetPassword.shtml", M + "/member/updatePassword.shtml");
    private final Map<String, List<Rec>> seed = new HashMap<>();
    private final List<Rec> regions, industries, members, follows, publications, parks, conferences, news, banners,
            associations, investors, partners, versions;
    private final List<Rec> favorites = new ArrayList<>(), applications = new ArrayList<>(), comments = new ArrayList<>(),
            conversations = new ArrayList<>(), messages = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();      // qtoken -> member id
    private final Map<String, String[]> codes = new HashMap<>();     // phone -> {code, flag, expiry}
    private final Map<String, Long> seenMarks = new HashMap<>();     // member + list + filters -> last seen
    private final Map<String, byte[]> avatars = new HashMap<>();     // member id -> uploaded image
    private final Set<String> customerCollects = new HashSet<>();    // memberId:customerId
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Backend(String seedFile) throws java.io.IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split("\t");
            Rec rec = new Rec().with("kind", fields[0]);
            for (int i = 1; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                rec.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
            for (String k : new String[]{"created", "time"}) if (rec.containsKey(k)) rec.put(k, date(rec.s(k)));
            for (String k : new String[]{"beginTime", "endTime"}) if (rec.containsKey(k)) rec.put(k, day(date(rec.s(k))));
            seed.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(rec);
        }
        regions = seeded("region");
        industries = seeded("industry");
        members = seeded("member");
        follows = seeded("follow");
        publications = seeded("publication");
        parks = seeded("park");
        conferences = seeded("conference");
        news = seeded("news");
        banners = seeded("banner");
        associations = seeded("association");
        investors = seeded("investor");
        partners = seeded("partner");
        versions = seeded("version");
        for (Rec m : members) m.with("password", hash(m.s("password"))).with("avatar", avatarUrl(m));
        for (Rec p : publications) p.with("url", pubUrl(p));
        for (Rec p : parks) p.with("url", "http://" + API + "/static/html/park/" + p.s("id") + ".html");
        for (Rec c : conferences) c.with("url", "http://" + M + "/conference/detail/" + c.s("id") + ".html");
        for (Rec n : news) n.with("url", "http://" + API + "/static/html/news/" + n.s("id") + ".html");
        routes();
    }

    private List<Rec> seeded(String kind) {
        return seed.getOrDefault(kind, new ArrayList<>());
    }

    private void routes() {
        // members
        route(M, "/member/sybRegister.shtml", false, this::register);
        route(M, "/member/login.shtml", false, this::login);
        route(M, "/member/sendCode.shtml", false, this::sendCode);
        route(M, "/member/sybResetPassword.shtml", false, this::resetPassword);
        route(M, "/member/loginout.shtml", true, r -> {
            tokens.remove(r.p("qtoken"));
            return ok("已退出登录");
        });
        route(M, "/member/checkPhone.shtml", false, r -> r.p("phone") == null ? fail(400, "请输入手机号")
                : memberBy("phone", r.p("phone")) != null ? fail(400, "该手机号已注册") : ok("该手机号可以注册"));
        route(M, "/member/checkNickname.shtml", false, r -> r.p("nickname") == null ? fail(400, "请输入昵称")
                : memberBy("nickname", r.p("nickname")) != null ? fail(400, "该昵称已被使用") : ok("该昵称可以使用"));
        route(M, "/member/checkQtoken.shtml", true, r -> ok(""));
        route(M, "/member/getMemberInfoByNickname.shtml", true, r -> {
            Rec m = memberBy("nickname", r.p("nickname"));
            return m == null ? fail(400, "该用户不存在") : ok("").with("data", memberView(m, m == r.me));
        });
        route(M, "/member/modifyNickname.shtml", true, modify("nickname"));
        route(M, "/member/modifyGender.shtml", true, modify("gender"));
        route(M, "/member/modifyAddres.shtml", true, modify("address"));
        route(M, "/member/modifyCompany.shtml", true, modify("company"));
        route(M, "/member/modifyDepartment.shtml", true, modify("department"));
        route(M, "/member/modifyJob.shtml", true, modify("job"));
        route(M, "/member/modifyType.shtml", true, modify("type"));
        route(M, "/member/modifyAttentionField.shtml", true, modify("attentionField"));
        route(M, "/member/modifyRealname.shtml", true, modify("realname"));
        route(M, "/member/modifyEmail.shtml", true, modify("email"));
        route(M, "/member/modifyMemberInfo.shtml", true, modify("realname", "address", "company", "type", "attentionField"));
        route(M, "/member/updatePassword.shtml", true, this::updatePassword);
        route(M, "/member/updateAvatar.shtml", true, this::updateAvatar);
        route(M, "/member/updateAttentionPermission.shtml", true, r -> {
            r.me.put("permission", r.me.i("permission") == 0 ? "1" : "0");
            return ok("设置成功");
        });
        route(M, "/member/getAttentionPermission.shtml", true, r -> {
            Rec m = memberBy("id", r.p("id"));
            return m == null ? fail(400, "该用户不存在")
                    : m == r.me || m.i("permission") == 0 ? ok("") : fail(100, "对方未公开关注列表");
        });
        route(M, "/member/queryMemberList.shtml", false, this::queryMembers);
        route(M, "/member/queryContactList.shtml", true, this::queryContacts);
        // favourites
        route(M, "/collection/judgeCollection.shtml", true, r -> favorite(r) != null ? ok("已收藏") : fail(100, "未收藏"));
        route(M, "/collection/addCollection.shtml", true, this::addFavorite);
        route(M, "/collection/deleteCollection.shtml", true, r -> favorites.remove(favorite(r)) ? ok("已取消收藏") : fail(400, "该内容未收藏"));
        route(M, "/collection/queryList.shtml", true, r -> page(r, filter(favorites,
                f -> f.s("memberId").equals(r.me.s("id")) && f.s("type").equals(r.p("type"))), this::favoriteView));
        // investor directory
        route(M, "/contacts/getContactsList", false, r -> page(r, filter(investors, i -> matches(r.p("param"), i,
                "name", "company", "job_title", "category_name")), i -> investorView(i, r.me)));
        route(M, "/contacts/getIndustrycategory", false, r -> ok("").with("results", industries.stream()
                .map(i -> new Rec().with("category_id", i.i("id")).with("category_name", i.s("name"))).collect(Collectors.toList())));
        route(M, "/contacts/addCustomerCollect", true, r -> customerCollect(r, true));
        route(M, "/contacts/delCustomerCollect", true, r -> customerCollect(r, false));
        route(M, "/contacts/customerCollectList", true, r -> page(r, filter(investors, i -> collected(r.me, i)
                && matches(r.p("param"), i, "name", "company", "job_title", "category_name")), i -> investorView(i, r.me)));
        // conferences
        route(M, "/conference/queryConferenceList.shtml", false, r -> page(r, conferenceList(r), c -> conferenceView(c, r.me)));
        route(M, "/conference/queryList.shtml", false, r -> addedCount(r, conferenceList(r), c -> conferenceView(c, r.me)));
        route(M, "/conference/getConferenceDetail.shtml", false, r -> {
            Rec c = byKey(conferences, "id", r.p("id"));
            return c == null ? fail(400, "活动不存在") : ok("").with("data", conferenceView(c, r.me));
        });
        route(M, "/conference/addConferenceApply.shtml", true, this::addApplication);
        route(M, "/conference/updateConferenceApply.shtml", true, this::updateApplication);
        route(M, "/conference/queryMyConferenceList.shtml", true, r -> page(r, sorted(filter(applications,
                a -> a.s("memberId").equals(r.me.s("id")))), a -> conferenceView(byKey(conferences, "id", a.s("conferenceId")), r.me)));
        route(M, "/conference/getConferenceInfo.shtml", true, r -> {
            Rec a = myApplication(r);
            return a == null ? fail(400, "报名信息不存在") : ok("").with("data", applicationView(a));
        });
        route(M, "/conference/cancelConferenceApply.shtml", true, r -> applications.remove(myApplication(r)) ? ok("已取消报名") : fail(400, "报名信息不存在"));
        // private messages
        route(M, "/message/insertMessage.shtml", true, this::sendMessage);
        route(M, "/message/queryOtherMessageList.shtml", true, r -> page(r, sorted(filter(conversations, c -> visible(c, r.me)
                && Arrays.asList(c.s("a"), c.s("b")).contains(r.p("opponentId")) && !r.me.s("id").equals(r.p("opponentId")))),
                c -> conversationView(c, r.me)));
        route(M, "/message/queryMyMessageList.shtml", true, r -> page(r, sorted(filter(conversations, c -> visible(c, r.me))),
                c -> conversationView(c, r.me)));
        route(M, "/message/getMessageDetail.shtml", true, this::messageDetail);
        route(M, "/message/deleteSingleMessage.shtml", true, this::deleteMessage);
        route(M, "/message/deleteWholeMessage.shtml", true, this::deleteConversation);
        // logged out (no qtoken at all) there is nothing unread; an unknown qtoken still answers 101
        route(M, "/message/unreadMessages.shtml", false, r -> r.me == null ? (r.p("qtoken") == null ? ok("").with("count", 0)
                : fail(101, "登录已过期，请重新登录")) : ok("").with("count", filter(conversations,
                c -> visible(c, r.me) && unread(c).contains(r.me.s("id"))).size()));
        // follows and fans
        route(M, "/attention/isAttention.shtml", true, r -> follows(r.me.s("id"), r.p("memberId")) ? ok("已关注") : fail(100, "未关注"));
        route(M, "/attention/addAttention.shtml", true, this::addAttention);
        route(M, "/attention/cancelAttention.shtml", true, r -> {
            follows.removeIf(f -> f.s("from").equals(r.me.s("id")) && f.s("to").equals(r.p("memberId")));
            return ok("已取消关注");
        });
        route(M, "/attention/queryAttentionCount.shtml", false, r -> followCount(r, "from"));
        route(M, "/attention/queryFansCount.shtml", false, r -> followCount(r, "to"));
        route(M, "/attention/queryAttentionList.shtml", false, r -> followList(r, "from", "to"));
        route(M, "/attention/queryFansList.shtml", false, r -> followList(r, "to", "from"));
        // comments
        route(M, "/comment/addComment.shtml", true, this::addComment);
        route(M, "/comment/queryCommentList.shtml", false, r -> page(r, sorted(filter(comments,
                c -> c.s("url").equals(r.p("url")))), this::commentView));
        // lists
        route(API, "/banner/queryList.shtml", false, this::banners);
        route(API, "/project/queryList.shtml", false, r -> page(r, projectList(r, 1), this::projectView));
        route(API, "/project/queryNewList.shtml", false, r -> addedCount(r, projectList(r, 1), this::projectView));
        route(API, "/project/queryLocalList.shtml", false, r -> addedCount(r, projectList(r, 1), this::projectView));
        route(API, "/project/queryInvestList.shtml", false, r -> page(r, projectList(r, 2), this::investmentView));
        route(API, "/project/queryNewInvestList.shtml", false, r -> addedCount(r, projectList(r, 2), this::investmentView));
        route(API, "/park/queryList.shtml", false, r -> page(r, parkList(r), this::parkView));
        route(PARKS, "/park/queryList.shtml", false, r -> page(r, parkList(r), this::parkView));
        route(API, "/park/queryNewList.shtml", false, r -> addedCount(r, parkList(r), this::parkView));
        route(API, "/recommendation/queryList.shtml", false, r -> page(r, feed(), this::recommendationView));
        route(API, "/recommendation/queryNewList.shtml", false, r -> addedCount(r, feed(), this::recommendationView));
        route(API, "/region/queryOpenRegion.shtml", false, r -> ok("").with("results", filter(regions, g -> g.i("open") == 1)
                .stream().map(g -> new Rec().with("id", g.i("id")).with("name", g.s("name")).with("parentId", g.i("parentId")))
                .collect(Collectors.toList())));
        route(API, "/association/queryList.shtml", false, r -> page(r, associations, a -> pick(a, "id", "name", "coverUrl", "fileUrl")));
        // publications
        route(API, "/project/addProject.shtml", true, r -> savePublication(r, null));
        route(API, "/project/updateProject.shtml", true, r -> {
            Rec p = myPublication(r);
            return p == null ? fail(400, "项目不存在") : savePublication(r, p);
        });
        route(API, "/project/queryMyList.shtml", true, r -> page(r, sorted(filter(publications, p -> p.s("memberId")
                .equals(r.me.s("id")) && p.s("approvalStatus").equals(r.p("approvalStatus")))), this::publicationView));
        route(API, "/project/deleteProject.shtml", true, r -> publications.remove(myPublication(r)) ? ok("删除成功") : fail(400, "项目不存在"));
        route(API, "/project/updateProjectStatus.shtml", true, r -> {
            Rec p = myPublication(r);
            if (p == null) return fail(400, "项目不存在");
            p.put("projectStatus", p.i("projectStatus") == 2 ? "1" : "2");
            return ok("修改成功").with("data", publicationView(p));
        });
        // partners and basic data
        route(API, "/merchantsPartner/queryMessage.shtml", true, r -> {
            Rec p = byKey(partners, "memberId", r.me.s("id"));
            return ok("").with("result", p == null ? 0 : p.i("unread"));
        });
        route(API, "/merchantsPartner/queryMerchantsPartner.shtml", true, r -> {
            Rec p = byKey(partners, "memberId", r.me.s("id"));
            if (p == null) return ok("尚未申请成为合伙人");
            p.put("unread", "0");
            return ok("").with("data", partnerView(p));
        });
        route(API, "/merchantsPartner/saveMerchantsPartner.shtml", true, this::savePartner);
        route(API, "/basicDataValue/queryBasicDataValue.shtml", false, r -> "HHR".equals(r.p("code"))
                ? ok("").with("count", filter(partners, p -> p.i("approvalStatus") == 2).size()) : fail(400, "未知的数据编码"));
        route(API, "/basicCodeVersion/queryBasicCodeVersion.shtml", false, r -> {
            Rec v = byKey(versions, "deviceType", r.p("deviceType"));
            return v == null ? fail(400, "未知的设备类型") : ok("").with("data", new Rec().with("content", v.s("content"))
                    .with("minVersion", v.i("minVersion")).with("needVersion", v.s("needVersion")));
        });
    }

    private void route(String host, String path, boolean auth, H h) {
        routes.put(host + path, h);
        if (auth) authRoutes.add(host + path);
    }

    synchronized Object answer(Req r) {
        if (r.path.matches(".*\\.(png|jpe?g|gif)")) {
            String[] part = r.path.split("/");
            byte[] own = r.path.startsWith("/avatar/") && part.length > 2 ? avatars.get(part[2]) : null;
            return own != null ? own : StubServer.placeholderImage(r.path);
        }
        java.util.regex.Matcher page = java.util.regex.Pattern.compile("/(?:static/html/(\\w+)|conference/detail)/(\\d+)\\.html").matcher(r.path);
        if (page.matches()) return detailPage(page.group(1) == null ? (r.host.equals(M) ? "conference" : "")
                : (r.host.equals(API) ? page.group(1) : ""), page.group(2));
        H h = routes.get(r.host + r.path);
        if (h == null) return null;
        if (!r.tls && TLS_ROUTES.contains(r.host + r.path)) return fail(403, "请使用HTTPS连接");
        r.me = memberBy("id", tokens.get(r.p("qtoken")));
        if (r.me == null && authRoutes.contains(r.host + r.path)) return fail(101, "登录已过期，请重新登录");
        return h.run(r);
    }

    // ---- detail pages (HTML for the app's WebViews)

    /** A small page built from the record the URL names; null (404) for an unknown kind or id. */
    private String detailPage(String kind, String id) {
        Rec rec;
        switch (kind) {
            case "news":
                rec = byKey(news, "id", id);
                return rec == null ? null : page(rec.s("title"), rec.s("source"), day(rec.l("time")));
            case "project":
            case "investment":
                rec = byKey(filter(publications, p -> p.i("projectType") == (kind.equals("project") ? 1 : 2)), "projectId", id);
                return rec == null ? null : page(rec.s("projectName"), regionName(rec), industryNames(rec.s("industryIds")),
                        rec.s("company"), rec.s("contacts") + " " + rec.s("phone"), rec.s("remark"));
            case "park":
                rec = byKey(parks, "id", id);
                return rec == null ? null : page(rec.s("title"), regionName(rec), industryNames(rec.s("industryIds")));
            case "association":
                rec = byKey(associations, "id", id);
                return rec == null ? null : page(rec.s("name"));
            case "conference":
                rec = byKey(conferences, "id", id);
                return rec == null ? null : page(rec.s("title"), rec.s("beginTime") + " ~ " + rec.s("endTime"), rec.s("venue"), rec.s("address"));
            case "local":
            case "environment":
            case "contact":
                rec = byKey(filter(regions, g -> g.i("open") == 1), "id", id);
                if (rec == null) return null;
                String page = page(rec.s("name") + (kind.equals("local") ? "本地概况" : kind.equals("environment") ? "投资环境" : "联系我们"));
                return kind.equals("contact") ? page.replace("</body>", "<p><a href=\"tel:" + rec.s("tel") + "\">" + rec.s("tel") + "</a></p></body>") : page;
            default:
                return null;
        }
    }

    /** An HTML page with the title as its heading and a paragraph a line. */
    private static String page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) html.append("<p>").append(escape(line)).append("</p>");
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- envelope and helpers

    static Rec ok(String message) {
        return new Rec().with("status", 200).with("code", 200).with("message", message);
    }

    static Rec fail(int code, String message) {
        return new Rec().with("status", code).with("code", code).with("message", message);
    }

    private <T> Rec page(Req r, List<T> all, Function<T, Rec> view) {
        int from = Math.min(all.size(), (r.page() - 1) * PAGE_SIZE);
        List<Rec> items = all.subList(from, Math.min(all.size(), from + PAGE_SIZE)).stream().map(view).collect(Collectors.toList());
        return ok("").with("results", items).with("paging", new Rec().with("records", all.size())
                .with("count", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE).with("current", r.page()).with("size", PAGE_SIZE));
    }

    /** Counts the items of a list newer than the caller last saw it (first time: since they joined). */
    private Rec addedCount(Req r, List<Rec> items, Function<Rec, Rec> view) {
        if (r.me == null) return ok("").with("count", 0).with("results", new ArrayList<>());
        Map<String, String> filters = new TreeMap<>(r.params);
        filters.keySet().removeAll(Arrays.asList("qtoken", "page", "currentPage"));
        String key = r.me.s("id") + " " + r.path + " " + filters;
        long mark = seenMarks.getOrDefault(key, r.me.l("created"));
        seenMarks.put(key, System.currentTimeMillis());
        List<Rec> fresh = filter(items, i -> i.l("time") > mark);
        return ok("").with("count", fresh.size()).with("results",
                fresh.stream().limit(PAGE_SIZE).map(view).collect(Collectors.toList()));
    }

    private static List<Rec> filter(List<Rec> list, Predicate<Rec> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first. */
    private static List<Rec> sorted(List<Rec> list) {
        list.sort(Comparator.comparingLong((Rec x) -> x.l("time")).reversed());
        return list;
    }

    private static Rec byKey(List<Rec> list, String key, String value) {
        return value == null ? null : list.stream().filter(x -> x.s(key).equals(value)).findFirst().orElse(null);
    }

    private static Rec pick(Rec from, String... keys) {
        Rec to = new Rec();
        for (String k : keys) to.put(k, from.s(k));
        return to;
    }

    private static boolean matches(String keyword, Rec rec, String... keys) {
        return keyword == null || Arrays.stream(keys).anyMatch(k -> rec.s(k).contains(keyword));
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static long date(String s) {
        LocalDate d = s.matches("[+-]\\d+d") ? LocalDate.now().plusDays(Long.parseLong(s.substring(0, s.length() - 1).replace("+", "")))
                : LocalDate.parse(s);
        return d.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String regionName(Rec r) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"provinceId", "cityId", "countyId"}) {
            String name = byKey(regions, "id", r.s(k)) == null ? "" : byKey(regions, "id", r.s(k)).s("name");
            if (!sb.toString().endsWith(name)) sb.append(name);
        }
        return sb.toString();
    }

    private String industryNames(String ids) {
        return Arrays.stream(ids.split(",")).map(id -> byKey(industries, "id", id.trim())).filter(i -> i != null)
                .map(i -> i.s("name")).collect(Collectors.joining(","));
    }

    /** A region id of any level matches an item in it; an industry id matches itself and its sub-industries. */
    private boolean inRegion(Rec item, Req r) {
        for (String k : new String[]{"provinceId", "cityId", "countyId"}) {
            String v = r.p(k);
            if (v != null && !Arrays.asList(item.s("provinceId"), item.s("cityId"), item.s("countyId")).contains(v)) return false;
        }
        return true;
    }

    private boolean inIndustry(Rec item, String industryId) {
        return industryId == null || Arrays.stream(item.s("industryIds").split(",")).map(String::trim).anyMatch(id ->
                id.equals(industryId) || (byKey(industries, "id", id) != null && byKey(industries, "id", id).s("parentId").equals(industryId)));
    }

    // ---- members

    private Rec memberBy(String key, String value) {
        return byKey(members, key, value);
    }

    private String avatarUrl(Rec m) {
        return "http://" + M + "/avatar/" + m.s("id") + "/" + m.i("avatarVersion") + "/avatar.jpg";
    }

    private String issueToken(Rec m) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(token, m.s("id"));
        return token;
    }

    private Rec memberView(Rec m, boolean self) {
        Rec v = pick(m, "id", "nickname", "realname", "email", "avatar", "gender", "address", "company", "department", "job",
                "type", "attentionField");
        if (self) v.with("phone", m.s("phone"));
        return v.with("permission", m.i("permission")).with("isVIP", m.i("isVIP")).with("certificationType", 1)
                .with("attentionCount", filter(follows, f -> f.s("from").equals(m.s("id"))).size())
                .with("fansCount", filter(follows, f -> f.s("to").equals(m.s("id"))).size());
    }

    private Rec memberBrief(Rec m) {
        return pick(m, "id", "nickname", "realname", "avatar", "company", "type");
    }

    /** Null when the latest code sent to the phone (for that purpose) is the given one and still valid. */
    private String codeError(String phone, String code, String flag) {
        String[] sent = codes.get(phone);
        if (code == null) return "请输入验证码";
        if (sent == null || !sent[0].equals(code) || (sent[1] != null && !sent[1].equals(flag))) return "验证码错误";
        if (Long.parseLong(sent[2]) < System.currentTimeMillis()) return "验证码已过期，请重新获取";
        return null;
    }

    private Object sendCode(Req r) {
        String phone = r.p("phone"), flag = r.p("flag");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
        if ("1".equals(flag) && memberBy("phone", phone) != null) return fail(400, "该手机号已注册");
        if ("2".equals(flag) && memberBy("phone", phone) == null) return fail(400, "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, flag, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        // The code is only printed to this server's console; no text message reaches the phone, so
        // a tester reads it there to register or reset a password.
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return ok("验证码已发送");
    }

    private Object register(Req r) {
        String nickname = r.p("nickname"), phone = r.p("phone"), password = r.p("password");
        if (nickname == null || phone == null || password == null) return fail(400, "请填写完整的注册信息");
        String error = codeError(phone, r.p("code"), "1");
        if (error != null) return fail(400, error);
        if (memberBy("phone", phone) != null) return fail(400, "该手机号已注册");
        if (memberBy("nickname", nickname) != null) return fail(400, "该昵称已被使用");
        if (password.length() < 6) return fail(400, "密码至少6位");
        Rec m = new Rec().with("id", newId()).with("nickname", nickname).with("phone", phone).with("email", r.p("email"))
                .with("password", hash(password)).with("created", System.currentTimeMillis());
        members.add(m.with("avatar", avatarUrl(m)));
        codes.remove(phone);
        return ok("注册成功").with("data", memberView(m, true).with("qtoken", issueToken(m)));
    }

    private Object login(Req r) {
        if (r.p("phone") == null || r.p("password") == null) return fail(400, "请输入手机号和密码");
        Rec m = memberBy("phone", r.p("phone"));
        if (m == null || !m.s("password").equals(hash(r.p("password")))) return fail(400, "手机号或密码错误");
        return ok("登录成功").with("data", memberView(m, true).with("qtoken", issueToken(m)));
    }

    private Object resetPassword(Req r) {
        String phone = r.p("phone"), password = r.p("password");
        Rec m = memberBy("phone", phone);
        if (m == null) return fail(400, "该手机号尚未注册");
        String error = codeError(phone, r.p("code"), "2");
        if (error != null) return fail(400, error);
        if (password == null || password.length() < 6) return fail(400, "密码至少6位");
        m.put("password", hash(password));
        codes.remove(phone);
        return ok("密码重置成功").with("data", memberView(m, true).with("qtoken", issueToken(m)));
    }

    private H modify(String... keys) {
        return r -> {
            for (String k : keys) {
                if (r.p(k) == null && !k.equals("attentionField")) return fail(400, "请填写完整信息");
            }
            Rec other = memberBy("nickname", r.p("nickname"));
            if (other != null && other != r.me) return fail(400, "该昵称已被使用");
            for (String k : keys) r.me.put(k, r.p(k) == null ? "" : r.p(k));
            return ok("修改成功");
        };
    }

    private Object updatePassword(Req r) {
        if (r.p("oldPassword") == null || !r.me.s("password").equals(hash(r.p("oldPassword")))) return fail(400, "原密码错误");
        if (r.p("newPassword") == null || r.p("newPassword").length() < 6) return fail(400, "新密码至少6位");
        r.me.put("password", hash(r.p("newPassword")));
        return ok("密码修改成功");
    }

    private Object updateAvatar(Req r) {
        byte[] image = r.files.get("file");
        if (image == null || image.length == 0) return fail(400, "请选择图片");
        avatars.put(r.me.s("id"), image);
        r.me.put("avatarVersion", String.valueOf(r.me.i("avatarVersion") + 1));
        r.me.put("avatar", avatarUrl(r.me));
        return ok("头像上传成功").with("data", new Rec().with("avatar", r.me.s("avatar")));
    }

    private Object queryMembers(Req r) {
        String address = r.p("address"), type = r.p("type"), fields = r.p("attentionField");
        return page(r, filter(members, m -> m != r.me && (address == null || m.s("address").contains(address))
                && (type == null || m.s("type").equals(type))
                && (fields == null || Arrays.stream(fields.split("[,/ ]")).anyMatch(f -> !f.isEmpty()
                && Arrays.asList(m.s("attentionField").split("[,/ ]")).contains(f)))), this::memberBrief);
    }

    /** Which of the sent phone numbers belong to members (type 1, with the follow state) and which don't (type 2). */
    private Object queryContacts(Req r) {
        List<Rec> results = new ArrayList<>();
        for (String phone : new LinkedHashSet<>(Arrays.asList((r.p("phones") == null ? "" : r.p("phones")).split("[,;\\s]+")))) {
            if (phone.isEmpty() || phone.equals(r.me.s("phone"))) continue;
            Rec m = memberBy("phone", phone);
            results.add(m == null ? new Rec().with("phone", phone).with("type", 2).with("attentionStatus", 0)
                    : new Rec().with("memberId", m.s("id")).with("nickname", m.s("nickname")).with("avatar", m.s("avatar"))
                    .with("phone", phone).with("type", 1).with("attentionStatus", follows(r.me.s("id"), m.s("id")) ? 1 : 0));
        }
        return ok("").with("results", results);
    }

    // ---- follows

    private boolean follows(String from, String to) {
        return follows.stream().anyMatch(f -> f.s("from").equals(from) && f.s("to").equals(to));
    }

    private Object addAttention(Req r) {
        Rec other = memberBy("id", r.p("memberId"));
        if (other == null) return fail(400, "该用户不存在");
        if (other == r.me) return fail(400, "不能关注自己");
        if (!follows(r.me.s("id"), other.s("id"))) {
            follows.add(new Rec().with("from", r.me.s("id")).with("to", other.s("id")).with("time", System.currentTimeMillis()));
        }
        return ok("关注成功");
    }

    private Object followCount(Req r, String side) {
        String id = r.p("memberId") != null ? r.p("memberId") : r.me == null ? null : r.me.s("id");
        if (id == null) return fail(101, "登录已过期，请重新登录");
        return ok("").with("count", filter(follows, f -> f.s(side).equals(id)).size());
    }

    private Object followList(Req r, String side, String other) {
        String id = r.p("memberId") != null ? r.p("memberId") : r.me == null ? null : r.me.s("id");
        if (id == null) return fail(101, "登录已过期，请重新登录");
        return page(r, sorted(filter(follows, f -> f.s(side).equals(id))), f -> memberBrief(memberBy("id", f.s(other))));
    }

    // ---- favourites

    private Rec favorite(Req r) {
        return favorites.stream().filter(f -> f.s("memberId").equals(r.me.s("id")) && f.s("url").equals(r.p("url")))
                .findFirst().orElse(null);
    }

    private Object addFavorite(Req r) {
        if (r.p("url") == null || !String.valueOf(r.p("type")).matches("[1-5]")) return fail(400, "收藏参数错误");
        Rec f = favorite(r);
        if (f == null) favorites.add(f = new Rec().with("id", newId()).with("memberId", r.me.s("id")));
        for (String k : new String[]{"type", "url", "title", "cover", "industry", "source", "beginTime", "endTime", "address", "venue"}) {
            f.put(k, r.p(k));
        }
        f.put("time", System.currentTimeMillis());
        return ok("收藏成功").with("data", favoriteView(f));
    }

    /** The item a detail URL belongs to, so that favourites carry the item's own id and live state. */
    private Rec itemByUrl(String url) {
        for (List<Rec> list : Arrays.asList(publications, parks, conferences, news)) {
            Rec item = byKey(list, "url", url);
            if (item != null) return item;
        }
        return null;
    }

    private Rec favoriteView(Rec f) {
        Rec item = itemByUrl(f.s("url"));
        Rec v = new Rec().with("id", item == null ? f.s("id") : item.containsKey("projectId") ? item.s("projectId") : item.s("id"))
                .with("title", f.s("title")).with("cover", f.s("cover")).with("url", f.s("url"));
        switch (f.i("type")) {
            case 1:
                return v.with("source", f.s("source")).with("date", day(f.l("time")));
            case 3:
                return v.with("id", Integer.parseInt(v.s("id"))).with("industry", f.s("industry"));
            case 4:
                Rec c = item == null ? new Rec() : conferenceView(item, memberBy("id", f.s("memberId")));
                return v.with("beginTime", f.s("beginTime")).with("endTime", f.s("endTime")).with("address", f.s("address"))
                        .with("venue", f.s("venue")).with("generalize", c.i("generalize")).with("isApply", c.i("isApply"))
                        .with("conferenceStatus", c.i("state")).with("applyId", c.get("applyId"));
            default:
                return v.with("industry", f.s("industry")).with("projectStatus", item == null ? 1 : item.i("projectStatus"));
        }
    }

    // ---- investor directory

    private boolean collected(Rec me, Rec investor) {
        return me != null && customerCollects.contains(me.s("id") + ":" + investor.s("id"));
    }

    private Rec investorView(Rec i, Rec me) {
        return pick(i, "name", "phone_number", "company", "job_title", "category_name").with("id", i.i("id"))
                .with("customer_id", i.i("id")).with("isCollect", collected(me, i) ? 1 : 0);
    }

    private Object customerCollect(Req r, boolean add) {
        Rec investor = byKey(investors, "id", r.p("customerId"));
        if (investor == null) return fail(400, "该联系人不存在");
        String key = r.me.s("id") + ":" + investor.s("id");
        if (add) customerCollects.add(key);
        else customerCollects.remove(key);
        return ok(add ? "收藏成功" : "已取消收藏");
    }

    // ---- conferences

    private List<Rec> conferenceList(Req r) {
        String month = r.p("datetime"), address = r.p("address");
        return sorted(filter(conferences, c -> matches(r.p("keyword"), c, "title", "venue", "address")
                && (month == null || (c.s("beginTime").substring(0, 7).compareTo(month) <= 0 && c.s("endTime").substring(0, 7).compareTo(month) >= 0))
                && (address == null || regionName(c).startsWith(address) || c.s("address").contains(address))));
    }

    private Rec conferenceView(Rec c, Rec me) {
        Rec a = me == null ? null : applications.stream().filter(x -> x.s("conferenceId").equals(c.s("id"))
                && x.s("memberId").equals(me.s("id"))).findFirst().orElse(null);
        return pick(c, "id", "title", "cover", "beginTime", "endTime", "address", "venue").with("generalize", c.i("generalize"))
                .with("conferenceUrl", c.s("url")).with("isApply", a == null ? 0 : 1)
                .with("state", c.s("endTime").compareTo(day(System.currentTimeMillis())) < 0 ? 1 : 0)
                .with("applyId", a == null ? null : a.s("id"));
    }

    private Rec applicationView(Rec a) {
        return pick(a, "id", "memberId", "conferenceId", "userName", "phone", "number", "company", "position");
    }

    private Rec myApplication(Req r) {
        Rec a = byKey(applications, "id", r.p("applyId"));
        return a != null && a.s("memberId").equals(r.me.s("id")) ? a : null;
    }

    private Object addApplication(Req r) {
        Rec c = byKey(conferences, "id", r.p("conferenceId"));
        if (c == null) return fail(400, "活动不存在");
        if (conferenceView(c, r.me).i("state") == 1) return fail(400, "活动已结束，无法报名");
        if (conferenceView(c, r.me).i("isApply") == 1) return fail(400, "您已报名该活动");
        if (r.p("userName") == null || r.p("phone") == null) return fail(400, "请填写姓名和手机号");
        Rec a = new Rec().with("id", newId()).with("memberId", r.me.s("id")).with("conferenceId", c.s("id"))
                .with("time", System.currentTimeMillis());
        for (String k : new String[]{"userName", "phone", "number", "company", "position"}) a.put(k, r.p(k));
        applications.add(a);
        return ok("报名成功").with("data", applicationView(a));
    }

    private Object updateApplication(Req r) {
        Rec a = myApplication(r);
        if (a == null) return fail(400, "报名信息不存在");
        for (String k : new String[]{"userName", "phone", "number", "company", "position"}) {
            if (r.p(k) != null) a.put(k, r.p(k));
        }
        return ok("修改成功").with("data", applicationView(a));
    }

    // ---- private messages

    @SuppressWarnings("unchecked")
    private static Set<String> hidden(Rec c) {
        return (Set<String>) c.get("hidden");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> unread(Rec c) {
        return (Set<String>) c.get("unread");
    }

    private static boolean visible(Rec c, Rec me) {
        return (c.s("a").equals(me.s("id")) || c.s("b").equals(me.s("id"))) && !hidden(c).contains(me.s("id"));
    }

    private Rec person(String id) {
        Rec m = memberBy("id", id);
        return m == null ? new Rec().with("id", id) : pick(m, "id", "nickname", "avatar");
    }

    private Rec messageView(Rec m) {
        return pick(m, "id", "conversationId", "content").with("time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.l("time"))))
                .with("creator", person(m.s("creator"))).with("receiver", person(m.s("receiver")));
    }

    private List<Rec> messagesOf(Rec c) {
        return filter(messages, m -> m.s("conversationId").equals(c.s("id")));
    }

    private Rec conversationView(Rec c, Rec me) {
        List<Rec> list = messagesOf(c).stream().map(this::messageView).collect(Collectors.toList());
        String opponent = c.s("a").equals(me.s("id")) ? c.s("b") : c.s("a");
        return new Rec().with("id", c.s("id")).with("mainMsg", list.get(0)).with("messageList", list.subList(1, list.size()))
                .with("opponent", memberBrief(memberBy("id", opponent)));
    }

    private Object sendMessage(Req r) {
        String content = r.p("content"), me = r.me.s("id");
        if (content == null) return fail(400, "消息内容不能为空");
        Rec c;
        if (r.p("conversationId") == null) {
            Rec other = memberBy("id", r.p("opponentId"));
            if (other == null) return fail(400, "接收人不存在");
            if (other == r.me) return fail(400, "不能给自己发消息");
            c = new Rec().with("id", newId()).with("a", me).with("b", other.s("id"))
                    .with("hidden", new HashSet<String>()).with("unread", new HashSet<String>());
            conversations.add(c);
        } else {
            c = byKey(conversations, "id", r.p("conversationId"));
            if (c == null || !(c.s("a").equals(me) || c.s("b").equals(me))) return fail(400, "会话不存在");
        }
        String receiver = c.s("a").equals(me) ? c.s("b") : c.s("a");
        Rec m = new Rec().with("id", newId()).with("conversationId", c.s("id")).with("creator", me).with("receiver", receiver)
                .with("content", content).with("time", System.currentTimeMillis());
        messages.add(m);
        c.put("time", m.l("time"));
        hidden(c).clear();
        unread(c).add(receiver);
        return ok("发送成功").with("data", messageView(m));
    }

    /** The messages of a conversation, the main message first; marks it read for the caller. */
    private Object messageDetail(Req r) {
        Rec c = byKey(conversations, "id", r.p("conversationId"));
        if (c == null || !visible(c, r.me)) return fail(400, "会话不存在");
        unread(c).remove(r.me.s("id"));
        Rec page = page(r, messagesOf(c), this::messageView);
        return ((List<?>) page.get("results")).isEmpty() ? fail(400, "没有更多消息了") : page;
    }

    private Object deleteMessage(Req r) {
        Rec m = byKey(messages, "id", r.p("id"));
        if (m == null) return fail(400, "消息不存在");
        if (!m.s("creator").equals(r.me.s("id"))) return fail(400, "只能删除自己的消息");
        if (messagesOf(byKey(conversations, "id", m.s("conversationId"))).get(0) == m) return fail(400, "主消息不能单独删除");
        messages.remove(m);
        return ok("删除成功");
    }

    private Object deleteConversation(Req r) {
        Rec c = byKey(conversations, "id", r.p("conversationId"));
        if (c == null || !visible(c, r.me)) return fail(400, "会话不存在");
        hidden(c).add(r.me.s("id"));
        unread(c).remove(r.me.s("id"));
        if (hidden(c).size() == 2) {
            conversations.remove(c);
            messages.removeIf(m -> m.s("conversationId").equals(c.s("id")));
        }
        return ok("会话已删除");
    }

    // ---- comments

    private Rec commentView(Rec c) {
        Rec author = memberBy("id", c.s("memberId")), to = memberBy("id", c.s("toMemberId"));
        return pick(c, "id", "content", "url", "memberId").with("time", c.l("time")).with("type", c.i("type"))
                .with("nickname", author == null ? "" : author.s("nickname")).with("avatar", author == null ? "" : author.s("avatar"))
                .with("toMemberId", to == null ? null : to.s("id")).with("toNickname", to == null ? null : to.s("nickname"));
    }

    private Object addComment(Req r) {
        if (r.p("content") == null) return fail(400, "评论内容不能为空");
        if (r.p("url") == null) return fail(400, "评论对象不存在");
        Rec c = new Rec().with("id", newId()).with("content", r.p("content")).with("type", r.p("type")).with("url", r.p("url"))
                .with("memberId", r.me.s("id")).with("toMemberId", r.p("toMemberId")).with("time", System.currentTimeMillis());
        comments.add(c);
        return ok("评论成功").with("data", commentView(c));
    }

    // ---- lists

    private Object banners(Req r) {
        List<Rec> own = filter(banners, b -> b.s("regionId").equals(r.p("regionId")));
        return ok("").with("results", (own.isEmpty() ? filter(banners, b -> b.i("regionId") == 0) : own).stream()
                .map(b -> pick(b, "id", "name", "image", "action", "background", "url")).collect(Collectors.toList()));
    }

    private List<Rec> projectList(Req r, int projectType) {
        String model = r.p("model");
        return sorted(filter(publications, p -> p.i("projectType") == projectType && p.i("approvalStatus") == 2 && inRegion(p, r)
                && inIndustry(p, r.p("industryId")) && (model == null || p.s("model").equals(model))
                && matches(r.p("key"), p, "projectName", "remark", "company")));
    }

    private Rec projectView(Rec p) {
        return pick(p, "projectName", "cover", "url", "contacts", "phone").with("id", p.s("projectId"))
                .with("industryName", industryNames(p.s("industryIds"))).with("projectStatus", p.i("projectStatus"));
    }

    private Rec investmentView(Rec p) {
        return projectView(p).with("projectId", p.s("projectId")).with("id", null);
    }

    private List<Rec> parkList(Req r) {
        String traffic = r.p("trafficIds");
        return sorted(filter(parks, p -> inRegion(p, r) && inIndustry(p, r.p("industId")) && (traffic == null
                || Arrays.stream(traffic.split(",")).anyMatch(t -> Arrays.asList(p.s("trafficIds").split(",")).contains(t.trim())))));
    }

    private Rec parkView(Rec p) {
        return pick(p, "title", "cover", "url").with("id", p.i("id")).with("leading", industryNames(p.s("industryIds")));
    }

    /** The home feed: news, approved projects and investments, conferences and parks, newest first. */
    private List<Rec> feed() {
        List<Rec> all = new ArrayList<>(news);
        all.addAll(filter(publications, p -> p.i("approvalStatus") == 2));
        all.addAll(conferences);
        all.addAll(parks);
        return sorted(all);
    }

    private Rec recommendationView(Rec item) {
        Rec v = new Rec().with("id", item.containsKey("projectId") ? item.s("projectId") : item.s("id"))
                .with("title", item.containsKey("projectName") ? item.s("projectName") : item.s("title"))
                .with("time", day(item.l("time"))).with("tag", item.i("tag")).with("url", item.s("url"))
                .with("images", item.s("cover").isEmpty() ? new ArrayList<>() : Arrays.asList(item.s("cover").split(",")));
        switch (item.s("kind")) {
            case "news":
                return v.with("type", 1).with("source", item.s("source"));
            case "conference":
                return v.with("type", 3).with("source", item.s("venue"));
            case "park":
                return v.with("type", 5).with("source", regionName(item));
            default:
                return v.with("type", item.i("projectType") == 1 ? 2 : 6).with("source", item.s("company"));
        }
    }

    // ---- publications

    private String pubUrl(Rec p) {
        return "http://" + API + "/static/html/" + (p.i("projectType") == 1 ? "project/" : "investment/") + p.s("projectId") + ".html";
    }

    private Rec myPublication(Req r) {
        Rec p = byKey(publications, "projectId", r.p("projectId"));
        return p != null && p.s("memberId").equals(r.me.s("id")) ? p : null;
    }

    private Object savePublication(Req r, Rec p) {
        String type = p == null ? r.p("projectType") : p.s("projectType");
        if (!"1".equals(type) && !"2".equals(type)) return fail(400, "项目类型错误");
        if (r.p("projectName") == null) return fail(400, "请填写项目名称");
        if (r.p("industryIds") == null) return fail(400, "请选择所属行业");
        if (p == null) {
            p = new Rec().with("projectId", newId()).with("memberId", r.me.s("id")).with("projectType", type)
                    .with("projectStatus", "1").with("cover", "http://" + API + "/static/img/project.jpg");
            publications.add(p.with("url", pubUrl(p)));
        }
        for (String k : new String[]{"projectName", "industryIds", "provinceId", "cityId", "countyId", "company", "contacts", "phone", "remark",
                type.equals("1") ? "model" : "job"}) {
            p.put(k, r.p(k));
        }
        p.with("approvalStatus", "1").with("refuseReason", null).with("time", System.currentTimeMillis());
        return ok(r.path.contains("add") ? "发布成功，请等待审核" : "修改成功，请等待审核").with("data", publicationView(p));
    }

    private Rec publicationView(Rec p) {
        Rec v = pick(p, "projectId", "memberId", "projectName", "industryIds", "company", "contacts", "phone", "remark")
                .with("projectType", p.i("projectType")).with("provinceId", p.i("provinceId")).with("cityId", p.i("cityId"))
                .with("countyId", p.i("countyId")).with("projectStatus", p.i("projectStatus"))
                .with("approvalStatus", p.i("approvalStatus")).with("refuseReason", p.get("refuseReason"))
                .with("regionName", regionName(p)).with("industryName", industryNames(p.s("industryIds"))).with("fileUrl", p.s("url"));
        return p.i("projectType") == 1 ? v.with("model", p.i("model")) : v.with("job", p.s("job"));
    }

    /** The reviewer's desk: approves (2) or refuses (3, with a reason) a publication. */
    synchronized boolean reviewPublication(String projectId, int approvalStatus, String refuseReason) {
        Rec p = byKey(publications, "projectId", projectId);
        if (p == null) return false;
        p.with("approvalStatus", String.valueOf(approvalStatus)).with("refuseReason", approvalStatus == 3 ? refuseReason : null)
                .with("time", System.currentTimeMillis());
        return true;
    }

    // ---- partners

    private Rec partnerView(Rec p) {
        return pick(p, "id", "memberId", "realName", "email", "company", "job", "phone").with("approvalStatus", p.i("approvalStatus"));
    }

    private Object savePartner(Req r) {
        for (String k : new String[]{"realName", "email", "company", "job", "phone"}) {
            if (r.p(k) == null) return fail(400, "请填写完整的申请信息");
        }
        Rec p = byKey(partners, "memberId", r.me.s("id"));
        if (p == null) partners.add(p = new Rec().with("id", newId()).with("memberId", r.me.s("id")));
        for (String k : new String[]{"realName", "email", "company", "job", "phone"}) p.put(k, r.p(k));
        p.with("approvalStatus", "1");
        return ok("提交成功，请等待审核").with("data", partnerView(p));
    }

    /** The reviewer's desk for partner applications; the member gets an unread notice. */
    synchronized boolean reviewPartner(String memberId, int approvalStatus) {
        Rec p = byKey(partners, "memberId", memberId);
        if (p == null) return false;
        p.with("approvalStatus", String.valueOf(approvalStatus)).with("unread", String.valueOf(p.i("unread") + 1));
        return true;
    }
}
