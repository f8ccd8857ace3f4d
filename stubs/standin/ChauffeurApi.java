/*
 * Part of the stand-in for the app's remote API server (see StandInServer): the chauffeur
 * service - cities, airports, flights, car models and price packs, orders (create, pay, list,
 * detail, cancel with penalty, track, rate) and their invoices.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.*;

final class ChauffeurApi {

    /** Partner supplier of the "good price" packs (orders through the non-self paths). */
    private static final String SUPPLIER = "S1";
    private static final String[][] DRIVERS = {{"王师傅", "沪A·D1234"}, {"李师傅", "京B·5678C"}, {"陈师傅", "粤A·9X123"}};

    static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static int nextOrder = 1;

    private ChauffeurApi() {
    }

    static boolean markPaid(String id) {
        Map<String, Object> o = orders.get(id);
        if (o == null) return false;
        o.put("unPayAmt", "0");
        o.put("payNowAmtTax", o.get("estimatedAmt"));
        o.put("_paid", "1");
        if ("1".equals(o.get("orderState"))) assignDriver(o);
        return true;
    }

    static boolean setState(String id, String state) {
        Map<String, Object> o = orders.get(id);
        if (o == null) return false;
        o.put("orderState", state);
        if ("8".equals(state)) {
            o.put("canEvaluation", "1");
            o.put("realStartTime", o.get("orderDate"));
            o.put("realEndTime", String.valueOf(nowSec()));
        }
        return true;
    }

    static boolean route(Req r, Object[] out) {
        switch (r.path) {
            case "product/1.0.2/queryCityList": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : arr("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    l.add(map("areaId", s(c, "areaId"), "areaCode", s(c, "areaCode"), "areaName", s(c, "areaName"), "areaPinYin", s(c, "areaPinYin")));
                }
                out[0] = l;
                return true;
            }
            case "product/1.0.2/queryAirportList": {
                List<Object> l = new ArrayList<>();
                int seq = 1;
                for (JsonElement e : arr("airports")) {
                    JsonObject a = e.getAsJsonObject();
                    l.add(map("areaId", s(a, "areaId"), "airPortId", s(a, "airPortId"), "airPortCode", s(a, "airPortCode"),
                            "airPortName", s(a, "airPortName"), "areaName", s(a, "areaName"), "airPortLongitude", s(a, "lng"),
                            "airPortLatitude", s(a, "lat"), "seqNo", String.valueOf(seq++)));
                }
                out[0] = l;
                return true;
            }
            case "product/1.0.3/queryAirportInfo": {
                String city = r.need("cityCode");
                List<Object> air = new ArrayList<>(), train = new ArrayList<>();
                for (JsonElement e : arr("airports")) {
                    JsonObject a = e.getAsJsonObject();
                    if (city.equals(s(a, "areaId"))) air.add(place(a, s(a, "airPortCode"), s(a, "airPortName"), "1", air.size() + 1));
                }
                for (JsonElement e : arr("trainStations")) {
                    JsonObject t = e.getAsJsonObject();
                    if (city.equals(s(t, "areaId"))) train.add(place(t, s(t, "polygonCode"), s(t, "polygonName"), "2", train.size() + 1));
                }
                out[0] = map("airport", air, "trainStation", train);
                return true;
            }
            case "order/1.0.2/searchFlights": {
                String fnum = r.need("fnum").toUpperCase(Locale.US);
                String date = r.need("date");
                List<Object> l = new ArrayList<>();
                for (JsonElement e : arr("flights")) {
                    JsonObject f = e.getAsJsonObject();
                    if (!s(f, "flightNo").equals(fnum)) continue;
                    JsonObject dep = find("airports", "airPortCode", s(f, "dep")), arrA = find("airports", "airPortCode", s(f, "arr"));
                    l.add(map("flightNo", fnum, "flightCompany", s(f, "flightCompany"), "flightDepcode", s(f, "dep"), "flightArrcode", s(f, "arr"),
                            "flightDeptimePlanDate", date + " " + s(f, "depTime") + ":00", "flightArrtimePlanDate", date + " " + s(f, "arrTime") + ":00",
                            "flightState", "计划", "flightHTerminal", s(f, "hTerminal"), "flightTerminal", s(f, "terminal"),
                            "flightDep", dep == null ? "" : s(dep, "areaName"), "flightArr", arrA == null ? s(f, "arrCity") : s(arrA, "areaName"),
                            "flightDepAirport", dep == null ? "" : s(dep, "airPortName"), "flightArrAirport", arrA == null ? s(f, "arrAirportName") : s(arrA, "airPortName"),
                            "cityId", arrA == null ? "" : s(arrA, "areaId"), "airportId", arrA == null ? "" : s(arrA, "airPortId")));
                }
                if (l.isEmpty()) throw new Fail(ERR_NOT_FOUND, "未查询到该航班信息");
                out[0] = l;
                return true;
            }
            case "order/1.0.2/getTimeAndKm": {
                double[] a = point(r.need("jwdFrom")), b = point(r.need("jwdTo"));
                // road distance taken as 1.3 times the straight line, at 30 km/h in town
                double dist = km(a[1], a[0], b[1], b[0]) * 1.3;
                out[0] = map("distance", String.valueOf(Math.max(1, Math.round(dist))), "duration", String.valueOf(Math.max(5, Math.round(dist * 2))));
                return true;
            }
            case "product/1.0.3/queryCarModelList": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : arr("chauffeurModels")) {
                    JsonObject m = e.getAsJsonObject();
                    l.add(map("carModelId", s(m, "carModelId"), "carModelName", s(m, "carModelName"), "carModelImg", "",
                            "carModelRemark", s(m, "carModelRemark"), "estimatedStroke", ""));
                }
                out[0] = l;
                return true;
            }
            case "order/1.0.3/queryProdPacks":
            case "order/1.0.4/queryProdPacksByToken": {
                if (r.path.contains("ByToken")) r.login();
                JsonObject m = model(r.need("carModelId"));
                if (m.has("noPriceCities") && m.getAsJsonArray("noPriceCities").contains(new com.google.gson.JsonPrimitive(r.get("fromCityId"))))
                    throw new Fail(7025, "该城市暂无此车型价格"); // a model not priced in the pick-up city
                String prodType = r.need("prodType");
                double price = price(m, prodType, r.get("estimatedKm"), r.get("estimatedTime"), r.get("orderDays"));
                JsonObject rules = data.getAsJsonObject("chauffeurRules");
                double good = Math.round(price * (100 - d(rules, "goodDiscountPct")) / 100.0);
                out[0] = map("packsSelf", pack(m, prodType, price, "", r), "packsGood", pack(m, prodType, good, SUPPLIER, r),
                        "freeCancleInfo", freeCancel());
                return true;
            }
            case "order/1.0.4/newOrder":
            case "order/1.0.4/newOrderNoneSelf":
                out[0] = newOrder(r, r.path.endsWith("NoneSelf") ? r.need("supplierId") : "");
                return true;
            case "order/1.0.3/prepayDeadlineTime": {
                Map<String, Object> o = order(r);
                out[0] = map("DeadlineTime", Math.max(0, Long.parseLong((String) o.get("_created")) // seconds left
                        + (long) d(data.getAsJsonObject("chauffeurRules"), "payDeadlineMinutes") * 60L - nowSec()));
                return true;
            }
            case "pay/1.0.2/pay":
            case "pay/1.0.3/payNonSelf": {
                Map<String, Object> o = order(r);
                if ("11".equals(o.get("orderState"))) throw new Fail(7016, "订单已取消");
                double due = num((String) o.get("unPayAmt"), 0);
                if (due <= 0) throw new Fail(9010, "订单已支付");
                if (Math.abs(num(r.need("payAmt"), -1) - due) > 0.001) throw new Fail(9010, "支付金额已变更，请重新确认");
                if (pastDeadline(o)) throw new Fail(9010, "订单已超过支付时限");
                String ch = r.need("payChannel");
                out[0] = map("payResult", "1".equals(ch) ? alipayString((String) o.get("id"), money(due), "专车订单" + o.get("orderCode")) : wxParams((String) o.get("id")));
                return true;
            }
            case "pay/1.0.2/payStateQuery":
            case "pay/1.0.3/payStateQueryNonSelf": {
                Map<String, Object> o = order(r);
                // "1" unpaid, "2" paid, "3" partly paid
                out[0] = map("payState", "1".equals(o.get("_paid")) ? "2" : "1");
                return true;
            }
            case "order/1.0.4/queryOrderUnPayAmt": {
                Map<String, Object> o = order(r);
                @SuppressWarnings("unchecked") Map<String, Object> fee = (Map<String, Object>) o.get("_fee");
                out[0] = map("unPayAmt", o.get("unPayAmt"), "couponAmt", "".equals(fee.get("couponId")) ? "" : fee.get("discountAmt"), "unPayAmtNoCoupon", fee.get("unPayAmtNoCoupon"));
                return true;
            }
            case "order/1.0.2/queryDriverInfo": {
                Map<String, Object> o = order(r);
                if (o.get("_driver") == null) throw new Fail(ERR_NOT_FOUND, "尚未派车");
                out[0] = o.get("_driver");
                return true;
            }
            case "order/1.0.5/queryOrderList": {
                User u = r.login();
                String type = r.get("type");
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (!u.id.equals(o.get("_user"))) continue;
                    int st = Integer.parseInt((String) o.get("orderState"));
                    boolean keep = "2".equals(type) ? st == 1 && num((String) o.get("unPayAmt"), 0) > 0
                            : "3".equals(type) ? (st == 8 || st == 9) && "1".equals(o.get("canEvaluation"))
                            : "4".equals(type) ? st < 8 : true;
                    if (keep) all.add(0, o);
                }
                Map<String, Object> m = map();
                page(all, r, 10, m, "customerOrderInfoList");
                out[0] = m;
                return true;
            }
            case "order/1.0.5/queryOrderInfo": {
                Map<String, Object> o = order(r);
                Object drv = o.get("_driver");
                out[0] = map("customerOrderInfo", o, "customerDriverInfo", drv == null ? map() : drv, "customerOrderFeeObj", o.get("_fee"),
                        "freeCancleInfo", freeCancel());
                return true;
            }
            case "order/1.0.2/getOrderTrack": {
                Map<String, Object> o = order(r);
                List<Object> l = new ArrayList<>();
                out[0] = map("fileContent", l);
                if (o.get("_driver") == null) return true; // no trip, no points
                double[] a = {num((String) o.get("fromLongitude"), 0), num((String) o.get("fromLatitude"), 0)};
                double[] b = {num((String) o.get("toLongitude"), a[0]), num((String) o.get("toLatitude"), a[1])};
                double dir = Math.toDegrees(Math.atan2(b[0] - a[0], b[1] - a[1]));
                for (int i = 0; i <= 10; i++) {
                    l.add(map("latitude", a[1] + (b[1] - a[1]) * i / 10.0, "longitude", a[0] + (b[0] - a[0]) * i / 10.0,
                            "direction", (dir + 360) % 360, "speed", i == 0 || i == 10 ? 0 : 30, "seqno", i + 1));
                }
                return true;
            }
            case "order/1.0.3/cancelOrder": {
                Map<String, Object> o = order(r);
                int st = Integer.parseInt((String) o.get("orderState"));
                if (st > 6) throw new Fail(7016, "当前订单状态不可取消");
                double penalty = penalty(o);
                if ("0".equals(r.get("type")) && penalty > 0) {
                    out[0] = map("info", "距离用车时间不足" + money(d(data.getAsJsonObject("chauffeurRules"), "freeCancelHours"))
                            + "小时，取消将收取违约金¥" + money(penalty) + "，确认取消吗？");
                    return true;
                }
                o.put("orderState", "11"); // 8/9 trip done, 11 cancelled (OrderDetailActivity, CostWheelPop)
                o.put("isCanInvoice", "0");
                o.put("unPayAmt", "0");
                @SuppressWarnings("unchecked") Map<String, Object> fee = (Map<String, Object>) o.get("_fee");
                fee.put("penaltyFee", money(penalty));
                fee.put("unPayAmt", "0");
                out[0] = map("info", "");
                return true;
            }
            case "order/1.0.2/orderEvaluation": {
                Map<String, Object> o = order(r);
                int score = (int) num(r.need("evaluationScore"), 0);
                if (score < 1 || score > 5) throw new Fail(ERR_PARAM, "评分应为1到5星");
                if (!"1".equals(o.get("canEvaluation"))) throw new Fail(7016, "该订单不可评价");
                o.put("canEvaluation", "0");
                o.put("_score", String.valueOf(score));
                o.put("_remark", r.get("remark"));
                out[0] = map();
                return true;
            }
            case "order/1.0.2/queryOrderInvoiceStateList": {
                User u = r.login();
                boolean history = "2".equals(r.get("type"));
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (!u.id.equals(o.get("_user"))) continue;
                    if (history ? o.get("_invoice") != null : "1".equals(o.get("isCanInvoice")) && "1".equals(o.get("invoiceState"))) all.add(0, o);
                }
                Map<String, Object> m = map();
                page(all, r, 10, m, "customerOrderInfoListAMT");
                out[0] = m;
                return true;
            }
            case "order/1.0.2/invoiceApply": {
                User u = r.login();
                String[] ids = r.need("orderId").split(",");
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> o = orders.get(id.trim());
                    if (o == null || !u.id.equals(o.get("_user"))) throw new Fail(ERR_NOT_FOUND, "订单不存在");
                    if (!"1".equals(o.get("isCanInvoice")) || !"1".equals(o.get("invoiceState"))) throw new Fail(7016, "订单" + o.get("orderCode") + "不可开票");
                    list.add(o);
                }
                for (Map<String, Object> o : list) {
                    o.put("invoiceState", "3");
                    o.put("_invoice", invoice((String) o.get("id"), r, (String) o.get("payNowAmtTax"), "客运服务费"));
                }
                out[0] = map();
                return true;
            }
            case "order/1.0.5/queryInvoiceInfo": {
                Map<String, Object> o = order(r);
                if (o.get("_invoice") == null) throw new Fail(ERR_NOT_FOUND, "该订单尚未开票");
                out[0] = o.get("_invoice");
                return true;
            }
            case "order/1.0.2/sendInvoiceToMailbox": {
                Map<String, Object> o = order(r);
                out[0] = mail(o.get("_invoice"), r);
                return true;
            }
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- orders

    private static Map<String, Object> newOrder(Req r, String supplier) {
        User u = r.login();
        JsonObject m = model(r.need("carModelId"));
        String prodType = r.need("prodType");
        if (!prodType.matches("[1-6]")) throw new Fail(ERR_PARAM, "产品类型不正确");
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(r.need("orderDate")).getTime() / 1000L;
        } catch (ParseException e) {
            throw new Fail(ERR_PARAM, "用车时间格式不正确");
        }
        if (date < nowSec() - 60) throw new Fail(ERR_PARAM, "用车时间不能早于当前时间");
        double[] from = point(r.need("fromPosition"));
        double[] to = r.get("toPosition").isEmpty() ? null : point(r.get("toPosition"));
        double price = price(m, prodType, r.get("estimatedKm"), r.get("estimatedTime"), r.get("orderDay"));
        if (!r.get("entId").isEmpty()) { // an enterprise order goes to one of the user's enterprise's cost centres
            JsonObject ent = u.entId.equals(r.get("entId")) ? find("enterprises", "entId", u.entId) : null;
            if (ent == null) throw new Fail(8003, "您尚未绑定该企业");
            if (!ent.has("costCenters") || find(ent.getAsJsonArray("costCenters"), "costId", r.get("costId")) == null) throw new Fail(ERR_PARAM, "成本中心不存在");
        }
        if (!supplier.isEmpty()) {
            if (!SUPPLIER.equals(supplier)) throw new Fail(ERR_PARAM, "供应商不存在");
            price = Math.round(price * (100 - d(data.getAsJsonObject("chauffeurRules"), "goodDiscountPct")) / 100.0);
        }
        Map<String, Object> c = r.get("couponCode").isEmpty() ? null : carCoupon(u, r.get("couponCode"));
        if (!r.get("couponCode").isEmpty() && c == null) throw new Fail(ERR_PARAM, "优惠券不可用");
        double off = c == null ? 0 : Math.min(num((String) c.get("couponValue"), 0), price);
        if (c != null) c.put("used", "1");
        String id = String.valueOf(nextOrder++);
        String code = "ZC" + fmt(nowSec(), "yyyyMMdd") + String.format(Locale.US, "%04d", Integer.parseInt(id));
        Map<String, Object> o = map("id", id, "orderCode", code, "supplierId", supplier, "custName", r.get("custName"),
                "mobile", r.get("mobile").isEmpty() ? u.mobile : r.get("mobile"), "fromAddress", r.need("fromAddress"),
                "fromLongitude", String.valueOf(from[0]), "fromLatitude", String.valueOf(from[1]), "toAddress", r.get("toAddress"),
                "toLongitude", to == null ? "" : String.valueOf(to[0]), "toLatitude", to == null ? "" : String.valueOf(to[1]),
                "realFromAddress", r.get("fromAddress"), "realToAddress", r.get("toAddress"),
                "prodType", prodType, "orderDate", String.valueOf(date), "orderState", "1", "canEvaluation", "0",
                "invoiceState", "1", "isCanInvoice", "0", "unPayAmt", money(price - off), "payNowAmtTax", "0",
                "estimatedAmt", money(price - off), "orderDay", (int) num(r.get("orderDay"), 0), "estimatedKm", (int) num(r.get("estimatedKm"), 0),
                "estimatedTime", (int) num(r.get("estimatedTime"), 0), "flightNo", r.get("flightNo"), "carModelId", s(m, "carModelId"),
                "carModel", s(m, "carModelName"), "carModelRemarks", s(m, "carModelRemark"), "serviceTel", "4000000000",
                "realStartTime", "", "realEndTime", "", "elecSignature", "", "payType", r.get("payType"), "remark", r.get("remark"),
                "_user", u.id, "_created", String.valueOf(nowSec()));
        List<Object> fees = new ArrayList<>();
        for (Object f : priceList(m, prodType, r.get("estimatedKm"), r.get("estimatedTime"), r.get("orderDay"))) fees.add(f);
        o.put("_fee", map("orderId", id, "orderCode", code, "payNowAmtTax", "0", "penaltyFee", "0", "showTotalAmt", money(price - off),
                "unPayAmt", money(price - off), "unPayAmtNoCoupon", money(price), "couponId", c == null ? "" : c.get("couponCode"),
                "couponName", c == null ? "" : c.get("couponName"), "couponCode", c == null ? "" : c.get("couponCode"), "discountAmt", money(off),
                "totalKm", (int) num(r.get("estimatedKm"), 0), "overKm", 0, "totalTime", (int) num(r.get("estimatedTime"), 0), "overTime", 0,
                "longDistance", 0, "orderFeeList", fees));
        orders.put(id, o);
        if (!r.get("custName").isEmpty() && AccountApi.byId(u.passengers, "mobile", r.get("mobile")) == null) {
            u.passengers.add(map("name", r.get("custName"), "mobile", r.get("mobile"), "areaCode", r.get("areaCode"), "email", r.get("custEmail")));
        }
        return map("result", "1", "msg", "下单成功", "orderId", id, "orderCode", code, "moreOrder", "1");
    }

    private static void assignDriver(Map<String, Object> o) {
        String[] d = DRIVERS[Integer.parseInt((String) o.get("id")) % DRIVERS.length];
        o.put("orderState", "3");
        o.put("isCanInvoice", "1");
        o.put("_driver", map("driverName", d[0], "driverMobile", "13900000000", "driverHeadImage", "", "plateNo", d[1],
                "carSeriesId", o.get("carModelId"), "carSeries", o.get("carModel"), "driverStar", "5", "driverScore", "4.9"));
        @SuppressWarnings("unchecked") Map<String, Object> fee = (Map<String, Object>) o.get("_fee");
        fee.put("unPayAmt", "0");
        fee.put("unPayAmtNoCoupon", "0");
        fee.put("payNowAmtTax", o.get("estimatedAmt"));
    }

    /** The user's first usable chauffeur coupon (专车券), the one with this code unless it is empty; null when none. */
    private static Map<String, Object> carCoupon(User u, String code) {
        for (Map<String, Object> c : u.coupons) {
            if (!"cbs".equals(c.get("platformType")) && "1".equals(AccountApi.couponState(c)) && (code.isEmpty() || code.equals(c.get("couponCode")))) return c;
        }
        return null;
    }

    private static Map<String, Object> order(Req r) {
        User u = r.login();
        Map<String, Object> o = orders.get(r.need("orderId"));
        if (o == null || !u.id.equals(o.get("_user"))) throw new Fail(ERR_NOT_FOUND, "订单不存在");
        return o;
    }

    private static boolean pastDeadline(Map<String, Object> o) {
        return nowSec() > Long.parseLong((String) o.get("_created")) + (long) d(data.getAsJsonObject("chauffeurRules"), "payDeadlineMinutes") * 60L;
    }

    /** Penalty when cancelled now: a paid order inside the free window pays the rule's share. */
    private static double penalty(Map<String, Object> o) {
        if (!"1".equals(o.get("_paid"))) return 0;
        JsonObject rules = data.getAsJsonObject("chauffeurRules");
        long start = Long.parseLong((String) o.get("orderDate"));
        if (start - nowSec() > d(rules, "freeCancelHours") * 3600) return 0;
        return Math.round(num((String) o.get("estimatedAmt"), 0) * d(rules, "penaltyPct") / 100.0);
    }

    private static List<Object> freeCancel() {
        JsonObject rules = data.getAsJsonObject("chauffeurRules");
        List<Object> l = new ArrayList<>();
        l.add(map("freeCancleTime", money(d(rules, "freeCancelHours") * 60), "penaltyPct", s(rules, "penaltyPct")));
        return l;
    }

    // ---------------------------------------------------------------- prices

    private static JsonObject model(String id) {
        JsonObject m = find("chauffeurModels", "carModelId", id);
        if (m == null) throw new Fail(ERR_PARAM, "车型不存在");
        return m;
    }

    /** Charter by half day / days, otherwise base + per km + per minute. */
    private static double price(JsonObject m, String prodType, String km, String min, String days) {
        if ("5".equals(prodType) || "6".equals(prodType)) {
            int n = (int) num(days, 0);
            return n <= 0 ? d(m, "halfDay") : d(m, "day") * n;
        }
        if (num(km, -1) < 0) throw new Fail(-110, "请先选择上下车地点");
        return Math.round(d(m, "base") + d(m, "perKm") * num(km, 0) + d(m, "perMin") * num(min, 0));
    }

    private static List<Object> priceList(JsonObject m, String prodType, String km, String min, String days) {
        List<Object> l = new ArrayList<>();
        if ("5".equals(prodType) || "6".equals(prodType)) {
            int n = (int) num(days, 0);
            l.add(fee("1", n <= 0 ? "半日租" : "日租", n <= 0 ? d(m, "halfDay") : d(m, "day"), n <= 0 ? d(m, "halfDay") : d(m, "day") * n));
        } else {
            l.add(fee("1", "起步价", d(m, "base"), d(m, "base")));
            l.add(fee("2", "里程费", d(m, "perKm"), Math.round(d(m, "perKm") * num(km, 0))));
            l.add(fee("3", "时长费", d(m, "perMin"), Math.round(d(m, "perMin") * num(min, 0))));
        }
        return l;
    }

    private static Map<String, Object> fee(String type, String name, double unit, double amount) {
        return map("feeType", type, "chineseName", name, "englishName", "", "unitPrice", money(unit), "amount", money(amount));
    }

    /** An enterprise price (priceType 1 for a bound user) goes to the enterprise's cost centre, blank when it has none. */
    private static Map<String, Object> pack(JsonObject m, String prodType, double price, String supplier, Req r) {
        JsonObject rules = data.getAsJsonObject("chauffeurRules");
        JsonObject ent = "1".equals(r.get("priceType")) && r.user != null ? find("enterprises", "entId", r.user.entId) : null;
        JsonObject cost = ent == null || !ent.has("costCenters") ? null : ent.getAsJsonArray("costCenters").get(0).getAsJsonObject();
        Map<String, Object> c = r.user == null ? null : carCoupon(r.user, ""); // the price packs apply the first
        double off = c == null ? 0 : Math.min(num((String) c.get("couponValue"), 0), price);
        return map("entId", ent == null ? "" : s(ent, "entId"), "pricePackName", supplier.isEmpty() ? "自营" : "优选", "pricePackId", "P" + s(m, "carModelId") + prodType + supplier,
                "pricePackType", supplier.isEmpty() ? "1" : "2", "costId", ent == null ? "C" + s(m, "carModelId") + "-" + prodType + supplier : cost == null ? "" : s(cost, "costId"),
                "costName", ent == null ? s(m, "carModelName") : cost == null ? "" : s(cost, "costName"), "carModelId", s(m, "carModelId"), "carModelName", s(m, "carModelName"),
                "displayAmt", money(price), "payNowAmtTax", money(price), "displayAmtDesc", "预估价¥" + money(price), "baseFeeDesc", "含起步价" + money(d(m, "base")) + "元",
                "estimatedStroke", r.get("estimatedKm").isEmpty() ? "" : r.get("estimatedKm") + "公里", "carModelRemarks", s(m, "carModelRemark"),
                "delayTime", "3".equals(prodType) ? s(rules, "pickUpWaitMinutes") : "", "displayAmtCoupon", money(price - off), "payNowAmtTaxCoupon", money(price - off),
                "couponId", c == null ? "" : c.get("couponCode"), "couponCode", c == null ? "" : c.get("couponCode"),
                "couponName", c == null ? "" : c.get("couponName"), "discountAmt", money(off), "supplierId", supplier, "payNowAmtTaxDesc", "", "priceMark", supplier.isEmpty() ? "" : "M" + money(price),
                "freeCancelTimeLength", money(d(rules, "freeCancelHours")), "validDate", String.valueOf(nowSec() + (long) d(rules, "priceValidSeconds")), "penaltyPct", s(rules, "penaltyPct"),
                "priceList", priceList(m, prodType, r.get("estimatedKm"), r.get("estimatedTime"), r.get("orderDays")));
    }

    // ---------------------------------------------------------------- shared with RentApi

    static Map<String, Object> invoice(String id, Req r, String amount, String content) {
        String email = r.get("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(ERR_PARAM, "邮箱格式不正确");
        return map("orderId", id, "invoiceContent", content, "customerType", r.get("invoiceType").isEmpty() ? r.get("companyType") : r.get("invoiceType"), "createTime", String.valueOf(nowSec()),
                "invoiceURL", baseUrl() + "invoice/" + id + ".pdf", "invoiceState", "3", "invoiceTitle", r.need("invoiceTitle"),
                "invoicePrice", amount, "email", email, "invoiceMail", email, "taxpayerCode", r.get("taxpayerCode"));
    }

    static Map<String, Object> mail(Object invoice, Req r) {
        if (invoice == null) throw new Fail(ERR_NOT_FOUND, "该订单尚未开票");
        String email = r.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(ERR_PARAM, "邮箱格式不正确");
        @SuppressWarnings("unchecked") Map<String, Object> inv = (Map<String, Object>) invoice;
        inv.put("invoiceMail", email);
        log("invoice " + inv.get("invoiceURL") + " mailed to " + email);
        return map();
    }

    /** The order string the Alipay stand-in's PayTask takes. */
    static String alipayString(String orderId, String amount, String subject) {
        return "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + fmt(nowSec(), "yyyy-MM-dd HH:mm:ss")
                + "&biz_content={\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&notify_url=" + baseUrl() + "pay/notify.html&sign=standin";
    }

    /** The PayReq fields the WeChat stand-in takes. */
    static Map<String, Object> wxParams(String orderId) {
        String nonce = Long.toHexString(RANDOM.nextLong());
        // The sign is fixed at standin rather than computed, whereas a real WeChat Pay PayReq sign
        // is derived from the other fields and the merchant key. The prepayid joins wx, the order
        // id and a fresh random hex nonce, so each call for the same order gives a different one.
        return map("appid", "wxstandin", "partnerid", "1900000001", "mch_id", "1900000001", "prepayid", "wx" + orderId + nonce,
                "noncestr", nonce, "timestamp", String.valueOf(nowSec()), "package", "Sign=WXPay", "sign", "standin",
                "result_code", "SUCCESS", "return_msg", "OK", "code_url", "");
    }

    private static Map<String, Object> place(JsonObject o, String code, String name, String type, int seq) {
        double lat = d(o, "lat"), lng = d(o, "lng");
        String range = (lng - 0.01) + "," + (lat - 0.01) + ";" + (lng + 0.01) + "," + (lat - 0.01) + ";" + (lng + 0.01) + "," + (lat + 0.01) + ";" + (lng - 0.01) + "," + (lat + 0.01);
        return map("areaId", s(o, "areaId"), "areaName", "", "polygonCode", code, "polygonName", name, "polygonRange", range, "state", "1",
                "seqNo", String.valueOf(seq), "type", type, "cityCode", s(o, "areaId"));
    }

    /** "longitude,latitude" as sent by the app. */
    static double[] point(String s) {
        String[] p = s.split(",");
        if (p.length != 2) throw new Fail(ERR_PARAM, "坐标格式不正确");
        return new double[]{num(p[0], 0), num(p[1], 0)};
    }
}
