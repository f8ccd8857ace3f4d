/*
 * Part of the stand-in for the app's remote API server (see StandInServer): car rental - cities,
 * shops, car models and prices, services, coupons, orders (create, pay, list, detail, cancel with
 * penalty, review) and their invoices.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.*;

final class RentApi {

    static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static int nextOrder = 1;
    private static final long LOADED = nowSec();

    private RentApi() {
    }

    static boolean markPaid(String code) {
        Map<String, Object> o = orders.get(code);
        if (o == null) return false;
        o.put("_paid", "1");
        if ("80030001".equals(o.get("orderState"))) state(o, "80030002");
        ((List<Object>) o.get("_cash")).add(map("date", String.valueOf(nowSec()), "operateType", "支付", "payChannel", "支付宝",
                "payAmt", o.get("totalAmt"), "isLight", "0"));
        return true;
    }

    static boolean setState(String code, String st) {
        Map<String, Object> o = orders.get(code);
        if (o == null) return false;
        state(o, st);
        return true;
    }

    static boolean route(Req r, Object[] out) {
        switch (r.path) {
            case "rental/product/1.0.0/queryCityList": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : arr("rentCities")) {
                    JsonObject c = e.getAsJsonObject();
                    l.add(map("cityId", s(c, "cityId"), "cityName", s(c, "cityName"), "cityNameEn", s(c, "cityNameEn"),
                            "cityNameEnFirstWord", s(c, "cityNameEn").substring(0, 1), "cityCode", s(c, "cityCode"), "locationCode", hostShop(s(c, "cityId")),
                            "hotFlag", s(c, "hotFlag"), "seqNo", s(c, "seqNo"), "cityTips", s(c, "cityTips"), "secretFreeFlag", s(c, "secretFreeFlag")));
                }
                out[0] = l;
                return true;
            }
            case "rental/product/1.0.0/queryLocationList": {
                // shops changed after the client's lastUpdateTime; all of them are as old as this server
                long since = (long) num(r.get("lastUpdateTime"), 0);
                List<Object> l = new ArrayList<>();
                int seq = 1;
                for (JsonElement e : arr("shops")) {
                    JsonObject sh = e.getAsJsonObject();
                    if (since >= LOADED) break;
                    l.add(map("locationId", s(sh, "locationId"), "locationCode", s(sh, "locationId"), "locationName", s(sh, "locationName"),
                            "address", s(sh, "address"), "cityId", s(sh, "cityId"), "distName", s(sh, "distName"), "tel", s(sh, "tel"),
                            "latitude", s(sh, "lat"), "longitude", s(sh, "lng"), "openStartTime", s(sh, "open"), "openEndTime", s(sh, "close"),
                            "seqNo", String.valueOf(seq++), "locationType", s(sh, "locationName").contains("机场") ? "2" : "1", "type", "1", "parentId", "", "isServiceSite", "0",
                            "advBookingHour", "2", "maxBookingDay", "90", "distance", 0, "updateDate", String.valueOf(LOADED), "state", "1"));
                }
                out[0] = map("locationList", l, "lastUpdateTime", String.valueOf(LOADED));
                return true;
            }
            case "rental/product/1.0.0/validateOneWayCityPrice": {
                city(r.need("offerCityId"));
                city(r.need("returnCityId"));
                if (!r.get("offerCityId").equals(r.get("returnCityId"))
                        && data.getAsJsonObject("rentRules").getAsJsonArray("noOneWayCities").toString().contains("\"" + r.get("returnCityId") + "\"")) {
                    throw new Fail(ERR_PARAM, "该城市暂不支持异地还车");
                }
                out[0] = map("oneWayFee", money(oneWay(r.get("offerCityId"), r.get("returnCityId"))));
                return true;
            }
            case "rental/fixedPrice/1.0.0/queryFixedPriceOrderCarList": {
                Trip t = trip(r);
                JsonObject rules = data.getAsJsonObject("rentRules");
                List<Object> cars = new ArrayList<>();
                int seq = 1;
                double req = 0; // the fixed totals hold the required services that prodCounterNames names
                JsonObject sh = find("shops", "locationId", r.get("offerLocationId"));
                if (sh == null || !"1".equals(s(sh, "noServices"))) for (JsonElement e : arr("services")) {
                    if ("1".equals(s(e.getAsJsonObject(), "isRequired"))) req += serviceAmt(e.getAsJsonObject(), t.days);
                }
                for (JsonElement e : arr("rentModels")) {
                    JsonObject m = e.getAsJsonObject();
                    double unit = unit(m, t.days), pre = Math.round(unit * (100 - d(rules, "prepayDiscountPct")) / 100.0);
                    double over = t.hours * d(m, "overHourAmt");
                    String fixed = money(unit * t.days + over + t.oneWay + req), fixedPre = money(pre * t.days + over + t.oneWay + req);
                    cars.add(map("carModelId", s(m, "carModelId"), "carModelName", s(m, "carModelName"), "carModelTypeName", s(m, "carModelTypeName"),
                            "carImgUrl", "", "auto", s(m, "auto"), "displacement", s(m, "displacement"), "carriages", s(m, "carriages"),
                            "seats", s(m, "seats"), "newCar", s(m, "newCar"), "fullRent", booked(s(m, "carModelId"), r.get("offerLocationId"), t) >= d(m, "cars") ? "1" : "0", "seqNo", String.valueOf(seq++),
                            "originalUnitAmt", money(d(m, "dayAmt")), "originalAmt", money(d(m, "dayAmt") * t.days + t.oneWay),
                            "payLaterUnitAmt", money(unit), "payLaterAmt", money(unit * t.days + t.oneWay), "prePayUnitAmt", money(pre), "prePayAmt", money(pre * t.days + t.oneWay),
                            "prepayDiscountAmt", money((unit - pre) * t.days), "overHourUnitAmt", money(d(m, "overHourAmt")),
                            "payLaterFixPriceUnitAmt", money(unit), "prePayFixPriceUnitAmt", money(pre), "payLaterFixPriceAmt", fixed, "prePayFixPriceAmt", fixedPre,
                            "promotionId", "", "promotionName", "", "promotionCode", "", "packageId", "", "packageName", "",
                            "promPrePayDiscountAmt", "0", "promPayLaterDiscountAmt", "0", "carDeposit", money(d(m, "carDeposit")),
                            "carDepositDesc", "车辆押金，还车后退还", "violationDeposit", money(d(m, "violationDeposit")),
                            "violationDepositDesc", "违章押金，还车30天后退还", "prodCounterNames", req > 0 ? "基本保障服务费、手续费" : "",
                            "diffCityFeeDesc", t.oneWay > 0 ? "异地还车费¥" + money(t.oneWay) : ""));
                }
                out[0] = map("rentalDay", String.valueOf(t.days), "overHour", String.valueOf(t.hours),
                        "prepayDiscountDescription", "在线预付享" + money((100 - d(rules, "prepayDiscountPct")) / 10) + "折", "orderCarList", cars);
                return true;
            }
            case "rental/product/1.0.0/queryProdCounterList": {
                Trip t = trip(r);
                model(r.need("carModelId")); // an unknown model fails
                List<Object> l = new ArrayList<>();
                if (!"1".equals(s(shop(r.need("offerLocationId")), "noServices"))) for (JsonElement e : arr("services")) { // a shop may offer none
                    JsonObject sv = e.getAsJsonObject();
                    double amt = serviceAmt(sv, t.days);
                    l.add(map("counterProdId", s(sv, "counterProdId"), "counterProdName", s(sv, "counterProdName"), "chargeFee", s(sv, "chargeFee"),
                            "counterProductAmt", money(amt), "counterProdNumber", "day".equals(s(sv, "chargeType")) ? String.valueOf(t.days) : "1", "isRequired", s(sv, "isRequired"),
                            "counterProdRemarks", s(sv, "counterProdRemarks"), "counterProdContent", s(sv, "counterProdContent"),
                            "counterProdValue", s(sv, "counterProdValue"), "mutexLabel", s(sv, "mutexLabel")));
                }
                out[0] = l;
                return true;
            }
            case "rental/product/1.0.0/queryAvailCouponList": {
                User u = r.login();
                int days = (int) num(r.need("days"), 0);
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : u.coupons) {
                    if (!"1".equals(AccountApi.couponState(c)) || !"cbs".equals(c.get("platformType"))) continue; // rental coupons only
                    boolean usable = days >= num((String) c.get("minDays"), 0) && days <= num((String) c.get("maxDays"), 999);
                    Map<String, Object> m = map("couponCode", c.get("couponCode"), "couponName", c.get("couponName"),
                            "couponType", "1".equals(c.get("couponType")) ? "81000003" : "3".equals(c.get("couponType")) ? "81000002" : "81000001", // this list's codes
                            "discountValue", c.get("couponValue"), "prePayCouponAmt", c.get("couponValue"), "payLaterCouponAmt", c.get("couponValue"),
                            "minDays", c.get("minDays"), "maxDays", c.get("maxDays"), "description", c.get("description"), "couponStatus", "1",
                            "effectBeginDate", c.get("startDate"), "effectEndDate", c.get("endDate"), "usableFlag", usable ? "1" : "0",
                            "unavailableDescription", usable ? "" : "租期不满足使用条件", "offerObject", "", "seqNo", String.valueOf(l.size() + 1),
                            "minOfferDate", "", "maxReturnDate", "", "offerCity", "", "isSelect", false);
                    l.add(m);
                }
                out[0] = map("couponList", l);
                return true;
            }
            case "rental/product/1.0.0/getRentingNotice":
                out[0] = map("content", s(data, "rentingNotice").replace("%carDeposit%", r.get("carDeposit"))
                        .replace("%violationDeposit%", r.get("violationDeposit")));
                return true;
            case "rental/product/1.0.0/getCouponExchangeInstructions":
                out[0] = map("content", s(data, "couponExchangeInstructions"));
                return true;
            case "rental/order/1.0.0/penaltyRule": {
                JsonObject rules = data.getAsJsonObject("rentRules");
                out[0] = map("penaltyRule", "取车前" + money(d(rules, "freeCancelHours")) + "小时以上取消免费；" + money(d(rules, "freeCancelHours"))
                        + "小时内取消收取" + money(d(rules, "penaltyDays")) + "天租金作为违约金。");
                return true;
            }
            case "rental/order/1.0.0/newOrder":
            case "rental/order/1.0.1/newOrderWithToken":
                out[0] = newOrder(r);
                return true;
            case "rental/order/1.0.0/prepayDeadlineTime": {
                Map<String, Object> o = order(r);
                out[0] = map("DeadlineTime", Math.max(0, deadline(o) - nowSec())); // seconds left
                return true;
            }
            case "rental/pay/1.0.0/pay": {
                Map<String, Object> o = order(r);
                if (!"80030001".equals(o.get("orderState"))) throw new Fail(7016, "该订单当前不可支付");
                if (nowSec() > deadline(o)) throw new Fail(7016, "订单已超过支付时限");
                if (Math.abs(num(r.need("payAmt"), -1) - num((String) o.get("dueAmt"), 0)) > 0.001) throw new Fail(7016, "支付金额不正确");
                out[0] = map("payResult", "1".equals(r.need("payChannel")) ? ChauffeurApi.alipayString((String) o.get("orderCode"), (String) o.get("dueAmt"),
                        "租车订单" + o.get("orderCode")) : ChauffeurApi.wxParams((String) o.get("orderCode")));
                return true;
            }
            case "rental/order/1.0.0/orderPaymentState": {
                Map<String, Object> o = order(r);
                out[0] = map("paymentState", "1".equals(o.get("_paid")) ? "1" : "0", "lightningState", o.get("isFreeze"));
                return true;
            }
            case "rental/pay/1.0.0/alipay/freezeApply": {
                Map<String, Object> o = order(r);
                if (!"1".equals(o.get("lightningCarFlag"))) throw new Fail(7016, "该订单不支持押金预授权");
                // the freeze page belongs to the Alipay stand-in; the deposit stays unfrozen
                out[0] = map("requestUrl", baseUrl() + "pay/freeze.html?orderCode=" + o.get("orderCode"));
                return true;
            }
            case "rental/order/1.0.0/updateOrderWithSecretFree": {
                Map<String, Object> o = order(r);
                if (!r.login().secretFree) throw new Fail(7025, "请先开通免密支付");
                o.put("secretFreeFlag", "1");
                out[0] = map();
                return true;
            }
            case "rental/order/1.0.0/queryRentalOrderList": {
                User u = r.login();
                String type = r.get("type");
                boolean history = "1".equals(r.get("isHistory"));
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (!u.id.equals(o.get("_user"))) continue;
                    String st = (String) o.get("orderState");
                    boolean done = "80030004".equals(st) || "80030005".equals(st);
                    boolean keep = "1".equals(type) ? "80030001".equals(st) : "2".equals(type) ? "80030002".equals(st)
                            : "3".equals(type) ? "80030004".equals(st) && "0".equals(o.get("isEvaluation")) : true;
                    keep &= history == (done && !"3".equals(type)); // history: finished orders of the tab
                    if (keep) all.add(0, o);
                }
                Map<String, Object> m = map();
                out[0] = page(all, r, 10, m, "list");
                return true;
            }
            case "rental/order/1.0.1/queryRentalOrderInfo": {
                Map<String, Object> o = order(r);
                out[0] = map("orderInfo", o, "orderFee", o.get("_fee"));
                return true;
            }
            case "rental/order/1.0.0/cancelReason": {
                List<Object> l = new ArrayList<>();
                int seq = 1;
                for (JsonElement e : arr("cancelReasons")) {
                    JsonObject c = e.getAsJsonObject();
                    l.add(map("cancelReasonId", s(c, "cancelReasonId"), "cancelReasonName", s(c, "cancelReasonName"), "sort", String.valueOf(seq++), "isSelect", false));
                }
                out[0] = l;
                return true;
            }
            case "rental/order/1.0.0/calePenalty": {
                Map<String, Object> o = cancellable(order(r));
                double p = penalty(o);
                out[0] = map("penaltyFee", money(p), "penaltyDesc", p > 0 ? "距取车时间不足" + money(d(data.getAsJsonObject("rentRules"), "freeCancelHours"))
                        + "小时，取消将收取违约金¥" + money(p) : "当前取消订单不收取违约金");
                return true;
            }
            case "rental/order/1.0.0/cancelOrder": {
                Map<String, Object> o = cancellable(order(r));
                if (r.get("cancelReason").isEmpty() && r.get("otherReason").isEmpty()) throw new Fail(ERR_PARAM, "请选择取消原因");
                double p = penalty(o);
                state(o, "80030005");
                o.put("dueAmt", "0");
                o.put("isCanInvoice", "0");
                @SuppressWarnings("unchecked") Map<String, Object> fee = (Map<String, Object>) o.get("_fee");
                fee.put("penaltyAmt", money(p));
                if ("1".equals(o.get("_paid"))) {
                    ((List<Object>) o.get("_cash")).add(map("date", String.valueOf(nowSec()), "operateType", "退款", "payChannel", "原路退回",
                            "payAmt", money(num((String) o.get("totalAmt"), 0) - p), "isLight", "0"));
                }
                out[0] = map("penaltyFee", money(p), "penaltyDesc", "");
                return true;
            }
            case "rental/order/1.0.0/evaluationItem": {
                List<Object> l = new ArrayList<>();
                int seq = 1;
                for (JsonElement e : arr("evaluationItems")) {
                    JsonObject c = e.getAsJsonObject();
                    l.add(map("evaluationItemId", s(c, "evaluationItemId"), "evaluationName", s(c, "evaluationName"), "maxPoint", s(c, "maxPoint"), "seqNo", String.valueOf(seq++)));
                }
                out[0] = l;
                return true;
            }
            case "rental/order/1.0.0/orderEvaluation": {
                Map<String, Object> o = order(r);
                if (!"80030004".equals(o.get("orderState")) || !"0".equals(o.get("isEvaluation"))) throw new Fail(7016, "该订单当前不可评价");
                r.need("evaluationParam");
                o.put("isEvaluation", "1");
                o.put("_evaluation", r.get("evaluationParam"));
                o.put("_comment", r.get("content"));
                out[0] = map();
                return true;
            }
            case "rental/order/1.0.0/queryCashRecordForSDZ":
                out[0] = map("orderCashRecordList", order(r).get("_cash"));
                return true;
            case "rental/order/1.0.0/queryOrderListWithoutInvoice": {
                User u = r.login();
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    // type 1: orders still to invoice, 2: the invoiced ones (history)
                    boolean mine = u.id.equals(o.get("_user")), history = "2".equals(r.get("type"));
                    if (mine && (history ? o.get("_invoice") != null : "1".equals(o.get("isCanInvoice")) && "1".equals(o.get("invoiceState")))) all.add(0, o);
                }
                Map<String, Object> m = map();
                page(all, r, 10, m, "orderList");
                out[0] = m;
                return true;
            }
            case "rental/invoice/1.0.0/invoiceApply": {
                User u = r.login();
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : r.need("orderId").split(",")) {
                    Map<String, Object> o = byId(id.trim());
                    if (o == null || !u.id.equals(o.get("_user"))) throw new Fail(ERR_NOT_FOUND, "订单不存在");
                    if (!"1".equals(o.get("isCanInvoice")) || !"1".equals(o.get("invoiceState"))) throw new Fail(7016, "订单" + o.get("orderCode") + "不可开票");
                    list.add(o);
                }
                for (Map<String, Object> o : list) {
                    o.put("invoiceState", "3");
                    o.put("_invoice", ChauffeurApi.invoice((String) o.get("orderId"), r, (String) o.get("totalAmt"), "租车服务费"));
                }
                out[0] = map();
                return true;
            }
            case "rental/invoice/1.0.0/queryInvoiceInfo": {
                Map<String, Object> o = mine(r, byId(r.need("orderId")));
                if (o.get("_invoice") == null) throw new Fail(ERR_NOT_FOUND, "该订单尚未开票");
                out[0] = o.get("_invoice");
                return true;
            }
            case "rental/invoice/1.0.0/sendInvoiceToMailbox":
                out[0] = ChauffeurApi.mail(mine(r, byId(r.need("orderId"))).get("_invoice"), r);
                return true;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- orders

    private static Map<String, Object> newOrder(Req r) {
        User u = r.user;
        boolean withToken = r.path.contains("WithToken");
        if (withToken) u = r.login();
        if (u == null) {
            // booking without an account creates one for the driver's number
            String mobile = r.need("mobile");
            if (usersByMobile.containsKey(mobile)) throw new Fail(ERR_USER, "该手机号已注册，请登录后下单");
            if (!mobile.matches("1\\d{10}")) throw new Fail(ERR_PARAM, "手机号格式不正确");
            u = newUser(mobile, "");
            u.realName = r.get("driverName");
        }
        Trip t = trip(r);
        JsonObject m = model(r.need("carModelId"));
        JsonObject rules = data.getAsJsonObject("rentRules");
        boolean prepay = "1".equals(r.get("prepayFlag"));
        double unit = unit(m, t.days);
        if (prepay) unit = Math.round(unit * (100 - d(rules, "prepayDiscountPct")) / 100.0);
        double rental = unit * t.days, over = t.hours * d(m, "overHourAmt");
        List<String> picked = Arrays.asList(r.get("prodCounterCheck").split("[,;|]"));
        List<Object> services = new ArrayList<>();
        double serviceSum = 0;
        for (JsonElement e : arr("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (!"1".equals(s(sv, "isRequired")) && !picked.contains(s(sv, "counterProdId")) || "1".equals(s(shop(r.need("offerLocationId")), "noServices"))) continue;
            double amt = serviceAmt(sv, t.days);
            serviceSum += amt;
            services.add(map("counterProdName", s(sv, "counterProdName"), "counterProductAmt", money(amt), "counterProductNumber", "1",
                    "chargeFee", s(sv, "chargeFee"), "isRequired", s(sv, "isRequired"), "counterProdRemarks", s(sv, "counterProdRemarks"),
                    "counterProdContent", s(sv, "counterProdContent"), "counterProdValue", s(sv, "counterProdValue")));
        }
        double coupon = 0;
        List<Object> promos = new ArrayList<>();
        Map<String, Object> c = null;
        if (!r.get("couponCode").isEmpty()) {
            c = AccountApi.byId(u.coupons, "couponCode", r.get("couponCode"));
            if (c == null || !"1".equals(AccountApi.couponState(c)) || !"cbs".equals(c.get("platformType"))) throw new Fail(ERR_PARAM, "优惠券不可用");
            if (t.days < num((String) c.get("minDays"), 0) || t.days > num((String) c.get("maxDays"), 999)) throw new Fail(ERR_PARAM, "租期不满足优惠券使用条件");
            coupon = Math.min(num((String) c.get("couponValue"), 0), rental);
            promos.add(map("promotionName", c.get("couponName"), "couponAmt", money(coupon), "promotionType", "2", "promotionCode", c.get("couponCode")));
        }
        double total = rental + over + serviceSum + t.oneWay - coupon;
        if (c != null) c.put("used", "1");
        String id = String.valueOf(nextOrder++);
        String code = "ZL" + fmt(nowSec(), "yyyyMMdd") + String.format("%04d", Integer.parseInt(id));
        JsonObject off = shop(r.need("offerLocationId")), ret = shop(r.need("returnLocationId"));
        JsonObject city = city(r.need("offerCityId"));
        boolean lightning = "1".equals(s(city, "secretFreeFlag")) || "1".equals(s(city, "lightningFlag")); // lightning rental, also where deposit-free isn't
        Map<String, Object> o = map("orderId", id, "orderCode", code, "carModelName", s(m, "carModelName"), "carModelTypeName", s(m, "carModelTypeName"),
                "carImgUrl", "", "gear", s(m, "auto"), "displacement", s(m, "displacement"), "seats", s(m, "seats"), "carriages", s(m, "carriages"),
                "isNew", s(m, "newCar"), "seqNo", "", "offerDate", String.valueOf(t.offer), "returnDate", String.valueOf(t.ret),
                "rentalDay", String.valueOf(t.days), "overTime", String.valueOf(t.hours), "totalAmt", money(total),
                "dueAmt", money(total), "carDeposit", money(d(m, "carDeposit")), "isFreeze", "0",
                "isSecretFree", u.secretFree ? "1" : "0", "secretFreeFlag", "1".equals(r.get("isSecretFree")) && u.secretFree ? "1" : "0",
                "canSecretFree", s(city, "secretFreeFlag"), "lightningCarFlag", lightning ? "1" : "0", "selfFlag", "1", "prepayFlag", prepay ? "1" : "0",
                "isEvaluation", "0", "isCanInvoice", "0", "invoiceState", "1", "cityTips", s(city, "cityTips"),
                "penaltyRule", "取车前" + money(d(rules, "freeCancelHours")) + "小时以上取消免费", "orderFreeCancelDate",
                fmt(t.offer - (long) d(rules, "freeCancelHours") * 3600, "yyyy-MM-dd HH:mm"),
                "driverName", r.get("driverName").isEmpty() ? u.realName : r.get("driverName"), "mobile", r.get("mobile").isEmpty() ? u.mobile : r.get("mobile"),
                "certificateType", r.get("certificateType"), "certificateNumber", r.get("certificateNumber"),
                "offerLocationId", s(off, "locationId"), "offerLocationName", s(off, "locationName"), "offerLocAdd", s(off, "address"),
                "offerLocaTel", s(off, "tel"), "offerLocalongitude", s(off, "lng"), "offerLocalatitude", s(off, "lat"),
                "offerOpenStartTime", s(off, "open"), "offerOpenEndTime", s(off, "close"),
                "returnLocationId", s(ret, "locationId"), "returnLocationName", s(ret, "locationName"), "returnLocAdd", s(ret, "address"),
                "returnLocaTel", s(ret, "tel"), "returnLocalongitude", s(ret, "lng"), "returnLocalatitude", s(ret, "lat"),
                "returnOpenStartTime", s(ret, "open"), "returnOpenEndTime", s(ret, "close"),
                "_user", u.id, "_model", s(m, "carModelId"), "_created", String.valueOf(nowSec()), "_cash", new ArrayList<>());
        state(o, prepay ? "80030001" : "80030002");
        o.put("_fee", map("originalAmt", money(d(m, "dayAmt") * t.days), "rentalAmt", money(rental), "totalRentalAmt", money(rental),
                "overTimeFee", money(d(m, "overHourAmt")), "totalOverTimeFee", money(over), "carDeposit", money(d(m, "carDeposit")),
                "violationDeposit", money(d(m, "violationDeposit")), "penaltyAmt", "0", "offerAdjustAmt", money(t.oneWay),
                "offerAdjustReason", t.oneWay > 0 ? "异地还车费" : "", "returnAdjustAmt", "0", "returnAdjustReason", "",
                "orderPromotionList", promos, "orderCounterProductList", services));
        orders.put(code, o);
        Map<String, Object> res = withToken ? map() : session(u);
        res.put("orderCode", code);
        res.put("orderId", id);
        res.put("lightningCarFlag", o.get("lightningCarFlag"));
        return res;
    }

    private static void state(Map<String, Object> o, String st) {
        String[][] names = {{"80030001", "待支付"}, {"80030002", "已确认"}, {"80030003", "取车中"}, {"80030010", "还车中"}, {"80030004", "已完成"}, {"80030005", "已取消"}};
        o.put("orderState", st);
        for (String[] n : names) if (n[0].equals(st)) o.put("orderStateName", n[1]);
        if ("80030002".equals(st) && !"1".equals(o.get("prepayFlag")) || "80030004".equals(st)) o.put("isCanInvoice", "1");
        if ("80030002".equals(st) && "1".equals(o.get("_paid"))) o.put("isCanInvoice", "1");
    }

    private static Map<String, Object> cancellable(Map<String, Object> o) {
        String st = (String) o.get("orderState");
        if (!"80030001".equals(st) && !"80030002".equals(st)) throw new Fail(7016, "该订单当前不可取消");
        return o;
    }

    /** A paid order cancelled inside the free window pays the rule's days of rent. */
    private static double penalty(Map<String, Object> o) {
        if (!"1".equals(o.get("_paid"))) return 0;
        JsonObject rules = data.getAsJsonObject("rentRules");
        if (Long.parseLong((String) o.get("offerDate")) - nowSec() > d(rules, "freeCancelHours") * 3600) return 0;
        double perDay = num((String) o.get("totalAmt"), 0) / Math.max(1, num((String) o.get("rentalDay"), 1));
        return Math.round(Math.min(num((String) o.get("totalAmt"), 0), perDay * d(rules, "penaltyDays")));
    }

    /** Orders of a model taken from a shop that hold one of its cars at some time between the trip's dates. */
    private static int booked(String model, String shop, Trip t) {
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            String st = (String) o.get("orderState");
            if (model.equals(o.get("_model")) && shop.equals(o.get("offerLocationId")) && !"80030004".equals(st) && !"80030005".equals(st)
                    && Long.parseLong((String) o.get("offerDate")) < t.ret && Long.parseLong((String) o.get("returnDate")) > t.offer) n++;
        }
        return n;
    }

    private static long deadline(Map<String, Object> o) {
        return Long.parseLong((String) o.get("_created")) + (long) d(data.getAsJsonObject("rentRules"), "payDeadlineMinutes") * 60L;
    }

    private static Map<String, Object> order(Req r) {
        return mine(r, orders.get(r.need("orderCode")));
    }

    private static Map<String, Object> mine(Req r, Map<String, Object> o) {
        User u = r.login();
        if (o == null || !u.id.equals(o.get("_user"))) throw new Fail(ERR_NOT_FOUND, "订单不存在");
        return o;
    }

    private static Map<String, Object> byId(String orderId) {
        for (Map<String, Object> o : orders.values()) if (orderId.equals(o.get("orderId")) || orderId.equals(o.get("orderCode"))) return o;
        return null;
    }

    // ---------------------------------------------------------------- prices

    /** Rental period: whole days, and left-over hours (over 4 hours count as another day). */
    private static final class Trip {
        long offer, ret;
        int days, hours;
        double oneWay;
    }

    private static Trip trip(Req r) {
        Trip t = new Trip();
        t.offer = (long) num(r.need("offerDate"), 0);
        t.ret = (long) num(r.need("returnDate"), 0);
        if (t.offer > 100000000000L) t.offer /= 1000;
        if (t.ret > 100000000000L) t.ret /= 1000;
        if (t.ret <= t.offer) throw new Fail(ERR_PARAM, "还车时间须晚于取车时间");
        if (t.offer < nowSec() - 600) throw new Fail(ERR_PARAM, "取车时间不能早于当前时间");
        long mins = (t.ret - t.offer) / 60;
        t.days = (int) (mins / 1440);
        t.hours = (int) Math.ceil((mins % 1440) / 60.0);
        if (t.hours > 4) {
            t.days++;
            t.hours = 0;
        }
        if (t.days == 0) {
            t.days = 1;
            t.hours = 0;
        }
        String oc = r.get("offerCityId"), rc = r.get("returnCityId");
        if (oc.isEmpty() && !r.get("offerLocationId").isEmpty()) oc = s(shop(r.get("offerLocationId")), "cityId");
        if (rc.isEmpty() && !r.get("returnLocationId").isEmpty()) rc = s(shop(r.get("returnLocationId")), "cityId");
        t.oneWay = oc.isEmpty() || rc.isEmpty() ? 0 : oneWay(oc, rc);
        return t;
    }

    /** A city's main shop: its first one. */
    private static String hostShop(String cityId) {
        for (JsonElement e : arr("shops")) if (cityId.equals(s(e.getAsJsonObject(), "cityId"))) return s(e.getAsJsonObject(), "locationId");
        return "";
    }

    private static double oneWay(String from, String to) {
        return from.equals(to) ? 0 : d(data.getAsJsonObject("rentRules"), "oneWayFee");
    }

    private static double unit(JsonObject m, int days) {
        JsonObject rules = data.getAsJsonObject("rentRules");
        double pct = days >= d(rules, "monthlyDays") ? d(rules, "monthlyDiscountPct") : days >= d(rules, "weeklyDays") ? d(rules, "weeklyDiscountPct") : 0;
        return Math.round(d(m, "dayAmt") * (100 - pct) / 100.0);
    }

    private static double serviceAmt(JsonObject sv, int days) {
        return num(s(sv, "chargeFee"), 0) * ("day".equals(s(sv, "chargeType")) ? days : 1);
    }

    private static JsonObject model(String id) {
        JsonObject m = find("rentModels", "carModelId", id);
        if (m == null) throw new Fail(ERR_PARAM, "车型不存在");
        return m;
    }

    private static JsonObject shop(String id) {
        JsonObject m = find("shops", "locationId", id);
        if (m == null) throw new Fail(ERR_PARAM, "门店不存在");
        return m;
    }

    private static JsonObject city(String id) {
        JsonObject m = find("rentCities", "cityId", id);
        if (m == null) throw new Fail(ERR_PARAM, "城市不存在");
        return m;
    }
}
