/*
 * Builds the ordered list of display tags for a car order, each a TagItemInfo with a type code and
 * text. The two public entry points gather type "4" tags, for promotions and packages, from either
 * an order detail response or a car list item. Each then passes that list, plus a secret-free
 * flag, car tags and location tags, to the private helper. The helper appends a type "3" credit
 * tag, then type "2" location tags, then type "1" car tags. The returned order is therefore
 * promotions, credit, locations, cars.
 */
package com.lorviren.rentcar.takecar.utils;

import android.text.TextUtils;

import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.TagItemInfo;

import java.util.ArrayList;
import java.util.List;

public class TageItemUtil {
    /**
     * Order detail path: promotions come from the fee object, and the three flag and tag strings
     * come from the order info.
     */
    public static List<TagItemInfo> getTagItemInfos(OrderDetailRentResponse.OrderInfo orderInfo, OrderDetailRentResponse.OrderFee orderFee) {
        String secretFreeFlag = "";
        String cityCarTags ="";
        String locationTags = "";
        List<TagItemInfo> itemInfos = new ArrayList<>();
        if (orderFee != null) {
            List<OrderDetailRentResponse.OrderPromotionList> promotionLists = orderFee.getOrderPromotionList();
            if (!ListUtils.isEmpty(promotionLists)) {
                for (int i = 0; i < promotionLists.size(); i++) {
                    OrderDetailRentResponse.OrderPromotionList promotionList = promotionLists.get(i);
                    String promotionName = promotionList.getPromotionName();
                    String promotionType = promotionList.getPromotionType();
                    String couponAmt = promotionList.getCouponAmt();
                    // Only promotions with a non-empty name and type "1" become tags; all others
                    // are skipped.
                    if (!TextUtils.isEmpty(promotionName) && TextUtils.equals(promotionType, "1")) {
                        TagItemInfo tagItemInfo = new TagItemInfo();
                        tagItemInfo.setType("4");
                        // The amount is appended only when it is non-empty and parses to nonzero,
                        // e.g. name "X" with "20" gives "X  -¥20", while "0" gives just "X".
                        if (!TextUtils.equals(couponAmt, "") && FormatUtils.strToDouble(couponAmt) != 0) {
                            tagItemInfo.setContent(promotionName + "  -¥" + couponAmt);
                        } else {
                            tagItemInfo.setContent(promotionName);
                        }
                        itemInfos.add(tagItemInfo);
                    }

                }
            }

        }

        // Without order info the three strings stay empty, so the helper adds no credit, location
        // or car tags.
        if (orderInfo != null) {
            secretFreeFlag = orderInfo.getSecretFreeFlag();
            cityCarTags = orderInfo.getCityCarTags();
            locationTags = orderInfo.getLocationTags();
        }

        return getTagItemInfos(itemInfos, secretFreeFlag, cityCarTags, locationTags);

    }

    /**
     * List item path: isPrePayDiscount chooses whether the prepay or pay-later discount is shown
     * after the promotion name.
     */
    public static List<TagItemInfo> getTagItemInfos(boolean isPrePayDiscount, OrderCarListItem orderCarListItem) {
        String secretFreeFlag = "";
        String cityCarTags ="";
        String locationTags = "";
        String packageId = "";
        String packageName = "";
        String promotionId = "";
        String promotionName = "";
        String couponAmt = "";

        List<TagItemInfo> itemInfos = new ArrayList<>();
        if (orderCarListItem != null) {
            secretFreeFlag = orderCarListItem.getZhimaSecretFree();
            cityCarTags = orderCarListItem.getTagsCar();
            locationTags = orderCarListItem.getTagsLocation();

            packageId = orderCarListItem.getPackageId();
            packageName = orderCarListItem.getPackageName();
            promotionId = orderCarListItem.getPromotionId();
            promotionName = orderCarListItem.getPromotionName();
            //有促销，展示预付或后付的优惠金额
            if (isPrePayDiscount) {
                // The prefix and amount are joined with no zero check, unlike the detail path.
                couponAmt = "  -¥" + orderCarListItem.getPromPrePayDiscountAmt();
            } else {
                couponAmt = "  -¥" + orderCarListItem.getPromPayLaterDiscountAmt();
            }


        }
        // A package tag, showing only its name, is added before the promotion tag whenever a
        // package id exists.
        if (!TextUtils.isEmpty(packageId)) {
            TagItemInfo tagItemInfo = new TagItemInfo();
            tagItemInfo.setType("4");
            tagItemInfo.setContent(packageName);
            itemInfos.add(tagItemInfo);
        }

        // The promotion tag appears only when a promotion id is present, even though couponAmt was
        // built regardless.
        if (!TextUtils.isEmpty(promotionId)) {
            TagItemInfo tagItemInfo = new TagItemInfo();
            tagItemInfo.setType("4");
            tagItemInfo.setContent(promotionName + couponAmt);
            itemInfos.add(tagItemInfo);
        }
        return getTagItemInfos(itemInfos, secretFreeFlag, cityCarTags, locationTags);

    }

    /**
     * Appends the shared tags to whatever type "4" tags the caller collected and returns that same
     * list.
     */
    private static List<TagItemInfo> getTagItemInfos(List<TagItemInfo> itemInfos, String secretFreeFlag,String cityCarTags, String locationTags) {
        // A null or empty list is replaced with a new one, so the result is never null.
        if (ListUtils.isEmpty(itemInfos)) {
            itemInfos = new ArrayList<>();
        }
        // Only the exact value "1" adds the fixed credit tag.
        if (TextUtils.equals(secretFreeFlag, "1")) {
            TagItemInfo tagItemInfo = new TagItemInfo();
            tagItemInfo.setType("3");
            tagItemInfo.setContent("芝麻信用·押金双免");
            itemInfos.add(tagItemInfo);
        }

        if (!TextUtils.isEmpty(locationTags)) {
            // Tags are comma separated, e.g. "A,B" gives two type "2" tags; split keeps inner
            // empty pieces, so "A,,B" also yields a tag with empty text.
            String[] tags = locationTags.split(",");
            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    TagItemInfo tagItemInfo = new TagItemInfo();
                    tagItemInfo.setType("2");
                    tagItemInfo.setContent(tags[i]);
                    itemInfos.add(tagItemInfo);
                }
            }
        }

        if (!TextUtils.isEmpty(cityCarTags)) {
            // Car tags follow the same comma rule but get type "1" and come after the location
            // tags.
            String[] carTags = cityCarTags.split(",");
            if (carTags != null) {
                for (int i = 0; i < carTags.length; i++) {
                    TagItemInfo tagItemInfo = new TagItemInfo();
                    tagItemInfo.setType("1");
                    tagItemInfo.setContent(carTags[i]);
                    itemInfos.add(tagItemInfo);
                }
            }
        }

        return itemInfos;
    }
}
