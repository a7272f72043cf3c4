/*
 * Static helpers for an Android app: string tests and edits (replace, contains, text before or
 * after a marker, digit extraction, whitespace and symbol stripping, full-width to half-width),
 * path and file-name parsing, a price parser built on isNumeric, trimmed text from a TextView,
 * HTML wrapping for a WebView, colouring every match of a key in a TextView, and launching map
 * apps through custom-scheme URIs. The class has no fields, so calls share no state. getPrice
 * relies on getMoneySymbol and isNumeric, and isChinese(String) tests each char with
 * isChinese(char). Many string helpers answer "" or false on null or empty input instead of
 * throwing.
 */
package com.mirenor.mclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * 判断字符串是否为URL，即是否以http、https开头
     *
     * @param url
     * @return boolean：true为URL
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * 替换字符串
     * <p>
     * 将str中的target替换成replacement
     *
     * @param str         原数据
     * @param target      目标字符
     * @param replacement 将目标字符替换成这个字符
     * @return String 返回替换后的字符串
     */
    public static String stringReplacement(String str, String target, String replacement) {
        // Null or empty str or target yields "", not the input; a null replacement does the same
        // below. target is matched literally by String.replace, not as a pattern.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(target))
            return "";
        if (replacement == null)
            return "";
        if (str.contains(target)) {
            return str.replace(target, replacement);
        }
        return str;
    }

    /**
     * 判断一个字符串是否包含另外一个字符串。
     *
     * @param str 字符串
     * @param two 被包含字符串
     * @return true - 包含
     * false - 不包含
     */
    public static boolean isContains(String str, String two) {
        // An empty two always counts as contained, because indexOf("") returns 0; both arguments
        // must be non-null.
        int weizhi = str.indexOf(two);
        return weizhi != -1;
    }


    /**
     * 是否含有中文字符
     *
     * @param str 检测的字符串
     * @return boolean
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        // Returns at the first char in the ideograph range, so "abc中" is true; an empty string
        // loops zero times and gives false.
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (isChinese(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为中文数字
     * <p>
     * 字符串时候为中文 数字
     *
     * @param str 检测的字符串
     * @return 是/否
     */
    public static boolean isChineseNumeric(String str) {

        // Blank input is rejected first because the pattern ends in *, which would otherwise match
        // an empty string; spaces inside str make the match fail, as only the listed characters
        // may appear, in any order and count.
        if (str != null && !"".equals(str.trim())) {
            String regex = "[一二三四五六七八九十初廿月]*";
            return str.matches(regex);
        } else {
            return false;
        }
    }

    /**
     * 取得文件扩展名
     *
     * @param fileName 文件路径
     * @return 文件扩展名
     */
    public static String getSuffix(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return "";
        }
        int i = fileName.lastIndexOf(".");
        // The dot must exist and not be the last char: "a/b.txt" gives ".txt", while "b." and "b"
        // give "". A dot in a folder name counts too, so "a.d/b" gives ".d/b".
        if ((i > -1) && (i < (fileName.length() - 1))) {
            return "." + fileName.substring(i + 1);
        }
        return "";
    }

    /**
     * 获取图片名称
     *
     * @param imgUrl 图片地址
     * @return 图片名称
     */
    public static String getImgName(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return "";
        String[] array;
        String name;
        if (imgUrl.indexOf("/") != -1) {
            // split drops trailing empty parts, so "a/b/" ends in "b"; input without any slash
            // returns "" even when it is a bare file name.
            array = imgUrl.split("/");
            name = array[array.length - 1];
            if (name.indexOf(".") != -1) {
                String[] nameParts = name.split("\\.");
                // Only a name with exactly one dot is renamed: "x/c.png" gives "c.jpg", while
                // "x/c.tar.gz" and "x/c" are returned unchanged.
                if (nameParts.length == 2) {
                    return nameParts[0] + ".jpg";
                }
            }
            return array[array.length - 1];
        }
        return "";
    }

    /**
     * 获取文件名（不含扩展名）
     *
     * @param imgUrl 文件地址
     * @return 文件名
     */
    public static String getFileName(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return "";
        String[] array;
        String name;
        // As in getImgName, only the last path segment is examined and input with no "/" returns
        // "", so "x/c" gives "c" but "c.png" gives "".
        if (imgUrl.indexOf("/") != -1) {
            array = imgUrl.split("/");
            name = array[array.length - 1];
            if (name.indexOf(".") != -1) {
                String[] nameParts = name.split("\\.");
                // Only the last extension is dropped: "x/a.b.c" gives "a.b".
                if (nameParts.length >= 2) {
                    return name.substring(0, name.lastIndexOf("."));
                }
            }
            return array[array.length - 1];
        }
        return "";
    }


    /**
     * 判断字符是否为汉字
     *
     * @param c 字符
     * @return 是/否
     */
    public static boolean isChinese(char c) {
        // This range covers most of the CJK Unified Ideographs block; CJK punctuation, full-width
        // letters and the extension blocks fall outside it.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码范围判断
    }

    /**
     * 从系统相册获取文件夹路径
     *
     * @return
     */
    public static String getImgFilePath() {
        String sdPath;
        // When external storage is not mounted the method returns "" rather than a path, so
        // callers must test for the empty string.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            sdPath = sdPath + "/DCIM/Camera";
        } else {
            sdPath = "";
        }
        return sdPath;
    }

    /**
     * 从系统相册视频获取文件夹路径
     *
     * @return
     */
    public static String getVideoFilePath() {
        String sdPath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // Same mount check as getImgFilePath; only the subfolder differs.
            sdPath = sdPath + "/DCIM/Video";
        } else {
            sdPath = "";
        }
        return sdPath;
    }

    /**
     * 获取金额符号
     *
     * @return ¥
     */
    public static String getMoneySymbol() {
        return String.valueOf('\u00a5');
    }


    /**
     * 获取金额
     *
     * @return
     */
    public static Double getPrice(String priceStr) {
        double price = 0;
        // Every yen sign is removed, not just a leading one, and the rest must then pass
        // isNumeric: "¥12.50" gives 12.5, while "¥1,200" or "12元" give 0.0. priceStr must be
        // non-null.
        if (priceStr.contains(getMoneySymbol())) {
            String str = priceStr.replace(getMoneySymbol(), "");
            if (isNumeric(str))
                price = Double.parseDouble(str);
        } else {
            if (isNumeric(priceStr))
                price = Double.parseDouble(priceStr);
        }
        return price;
    }


    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Accepts an optional minus, digits and an optional fraction with at least one digit:
        // "-3.5" passes, while "+3", ".5", "1." and "1e3" fail. The pattern is compiled on every
        // call.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 编码
     *
     * @param text
     * @return
     */
    public static String getUtf8(String text) {
        try {
            // URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c" and non-ASCII chars
            // become UTF-8 percent escapes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取EditText、TextView控件里面的文本，去掉首尾空白
     *
     * @return 文本字符串
     */
    public static String getText(View view) {
        String text = "";
        // EditText extends TextView, so this branch has to come first to be reached; any other
        // view, or null, leaves the text at "".
        if (view instanceof EditText) {
            text = ((EditText) view).getText().toString();
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        }
        text = TextUtils.isEmpty(text) ? "" : text;
        return text.trim();
    }

    /**
     * 字符过滤 -`_~!@#$%^&*()+=|{}':;',/[].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[-`_~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Each listed symbol is deleted wherever it occurs and the ends are then trimmed: "a-b_c
        // ！" gives "abc".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * 字符串去掉空格和回车换行符
     *
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // An empty match of \s* removes nothing, and \s already covers tab, CR and LF, so all
            // ASCII whitespace is removed: "a b\nc" gives "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                //全角空格为12288，半角空格为32
                c[i] = (char) 32;
                continue;
            }
            //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
            if (c[i] > 65280 && c[i] < 65375) {
                // Example: full-width 'Ａ' (65313) minus 65248 gives 65, which is 'A'; chars
                // outside 65281 to 65374, such as ideographs, are left as they are.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * 该方法用于让webview里的图片适应屏幕宽度
     *
     * @param content
     * @return
     */
    public static String getHtmlData(String content) {
        String head = "<html><header><style> img{max-width:100%;width:auto !important;height:auto !important;min-height:10px;}" +
                " p{margin-top:0 !important;margin-bottom:0 !important;}</style></header><body style='margin:0;padding:0'>";
        String foot = "</body></html>";
        // content is inserted between the fixed head and foot as given, with no escaping.
        return head + content + foot;
    }


    //通过百度地图调起导航
    public static void enterBaiDuMap(Context context, double lat, double lng, String name) {
        StringBuilder mapAppIntent = new StringBuilder();
        mapAppIntent.append("baidumap://map/direction?destination=latlng:")
                .append(lat).append(",").append(lng);
        if (name.isEmpty()) {
            mapAppIntent.append("|name:");
        } else {
            mapAppIntent.append("|name:").append(name);
        }
        mapAppIntent.append("&mode=driving");
        Uri uri = Uri.parse(mapAppIntent.toString());
        // No check is made that an app handles this scheme; startActivity throws
        // ActivityNotFoundException when none is installed.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    //调起高德地图客户端，通过URI传入地图参数进行路线规划
    public static void enterGaoDeMap(Context context, double lat, double lng, String name) {
        StringBuilder mapAppIntent = new StringBuilder();

        mapAppIntent.append("amapuri://route/plan/?")
                .append("dlat=").append(lat).append("&")
                .append("dlon=").append(lng)
                .append(name.isEmpty() ? "" : "&dname=" + name).append("&dev=0")
                .append("&t=0");

        Log.e("地图URI：", "" + mapAppIntent);
        Uri uri = Uri.parse(mapAppIntent.toString());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * 密码可见与不可见
     */
    public void pwdShow(EditText edit) {
        // Any other input type is switched to hidden. The cursor is moved to the end because
        // changing the input type resets the selection.
        if (edit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
            edit.setSelection(edit.getText().length());
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
            edit.setSelection(edit.getText().length());
        }
    }


    /**
     * 提取出字符串中的数字
     *
     * @param content
     * @return
     */
    public static List<String> getNumbers(String content) {
        List<String> list = new ArrayList<String>();
        // Each maximal run of digits is one item, with no sign or decimal point: "a12b3.5" gives
        // ["12", "3", "5"], and text without digits gives an empty list. content must be non-null.
        Pattern pattern = Pattern.compile("(\\d+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    /**
     * 获取某个字符串包含的字符串之前的内容
     *
     * @param source 原文本
     * @param str    某字符串
     * @return 某字符串包含的字符串之前的内容
     */
    public static  String getStringForward(String source, String str) {
        if (TextUtils.isEmpty(source)||TextUtils.isEmpty(str)) {
            return "";
        }
        if (source.contains(str)) {
            // Only the first occurrence counts: source "k=v=x" with str "=" gives "k". An absent
            // str gives "", the same result as a match at index 0.
            return source.substring(0,source.indexOf(str));
        }
        return "";
    }

    /**
     * 获取某个字符串包含的字符串之后的内容
     *
     * @param source 原文本
     * @param str    某字符串
     * @return 某字符串包含的字符串之后的内容
     */
    public static  String getStringRear(String source, String str) {
        if (TextUtils.isEmpty(source)||TextUtils.isEmpty(str)) {
            return "";
        }
        // Again the first occurrence is used: "k=v=x" with "=" gives "v=x", and a match at the
        // very end also gives "".
        if (source.contains(str)) {
            // As in getStringForward, str itself is left out.
            return source.substring(source.indexOf(str) + str.length());
        }
        return "";
    }

    public static void setRichText(Context context, TextView textView, String text, String key, int colorRes) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            // Empty text or key sets the plain text with no colouring.
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(context, colorRes);
        // Matches do not overlap because the search resumes after the end of the previous match:
        // text "aaa" with key "aa" colours only chars 0 to 2.
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            // A new span object is made for each match, since setting the same span instance again
            // would move it rather than add another.
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
