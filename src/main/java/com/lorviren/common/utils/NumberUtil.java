/*
 * Turns numbers into Chinese numeral text. Test2 formats an amount to two decimals and walks the
 * integer digits from the left. It picks each digit's unit from the digit's distance to the end
 * and uses ToBig for the digit itself, then writes 元 and the 角 and 分 digits. A set of counters
 * tracks runs of zeros, so 零, 万 and 亿 are inserted only where a group needs them.
 */
package com.lorviren.common.utils;

import java.text.DecimalFormat;

public class NumberUtil {
    public static String ToChinese(int Number) {
        String ans = "";
        String Numbers = String.valueOf(Number);


        return ans;
    }


    /**
     * num must be 1 to 9. 7 maps to "天", and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String ToBig(int num) {
        String BigNumbers[] = {"一", "二", "三", "四", "五", "六", "天", "八", "九"};
        return BigNumbers[num - 1];
    }

    /**
     * Integer digits at distances 0 to 11 from the end get units up to 千亿; x must not be negative,
     * since a minus sign gives digit value -3 and ToBig throws.
     */
    public static String Test2(double x) { //金额转大写
        // Values below 1 have no integer digit in this pattern: 0.5 formats as ".50", md[0] is
        // empty, the first loop does nothing and the result is "元五角".
        DecimalFormat df = new DecimalFormat("#.00"); //保留两位小数
        String money = df.format(x);
        System.out.println(money);
        String[] md = money.split("\\."); //按“.”拆分整数部分和小数部分
        String temp = "";
        // 标识 '0 ' 的连续状态
        int ling = 0;
        // 标识前面是否已有非零位
        int flag = 0;
        // 标识是不是非零状态
        int shu = 0;
        // 上一个非零位的位置
        int pos = 0;
        for (int i = 0; i < md[0].length(); i++) {
            int num = md[0].charAt(i) - 48;// 截取后一个数
            if (num == 0) {
                ling += 1;
                if (ling == md[0].length()) {// 如果 '0' 的数量与它长度相等
                    temp += "零";
                } else if (md[0].length() - i - 1 == 4) {
                    if (shu == 1 && md[0].length() - pos - 1 >= 5
                            && md[0].length() - pos - 1 <= 7) {
                        temp += "万";
                        // 加万字符

                    }
                } else if (md[0].length() - i - 1 == 8) {
                    if (shu == 1 && md[0].length() - pos - 1 >= 9
                            && md[0].length() - pos - 1 <= 11) {
                        temp += "亿";
                        // 加亿字符
                    }
                }
                continue;// 结束本次循环，执行下一次循环
            } else {
                shu++;
                if (shu == 1) {
                    ling = 0;
                    pos = i;
                }
                // A second nonzero digit sets flag, writes one 零 for any zeros skipped since the
                // previous nonzero digit, and resets the counters, so 1001 becomes "一千零一元".
                if (shu == 2) {
                    flag = 1;
                    if (ling > 0) {
                        temp += "零";
                    }
                    pos = i;
                    shu = 1;// 上位不为 0
                    ling = 0;
                }
            }

            if (md[0].length() - i - 1 == 11) {
                temp += ToBig(num);
                // 转大写
                temp += "千";
                // 加单位
            } else if (md[0].length() - i - 1 == 10) {
                temp += ToBig(num);
                temp += "百";
            } else if (md[0].length() - i - 1 == 9) {
                // flag is still 0 only when no earlier nonzero digit exists, so a leading 1 in a
                // tens slot writes just 十; 15 gives "十五元".
                if (num == 1 && flag != 1) {
                    temp += "十";
                    // 首位为 1 时只写 " 十 "
                } else {
                    temp += ToBig(num);
                    temp += "十";
                }
            } else if (md[0].length() - i - 1 == 8) {
                temp += ToBig(num);
                temp += "亿";
            } else if (md[0].length() - i - 1 == 7) {
                temp += ToBig(num);
                temp += "千";
            } else if (md[0].length() - i - 1 == 6) {
                temp += ToBig(num);
                temp += "百";
            } else if (md[0].length() - i - 1 == 5) {
                if (num == 1 && flag != 1) {
                    temp += "十";
                    // 首位为 1 时只写 " 十 "
                } else {
                    temp += ToBig(num);
                    temp += "十";
                }
            } else if (md[0].length() - i - 1 == 4) {
                temp += ToBig(num);
                temp += "万";
            } else if (md[0].length() - i - 1 == 3) {
                temp += ToBig(num);
                temp += "千";
            } else if (md[0].length() - i - 1 == 2) {
                temp += ToBig(num);
                temp += "百";
            } else if (md[0].length() - i - 1 == 1) {
                if (num == 1 && flag != 1) {
                    temp += "十";
                    // 若以 "10" 开头的二位数 , 转化为大写为 " 十 "
                } else {
                    temp += ToBig(num);
                    temp += "十";
                }
            } else {
                temp += ToBig(num);
            }
        }
        temp += "元";

        // md[1] holds the two digits from the format: the first gives 角 and the second 分. A zero 角
        // before a nonzero 分 writes 零, so 0.05 gives "元零五分".
        for (int j = 0; j < md[1].length(); j++) {
            int num = md[1].charAt(j) - 48;
            if (j == 0) {
                if (num != 0) {
                    temp += ToBig(num);
                    temp += "角";
                } else if (num == 0 && 1 < md[1].length()
                        && md[1].charAt(1) != '0')
                    temp += "零";
                else
                    continue;
            } else if (j == 1) {
                if (num != 0) {
                    temp += ToBig(num);
                    temp += "分";
                } else
                    continue;
            }
        }
        System.out.println(temp);
        return temp;
    }

    /**
     * Prints the conversion of a sample amount to standard output.
     */
    public static void main(String [] args){
        Test2(800230001.23);
    }
}
