/*
 * Part of the stand-in for the app's remote API server (see StandInServer): accounts - SMS codes,
 * register, log in, passwords, phone number, real name and documents, coupons and reward coins,
 * member interests, deposit-free signing, invoice headers, common addresses, passengers,
 * enterprise binding, banners and the app version.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.StandInServer.*;

final class AccountApi {

    private static int nextId = 1;

    private AccountApi() {
    }

    static boolean route(Req r, Object[] out) {
        switch (r.path) {
            case "msgCode/1.0.0/sendMsgCode": {
                String mobile = r.need("mobile");
                String type = r.get("type");
                // type "2" registers a new number, "3" resets the password of a known one
                if ("2".equals(type) && usersByMobile.containsKey(mobile)) throw new Fail(ERR_USER, "该手机号已注册");
                if ("3".equals(type) && !usersByMobile.containsKey(mobile)) throw new Fail(ERR_USER, "该手机号未注册");
                sendCode(mobile);
                out[0] = map();
                return true;
            }
            case "user/1.0.0/checkMsgCode":
                checkCode(r.need("mobile"), r.need("msgCode"));
                out[0] = map();
                return true;
            case "user/1.0.0/login": {
                String mobile = r.need("mobile");
                User u = usersByMobile.get(mobile);
                if (!r.get("msgCode").isEmpty()) {
                    useCode(mobile, r.get("msgCode"));
                    if (u == null) u = newUser(mobile, "");
                } else {
                    if (u == null) throw new Fail(ERR_USER, "该手机号未注册");
                    if (u.pwd.isEmpty() || !u.pwd.equals(r.need("pwd"))) throw new Fail(ERR_USER, "手机号或密码错误");
                }
                out[0] = session(u);
                return true;
            }
            case "user/1.0.0/register": {
                String mobile = r.need("mobile");
                String pwd = r.need("pwd");
                if (usersByMobile.containsKey(mobile)) throw new Fail(ERR_USER, "该手机号已注册");
                useCode(mobile, r.need("msgCode"));
                out[0] = session(newUser(mobile, pwd));
                return true;
            }
            case "user/1.0.0/resetPwd": {
                String mobile = r.need("mobile");
                User u = usersByMobile.get(mobile);
                if (u == null) throw new Fail(ERR_USER, "该手机号未注册");
                String pwd = r.need("newPwd");
                useCode(mobile, r.need("msgCode"));
                u.pwd = pwd;
                out[0] = session(u);
                return true;
            }
            case "user/1.0.0/resetPwdWithToken": {
                User u = r.login();
                String pwd = r.need("newPwd");
                useCode(u.mobile, r.need("msgCode"));
                u.pwd = pwd;
                out[0] = session(u);
                return true;
            }
            case "user/1.0.0/modifyMobile": {
                User u = r.login();
                String newMobile = r.need("newMobile");
                if (!r.get("oldMobile").isEmpty() && !r.get("oldMobile").equals(u.mobile)) throw new Fail(ERR_USER, "原手机号不正确");
                if (usersByMobile.containsKey(newMobile)) throw new Fail(ERR_USER, "该手机号已注册");
                useCode(newMobile, r.need("msgCode"));
                usersByMobile.remove(u.mobile);
                u.mobile = newMobile;
                usersByMobile.put(newMobile, u);
                out[0] = session(u);
                return true;
            }
            case "user/1.0.0/queryWebUser": {
                User u = r.login();
                int valid = 0;
                for (Map<String, Object> c : u.coupons) if ("1".equals(couponState(c))) valid++;
                out[0] = map("realName", u.realName, "mobile", u.mobile, "couponCount", String.valueOf(valid),
                        "freeCoins", String.valueOf(u.coins), "webUserId", u.id, "userLevel", u.level,
                        "isRealName", u.idCode.isEmpty() ? "0" : "1", "isSecretFree", u.secretFree ? "1" : "0",
                        // the risk evaluation: a verified real name and a driving licence on file
                        "riskEvalute", u.idCode.isEmpty() || !u.credentials.containsKey("80010004") ? "0" : "1", "riskLevel", "0");
                return true;
            }
            case "user/1.0.0/queryWebUserDetail": {
                User u = r.login();
                out[0] = map("realName", u.realName, "mobile", u.mobile, "idType", u.idType, "idCode", u.idCode);
                return true;
            }
            case "user/1.0.0/userAuthentication": {
                User u = r.login();
                String name = r.need("realName");
                String type = r.need("licenseType");
                String code = r.need("licenseCode");
                if ("80010001".equals(type) && !code.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail(ERR_PARAM, "身份证号码格式不正确");
                for (User o : usersByMobile.values()) {
                    if (o != u && o.idCode.equalsIgnoreCase(code)) throw new Fail(ERR_USER, "该证件已被其他账号认证");
                }
                u.realName = name;
                u.idType = type;
                u.idCode = code.toUpperCase();
                out[0] = map();
                return true;
            }
            case "credentials/1.0.0/photoVerify":
            case "credentials/1.0.0/photoVerifyOrs": {
                User u = r.login();
                // no recognition engine here: the images are kept and the fields are left for the
                // user to type, filled only with what the account already knows
                String type = r.get("licenseType");
                out[0] = map("realName", u.realName, "licenseType", type, "licenseEndDate", "", "licenseCode", "80010001".equals(type) ? u.idCode : "",
                        "licenseLevel", "", "licenseStartDate", "", "licenseFaceImgUrl", r.get("licenseFaceImgUrl"),
                        "licenseBackImgUrl", r.get("licenseBackImgUrl"), "licenseFileNo", "");
                return true;
            }
            case "credentials/1.0.0/saveIdentityCard":
            case "credentials/1.0.0/saveDriverCard": {
                User u = r.login();
                boolean id = r.path.endsWith("saveIdentityCard");
                Map<String, Object> c = map("licenseType", id ? "80010001" : "80010004", "realName", r.need("realName"),
                        "licenseCode", r.need("licenseCode"), "licenseFaceImgUrl", r.get("licenseFaceImgUrl"),
                        "licenseBackImgUrl", r.get("licenseBackImgUrl"), "licenseStartDate", r.get("licenseStartDate"),
                        "licenseEndDate", r.get("licenseEndDate"), "licenseLevel", r.get("licenseLevel"), "licenseFileNo", r.get("licenseFileNo"));
                u.credentials.put(id ? "80010001" : "80010004", c);
                if (id) {
                    u.realName = r.get("realName");
                    u.idType = "80010001";
                    u.idCode = r.get("licenseCode").toUpperCase();
                }
                out[0] = map();
                return true;
            }
            case "credentials/1.0.0/queryCredentials": {
                User u = r.login();
                Map<String, Object> c = u.credentials.get(r.need("licenseType"));
                out[0] = c != null ? c : map("realName", u.realName, "licenseCode", "", "licenseFaceImgUrl", "", "licenseBackImgUrl", "");
                return true;
            }
            case "credentials/1.0.0/queryCredentialsList":
                out[0] = new ArrayList<>(r.login().credentials.values());
                return true;
            case "cms/1.0.0/bannerList": {
                List<Object> l = new ArrayList<>();
                int i = 1;
                for (JsonElement e : arr("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    String img = baseUrl() + "banner/" + i++ + ".png";
                    l.add(map("title", s(b, "title"), "subtitle", s(b, "subtitle"), "imageUrl", img, "homeThumbImgUrl", img,
                            "linkUrl", baseUrl() + "banner/" + s(b, "page") + ".html"));
                }
                out[0] = l;
                return true;
            }
            case "accessKey/1.0.0/stsSecurityToken": {
                // short-lived keys for the log and storage uploads; the stand-ins take any key
                out[0] = map("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                        "accessKeySecret", UUID.randomUUID().toString().replace("-", ""), "securityToken", UUID.randomUUID().toString(),
                        "expiration", String.valueOf(nowSec() + 3600)); // seconds, as CmsUtil reads it
                return true;
            }
            case "config/1.0.2/getApiVersion": {
                JsonObject v = data.getAsJsonObject("appVersion");
                // the app sends its version name ("1.0.0") under "versionCode"
                String running = r.need("versionCode"), latest = s(v, "latestVersion");
                boolean newer = compareVersions(latest, running) > 0;
                // "0" offers the update, "1" forces it (below the lowest version still served), "2" means up to date
                out[0] = map("flag", !newer ? "2" : compareVersions(s(v, "minVersion"), running) > 0 ? "1" : "0",
                        "apkUrl", newer ? baseUrl() + "download/app.apk" : "", "versionContent", newer ? s(v, "versionContent") : "",
                        "versionCode", latest);
                return true;
            }
            case "user/1.0.1/queryCouponList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : r.login().coupons) {
                    c.put("couponState", couponState(c));
                    // the app's one caller, "我的优惠券", asks with state "2" for all of the user's coupons
                    if (r.get("state").isEmpty() || "2".equals(r.get("state")) || r.get("state").equals(c.get("couponState"))) l.add(listed(c));
                }
                out[0] = l;
                return true;
            }
            case "user/1.0.0/couponExchange": {
                User u = r.login();
                String code = r.need("couponCode").toUpperCase();
                JsonObject codes = data.getAsJsonObject("redeemCodes");
                if (!codes.has(code)) throw new Fail(ERR_PARAM, "兑换码无效");
                for (Map<String, Object> c : u.coupons) if (code.equals(c.get("redeemCode"))) throw new Fail(ERR_PARAM, "该兑换码已使用");
                Map<String, Object> c = addCoupon(u, find("couponTemplates", "couponTempletId", codes.get(code).getAsString()));
                c.put("redeemCode", code);
                out[0] = listed(c);
                return true;
            }
            case "cxb/1.0.0/exchangeCXB": {
                User u = r.login();
                JsonObject t = find("couponTemplates", "couponTempletId", r.need("couponTempletId"));
                if (t == null) throw new Fail(ERR_PARAM, "优惠券不存在");
                int cost = t.get("coins").getAsInt();
                if (u.coins < cost) throw new Fail(ERR_PARAM, "租车币不足");
                u.coins -= cost;
                addCoupon(u, t);
                out[0] = map("freeCoins", String.valueOf(u.coins));
                return true;
            }
            case "alipaySecretFree/1.0.0/sign":
                // the signing page is the Alipay stand-in's: the account stays unsigned
                out[0] = map("url", baseUrl() + "pay/secretfree.html?user=" + r.login().id);
                return true;
            case "alipaySecretFree/1.0.0/unSign":
                r.login().secretFree = false;
                out[0] = map("url", "");
                return true;
            case "alipay/achieveParam":
                // The app_id and sign are fixed words here rather than a registered app id and an
                // RSA2 signature over the string, which Alipay checks before it authorises
                // anything.
                out[0] = map("infoStr", "apiname=com.alipay.account.auth&app_id=standin&auth_type=AUTHACCOUNT&target_id="
                        + System.currentTimeMillis() + "&sign_type=RSA2&sign=standin");
                return true;
            case "alipay/auth":
                r.need("authCode");
                throw new Fail(ERR_USER, "支付宝授权未通过");
            case "user/1.0.0/queryInterests": {
                List<Object> l = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (JsonElement e : arr("interests")) {
                    for (JsonElement it : e.getAsJsonObject().getAsJsonArray("items")) {
                        if (!titles.contains(it.getAsString())) titles.add(it.getAsString());
                    }
                }
                for (String title : titles) {
                    List<Object> levels = new ArrayList<>();
                    for (JsonElement e : arr("interests")) {
                        JsonObject lv = e.getAsJsonObject();
                        boolean has = lv.getAsJsonArray("items").toString().contains("\"" + title + "\"");
                        List<Object> one = new ArrayList<>();
                        one.add(map("title", title, "value", has ? "1" : "0"));
                        levels.add(map("levelCode", s(lv, "levelCode"), "levelName", s(lv, "levelName"), "levelList", one,
                                "levelTotalCount", has ? "1" : "0", "levelRemainCount", has ? "1" : "0"));
                    }
                    l.add(map("title", title, "interestsList", levels));
                }
                out[0] = l;
                return true;
            }
            case "user/1.0.0/queryUserInterestsInfo": {
                User u = r.login();
                JsonObject cur = find("interests", "levelCode", u.level);
                JsonObject next = find("interests", "levelCode", String.valueOf((int) num(u.level, 1) + 1));
                List<Object> items = new ArrayList<>();
                for (JsonElement e : arr("interests")) {
                    for (JsonElement it : e.getAsJsonObject().getAsJsonArray("items")) {
                        boolean has = cur != null && cur.getAsJsonArray("items").contains(it);
                        Map<String, Object> m = map("title", it.getAsString(), "isEnable", has ? "1" : "0");
                        if (!items.contains(m)) items.add(m);
                    }
                }
                double need = next == null ? 0 : d(next, "needAmt");
                out[0] = map("webUserInfo", map("loginName", u.mobile, "levelCode", u.level, "levelName", cur == null ? "" : s(cur, "levelName"),
                        "currentLevelDate", "", "delayReturn", "", "fullGas", "", "modelUpgrade", "",
                        "nextLevelCode", next == null ? "" : s(next, "levelCode"), "nextLevelName", next == null ? "" : s(next, "levelName"),
                        "nextLevelDate", "", "upgradeLevelNeedAmt", money(need), "nextLevelNeedAmt", money(need), "currentLevelOrderAmt", "0"),
                        "interestsList", items);
                return true;
            }
            case "user/1.0.2/invoiceTitleList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> t : r.login().invoiceTitles) {
                    l.add(map("invoiceTitleID", t.get("id"), "invoiceInvoiceTitle", t.get("invoiceTitle"), "invoiceTaxpayerCode", t.get("taxpayerCode"),
                            "invoiceCustomerType", t.get("customerType"), "invoiceEmail", t.get("email")));
                }
                out[0] = l;
                return true;
            }
            case "user/1.0.2/newInvoiceTitle": {
                User u = r.login();
                Map<String, Object> t = null;
                if (!r.get("invoiceTitleId").isEmpty()) {
                    t = byId(u.invoiceTitles, "id", r.get("invoiceTitleId"));
                    if (t == null) throw new Fail(ERR_NOT_FOUND, "发票抬头不存在");
                }
                String customerType = r.get("customerType");
                // a company header (840001) needs the taxpayer code
                if ("840001".equals(customerType) && r.get("taxpayerCode").isEmpty()) throw new Fail(ERR_PARAM, "请填写纳税人识别号");
                if (t == null) {
                    t = map("id", String.valueOf(nextId++));
                    u.invoiceTitles.add(t);
                }
                t.put("invoiceTitle", r.need("invoiceTitle"));
                t.put("email", r.get("email"));
                t.put("taxpayerCode", r.get("taxpayerCode"));
                t.put("customerType", customerType);
                out[0] = map();
                return true;
            }
            case "user/1.0.2/delInvoiceTitle":
                remove(r.login().invoiceTitles, "id", r.need("invoiceTitleId"), "发票抬头不存在");
                out[0] = map();
                return true;
            case "user/1.0.2/queryCusAddressList":
                out[0] = new ArrayList<>(r.login().addresses);
                return true;
            case "user/1.0.2/addCusAddress": {
                User u = r.login();
                String uid = r.get("uid");
                Map<String, Object> a = uid.isEmpty() ? null : byId(u.addresses, "uid", uid);
                if (a == null) {
                    a = map("id", String.valueOf(nextId++), "uid", uid.isEmpty() ? "A" + nextId : uid);
                    u.addresses.add(a);
                }
                a.put("address", r.need("address"));
                a.put("addressDtl", r.get("addressDtl"));
                a.put("cityId", r.get("cityId"));
                a.put("cityName", r.get("cityName"));
                a.put("longitude", r.need("longitude"));
                a.put("latitude", r.need("latitude"));
                a.put("remarks", r.get("remarks"));
                out[0] = map("hasNext", "0", "page", "1", "list", new ArrayList<>(), "customerCusAddressfoList", new ArrayList<>(u.addresses));
                return true;
            }
            case "user/1.0.2/delCusAddress": {
                User u = r.login();
                remove(u.addresses, "uid", r.need("uid"), "地址不存在");
                out[0] = map("hasNext", "0", "page", "1", "list", new ArrayList<>(), "customerCusAddressfoList", new ArrayList<>(u.addresses));
                return true;
            }
            case "user/1.0.2/queryPassenger": {
                Map<String, Object> m = map("page", r.get("pageIndex"));
                page(r.login().passengers, r, 10, m, "list");
                m.put("customerCusAddressfoList", new ArrayList<>());
                out[0] = m;
                return true;
            }
            case "user/1.0.1/enterpriseBind":
            case "user/1.0.2/enterpriseBind": {
                User u = r.login();
                String mobile = r.get("mobile").isEmpty() ? u.mobile : r.get("mobile");
                JsonObject ent = !u.entId.isEmpty() ? find("enterprises", "entId", u.entId) : u.entLeft ? null : entByMobile(mobile); // an unbind stays
                if (ent != null && u.entId.isEmpty()) {
                    u.entId = s(ent, "entId");
                    u.entEmail = s(ent.getAsJsonObject("staff"), mobile); // the staff mail the enterprise lists
                }
                out[0] = entContent(ent, "isSanKe", ent == null ? "1" : "0");
                return true;
            }
            case "user/1.0.2/enterpriseBindStep": {
                User u = r.login();
                JsonObject ent = null;
                for (JsonElement e : arr("enterprises")) {
                    if (s(e.getAsJsonObject(), "entCode").equalsIgnoreCase(r.need("entCode"))) ent = e.getAsJsonObject();
                }
                if (ent == null) throw new Fail(8003, "企业编码不存在，请核对后重新输入");
                if (!u.entId.isEmpty()) {
                    if (u.entId.equals(s(ent, "entId"))) throw new Fail(8019, "您已绑定该企业");
                    throw new Fail(8003, "您已绑定其他企业，请先解绑");
                }
                // the binding takes effect when the user opens the link of the bind mail
                u.entPending = s(ent, "entId");
                u.entEmail = r.get("email");
                sendMail(u.entEmail, baseUrl() + "api/user/confirmEntBind?userId=" + u.id);
                out[0] = entContent(ent, "errorCode", "");
                return true;
            }
            case "user/confirmEntBind": {
                for (User u : usersByMobile.values()) {
                    if (u.id.equals(r.need("userId")) && !u.entPending.isEmpty()) {
                        u.entId = u.entPending;
                        u.entPending = "";
                        u.entLeft = false;
                    }
                }
                out[0] = map();
                return true;
            }
            case "user/1.0.2/unBind": {
                User u = r.login();
                if (u.entId.isEmpty()) throw new Fail(8003, "您尚未绑定企业");
                if (!u.entEmail.equalsIgnoreCase(r.get("email"))) throw new Fail(8003, "邮箱与绑定企业时的邮箱不一致");
                u.entId = "";
                u.entEmail = "";
                u.entLeft = true;
                out[0] = map();
                return true;
            }
            case "ent/1.0.1/createEntRequest": {
                r.need("entName");
                r.need("name");
                if (!r.need("tel").matches("[\\d-]{7,20}")) throw new Fail(ERR_PARAM, "联系电话格式不正确");
                log("enterprise request: " + r.p);
                out[0] = map();
                return true;
            }
            default:
                return false;
        }
    }

    private static JsonObject entByMobile(String mobile) {
        for (JsonElement e : arr("enterprises")) {
            if (e.getAsJsonObject().getAsJsonObject("staff").has(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> entContent(JsonObject ent, String k, String v) {
        List<String> pay = new ArrayList<>();
        if (ent != null) for (JsonElement e : ent.getAsJsonArray("payType")) pay.add(e.getAsString());
        return map("entId", ent == null ? "" : s(ent, "entId"), "entName", ent == null ? "" : s(ent, "entName"), "payType", pay, k, v);
    }

    static Map<String, Object> addCoupon(User u, JsonObject t) {
        long now = nowSec();
        Map<String, Object> c = map("couponCode", "C" + u.id + "-" + (nextId++), "couponName", s(t, "couponName"), "couponType", s(t, "couponType"),
                "couponValue", s(t, "couponValue"), "minDays", s(t, "minDays"), "maxDays", s(t, "maxDays"), "description", s(t, "description"),
                "startDate", fmt(now, "yyyy-MM-dd"), "endDate", fmt(now + t.get("validDays").getAsLong() * 86400L, "yyyy-MM-dd"),
                "minOfferDate", t.has("minOfferDate") ? s(t, "minOfferDate") : "", "maxReturnDate", t.has("maxReturnDate") ? s(t, "maxReturnDate") : "", "offerCity", "", "platformType", t.has("platformType") ? s(t, "platformType") : "cbs", "used", "0", // "cbs" rental, else chauffeur
                "startSec", String.valueOf(now), "endSec", String.valueOf(now + t.get("validDays").getAsLong() * 86400L));
        c.put("couponState", couponState(c));
        u.coupons.add(c);
        return c;
    }

    /** A coupon as the coupon list shows it: the dates in milliseconds. */
    private static Map<String, Object> listed(Map<String, Object> c) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(c);
        m.put("startDate", String.valueOf(Long.parseLong((String) c.get("startSec")) * 1000));
        m.put("endDate", String.valueOf(Long.parseLong((String) c.get("endSec")) * 1000));
        return m;
    }

    /** "1" usable, "2" used, "3" expired. */
    /** Compares dotted version names part by part ("1.0.10" > "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Double.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static String couponState(Map<String, Object> c) {
        if ("1".equals(c.get("used"))) return "2";
        return nowSec() > Long.parseLong((String) c.get("endSec")) ? "3" : "1";
    }

    static Map<String, Object> byId(List<Map<String, Object>> l, String k, String v) {
        for (Map<String, Object> m : l) if (v.equals(m.get(k))) return m;
        return null;
    }

    private static void remove(List<Map<String, Object>> l, String k, String v, String msg) {
        for (Iterator<Map<String, Object>> it = l.iterator(); it.hasNext(); ) {
            if (v.equals(it.next().get(k))) {
                it.remove();
                return;
            }
        }
        throw new Fail(ERR_NOT_FOUND, msg);
    }
}
