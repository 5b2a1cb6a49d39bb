package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * Stand-in endpoints of the companies (企业): applying for one (it opens at once, the applicant is
 * its admin), the organisation (departments, staff, moving staff), the admin and operators, the
 * company card and the big-data totals. A company is kept in StubServer.companies: name, the card
 * fields, admin (uid), operators, departments (id, name, pid, leader_uid) and staff (uid ->
 * department id, "0" the top); the user's is_company, company_id and company_name follow it. Staff
 * join through the shared invite (join()). Callers: ApplyEnterPriseModel, OrganizeCompanyModel,
 * OrganizeAddTransferModel, AdminSetModel, CompanyCardModel, BigDataModel (paths of ApiService).
 */
public class CompanyApi {
    static final int PAGE_SIZE = 10;
    private static final String[] CARD_FIELDS = {"video_url", "address", "intro", "company_all", "tax_no", "company_phone",
            "bank_name", "bank_no", "site_url", "style_id"};

    private final StubServer server;
    private int nextCompanyId = 801;
    private int nextDepartmentId = 1;

    private CompanyApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        CompanyApi api = new CompanyApi(server);
        server.companyApi = api;
        server.on("/api/v2/company/applyPage", api::applyPage);
        server.on("/api/v2/Company/apply", api::apply);
        server.on("/api/v2/Company/organizationList", api::organization);
        server.on("/api/v2/Company/addDepartment", api::addDepartment);
        server.on("/api/v2/Company/departmentModify", api::modifyDepartment);
        server.on("/api/v2/Company/removeDepartment", api::removeDepartment);
        server.on("/api/v2/Company/departmentList", api::departmentList);
        server.on("/api/v2/Company/moveStaff", api::moveStaff);
        server.on("/api/v2/Company/getShareCode", api::shareCode);
        server.on("/api/v2/Company/staffList", api::staffList);
        server.on("/api/v2/Company/exitCompany", api::removeStaff);
        server.on("/api/v2/Company/adminSetList", api::adminSet);
        server.on("/api/v2/Company/setOperate", p -> api.operator(p, true));
        server.on("/api/v2/Company/removeOperate", p -> api.operator(p, false));
        server.on("/api/v2/Company/setAdmin", api::setAdmin);
        server.on("/api/v2/Company/dismiss", api::dismiss);
        server.on("/api/v2/Company/info", api::info);
        server.on("/api/v2/company/modify", api::modify);
        server.on("/api/v2/Company/dataTotal", api::dataTotal);
        server.on("/api/v2/Company/geturl", api::bigDataUrl);
    }

    /** The shared invite (pages of the mini program): the user joins the company at its top. */
    public String join(String username, String companyId, String shareCode) {
        JsonObject user = server.users.get(username);
        JsonObject company = server.companies.get(companyId);
        if (user == null || company == null || !company.get("share_code").getAsString().equals(shareCode))
            return "邀请已失效";
        if (!"0".equals(str(user, "is_company")) && !str(user, "company_id").isEmpty())
            return "您已加入企业";
        addStaff(company, user);
        return null;
    }

    /** ApplyEnterpriseBaseInfoBean: the service phone (tel) and how many users applied (num: 已有 num 位用户申请; one company each). */
    private JsonElement applyPage(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.addProperty("tel", "400-800-0000");
        data.addProperty("num", server.companies.size());
        return ok("success", data);
    }

    /** Opens a company: names, an 11-digit mobile, an area and a staff count; one company a user. */
    private JsonElement apply(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        for (String field : new String[]{"name", "nick", "province", "num"})
            if (p.getOrDefault(field, "").trim().isEmpty())
                return fail(FAIL, "请完整填写企业信息");
        if (!p.getOrDefault("mobile", "").matches("1\\d{10}"))
            return fail(FAIL, "请输入正确的手机号");
        if (company(user) != null)
            return fail(FAIL, "您已加入企业");
        JsonObject company = new JsonObject();
        String id = "" + nextCompanyId++;
        company.addProperty("id", id);
        company.addProperty("name", p.get("name").trim());
        for (String field : CARD_FIELDS)
            company.addProperty(field, "");
        company.addProperty("company_all", p.get("name").trim());
        company.addProperty("company_phone", p.get("mobile"));
        company.add("company_album", new JsonArray());
        company.add("applicant", user.get("id"));
        company.add("admin", user.get("id"));
        company.add("operators", new JsonArray());
        company.add("departments", new JsonArray());
        company.add("staff", new JsonObject());
        company.addProperty("share_code", "C" + id);
        server.companies.put(id, company);
        addStaff(company, user);
        return ok("申请成功", null);
    }

    /** OrganizeListData: the departments under a department ("0" or none: the top) and its staff. */
    private JsonElement organization(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        String department = p.get("department_id") == null || p.get("department_id").isEmpty() ? "0" : p.get("department_id");
        JsonObject dep = department(company, department);
        if (!"0".equals(department) && dep == null)
            return fail(FAIL, "部门不存在");
        String search = p.getOrDefault("search", "");
        List<JsonObject> rows = new ArrayList<>();
        if (search.isEmpty())
            for (JsonElement d : company.getAsJsonArray("departments"))
                if (department.equals(str(d.getAsJsonObject(), "pid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", "department");
                    row.add("department_id", d.getAsJsonObject().get("id"));
                    row.add("name", d.getAsJsonObject().get("name"));
                    rows.add(row);
                }
        for (Map.Entry<String, JsonElement> s : company.getAsJsonObject("staff").entrySet()) {
            JsonObject staff = user(s.getKey());
            if (search.isEmpty() ? !department.equals(s.getValue().getAsString()) : !str(staff, "name").contains(search))
                continue;
            JsonObject row = staffRow(staff);
            row.addProperty("type", "staff");
            row.addProperty("source", "collect");
            row.addProperty("department_id", s.getValue().getAsString());
            row.addProperty("is_leader", dep != null && s.getKey().equals(str(dep, "leader_uid")) ? "1" : "0");
            rows.add(row);
        }
        JsonObject data = page(rows, p);
        data.add("company_id", company.get("id"));
        data.add("name", dep == null ? company.get("name") : dep.get("name"));
        return ok("success", data);
    }

    /** Adds a department under pid ("0": the top); admin and operators only, a name required. */
    private JsonElement addDepartment(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以添加部门");
        String name = p.getOrDefault("department_name", "").trim();
        if (name.isEmpty())
            return fail(FAIL, "请填写部门名字");
        String pid = p.getOrDefault("pid", "0");
        if (!"0".equals(pid) && department(company, pid) == null)
            return fail(FAIL, "上级部门不存在");
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (pid.equals(str(d.getAsJsonObject(), "pid")) && name.equals(str(d.getAsJsonObject(), "name")))
                return fail(FAIL, "部门已存在");
        JsonObject dep = new JsonObject();
        dep.addProperty("id", "" + nextDepartmentId++);
        dep.addProperty("name", name);
        dep.addProperty("pid", pid);
        dep.addProperty("leader_uid", "");
        company.getAsJsonArray("departments").add(dep);
        return ok("添加成功", null);
    }

    /** Renames a department (field name) or sets its leader (field leader_uid, one of its staff). */
    private JsonElement modifyDepartment(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以修改部门");
        JsonObject dep = department(company, p.get("department_id"));
        if (dep == null)
            return fail(FAIL, "部门不存在");
        String field = p.get("field"), value = p.getOrDefault("value", "").trim();
        if ("name".equals(field) && value.isEmpty())
            return fail(FAIL, "请填写部门名字");
        if ("leader_uid".equals(field) && !str(dep, "id").equals(staffDepartment(company, value)))
            return fail(FAIL, "负责人须为本部门成员");
        if (!"name".equals(field) && !"leader_uid".equals(field))
            return fail(FAIL, "参数错误");
        dep.addProperty(field, value);
        return ok("修改成功", null);
    }

    /** Removes an empty department (no staff, no departments under it). */
    private JsonElement removeDepartment(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以删除部门");
        JsonObject dep = department(company, p.get("department_id"));
        if (dep == null)
            return fail(FAIL, "部门不存在");
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (str(dep, "id").equals(str(d.getAsJsonObject(), "pid")))
                return fail(FAIL, "请先删除下级部门");
        for (Map.Entry<String, JsonElement> s : company.getAsJsonObject("staff").entrySet())
            if (str(dep, "id").equals(s.getValue().getAsString()))
                return fail(FAIL, "请先移出部门成员");
        company.getAsJsonArray("departments").remove(dep);
        return ok("删除成功", null);
    }

    /** DepartmentListData: the departments as a tree (id, name, children). */
    private JsonElement departmentList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        JsonObject data = new JsonObject();
        data.add("depart_list", tree(company, "0"));
        return ok("success", data);
    }

    private JsonArray tree(JsonObject company, String pid) {
        JsonArray list = new JsonArray();
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (pid.equals(str(d.getAsJsonObject(), "pid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", d.getAsJsonObject().get("id").getAsInt());
                item.add("name", d.getAsJsonObject().get("name"));
                item.add("children", tree(company, str(d.getAsJsonObject(), "id")));
                list.add(item);
            }
        return list;
    }

    /** Moves staff (staff_map: uids joined with ",") into a department ("0": the top). */
    private JsonElement moveStaff(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以移动成员");
        String target = p.getOrDefault("department_id", "");
        if (!"0".equals(target) && department(company, target) == null)
            return fail(FAIL, "请选择部门");
        List<String> uids = Arrays.asList(p.getOrDefault("staff_map", "").split(","));
        if (p.getOrDefault("staff_map", "").isEmpty())
            return fail(FAIL, "您未选择任何成员");
        for (String uid : uids)
            if (staffDepartment(company, uid) == null)
                return fail(FAIL, "成员不存在");
        for (String uid : uids)
            company.getAsJsonObject("staff").addProperty(uid, target);
        return ok("移动成功", null);
    }

    /** ShareCodeBean: the company's invite code. */
    private JsonElement shareCode(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        JsonObject data = new JsonObject();
        data.add("share_code", company.get("share_code"));
        return ok("success", data);
    }

    /**
     * StaffListData: a page of the staff (search by name): type 1 without the admin (who may take
     * over), 2 without the admin and the operators (who may become one), 4 without remove_uid.
     */
    private JsonElement staffList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        String type = p.getOrDefault("type", ""), search = p.getOrDefault("search", "");
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : company.getAsJsonObject("staff").keySet()) {
            boolean admin = uid.equals(str(company, "admin"));
            if (("1".equals(type) || "2".equals(type)) && admin || "2".equals(type) && operator(company, uid)
                    || "4".equals(type) && uid.equals(p.get("remove_uid")))
                continue;
            JsonObject staff = user(uid);
            if (str(staff, "name").contains(search))
                rows.add(staffRow(staff));
        }
        return ok("success", page(rows, p));
    }

    /** Removes remove_uid from the company (the admin stays); the admin or an operator only. */
    private JsonElement removeStaff(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以移除成员");
        String uid = p.getOrDefault("remove_uid", "");
        if (staffDepartment(company, uid) == null)
            return fail(FAIL, "成员不存在");
        if (uid.equals(str(company, "admin")))
            return fail(FAIL, "不能移除超级管理员");
        leave(company, uid);
        return ok("移除成功", null);
    }

    /** AdminSetData: the admin's card and a page of the operators. */
    private JsonElement adminSet(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        JsonObject data = staffRow(user(str(company, "admin")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement uid : company.getAsJsonArray("operators"))
            rows.add(staffRow(user(uid.getAsString())));
        data.add("operate_list", page(rows, p));
        return ok("success", data);
    }

    /** Makes operate_uid an operator (管理员) or takes that away; the admin only. */
    private JsonElement operator(Map<String, String> p, boolean set) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !str(user, "id").equals(str(company, "admin")))
            return fail(FAIL, "只有超级管理员可以设置管理员");
        String uid = p.getOrDefault("operate_uid", "");
        if (staffDepartment(company, uid) == null)
            return fail(FAIL, "成员不存在");
        if (set == operator(company, uid) || uid.equals(str(company, "admin")))
            return fail(FAIL, set ? "该成员已是管理员" : "该成员不是管理员");
        if (set)
            company.getAsJsonArray("operators").add(uid);
        else
            company.getAsJsonArray("operators").remove(new JsonParser().parse('"' + uid + '"'));
        return ok(set ? "设置成功" : "已取消管理员", null);
    }

    /** Hands the admin role to admin_uid (a member); the admin only. */
    private JsonElement setAdmin(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !str(user, "id").equals(str(company, "admin")))
            return fail(FAIL, "只有超级管理员可以转让");
        String uid = p.getOrDefault("admin_uid", "");
        if (staffDepartment(company, uid) == null || uid.equals(str(user, "id")))
            return fail(FAIL, "请选择其他成员");
        company.getAsJsonArray("operators").remove(new JsonParser().parse('"' + uid + '"'));
        company.addProperty("admin", uid);
        return ok("转让成功", null);
    }

    /** Dissolves the company: the admin only; every member leaves it. */
    private JsonElement dismiss(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !str(user, "id").equals(str(company, "admin")))
            return fail(FAIL, "只有超级管理员可以解散企业");
        for (String uid : new ArrayList<>(company.getAsJsonObject("staff").keySet()))
            leave(company, uid);
        server.companies.remove(str(company, "id"));
        return ok("企业已解散", null);
    }

    /** CompanyCardBean: the company card. */
    private JsonElement info(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        JsonObject data = new JsonObject();
        data.add("name", company.get("name"));
        for (String field : CARD_FIELDS)
            data.add(field, company.get(field));
        data.add("company_album", company.get("company_album"));
        return ok("success", data);
    }

    /** Saves the company card's fields (data: their JSON); a manager only, the name stays required. */
    private JsonElement modify(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null || !manager(company, user))
            return fail(FAIL, "只有管理员可以编辑企业名片");
        JsonObject data = new JsonParser().parse(p.getOrDefault("data", "{}")).getAsJsonObject();
        if (data.has("name") && str(data, "name").trim().isEmpty())
            return fail(FAIL, "请填写企业名称");
        for (String field : data.keySet())
            if ("name".equals(field) || "company_album".equals(field) || Arrays.asList(CARD_FIELDS).contains(field))
                company.add(field, data.get(field));
        return ok("保存成功", null);
    }

    /**
     * BigDataStaffData: the visits of the staff's cards (look_num of StubServer.cards) in total and a
     * page of the staff by visits (staff_order visit; search by name); the other counts are not
     * kept here and stay 0.
     */
    private JsonElement dataTotal(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject company = user == null ? null : company(user);
        if (company == null)
            return fail(FAIL, "您还未加入企业");
        int visits = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : company.getAsJsonObject("staff").keySet()) {
            JsonObject staff = user(uid);
            JsonObject card = server.cards.get(str(staff, "card_id"));
            int looks = card == null ? 0 : card.get("look_num").getAsInt();
            visits += looks;
            if (!str(staff, "name").contains(p.getOrDefault("search", "")))
                continue;
            JsonObject row = staffRow(staff);
            row.addProperty("total", "" + looks);
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
        JsonObject data = new JsonObject();
        data.add("staff_list", page(rows, p));
        data.addProperty("visit", "" + visits);
        for (String count : new String[]{"zan", "collect", "forward", "add", "exchange"})
            data.addProperty(count, "0");
        return ok("success", data);
    }

    /** BigDataWebUrlBean: the address of a staff member's data page. */
    private JsonElement bigDataUrl(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.addProperty("bigDataUrl", "http://" + server.host() + "/bigdata?uid=" + p.getOrDefault("look_uid", ""));
        return ok("success", data);
    }

    private JsonObject company(JsonObject user) {
        return server.companies.get(str(user, "company_id"));
    }

    private JsonObject user(String uid) {
        for (JsonObject user : server.users.values())
            if (uid.equals(str(user, "id")))
                return user;
        return new JsonObject();
    }

    private static JsonObject department(JsonObject company, String id) {
        for (JsonElement d : company.getAsJsonArray("departments"))
            if (str(d.getAsJsonObject(), "id").equals(id))
                return d.getAsJsonObject();
        return null;
    }

    /** The staff member's department id, or null when uid is not on the staff. */
    private static String staffDepartment(JsonObject company, String uid) {
        JsonElement dep = company.getAsJsonObject("staff").get(uid);
        return dep == null ? null : dep.getAsString();
    }

    private static boolean operator(JsonObject company, String uid) {
        for (JsonElement o : company.getAsJsonArray("operators"))
            if (o.getAsString().equals(uid))
                return true;
        return false;
    }

    private static boolean manager(JsonObject company, JsonObject user) {
        return str(user, "id").equals(str(company, "admin")) || operator(company, str(user, "id"));
    }

    private void addStaff(JsonObject company, JsonObject user) {
        company.getAsJsonObject("staff").addProperty(str(user, "id"), "0");
        user.addProperty("is_company", "1");
        user.add("company_id", company.get("id"));
        user.add("company_name", company.get("name"));
    }

    private void leave(JsonObject company, String uid) {
        company.getAsJsonObject("staff").remove(uid);
        company.getAsJsonArray("operators").remove(new JsonParser().parse('"' + uid + '"'));
        JsonObject user = user(uid);
        user.addProperty("is_company", "0");
        user.addProperty("company_id", "");
    }

    private static JsonObject staffRow(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("uid", user.get("id"));
        row.add("card_id", user.get("card_id"));
        row.add("pic", user.get("pic"));
        row.add("name", user.get("name"));
        row.add("position", user.get("position"));
        return row;
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++)
            list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return data;
    }

}
