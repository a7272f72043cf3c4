/*
 * Builds one day's almanac as display strings from a lunar day using the calendar library. The
 * strings carry Chinese suffixes such as 年, 月 and 日. lunarOf turns a "y-m-d" string into the Lunar
 * that the constructor takes. The Parcel constructor and writeToParcel carry the same 18 strings
 * in the same order, so the entity can pass between screens.
 */
package com.dranerel.basemode.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

/**
 * Parcelable almanac of one day, passed from the calendar page to the details page; all strings.
 */
public class CalendarTimeEntity implements Parcelable {

    // 农历月
    public String lunarmonth;
    // 农历日
    public String lunarday;
    // 年月日干支
    public String tiangandizhiyear;
    public String tiangandizhimonth;
    public String tiangandizhiday;
    // 宜
    public String fitness;
    // 忌
    public String taboo;
    // 五行
    public String wuxingjiazi;
    public String wuxingnayear;
    public String wuxingnamonth;
    // 冲煞
    public String chongsha;
    // 岁煞
    public String suisha;
    // 神位
    public String shenwei;
    // 彭祖百忌
    public String pengzu;
    // 胎神
    public String taishen;
    // 公历节日
    public String festival;
    // 农历节日
    public String lunar_festival;
    // 二十八星宿
    public String xingsu;

    /**
     * The almanac of the given lunar day.
     */
    public CalendarTimeEntity(Lunar lunar) {
        lunarmonth = lunar.getMonthInChinese() + "月";
        lunarday = lunar.getDayInChinese();
        tiangandizhiyear = lunar.getYearInGanZhi() + "年";
        tiangandizhimonth = lunar.getMonthInGanZhi() + "月";
        tiangandizhiday = lunar.getDayInGanZhi() + "日";
        // Lists are joined with single spaces, and an empty list gives an empty string.
        fitness = TextUtils.join(" ", lunar.getDayYi());
        taboo = TextUtils.join(" ", lunar.getDayJi());
        wuxingjiazi = lunar.getDayNaYin() + " ";
        wuxingnayear = lunar.getYearNaYin() + "年 ";
        wuxingnamonth = lunar.getMonthNaYin() + "月";
        chongsha = "冲" + lunar.getDayChongDesc() + " 煞" + lunar.getDaySha();
        // Looked up in the library's SHA map by the year's earthly branch.
        suisha = "岁煞" + LunarUtil.SHA.get(lunar.getYearZhi());
        shenwei = "喜神" + lunar.getDayPositionXiDesc() + " 福神" + lunar.getDayPositionFuDesc()
                + " 财神" + lunar.getDayPositionCaiDesc();
        pengzu = lunar.getPengZuGan() + " " + lunar.getPengZuZhi();
        taishen = lunar.getDayPositionTai();
        // Gregorian festivals of the same day, as opposed to the lunar festivals on the next line.
        festival = TextUtils.join(" ", lunar.getSolar().getFestivals());
        lunar_festival = TextUtils.join(" ", lunar.getFestivals());
        xingsu = lunar.getXiu() + lunar.getZheng() + lunar.getAnimal() + " " + lunar.getXiuLuck();
    }

    /**
     * The lunar day of a date given as "year-month-day", with or without zero padding.
     */
    public static Lunar lunarOf(String date) {
        // "2024-03-05" and "2024-3-5" both give 2024, 3, 5. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] ymd = date.split("-");
        return Solar.fromYmd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])).getLunar();
    }

    /**
     * Read order must match writeToParcel.
     */
    protected CalendarTimeEntity(Parcel in) {
        // A field added to the entity must be read here and written in writeToParcel at the same
        // position.
        lunarmonth = in.readString();
        lunarday = in.readString();
        tiangandizhiyear = in.readString();
        tiangandizhimonth = in.readString();
        tiangandizhiday = in.readString();
        fitness = in.readString();
        taboo = in.readString();
        wuxingjiazi = in.readString();
        wuxingnayear = in.readString();
        wuxingnamonth = in.readString();
        chongsha = in.readString();
        suisha = in.readString();
        shenwei = in.readString();
        pengzu = in.readString();
        taishen = in.readString();
        festival = in.readString();
        lunar_festival = in.readString();
        xingsu = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<CalendarTimeEntity> CREATOR = new Creator<CalendarTimeEntity>() {
        @Override
        public CalendarTimeEntity createFromParcel(Parcel in) {
            return new CalendarTimeEntity(in);
        }

        @Override
        public CalendarTimeEntity[] newArray(int size) {
            return new CalendarTimeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and read back as null, so empty fields survive the round
        // trip.
        dest.writeString(lunarmonth);
        dest.writeString(lunarday);
        dest.writeString(tiangandizhiyear);
        dest.writeString(tiangandizhimonth);
        dest.writeString(tiangandizhiday);
        dest.writeString(fitness);
        dest.writeString(taboo);
        dest.writeString(wuxingjiazi);
        dest.writeString(wuxingnayear);
        dest.writeString(wuxingnamonth);
        dest.writeString(chongsha);
        dest.writeString(suisha);
        dest.writeString(shenwei);
        dest.writeString(pengzu);
        dest.writeString(taishen);
        dest.writeString(festival);
        dest.writeString(lunar_festival);
        dest.writeString(xingsu);
    }
}
