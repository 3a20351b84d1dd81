/*
 * Holds one rating entry as tailid, star_score and star_desc Strings, with accessors and a
 * toString that prints all three.
 */
package com.beldaria.com.yistudent.bean;

public class OrderEvaluateListBean {
    private String tailid;
    /**
     * A new bean reads "5" until setStar_score replaces it, even with null.
     */
    private String star_score = "5";
    private String star_desc;

    public String getTailid() {
        return tailid;
    }

    public void setTailid(String tailid) {
        this.tailid = tailid;
    }

    public String getStar_score() {
        return star_score;
    }

    public void setStar_score(String star_score) {
        this.star_score = star_score;
    }

    public String getStar_desc() {
        return star_desc;
    }

    public void setStar_desc(String star_desc) {
        this.star_desc = star_desc;
    }

    @Override
    public String toString() {
        // Quotes each value, so tailid "12" with the other fields left at their defaults prints
        // OrderEvaluateListBean{tailid='12', star_score='5', star_desc='null'}.
        return "OrderEvaluateListBean{" +
                "tailid='" + tailid + '\'' +
                ", star_score='" + star_score + '\'' +
                ", star_desc='" + star_desc + '\'' +
                '}';
    }
}
