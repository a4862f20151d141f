/*
 * Holds one row of the city list, with a type that marks it as a city or a letter title. It
 * derives the name's lowercase, toneless pinyin and the first letter of that pinyin.
 */
package com.pellalix.onefamily.index;

import com.pellalix.onefamily.ui.SelectCityActivity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 城市列表的一行：城市（ITEM）或首字母标题（TITLE）
 */
public class PhoneBean {
    private String name;
    private String image;
    private String phone;
    /**
     * Rows start as cities; title rows must be marked with setType.
     */
    private int type = SelectCityActivity.ITEM;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 名称的拼音，认得的词按词读（重庆 chongqing），非汉字原样保留
    public String getName_en() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            // The empty separator joins the syllables into one word, and the last argument keeps
            // characters that have no pinyin.
            return PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return name;
        }
    }

    // 拼音首字母（大写）
    public String getHeadChar() {
        String nameEn = getName_en();
        // An empty pinyin gives "#". Otherwise the first character is upper-cased, so "北京" yields
        // "beijing" and then "B".
        return nameEn.isEmpty() ? "#" : nameEn.substring(0, 1).toUpperCase();
    }
}
